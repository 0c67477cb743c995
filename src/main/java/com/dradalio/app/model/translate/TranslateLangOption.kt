/*
 * Describes one language choice; Gson binds its code and description from lang and lang_desc.
 */
package com.dradalio.app.model.translate

import com.google.gson.annotations.SerializedName

data class TranslateLangOption(
    @SerializedName("lang")
    val lang: String? = null,
    @SerializedName("lang_desc")
    val langDesc: String? = null,
)
