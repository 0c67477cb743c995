/*
 * Compresses a local video, uploads the compressed file, and reports the outcome through the
 * optional callback and the return value. The compressor works through callbacks, so it is wrapped
 * in a suspending call: its success or error handler resumes the coroutine with an output path,
 * and cancelling the coroutine stops and releases the compressor. The compressed path then goes to
 * UploadFileUrlCoroutine on the IO dispatcher. The address it returns sets the success flag and
 * code.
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
 * 压缩并上传视频（协程版本）
 */
class CompressAndUploadVideo(
    private val videoPath: String?,
    private val callback: ((Boolean, Int, String?) -> Unit)?,
    private val uploadName: String?,
    private val quality: Int
) {
    /**
     * Returns the uploaded file's address. Returns an empty string when the path is missing or
     * compression fails, and the callback is not invoked for a missing path.
     */
    suspend fun compressAndUpload(): String? {
        if (videoPath.isNullOrEmpty()) {
            return ""
        }

        // 压缩视频
        val compressedPath = suspendCancellableCoroutine<String?> { cont ->
            val helper = CompressTask(
                null,
                object : CompressCallback {
                    override fun onProgress(transcodeHelper: CompressTask?, progress: Float) = Unit

                    override fun onSuccess(transcodeHelper: CompressTask?, outPath: String?) {
                        val msg = StringBuilder()
                            .append("compress video [").append(videoPath)
                            .append("] success to [").append(outPath)
                            .append("],size from ").append(File(videoPath).getFolderSize())
                            .append(" to ").append(File(outPath!!).getFolderSize())
                            .toString()
                        AppLogger.backend.logger.d("UploadPhotoManager", msg)
                        cont.resume(outPath)
                    }

                    override fun onCancel(transcodeHelper: CompressTask?) = Unit

                    // Resuming with an empty string sends a compressor error into the
                    // compress-failed branch below instead of throwing.
                    override fun onError(transcodeHelper: CompressTask?, message: String?) {
                        AppLogger.backend.logger.e("UploadPhotoManager", "compress video failed error:$message")
                        cont.resume("")
                    }
                },
                1
            )
            helper.prepare(videoPath, quality)

            // Registered after prepare, so cancelling the waiting coroutine while compression runs
            // stops and releases the task.
            cont.invokeOnCancellation {
                helper.stopAndRelease()
            }
        }

        // Both the error handler's empty string and a null path land here and give the callback
        // (false, 10001, "compress failed").
        if (compressedPath.isNullOrEmpty()) {
            callback?.invoke(
                false,
                10001,
                "compress failed"
            )
            return ""
        }

        // 上传压缩后的视频
        val result = withContext(Dispatchers.IO) {
            UploadFileUrlCoroutine(compressedPath, uploadName).upload()
        }

        // A null or blank address counts as failure. For example, an upload result of null gives
        // the callback (false, 10002, "upload failed"), and that null is returned.
        val isSuccess = result != null && result.isNotBlank()
        val code = if (isSuccess) 0 else 10002
        val error: String? = if (isSuccess) null else "upload failed"

        callback?.invoke(isSuccess, code, error)

        return result
    }
}
