/*
 * Gson model holding a start and an end index, read from the start_idx and end_idx keys.
 */
package com.dradalio.app.model.main.me

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TextHighlightIdx(
    @SerializedName("start_idx")
    val startIdx: Int,
    @SerializedName("end_idx")
    val endIdx: Int
)
