/*
 * Records an added photo on the panel: caches the image view by id, or flags a pending upload,
 * then reports both flags through onPhotoChange.
 */
package app.upload

import com.dradalio.app.widgets.upload.UploadImagePanel
import com.dradalio.app.widgets.upload.UploadImageView

class AddPhotoAction(
    val add: Boolean,
    val panel: UploadImagePanel,
    val imageView: UploadImageView
) : (() -> Unit) {

    override fun invoke() {
        if (!this.add) {
            panel.viewCache[this.imageView.getId()] = this.imageView
        } else {
            panel.pendingUpload = true
        }

        panel.onPhotoChange?.invoke(panel.pendingUpload, !panel.viewCache.isEmpty())
    }
}
