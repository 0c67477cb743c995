/*
 * Holds a post id, a downloading flag and downloadPro, all of them nullable.
 */
package com.dradalio.app.model.main.post

import androidx.annotation.Keep

@Keep
data class PostDownloadUiUpdate(
    val postId: String?,
    val isDownloading: Boolean?,
    val downloadPro: String?
)
