/*
 * Uploads a feedback photo in two steps and reports progress and outcome through the optional
 * callback. It first posts the file's metadata (MD5, size, a fixed name and jpg suffix) as
 * URL-encoded JSON to the uploader service; the first entry of the reply says whether the server
 * already holds the file or where to PUT it. A PUT goes through FileUploadFlow on the IO
 * dispatcher, with UploadProgressCallback relaying percentages, and the same metadata is posted
 * again to read the final state. Every failure path reports FAILURE with progress 0 and no info,
 * except a failed confirmation, which reports FAILURE with 100.
 */
package app.upload2

import app.api.ApiServiceFactory
import app.device.JsonUtils
import app.log2.AppLogger
import app.media3.computeMd5
import app.net.service.UploaderApi
import app.util.AppUtils
import app.util.showToastFromObject
import com.dradalio.app.R
import com.dradalio.app.model.main.me.UploadFileInfo
import com.dradalio.app.model.main.me.UploadInfo
import com.dradalio.app.model.main.me.UploadStatus
import com.dradalio.app.sns.feature.frame.network.model.Result
import java.net.URLEncoder
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class FeedbackPhotoUploader constructor(
    private val filePath: String?,
    private val callback: ((UploadStatus?, Int, UploadInfo?) -> Unit)?
) {
    /**
     * Shared exit for every failed step, so callers always see progress 0 and a null info on
     * failure.
     */
    private fun notifyFailure() {
        callback?.invoke(UploadStatus.FAILURE, 0, null)
    }

    /**
     * The scope is used only to show the error toast; the work itself runs in the caller's
     * coroutine, apart from the PUT.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        if (filePath.isNullOrBlank()) {
            notifyFailure(); return
        }
        val file = File(filePath)
        if (!file.exists()) {
            notifyFailure(); return
        }
        try {
            val uploadInfo = UploadFileInfo().apply {
                name = "feedback"
                // A null checksum falls back to an empty string, and the request is still sent.
                md5 = file.computeMd5() ?: ""
                size = file.length()
                postfix = "jpg"
            }
            val params = listOf(uploadInfo)
            val service = ApiServiceFactory.getService(UploaderApi::class.java)
            // The metadata is sent as a one-element JSON array, URL-encoded as UTF-8, in the same
            // form as the confirmation post below.
            val encoded = URLEncoder.encode(JsonUtils.toJson(params), "UTF-8")
            val result = service.uploadByMeta(encoded)
            if (!result.isSuccessful()) {
                EventReporter.instance.reportPairs(
                    "loggin_uploadphoto_fail_result",
                    arrayOf(Pair("reason", "${result.msg}")),
                    false
                )
                notifyFailure();
                return
            }

            // Only the first entry is read; a missing list, an empty list or a done value other
            // than 1 all lead to the upload branch.
            when (result.data?.getOrNull(0)?.done == 1) {
                // The server already reports the file as done, so SUCCESS is sent at 100 without
                // uploading anything.
                true -> callback?.invoke(
                    UploadStatus.SUCCESS,
                    100,
                    result.data?.getOrNull(0)
                )

                false -> {
                    val url = result.data?.getOrNull(0)?.putUrl
                    // Without a put URL there is nowhere to send the bytes, so this counts as a
                    // failure.
                    if (url != null) {
                        val success = withContext(Dispatchers.IO) {
                            FileUploadFlow(
                                file,
                                null,
                                url,
                                UploadProgressCallback(callback, result)
                            ).invoke()
                        }
                        // For example, a PUT answered with 200 followed by a confirmation with
                        // done 0 ends as FAILURE at 100, carrying the second reply's first entry.
                        if (success) {
                            // post the metadata again to read the upload state
                            val resp = ApiServiceFactory.getService(UploaderApi::class.java)
                                .uploadByMeta(URLEncoder.encode(JsonUtils.toJson(params), "UTF-8"))
                            callback?.invoke(
                                if (resp.data?.getOrNull(0)?.done == 1) UploadStatus.SUCCESS else UploadStatus.FAILURE,
                                100,
                                resp.data?.getOrNull(0)
                            )
                        } else {
                            notifyFailure()
                        }
                    } else notifyFailure()
                }
            }
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation propagates instead of being shown as an
            // upload error.
            throw e
        } catch (e: Exception) {
            // Any other exception, including one thrown by the callback, shows a toast, is logged, and
            // is reported as FAILURE.
            scope.showToastFromObject(AppUtils.appContext.getString(R.string.gp))
            EventReporter.instance.reportPairs(
                "loggin_uploadphoto_fail_result",
                arrayOf(Pair("reason", "${e.message}")),
                false
            )
            AppLogger.backend.logger.error("UploadPhotoManager", "uploadFeedbackAlbum, e:$e", e)
            notifyFailure()
        }
    }

    /**
     * Adapts FileUploadFlow's percentage callback to the three-argument callback, always tagging
     * UPLOADING and attaching the first entry of the initial metadata reply.
     */
    class UploadProgressCallback(
        private val callback: ((UploadStatus, Int, UploadInfo?) -> Unit)?,
        private val result: Result<List<UploadInfo>>
    ) : (Int) -> Unit {
        override fun invoke(progress: Int) {
            callback?.invoke(UploadStatus.UPLOADING, progress, result.data?.getOrNull(0))
        }
    }
}
