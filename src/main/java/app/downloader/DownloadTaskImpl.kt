package app.downloader

import app.util.AppUtils
import app.download.TaskInfo
import app.download.db.DownloadInfoEntity
import com.dradalio.app.sns.feature.downloader.db.DownloadDatabase
import download.DownloadCoroutines
import download.TaskCallback
import java.io.File
import kotlinx.coroutines.launch

class DownloadTaskImpl(
        private val task: DownloadInfoEntity,
        callback: TaskCallback,
        database: DownloadDatabase
) : AbstractDownloader(callback, database) {

    /**
     * Built once from task; updateStatus writes the same state to both.
     */
    private val taskState: TaskInfo = TaskInfo.fromEntity(task)

    /** Removes the task from the database and, if asked, the downloaded file as well. */
    override suspend fun remove(removeFile: Boolean) {
        // The task info row is deleted before the download row.
        database.configDao().deleteByTaskKey(task.taskKey)
        database.taskThreadDao().deleteByTaskKey(task.taskKey)
        if (removeFile) {
            val file = File(task.fileDir, task.fileName)
            if (file.exists()) {
                AppUtils.deleteFileIfExists(file, AppUtils.appContext)
            }
        }
    }

    override fun getState(): String {
        return task.state
    }

    /** The content type, reported as the download's item_type (as the http task does). */
    fun itemType(): String = task.contentType ?: ""

    override fun getDownloadInfo(): TaskInfo {
        return taskState
    }

    override fun onPause() {
        updateStatus("PAUSE")
    }

    override fun onPending() {
        updateStatus("PENDING")
    }

    override fun onStart() {
        updateStatus("START")
    }

    /** Stores the new status, clears any previous error and notifies the callback. */
    fun updateStatus(status: String) {
        // Runs asynchronously, so getState may return the old state until this block runs.
        DownloadCoroutines.runScope.launch {
            // PAUSE and PENDING keep the previous update time.
            if (status == "START" || status == "SUCCESS") {
                task.updateTime = System.currentTimeMillis()
            }
            // Every status change clears the stored error.
            task.errorReason = null
            task.errorCode = 0
            task.state = status
            taskState.errorInfo = null
            taskState.state = status
            // Persisted before the callback is notified.
            saveTask(task)
            taskStore.onTaskReady(taskState)
        }
    }
}
