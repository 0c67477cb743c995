package download

import app.download.DownloadUrl
import app.download.db.TaskThread
import app.player.stream.ReadProgressListener
import download.core.DownloadConfig
import java.io.File
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

/**
 * One byte range of an HTTP download, written by DownloadThreadWriter into [file]. [taskThread]
 * is the stored record of the range (start, length, bytes written); [offset] is the write position
 * inside the range while the thread runs.
 */
class DownloadThread(
    val task: HttpDownloadTaskImpl,
    val taskThread: TaskThread,
    val downloadUrl: DownloadUrl,
    val file: File,
) {
    var offset: Long = taskThread.readyLength

    /** Failed opens in a row; cleared once the stream opens. */
    var retryTimes = 0

    /** False once the range is done or has failed for good; true asks for another attempt. */
    @Volatile
    var running = true

    /** A registered stream factory serves this url instead of the cached HTTP source. */
    val useStreamFactory: Boolean
        get() = DownloadConfig.downloadObserver?.accepts(downloadUrl) == true

    /** The source requests the range in aligned chunks of [chunkSize]. */
    val useSeekSpan: Boolean
        get() = task.info.requestRangeAlign

    val chunkSize: Long
        get() = task.info.requestRangeLength

    /** Bytes read from the source count toward the task's speed. */
    val progressListener = ReadProgressListener { bytes, _ -> task.onBytesRead(bytes) }

    /** Ends the write loop with a CancellationException once the task is paused or removed. */
    suspend fun waitIfPaused() {
        coroutineContext.ensureActive()
    }

    /** Records the bytes written so far in the range's record; [force] also stamps the time. */
    fun updateProgress(force: Boolean) {
        taskThread.readyLength = offset
        if (force) {
            taskThread.time = System.currentTimeMillis()
        }
    }

    /** Stores the range's record, so a restart resumes from [offset]. */
    fun flushProgress() {
        task.database.configDao().insert(taskThread)
    }
}
