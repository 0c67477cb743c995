/*
 * Waits with exponential backoff after a failed download, then restarts the task unless the scope
 * was cancelled. The manager's retry counter sets the delay, while the entity's retry count is
 * raised, saved and reported in a task_retry event before the jobs are cleared and onStart is
 * called.
 */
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
        // Because the manager's retry count is read before it is increased, the waits go 2000,
        // 4000, 8000 ms and so on until the configured maximum takes over.
        val waitTime =
            if (delayMs > DownloadConfig.INSTANCE.getMaxRetryTimeMillis()) {
                DownloadConfig.INSTANCE.getMaxRetryTimeMillis()
            } else {
                delayMs
            }
        delay(waitTime)
        // If the scope was cancelled during the wait, nothing is counted, reported or restarted.
        if (scope.isActive) {
            val entity = manager.info
            entity.retryCount++
            manager.saveTask(entity)
            val taskKey = entity.taskKey
            val itemSrc = entity.downloadUrl.url
            // In the event, vid_size gets the total bytes downloaded, save_num the content length
            // and total_num the entity's retry count.
            val itemId = manager.getTotalDownloaded()
            val saveNum = entity.contentLength
            val totalNum = entity.retryCount
            val from = entity.source ?: ""
            val referer = entity.referrer ?: ""
            val itemType = manager.getSourceType()
            ImplLocator.getService("download_data")
                .put2("action_type", "task_retry")
                .put2("item_id", taskKey)
                .put2("item_src", itemSrc)
                .put2("referer", referer)
                .put2("item_type", itemType)
                .put2("from", from)
                .put2("vid_size", itemId.toString())
                .put2("save_num", saveNum.toString())
                .put2("total_num", totalNum.toString())
                .flush()
            // Cleared before onStart, which would otherwise see this job still running and start
            // nothing, leaving the task in RETRY.
            manager.watchJob = null
            manager.job = null
            manager.onStart()
        }
    }

}
