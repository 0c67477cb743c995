package download

import app.download.ErrorInfo
import app.download.TaskInfo
import app.download.db.DownloadInfoEntity
import app.download.db.TaskThread
import app.player.stream.MixCacheDataSource
import app.util.AppUtils
import com.dradalio.app.sns.feature.downloader.db.DownloadDatabase
import com.dradalio.app.sns.feature.downloader.exception.DownloadHttpException
import download.core.DownloadConfig
import download.core.DownloadNetworkState
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * A download over HTTP: the file is split into ranges (one when the server takes no ranges or the
 * length is unknown), each written by a DownloadThread; SpeedMonitor reports progress and speed
 * every second, RetryTask restarts a failed download with a growing delay.
 */
class HttpDownloadTaskImpl(
    val info: DownloadInfoEntity,
    taskStore: TaskCallback,
    database: DownloadDatabase
) : DownloadTaskBase(taskStore, database) {

    /** Bytes read since the last speed sample, the sample time and the last speed. */
    class SpeedRecorder {
        var lastSampleTime = 0L
        var bytesSinceSample = 0L
        var lastSpeed = 0L
    }

    val progressInfo: TaskInfo = TaskInfo.fromEntity(info)

    val speedRecorder = SpeedRecorder()

    /** Retries since the download last made progress; RetryTask's delay grows with it. */
    var retryCount = 0

    /** The SpeedMonitor of the running download. */
    var watchJob: Job? = null

    var job: Job? = null

    private val threads = ArrayList<DownloadThread>()

    override fun getState(): String = info.state

    override fun getDownloadInfo(): TaskInfo = progressInfo

    override fun onStart() {
        if (job?.isActive == true) return
        updateStatus("START")
        job = DownloadCoroutines.runScope.launch { download(this) }
    }

    override fun onPending() {
        stop()
        updateStatus("PENDING")
    }

    override fun onPause() {
        stop()
        updateStatus("PAUSE")
    }

    /** Stops the download and removes its records and, with [removeFile], the file. */
    override suspend fun remove(removeFile: Boolean) {
        stop()
        database.configDao().deleteByTaskKey(info.taskKey)
        database.taskThreadDao().deleteByTaskKey(info.taskKey)
        if (removeFile) {
            val file = File(info.fileDir, info.fileName)
            if (file.exists()) {
                AppUtils.deleteFileIfExists(file, AppUtils.appContext)
            }
        }
    }

    fun getTotalDownloaded(): Long = synchronized(threads) { threads.sumOf { it.taskThread.readyLength.coerceAtLeast(0L) } }

    fun getSourceType(): String = info.contentType ?: ""

    /** Counts bytes read for the speed sample. */
    fun onBytesRead(bytes: Int) {
        synchronized(speedRecorder) {
            speedRecorder.bytesSinceSample += bytes
        }
    }

    /** Stores every range's progress and publishes the task's progress. */
    fun saveProgress() {
        val records = synchronized(threads) { threads.map { it.taskThread } }
        if (records.isNotEmpty()) {
            database.configDao().insert(*records.toTypedArray())
        }
        progressInfo.downloadedBytes = getTotalDownloaded()
        taskStore.onTaskReady(progressInfo)
    }

    private fun stop() {
        watchJob?.cancel()
        watchJob = null
        job?.cancel()
        job = null
    }

    private suspend fun download(scope: CoroutineScope) {
        try {
            val ranges = prepareRanges()
            watchJob = scope.launch { SpeedMonitor(this@HttpDownloadTaskImpl).run(this) }
            coroutineScope {
                ranges.forEach { thread ->
                    launch {
                        // A writer that swallowed a retryable HTTP error leaves running true.
                        while (thread.running && isActive) {
                            DownloadThreadWriter(thread).run(this)
                        }
                    }
                }
            }
            watchJob?.cancel()
            saveProgress()
            info.contentLength = if (info.contentLength > 0) info.contentLength else getTotalDownloaded()
            progressInfo.contentLength = info.contentLength
            progressInfo.progress = info.contentLength
            updateStatus("SUCCESS")
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            watchJob?.cancel()
            AppUtils.logError("download task ${info.taskKey} failed, $e")
            info.errorCode = if (e is DownloadHttpException) e.httpCode else -1
            info.errorReason = e.message
            progressInfo.errorInfo = ErrorInfo(info.errorCode, e.message, e)
            when {
                !DownloadNetworkState.INSTANCE.isNetworkAvailable() -> updateStatus("WAIT_NETWORK", keepError = true)
                retryCount < DownloadConfig.maxRetryCount -> {
                    updateStatus("RETRY", keepError = true)
                    RetryTask(this).run(scope)
                }
                else -> updateStatus("ERROR", keepError = true)
            }
        }
    }

    /**
     * The stored ranges of the task, or, on the first start, new ones: the stream is opened once
     * for the length and range support, then split into up to maxThreadCount ranges.
     */
    private fun prepareRanges(): List<DownloadThread> {
        val file = File(info.fileDir, info.fileName)
        file.parentFile?.mkdirs()
        var records = database.configDao().getByTaskKey(info.taskKey).orEmpty()
        if (records.isEmpty()) {
            val source = MixCacheDataSource(info.downloadUrl, 0L, -1L, false, false, 0L, false, 0)
            val result = try {
                source.open()
            } finally {
                source.close()
            }
            info.contentLength = result.contentLength
            info.partSupport = result.partSupport
            if (result.contentType != null) info.contentType = result.contentType
            progressInfo.contentLength = info.contentLength
            saveTask(info)
            val count = if (info.partSupport && info.contentLength > 0) DownloadConfig.maxThreadCount.coerceAtLeast(1) else 1
            val now = System.currentTimeMillis()
            records = if (count == 1) {
                listOf(TaskThread(info.taskKey, 0L, info.contentLength, 0L, now, 0, info.downloadUrl.url, info.fileName))
            } else {
                val size = info.contentLength / count
                (0 until count).map { index ->
                    val start = index * size
                    val length = if (index == count - 1) info.contentLength - start else size
                    TaskThread(info.taskKey, start, length, 0L, now, 0, info.downloadUrl.url, info.fileName)
                }
            }
            database.configDao().insert(*records.toTypedArray())
        }
        val ranges = records.filter { it.length == -1L || it.readyLength < it.length }
            .map { DownloadThread(this, it, info.downloadUrl, file) }
        synchronized(threads) {
            threads.clear()
            records.forEach { record ->
                threads.add(ranges.firstOrNull { it.taskThread === record } ?: DownloadThread(this, record, info.downloadUrl, file))
            }
        }
        return ranges
    }

    /** Stores [status] and tells the task's callback; the error is cleared unless [keepError]. */
    private fun updateStatus(status: String, keepError: Boolean = false) {
        if (status == "START" || status == "SUCCESS") {
            info.updateTime = System.currentTimeMillis()
        }
        if (!keepError) {
            info.errorReason = null
            info.errorCode = 0
            progressInfo.errorInfo = null
        }
        info.state = status
        progressInfo.state = status
        saveTask(info)
        taskStore.onTaskReady(progressInfo)
    }
}
