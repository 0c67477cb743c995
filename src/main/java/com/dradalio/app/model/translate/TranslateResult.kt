/*
 * Pairs the source text with its translation and both languages; Gson binds each snake_case field,
 * and each defaults to an empty string.
 */
package com.dradalio.app.model.translate

import com.google.gson.annotations.SerializedName

data class TranslateResult(
    @SerializedName("src_lang")
    val srcLang: String? = "",
    @SerializedName("dst_lang")
    val dstLang: String? = "",
    @SerializedName("ori_text")
    val oriText: String? = "",
    @SerializedName("dst_text")
    val dstText: String? = "",
)
