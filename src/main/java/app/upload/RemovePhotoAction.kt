/*
 * Mirrors AddPhotoAction: drops the image view's cached entry by id, or clears the pending-upload
 * flag, then reports both flags through onPhotoChange.
 */
package app.upload

import com.dradalio.app.widgets.upload.UploadImagePanel
import com.dradalio.app.widgets.upload.UploadImageView

class RemovePhotoAction(
    val add: Boolean,
    val panel: UploadImagePanel,
    val imageView: UploadImageView
) : (() -> Unit) {

    override fun invoke() {
        if (!this.add) {
            this.panel.viewCache.remove(this.imageView.getId())
        } else {
            this.panel.pendingUpload = false
        }

        this.panel.onPhotoChange?.invoke(
            this.panel.pendingUpload,
            !this.panel.viewCache.isEmpty()
        )
    }
}
