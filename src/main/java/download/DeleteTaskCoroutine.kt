/*
 * Deletes one download task by key, and DownloadDispatcher.deleteTask reads the outcome through
 * the onDeleted callback. Work runs on the caller's context, and the dispatcher lists are changed
 * under lock. Only the final callback is switched to Main.
 */
package download

import app.cache2.CacheManager
import app.util.AppUtils
import download.DownloadDispatcher.adjustRunningTasks
import download.DownloadDispatcher.completedTasks
import download.DownloadDispatcher.database
import download.DownloadDispatcher.downloadingTasks
import download.DownloadDispatcher.liveDataMap
import download.DownloadDispatcher.lock
import download.DownloadDispatcher.postCompletedTasks
import download.DownloadDispatcher.postDownloadingTasks
import download.DownloadDispatcher.taskMap
import download.core.DownloadInfoCache
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A live task deletes itself through remove. Otherwise its records, file and cache are removed
 * here. Both paths then clear session metadata, the lists and the map, and call onDeleted(true) on
 * Main.
 */
internal suspend fun deleteTask(taskKey: String, deleteFile: Boolean, onDeleted: (Boolean) -> Unit) {
    val task = taskMap[taskKey]
    if (task != null) {
        task.remove(deleteFile)
    } else {
        // The record is read before the deletes below, since the file location comes only from it.
        // With deleteFile false the file stays on disk.
        if (deleteFile) {
            val record = database.taskThreadDao().findByTaskKey(taskKey)
            if (record != null) {
                // delete target file
                val file = File(record.fileDir, record.fileName)
                if (file.exists()) {
                    file.delete()
                }
            }
        }

        // delete metadata, task status and thread status
        database.taskThreadDao().deleteByTaskKey(taskKey)
        database.configDao().deleteByTaskKey(taskKey)
        database.btResumeDao().deleteByTaskKey(taskKey)

        CacheManager.INSTANCE.removeCache(taskKey)
    }

    // Throws when DownloadInfoCache has no database, after the task records are already removed. A
    // failing session delete is only logged and does not stop the remaining steps.
    DownloadInfoCache.database?.let {
        DownloadInfoCache.infoCache.remove(taskKey)
        try {
            it.sessionDao().deleteByTaskKey(taskKey)
        } catch (e: Exception) {
            AppUtils.logError("delete metadata by taskKey error, $e")
        }
    } ?: throw IllegalStateException("please call init method first")

    synchronized(lock) {
        // Removing a downloading entry frees a slot, so adjustRunningTasks may start a PENDING
        // task. A completed entry only needs its list reposted.
        downloadingTasks.find { it.taskKey == taskKey }?.let { info ->
            downloadingTasks.remove(info)

            postDownloadingTasks()

            adjustRunningTasks()
        }

        completedTasks.find { it.taskKey == taskKey }?.let { info ->
            completedTasks.remove(info)

            postCompletedTasks()
        }
    }

    taskMap.remove(taskKey)

    // Observers of this task receive null, which marks it as gone.
    liveDataMap[taskKey]?.postValue(null)

    // task deleted
    withContext(Dispatchers.Main) { onDeleted(true) }
}
