/*
 * Holds one translated text, which Gson binds from the translate_text JSON field.
 */
package com.dradalio.app.model.translate

import com.google.gson.annotations.SerializedName

data class IMTranslateResult(
    @SerializedName("translate_text")
    val translateText: String? = "",
)
