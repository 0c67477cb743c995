/*
 * On a true result, shows a toast, dismisses any open dialog, clears the view model's uploading
 * flag and finishes the publish activity; a false result does nothing.
 */
package app.post.ui

import com.dradalio.app.R
import com.dradalio.app.ui.activity.post.PostPublishActivity
import app.post.publish.PostPublishViewModel
import app.util.showToastResFromObject

class PublishCompletionHandler(private val host: PostPublishViewModel, private val activity: PostPublishActivity) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        if (it) {
            host.showToastResFromObject(R.string.u3)
            val validDialog = host.dialog
            validDialog?.dismiss()
            host.isUploading = false
            activity.finish()
        }
    }
}
