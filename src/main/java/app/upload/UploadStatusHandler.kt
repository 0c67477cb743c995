/*
 * Adapts a three-argument upload status callback into an UploadStatusAction and hands it to
 * launchOnMain, so view changes run from that launch rather than inline.
 */
package app.upload

import app.ui.support.CoroutineHelper.launchOnMain
import com.dradalio.app.model.main.me.UploadInfo
import com.dradalio.app.model.main.me.UploadStatus
import com.dradalio.app.widgets.upload.UploadImageView

class UploadStatusHandler(val imageView: UploadImageView) :
    ((UploadStatus?, Int, UploadInfo?) -> Unit) {

    override fun invoke(status: UploadStatus?, progress: Int, info: UploadInfo?) {
        launchOnMain(UploadStatusAction(status, this.imageView, progress, info))
    }
}
