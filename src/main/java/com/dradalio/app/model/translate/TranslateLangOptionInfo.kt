/*
 * Gson binds the list of language choices and the selected language; the list defaults to empty.
 */
package com.dradalio.app.model.translate

import com.google.gson.annotations.SerializedName

data class TranslateLangOptionInfo(
    @SerializedName("option")
    val options: List<TranslateLangOption> = emptyList(),
    @SerializedName("selected")
    val selectedLang: String? = null,
)
