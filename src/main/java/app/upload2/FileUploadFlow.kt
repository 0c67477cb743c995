/*
 * Performs one HTTP PUT of a file and suspends until OkHttp finishes the asynchronous call. The
 * outcome is given to the optional result callback and also returned by resuming the continuation.
 * Only a 200 status counts as success. ProgressRequestBody streams the file in 8192-byte reads and
 * reports a whole percentage after each one, on OkHttp's thread. Every invocation builds its own
 * OkHttpClient with 60-second connect, read and write timeouts.
 */
package app.upload2

import app.log2.AppLogger
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.BufferedSink
import okio.Source
import okio.source
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.math.floor

/**
 * Uploads a file with an HTTP PUT using OkHttp.
 * - Reports progress (0..100) while the body is written.
 * - Returns true when the server answers with code 200.
 */
class FileUploadFlow constructor(
        private val file: File?,
        private val resultCallback: ((Boolean) -> Unit)?,
        private val uploadUrl: String,
        private val progressCallback: ((Int) -> Unit)?
) {
    /**
     * Each path that ends here invokes the result callback and then resumes the continuation,
     * either at once (missing file, setup error) or later from UploadCallback.
     */
    suspend operator fun invoke(): Boolean = suspendCancellableCoroutine { continuation ->
        try {
            if (file == null || !file.exists()) {
                resultCallback?.invoke(false)
                continuation.resume(false)
                return@suspendCancellableCoroutine
            }

            val requestBody = ProgressRequestBody(file, progressCallback)
            val request = Request.Builder()
                    .url(uploadUrl)
                    .put(requestBody)
                    .build()

            val client = OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build()

            // The call is enqueued rather than executed, so the coroutine stays suspended until
            // onFailure or onResponse resumes it.
            client.newCall(request).enqueue(UploadCallback(resultCallback, continuation))
        } catch (e: Exception) {
            AppLogger.backend.logger.e("UploadPhotoManager", "${e.message}")
            resultCallback?.invoke(false)
            continuation.resume(false)
        }
    }

    class UploadCallback(
            private val resultCallback: ((Boolean) -> Unit)?,
            private val continuation: CancellableContinuation<Boolean>
    ) : Callback {
        /**
         * Network and IO errors, including those rethrown by ProgressRequestBody.writeTo, arrive
         * here; the result is delivered before the failure event is reported.
         */
        override fun onFailure(call: Call, e: IOException) {
            AppLogger.backend.logger.e("UploadPhotoManager", "upload file failure,result = ${e.message}")
            resultCallback?.invoke(false)
            continuation.resume(false)
            EventReporter.instance.reportPairs(
                    "loggin_uploadphoto_fail_result",
                    arrayOf(Pair("reason", "${e.message}")),
                    false
            )
        }

        override fun onResponse(call: Call, response: Response) {
            val code = response.code
            // Only the status code is needed, so the response is closed at once and its body is
            // never read.
            response.close()
            // Any other status, such as 201 or 204, is treated as a failure.
            val success = code == 200
            AppLogger.backend.logger.e("UploadPhotoManager", "upload file result,response code: $code")
            resultCallback?.invoke(success)
            continuation.resume(success)
        }
    }

    class ProgressRequestBody(
            private val file: File,
            private val progressCallback: ((Int) -> Unit)?
    ) : RequestBody() {
        private var length: Long = 0

        /**
         * No media type is declared for the body.
         */
        override fun contentType(): MediaType? = null

        /**
         * Caches the file size, which writeTo later uses as the divisor for progress.
         */
        override fun contentLength(): Long {
            length = file.length()
            return length
        }

        override fun writeTo(sink: BufferedSink) {
            var source: Source? = null
            try {
                source = file.source()
                var total = 0L
                var read: Long
                // Each loop moves up to 8192 bytes into the sink's buffer and emits full segments,
                // so progress follows what has been handed to the connection rather than the file
                // read.
                while (source.read(sink.buffer, 8192L).also { read = it } != -1L) {
                    total += read
                    sink.emitCompleteSegments()
                    if (progressCallback != null) {
                        // For example, 4096 bytes out of 10000 gives 40.96, which is floored to
                        // 40.
                        val progress = floor(total * 100.0f / length).toInt()
                        progressCallback.invoke(progress)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Non-IO exceptions are wrapped so that OkHttp still treats them as a failed call.
                throw if (e is IOException) e else IOException(e)
            } finally {
                source?.close()
            }
        }
    }
}
