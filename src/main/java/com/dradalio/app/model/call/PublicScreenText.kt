/*
 * Gson model holding the two lists of public-screen strings.
 */
package com.dradalio.app.model.call

import com.google.gson.annotations.SerializedName

data class PublicScreenText(
    @SerializedName("user_text")
    val userText: List<String>,
    @SerializedName("guide_text")
    val guideText: List<String>
)
