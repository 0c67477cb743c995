/*
 * Runs the same compress-then-upload sequence as CompressAndUploadVideo, but returns a pair of
 * address and code so callers can tell which stage failed. Compression is wrapped in a cancellable
 * suspension that the compressor's success or error callback resumes. The compressed file is then
 * uploaded by UploadFileUrlCoroutine on the IO dispatcher. The optional callback still receives
 * the success flag, numeric code and message.
 */
package app.upload2

import app.log2.AppLogger
import app.media3.getFolderSize
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.coroutines.resume

/**
 * 压缩并上传视频，返回详细结果（协程版本）
 */
class CompressAndUploadVideoWithResult(
    private val videoPath: String?,
    private val callback: ((Boolean, Int, String?) -> Unit)?,
    private val uploadName: String?,
    private val quality: Int
) {
    /**
     * The second element is "10003" for a missing path, "10001" after compression fails, and an
     * empty string once an upload was attempted, even when the upload gave no address. In that
     * last case only the callback receives 10002.
     */
    suspend fun compressAndUpload(): Pair<String?, String?> {
        if (videoPath.isNullOrEmpty()) {
            return Pair("", "10003")
        }

        // 压缩视频
        val compressedPath = suspendCancellableCoroutine<String?> { cont ->
            val helper = CompressTask(
                null,
                object : CompressCallback {
                    override fun onProgress(helper: CompressTask?, progress: Float) = Unit
                    override fun onError(helper: CompressTask?, message: String?) {
                        AppLogger.backend.logger.e("UploadPhotoManager", "compress video failed error:$message")
                        // An empty path here makes the check below return ("", "10001").
                        cont.resume("")
                    }

                    override fun onCancel(helper: CompressTask?) = Unit

                    override fun onSuccess(helper: CompressTask?, outPath: String?) {
                        val msg = StringBuilder()
                            .append("compress video [").append(videoPath)
                            .append("] success to [").append(outPath)
                            .append("],size from ").append(File(videoPath).getFolderSize())
                            .append(" to ").append(File(outPath!!).getFolderSize())
                            .toString()
                        AppLogger.backend.logger.d("UploadPhotoManager", msg)
                        cont.resume(outPath)
                    }
                },
                1
            )
            helper.prepare(videoPath, quality)

            // Cancelling the waiting coroutine stops and releases the compressor.
            cont.invokeOnCancellation {
                helper.stopAndRelease()
            }
        }

        if (compressedPath.isNullOrEmpty()) {
            callback?.invoke(
                false,
                10001,
                "compress failed"
            )
            return Pair("", "10001")
        }

        // 上传压缩后的视频
        val result = withContext(Dispatchers.IO) {
            UploadFileUrlCoroutine(compressedPath, uploadName).upload()
        }

        // A null or blank address means failure, so the callback gets code 10002 and "upload
        // failed" while the pair still carries the raw result.
        val isSuccess = result != null && result.isNotBlank()
        val code = if (isSuccess) 0 else 10002
        val error: String? = if (isSuccess) null else "upload failed"

        callback?.invoke(isSuccess, code, error)

        return Pair(result, "")
    }
}
