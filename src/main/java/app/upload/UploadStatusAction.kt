/*
 * Applies one upload status report to an UploadImageView when invoked. UPLOADING hides delete and
 * shows the formatted progress. SUCCESS hides progress, shows delete, stores the info and reports
 * an event. FAILURE swaps in a placeholder image, clears the info and shows a toast. A null or
 * other status changes nothing.
 */
package app.upload

import com.dradalio.app.R
import com.dradalio.app.model.main.me.UploadInfo
import com.dradalio.app.model.main.me.UploadStatus
import com.dradalio.app.widgets.upload.UploadImageView
import app.shape.CornerShaper
import app.upload2.EventReporter
import app.util.AppUtils
import app.util.calculateScale
import app.util.showToastFromObject
import app.view.ViewExtensionsKt.hide
import app.view.ViewExtensionsKt.show

class UploadStatusAction(
    val status: UploadStatus?,
    val imageView: UploadImageView,
    val progress: Int,
    val info: UploadInfo?
) : (() -> Unit) {

    override fun invoke() {
        when (status) {
            UploadStatus.UPLOADING -> {

                imageView.uploading = true
                // Delete stays hidden for the whole upload and comes back only on success or
                // failure.
                hide(imageView.deleteIv)
                show(imageView.progressLayout)
                // The progress value, such as 40, is formatted into the string resource
                // R.string.gq.
                imageView.progressTv.text =
                    AppUtils.appContext.getString(R.string.gq).format(progress)
            }
            UploadStatus.SUCCESS -> {

                // Stores the info only on success, so uploadInfo stays non-null only for completed
                // uploads.
                imageView.uploading = false; hide(imageView.progressLayout); show(imageView.deleteIv); imageView.uploadInfo = info
                EventReporter.instance.report("loggin_uploadphoto_success_result", false)
            }
            UploadStatus.FAILURE -> {

                imageView.uploading = false; imageView.photoNIV.delegate.resId(R.drawable.pi)
                    .transform(CornerShaper(6.calculateScale())).load()
                hide(imageView.progressLayout); show(imageView.deleteIv); imageView.uploadInfo = null
                imageView.showToastFromObject(AppUtils.appContext.getString(R.string.gp))
            }
            else -> {
            }
        }
    }
}
