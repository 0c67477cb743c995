/*
 * Downloads a media file for a URL and suspends until it is available, reusing an earlier download
 * if its file is still on disk. downloadMedia first loads the stored task info for the URL's key.
 * It then either returns the existing path or launches a new HTTP task into the app download
 * directory, under a name from buildFileName. For a new task it watches the task's LiveData with a
 * forever observer, resuming with the file path on SUCCESS or with null on ERROR. pendingTasks
 * maps each task key to its current observer, so removal drops only the entry that observer owns.
 */
package com.dradalio.app.utils

import androidx.lifecycle.Observer
import app.download.DownloadManager2
import app.download.DownloadUrl
import app.download.HttpTaskParam
import app.download.TaskInfo
import app.event.MainHandler
import download.core.DownloadHolder
import app.extensions.getDownloadDir
import app.storage.StorageHelper
import app.upload2.FileCopier
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.UUID
import app.log2.AppLogger
import app.util.AppUtils
import java.io.File

object MediaDownloadUtil {
    var lastFilePath:String? = null

    /**
     * 下载媒体（图片/视频）文件
     *
     * @param url      下载链接
     * @param fileType 文件类型，用于生成文件名后缀
     *
     * @return 返回下载到的文件的完整路径，下载失败时返回 null
     */
    suspend fun downloadMedia(url: String,fileType: FileType): String? {
        // Bridges the callback-based lookup into a suspension; it resumes with whatever task info
        // the callback delivers, which may be null.
        var taskInfo = suspendCancellableCoroutine<TaskInfo?> {
            DownloadManager2.checkConfigured()
            DownloadManager2.loadDownloadInfo(DownloadHolder.downloadService.createKey(DownloadUrl(url))) { taskInfo ->
                it.resume(taskInfo) {}
            }
        }
      return  suspendCancellableCoroutine<String?>{ continuation ->

                AppLogger.backend.logger().d("MediaDownloadUtil", "downloadMediaFile taskInfo:$taskInfo")
                // A stored task counts only when its state is SUCCESS and the file at FileCopier's
                // path exists; in every other case the file is downloaded again.
                if (taskInfo?.state == "SUCCESS" &&  File(
                        FileCopier.getFilePath(
                            taskInfo!!
                        )
                    ).exists()) {
                    continuation.resume(
                        taskInfo?.fileDir + File.separator + taskInfo?.fileName
                    ) {}
                    return@suspendCancellableCoroutine
                } else {
                    // For PNG at 5000 ms after the epoch, the name is media_5_<uuid>.png.
                    val fileNeedName = buildFileName(fileType)
                    // Falls back to the app's internal files directory when no download directory
                    // is returned.
                    val fileDir = AppUtils.appContext.getDownloadDir() ?: AppUtils.appContext.filesDir
                    // An empty URL throws IllegalStateException here, which reaches the caller of
                    // downloadMedia.
                    check(url.isNotEmpty()) { "downloadUrl.url can't be empty!" }
                    if (!fileDir.exists()) {
                        StorageHelper.ensureDirectory(AppUtils.appContext, fileDir)
                    }
                    taskInfo = DownloadManager2.launchTask(
                        HttpTaskParam(
                            DownloadUrl(url),
                            fileDir,
                            fileNeedName,
                            2,
                            null,
                            "",
                            "",
                            null
                        )
                    )
                    AppLogger.backend.logger().d("MediaDownloadUtil", "downloadMediaFile start download,taskInfo:$taskInfo")
                   // If no task could be launched, the call resumes with null and no observer is
                   // registered.
                   if (taskInfo == null){
                       continuation.resume(null) {}
                       return@suspendCancellableCoroutine
                   }
                }
                // Reached only for a newly launched task, because the reuse branch has already
                // returned.
                val liveData = DownloadManager2.observeTask(taskInfo!!.taskKey)

                // lateinit lets the lambda refer to itself, so it can remove itself from liveData
                // and pendingTasks.
                lateinit var observer: Observer<TaskInfo>
                observer = Observer<TaskInfo> { info ->
                        AppLogger.backend.logger().d("MediaDownloadUtil", "taskInfo observe: info:$info continuation:$continuation")
                        // Once the continuation has resumed, later emissions are ignored, so it
                        // never resumes twice.
                        if (continuation.isCompleted) {
                            return@Observer
                        }
                        if (info?.state == "SUCCESS") {
                            // On a final status this observer is removed from liveData and
                            // dropped from pendingTasks if it is still the stored one.
                            if (pendingTasks[info!!.taskKey] === observer) pendingTasks.remove(info.taskKey)
                            liveData.removeObserver(observer)
                            // The path is built from the launched task's directory and name, not
                            // from the emitted info.
                            continuation.resume(
                                taskInfo?.fileDir + File.separator + taskInfo?.fileName
                            )
                            {}
                        } else if (info?.state == "ERROR") {

                            if (pendingTasks[info!!.taskKey] === observer) pendingTasks.remove(info.taskKey)
                            liveData.removeObserver(observer)
                            continuation.resume(null) {}
                            // The failed task is deleted only after the caller has been resumed
                            // with null.
                            DownloadManager2.deleteTask(taskInfo!!.taskKey, true) {}
                        }
                }
                // A second download of the same key replaces the stored observer; the identity
                // checks then stop the older observer from removing the newer entry.
                pendingTasks[taskInfo!!.taskKey] = observer
                // LiveData requires observeForever on the main thread, so downloadMedia must be
                // called from a main-thread coroutine.
                liveData.observeForever(observer)
                val key = taskInfo!!.taskKey
                continuation.invokeOnCancellation {
                    // Cancellation handlers can run on any thread, and LiveData removeObserver
                    // must run on the main thread, so the cleanup is posted there.
                    MainHandler.handler.post {
                        liveData.removeObserver(observer)
                        if (pendingTasks[key] === observer) pendingTasks.remove(key)
                    }
                }

        }

    }
    private const val FILE_NAME_PREFIX = "media_"
    var initialized = false
    /**
     * A plain mutable map; it is read and written from observer callbacks and from cleanup posted
     * to the main thread.
     */
    var pendingTasks = mutableMapOf<String,Observer<TaskInfo>>()
    /**
     * 根据媒体格式生成一个合法的文件名
     *
     * @param format 媒体格式
     */
    fun buildFileName(format: FileType): String {
        var suffix: String
        when (format) {
            FileType.PNG -> suffix = FileType.PNG.value
            FileType.MP4 -> suffix = FileType.MP4.value
        }

        // Seconds timestamp plus a random UUID, so two calls in the same second still get
        // different names.
        return FILE_NAME_PREFIX + System.currentTimeMillis() / 1000 + "_" + UUID.randomUUID() + suffix
    }

    /**
     * value is the file suffix, leading dot included, that buildFileName appends.
     */
    enum class FileType(val value: String) {
        PNG(".png"), MP4(".mp4")
    }

}
