/*
 * Gson model with one nullable field, read from the download_url key.
 */
package com.dradalio.app.model.main.post

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PostDownloadEntity(
    @SerializedName("download_url")
    val downloadUrl: String?,
)
