package download

import download.core.DownloadConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import app.locator.ImplLocator
import kotlin.math.pow

class RetryTask(private val manager: HttpDownloadTaskImpl) {

    suspend fun run(scope: CoroutineScope) {
        // exponential backoff starting at 2 s, capped by the configured maximum
        val delayMs = (2.0.pow(manager.retryCount++.toDouble()) * 2000).toLong()
        val waitTime =
            if (delayMs > DownloadConfig.getMaxRetryTimeMillis()) {
                DownloadConfig.getMaxRetryTimeMillis()
            } else {
                delayMs
            }
        delay(waitTime)
        // If the scope was cancelled during the delay, nothing is counted, saved or reported.
        if (scope.isActive) {
            val entity = manager.info
            // The stored retry count grows once per retry that actually runs.
            entity.retryCount++
            manager.saveTask(entity)
            val taskKey = entity.taskKey
            val itemSrc = entity.downloadUrl.url
            val itemId = manager.getTotalDownloaded()
            val saveNum = entity.contentLength
            val totalNum = entity.retryCount
            val from = entity.source ?: ""
            val referer = entity.referrer ?: ""
            val itemType = manager.getSourceType()
            ImplLocator.getService("download_data")
                .put("action_type", "task_retry")
                .put("item_id", taskKey)
                .put("item_src", itemSrc)
                .put("referer", referer)
                .put("item_type", itemType)
                .put("from", from)
                .put("vid_size", itemId.toString())
                .put("save_num", saveNum.toString())
                .put("total_num", totalNum.toString())
                .report()
            // Cleared before onComplete so that call sees no watch job.
            manager.watchJob = null
            manager.onComplete()
        }
    }

}
