/*
 * Wraps the "text_list" array of public screen text entries read by Gson.
 */
package com.dradalio.app.model.main.me

import com.google.gson.annotations.SerializedName

data class PublicScreenTextConfig(
    @SerializedName("text_list")
    val textList: List<PublicScreenTextDetail>
)
