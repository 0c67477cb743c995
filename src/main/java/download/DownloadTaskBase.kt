/*
 * Shared base for download tasks. Subclasses supply the state and lifecycle hooks, and this class
 * keeps the download duration and saves the entity row. throttledUpdate adds the elapsed uptime to
 * the entity before it saves, and saveTask writes it without blocking the caller.
 */
package download

import android.os.SystemClock
import com.dradalio.app.sns.feature.downloader.db.DownloadDatabase
import app.download.db.DownloadInfoEntity
import kotlinx.coroutines.launch
import app.download.TaskInfo

abstract class DownloadTaskBase(
    val taskStore: TaskCallback,
    val database: DownloadDatabase
) {
    /**
     * Zero means timing has not started, so throttledUpdate does nothing until another caller sets
     * this to an uptime value.
     */
    var lastUpdateTime = 0L

    abstract fun getState(): String

    abstract fun onStart()

    abstract fun onPause()

    abstract fun onPending()

    abstract fun getDownloadInfo(): TaskInfo

    abstract suspend fun remove(removeFile: Boolean)

    // Adds the elapsed time to the download duration; saves at most every 5 s unless forced.
    fun throttledUpdate(info: DownloadInfoEntity, forceSave: Boolean) {
        if (lastUpdateTime != 0L) {
            val currentTime = SystemClock.uptimeMillis()
            // For example, if the last update was at 10000 and it is now 16000, then 6000 ms is
            // added and a save is queued. At 14000, nothing happens unless forceSave is set.
            if (forceSave || currentTime - lastUpdateTime > 5000) {
                info.downloadDuration += currentTime - lastUpdateTime
                lastUpdateTime = currentTime
                saveTask(info)
            }
        }
    }

    /**
     * The update runs on the shared run scope, so this returns before the row is written, and
     * saves queued one after another may finish in any order.
     */
    fun saveTask(info: DownloadInfoEntity) {
        val scope = DownloadCoroutines.runScope
        scope.launch {
            database.taskThreadDao().update(info)
        }
    }

}
