/*
 * One public screen text with optional highlight entries from "highlight_idx"; both may be null.
 */
package com.dradalio.app.model.main.me

import com.google.gson.annotations.SerializedName

data class PublicScreenTextDetail(
    @SerializedName("text")
    val text: String?,
    @SerializedName("highlight_idx")
    val highlightIdxs: List<TextHighlightIdx>?
)
