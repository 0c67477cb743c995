/*
 * Reads the stored task records for the SUCCESS state, appends their infos to completedTasks under
 * lock and posts the list. A null query result leaves the list unchanged and posts nothing.
 */
package download

import app.download.TaskInfo
import app.util.AppUtils
import download.DownloadDispatcher.completedTasks
import download.DownloadDispatcher.database
import download.DownloadDispatcher.lock
import download.DownloadDispatcher.postCompletedTasks

internal suspend fun loadCompletedTasks() {
    val list = database.taskThreadDao().findByTaskKeys("SUCCESS")
    AppUtils.logInfo("loadCompleteTaskFromDb loadCount = ${list?.size}")

    val collection = list?.map {
        TaskInfo.fromEntity(it)
    } ?: return

    synchronized(lock) {
        completedTasks.addAll(collection)
    }

    postCompletedTasks()
}
