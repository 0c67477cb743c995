/*
 * Handles the stored-task lookup that MediaDownloadFlow starts for an existing key. When no task
 * info comes back, it launches a new task with a random id, exactly as MediaDownloadFlow's direct
 * branch does, and fetches with that id. When info exists, it restarts the task unless its state
 * is "SUCCESS", then fetches with an empty task id. Both branches resume the waiting continuation
 * through DownloadCallback.fetch.
 */
package app.upload2

import androidx.lifecycle.LiveData
import app.download.DownloadManager2
import app.download.DownloadUrl
import app.download.HttpTaskParam
import app.download.TaskInfo
import app.util.AppUtils
import com.dradalio.app.utils.MediaDownloadUtil
import app.extensions.getDownloadDir
import app.storage.StorageHelper
import kotlinx.coroutines.CancellableContinuation
import java.util.UUID

class MediaDownloadHandler(
    private val cacheKey: String,
    private val callback: MediaDownloadFlow.DownloadCallback,
    private val continuation: CancellableContinuation<LiveData<TaskInfo>>,
    private val url: String,
    private val fileType: MediaDownloadUtil.FileType
) : Function1<TaskInfo?, Unit> {
    override fun invoke(taskInfo: TaskInfo?) {
        if (taskInfo == null) {//这里是不存在该TaskId任务的处理
            val taskId = UUID.randomUUID().toString()
            val downloadUrl = DownloadUrl(url, taskId)
            val folder = MediaDownloadUtil.buildFileName(fileType)
            val dir = AppUtils.appContext.getDownloadDir()
                ?: AppUtils.appContext.filesDir
            check(url.isNotEmpty()) { "downloadUrl.url can't be empty!" }
            if (!dir.exists()) {
                StorageHelper.ensureDirectory(AppUtils.appContext, dir)
            }
            DownloadManager2.launchTask(
                HttpTaskParam(downloadUrl, dir, folder, 2, null, "", "", null)
            )
            callback.fetch(continuation, taskId)
        } else {
            if (taskInfo.state != "SUCCESS") {// 再点一次开始
                DownloadManager2.startTask(cacheKey)
            }
            // An empty task id is passed here rather than cacheKey.
            callback.fetch(continuation, "")
        }
    }
}
