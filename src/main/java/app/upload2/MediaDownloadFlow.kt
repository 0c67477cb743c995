/*
 * Turns a media URL into a LiveData of TaskInfo for its download task and emits that LiveData once
 * to the collector. When the download service produces a key for the bare URL,
 * MediaDownloadHandler looks up the existing task and decides whether to launch a new one or
 * restart it. Otherwise a new task is launched here with a random UUID. In both cases
 * DownloadCallback observes the task, attaches a MediaSaveObserver and resumes the suspended
 * continuation with the LiveData. An empty URL cancels the continuation, so invoke throws
 * CancellationException and emits nothing.
 */
package app.upload2

import androidx.lifecycle.LiveData
import app.download.DownloadManager2
import app.download.DownloadUrl
import app.download.HttpTaskParam
import app.download.TaskInfo
import app.util.AppUtils
import app.viewmodel2.MediaSaveObserver
import com.dradalio.app.utils.MediaDownloadUtil
import app.extensions.getDownloadDir
import app.storage.StorageHelper
import download.core.DownloadHolder
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.UUID

/**
 * Body of a media download flow.
 *
 * - Emits a single LiveData<TaskInfo> via the provided collector.
 */
class MediaDownloadFlow constructor(
    private val url: String,
    private val fileType: MediaDownloadUtil.FileType
) {
    suspend operator fun invoke(
        collector: FlowCollector<LiveData<TaskInfo>>
    ): Unit {
        val live: LiveData<TaskInfo> = suspendCancellableCoroutine { cont ->
            // Prepare callback that starts the download and emits LiveData when ready
            val listeningRenderer = DownloadCallback(url, fileType)

            if (url.isNotEmpty()) {
                // ensure manager configured
                DownloadManager2.checkConfigured()
                // The key is built from the URL without a task id and decides whether an earlier
                // task is looked up or a new one is started.
                val taskId = DownloadHolder.downloadService.createKey(DownloadUrl(url))
                if (taskId.isNotEmpty()) {
                    // Observe existing task — handler will start the download and emit LiveData via cont
                    DownloadManager2.loadDownloadInfo(
                        taskId,
                        MediaDownloadHandler(
                            cacheKey = taskId,
                            callback = listeningRenderer,
                            continuation = cont,
                            url = url,
                            fileType = fileType
                        )
                    )
                } else {
                    // Start new task directly
                    val newTaskId = UUID.randomUUID().toString()
                    val downloadUrl = DownloadUrl(url, newTaskId)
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
                    // Observes the task under the same URL-and-id pair it was launched with, and
                    // this resumes the continuation.
                    listeningRenderer.fetch(
                        cont,
                        newTaskId
                    )
                }
            } else {
                cont.cancel()
            }
        }
        // Emit the produced LiveData to the collector
        collector.emit(live)
    }

    /**
     * Resumes the waiting continuation with the observed LiveData, once per fetch call.
     */
    class DownloadCallback(
        private val url: String,
        private val fileType: MediaDownloadUtil.FileType
    ) : LiveDataFetcher {
        override fun fetch(
            continuation: CancellableContinuation<in LiveData<TaskInfo>>,
            taskId: String
        ) {
            doDownloadAndGet(continuation, taskId)
        }

        private fun doDownloadAndGet(
            continuation: CancellableContinuation<in LiveData<TaskInfo>>,
            taskId: String
        ) {
            val fileTypeLocal = fileType
            DownloadManager2.checkConfigured()

            val dlUrl = DownloadUrl(url, taskId)
            // The observed key is derived from the URL plus the given task id, so it matches a
            // task launched with that same pair.
            val liveData = DownloadManager2.observeTask(
                DownloadHolder.downloadService.createKey(dlUrl)
            )
            // observeForever attaches the save observer without a lifecycle owner, so it receives
            // every task update no matter which screen is active.
            liveData.observeForever(MediaSaveObserver(liveData, fileTypeLocal))
            // The continuation is resumed without an onCancellation handler.
            continuation.resume(liveData, null)
        }
    }
}
