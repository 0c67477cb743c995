/*
 * Streams one download thread's byte range into the target file and resumes at the thread's
 * recorded offset. Bytes come from the observer's stream factory or from a MixCacheDataSource.
 * Each chunk advances thread.offset and updates progress, with progress flushed each time the
 * unflushed bytes pass the cache span size. HTTP failures are either retried quietly, leaving
 * running true, or rethrown. IO failures are mapped to download exceptions. The finally block
 * always syncs and closes the file and saves progress.
 */
package download

import com.dradalio.app.sns.feature.downloader.exception.DownloadFileException
import com.dradalio.app.sns.feature.downloader.exception.DownloadHttpException
import com.dradalio.app.sns.feature.downloader.exception.DownloadThreadUnknownException
import com.dradalio.app.sns.feature.downloader.exception.DownloadWifiOnlyException
import com.dradalio.app.sns.feature.downloader.ext.RandomAccessFileCompat
import com.dradalio.app.sns.feature.downloader.stream.DownloadStream
import download.core.DownloadConfig
import download.core.DownloadErrorHelper
import download.core.DownloadHolder
import download.core.DownloadNetworkState
import joint.JointHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import app.player.stream.LocalFileSource
import app.player.stream.MixCacheDataSource
import app.util.AppUtils
import java.io.IOException
import java.io.SyncFailedException

class DownloadThreadWriter(private val thread: DownloadThread) {

    suspend fun run(scope: CoroutineScope) {
        var fileAccessor: RandomAccessFileCompat? = null
        var inputStream: DownloadStream? = null
        var bytesSinceLastFlush = 0L
        val threadRecord = thread.taskThread
        val contentLength = threadRecord.length

        // a length of -1 means the content length is unknown
        if (contentLength == -1L) {
            // Without a known length there is no trustworthy resume point, so the thread restarts
            // from its own position.
            threadRecord.readyLength = 0L
            thread.offset = 0L
        }

        // Example: position 1000, offset 200 and length 500 give a write start of 1200 and 300
        // bytes left to read. With an unknown length, -1 is passed as the read length.
        val writeStartPosition = threadRecord.position + thread.offset
        val readBytesToRead = if (contentLength == -1L) {
            -1L
        } else {
            contentLength - thread.offset
        }

        // Both sources get the thread's progress listener, so progress reporting is the same
        // whichever one is used.
        if (thread.useStreamFactory) {
            val taskKey = DownloadHolder.downloadService.createKey(thread.downloadUrl)
            val dlStream = DownloadConfig.downloadObserver.createStream(
                taskKey,
                thread.downloadUrl,
                writeStartPosition,
                readBytesToRead
            )
            inputStream = LocalFileSource(dlStream, thread.progressListener)
        } else {
            val mixSource = MixCacheDataSource(
                thread.downloadUrl,
                writeStartPosition,
                readBytesToRead,
                false,
                thread.useSeekSpan,
                thread.chunkSize,
                false,
                0
            )
            mixSource.listener = thread.progressListener
            inputStream = mixSource
        }

        try {
            // A paused thread waits here before the file or stream is opened.
            thread.waitIfPaused()

            val jointContext = JointHolder.INSTANCE.context
            fileAccessor = RandomAccessFileCompat(jointContext, thread.file, "rw")
            // Writing starts at the same absolute offset the stream was asked to start from, so
            // the file bytes line up with the source.
            fileAccessor.seek(writeStartPosition)

            val flushSize = DownloadConfig.INSTANCE.getCacheSpanMaxSize()

            inputStream.open()

            val buffer = ByteArray(16384)
            // This resets only after the file is set up, so the count in the HTTP handler counts
            // failures since the last attempt that got this far.
            thread.retryTimes = 0

            while (scope.isActive) {
                val bytesRead = inputStream.read(buffer, 0, buffer.size)
                if (bytesRead == -1) {
                    break
                }
                // The pause check sits between read and write, so a paused thread holds one
                // unwritten buffer until it resumes.
                thread.waitIfPaused()
                fileAccessor.write(buffer, 0, bytesRead)
                thread.offset += bytesRead
                bytesSinceLastFlush += bytesRead
                thread.updateProgress(force = false)

                // Example: with a 2 MB span size, progress is flushed about every 128 reads of 16
                // KB, and the counter starts again after each flush.
                if (bytesSinceLastFlush > flushSize) {
                    thread.flushProgress()
                    bytesSinceLastFlush = 0L
                }

                if (bytesRead == -1) {
                    if (threadRecord.length == -1L) {
                        threadRecord.readyLength = -1L
                        thread.offset = -1L
                    }
                }
            }
            // This is reached on end of stream or on cancellation, since the loop ends on either.
            thread.running = false
        } catch (e: DownloadHttpException) {
            // Without network, no retry is tried and the error goes straight to the caller.
            if (!DownloadNetworkState.INSTANCE.isNetworkAvailable()) {
                thread.running = false
                throw e
            }

            // A negative configured value puts no cap on the count. With 3, failures at retryTimes
            // 0, 1 and 2 are absorbed and the next one is rethrown. An unavailable resource is
            // rethrown once retryTimes exceeds 1.
            val maxRetries = DownloadConfig.exceptionReportPriority
            val shouldFailFast = maxRetries >= 0 && thread.retryTimes >= maxRetries

            if (shouldFailFast || (e.isHttpResourceUnavailable() && thread.retryTimes > 1)) {
                thread.running = false
                throw e
            }

            // On this path the method returns normally with running still true and the retry count
            // raised.
            thread.retryTimes++
            thread.running = true

            AppUtils.logError("catch exception in download thread, ${e.toString()}")
            val sourceUrl = thread.downloadUrl.url
            if (!DownloadErrorHelper.shouldReportException()) {
                DownloadErrorHelper.buildExceptionEvent(e, "thread")
                    .put2("item_id", threadRecord.taskKey)
                    .put2("item_src", sourceUrl)
                    .put2("ser_pos", threadRecord.position.toString())
                    .put2("vid_size", threadRecord.length.toString())
                    .withLevel(1)
                    .flush()
            }
        } catch (e: IOException) {
            // The Wi-Fi-only exception passes through as is, not wrapped like other IO errors.
            if (e is DownloadWifiOnlyException) {
                throw e
            }
            val errorMsg = e.message ?: "download thread error msg"
            // A full disk becomes a file exception. Any other IO error becomes an unknown-thread
            // exception carrying the URL and file.
            if (errorMsg.contains("No space left on device")) {
                throw DownloadFileException(thread.file, errorMsg, e)
            }
            AppUtils.logError("downloadThread run write error, ${e.toString()}")
            throw DownloadThreadUnknownException(thread.downloadUrl.url, thread.file, errorMsg, e)
        } finally {
            // Each cleanup step swallows its own failure, so the progress save below still runs
            // even if sync or close fails.
            try {
                fileAccessor?.fileDescriptor?.sync()
            } catch (_: SyncFailedException) {
                // 忽略
            }
            try {
                fileAccessor?.close()
            } catch (_: IOException) {
                // 忽略
            }
            // The forced update and flush record the final offset whether the loop ended, was
            // cancelled or threw.
            thread.updateProgress(force = true)
            thread.flushProgress()
            try {
                inputStream.close()
            } catch (_: IOException) {
                // 忽略
            }
        }
    }

}
