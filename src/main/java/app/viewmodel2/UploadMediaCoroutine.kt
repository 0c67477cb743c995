/*
 * Uploads a profile cover image and a profile video in parallel for ProfileEditViewModel, then
 * posts whether both succeeded to privacyFlag. The loading flag blocks a second run from starting.
 * Two async jobs in the given scope do the work: the cover goes through UploadFileUrlCoroutine,
 * and the video path chooses between skipping, a publish call and a compress-and-upload. Both
 * results are then awaited and combined. errorStringId is shared between the video callback and
 * the final error dialog.
 */
package app.viewmodel2

import androidx.lifecycle.viewModelScope
import app.flow.createLiveData
import app.flow.onError
import app.flow.onSuccess
import app.flow.start
import app.log2.AppLogger
import app.media3.getFolderSize
import app.net.PublishApi
import app.upload2.CompressAndUploadVideo
import app.upload2.EventReporter
import app.upload2.UploadFileUrlCoroutine
import com.dradalio.app.R
import java.io.File
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlinx.coroutines.suspendCancellableCoroutine

class UploadMediaCoroutine(
    private val viewModel: ProfileEditViewModel,
    private val coverPath: String?,
    private val videoPath: String?,
    private val isVideo: Boolean,
    private val referer: String
) {

    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        viewModel.run {
            // An early return here leaves loading and refreshing untouched.
            if (this.loading) {
                return
            }
            this.loading = true
            val hasMedia = !coverPath.isNullOrEmpty() || !videoPath.isNullOrEmpty()
            this.refreshing = hasMedia

            // Starts at 0, meaning no specific error; only the compress callback's code 10001 sets
            // it before the final check.
            val errorStringId = Ref.IntRef()

            val uploadCoverJob = coroutineScope.async {
                // An absent or empty cover path counts as success; otherwise success means the
                // upload returned a non-blank string.
                val coverRes = if (coverPath.isNullOrEmpty()) {
                    true
                } else {
                    withContext(Dispatchers.IO) {
                        UploadFileUrlCoroutine(coverPath, "avatar").upload()
                    }?.isNotBlank() ==
                            true
                }
                return@async coverRes
            }

            val uploadVideoJob = coroutineScope.async {
                // A null video path counts as success. An empty path means something different
                // from null and is handled below.
                val videoRes = if (videoPath == null) {
                    true
                } else if (videoPath.isEmpty()) {
                    if (isVideo) {
                        // Suspends until the publish request reports either success or error. The
                        // request runs in viewModelScope rather than in the given scope.
                        suspendCancellableCoroutine<Boolean> { continuation ->
                            val request = PublishApi().publish(
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                "0"
                            ).createLiveData()
                            request.onSuccess {
                                AppLogger.backend.logger().d(
                                    "MyProfileViewModel",
                                    "updateUser success"
                                )
                                continuation.resume(true)
                            }
                            request.onError { error ->
                                AppLogger.backend.logger().d(
                                    "MyProfileViewModel",
                                    "updateUser error:" + error.message
                                )
                                continuation.resume(false)
                            }
                            request.start(this@run.viewModelScope)
                        }
                    } else {
                        true
                    }
                } else {
                    // Holds the last message from the compress callback and is reported as the
                    // reason; it stays empty when no callback fires.
                    val errorInfo: Ref.ObjectRef<String> = Ref.ObjectRef()
                    errorInfo.element = ""
                    // This value is non-null, because the null path returned earlier.
                    val uploadedUrl = this@UploadMediaCoroutine.videoPath!!
                    val size = File(uploadedUrl).getFolderSize()
                    // quality setting chosen by file size
                    val quality = when (size) {
                        in 20L * 1024 * 1024..30L * 1024 * 1024 -> {
                            8
                        }
                        in 15L * 1024 * 1024..20L * 1024 * 1024 -> {
                            10
                        }
                        in 10L * 1024 * 1024..15L * 1024 * 1024 -> {
                            15
                        }
                        in 5L * 1024 * 1024..10L * 1024 * 1024 -> {
                            20
                        }
                        else -> {
                            30
                        }
                    }
                    val result =
                        withContext(Dispatchers.IO) {
                            CompressAndUploadVideo(
                                uploadedUrl,
                                { id, code, message ->
                                    if (code == 10001) {
                                        errorStringId.element = R.string.zl
                                    }
                                    errorInfo.element = message
                                },
                                "show_video",
                                quality
                            ).compressAndUpload()
                        }?.isNotBlank() ?: false
                    // Reports the outcome as "1" or "0", along with the referer and the last error
                    // message.
                    EventReporter.instance.reportPairs(
                        "home_profile_video_result",
                        arrayOf(
                            Pair("referer", referer),
                            Pair(
                                "result",
                                if (!result) "0" else "1"
                            ),
                            Pair(
                                "reason",
                                errorInfo.element ?: ""

                            )
                        ),
                        false
                    )
                    result
                }
                return@async videoRes
            }

            // Both jobs were started before either await, so the cover and video work overlap.
            val coverRes = uploadCoverJob.await() == true
            val videoRes = uploadVideoJob.await() == true
            AppLogger.backend.logger().d(
                "MyProfileViewModel",
                "uploadMedia coverRes:" + coverRes + "  videoRes:" + videoRes
            )
            val privacyFlag = coverRes && videoRes
            if (!privacyFlag) {
                // The generic message R.string.v2 replaces any specific one when the cover failed.
                // It is also used when the video failed with no specific error. Example: cover
                // succeeds and video fails with code 10001, so the dialog shows R.string.zl. If
                // the cover fails as well, it shows R.string.v2.
                if (errorStringId.element == 0 || !coverRes) {
                    errorStringId.element = R.string.v2
                }
                viewModel.showErrorDialog(errorStringId.element)
            }
            // Posts the combined result in every case, including after an error dialog.
            this.privacyFlag.postValue(privacyFlag)
        }
    }
}
