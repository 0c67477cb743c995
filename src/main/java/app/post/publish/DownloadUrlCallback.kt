/*
 * Accepts a post's download URL only if it parses as an http or https URI with a host. A valid URL
 * is stored on the post and emitted through the view model's downloadEvent. Anything else shows an
 * error toast.
 */
package app.post.publish

import app.log2.AppLogger
import app.util.showToastResFromObject
import com.dradalio.app.R
import com.dradalio.app.model.main.post.PostDownloadEntity
import com.dradalio.app.model.main.post.PostItem
import java.net.URI
import java.net.URISyntaxException

class DownloadUrlCallback(val viewModel: PostViewModel, val post: PostItem) :
    (PostDownloadEntity?) -> Unit {

    override fun invoke(entity: PostDownloadEntity?) {
        // Only http(s) URLs with a host are accepted
        var validUrl = false
        if (!entity?.downloadUrl.isNullOrEmpty()) {
            try {
                // A malformed string throws URISyntaxException, which is caught, so validUrl stays
                // false and the toast branch runs.
                val uri = URI(entity?.downloadUrl)
                validUrl = uri.host != null &&
                        (uri.scheme.equals("http", ignoreCase = true)
                                || uri.scheme.equals("https", ignoreCase = true))
            } catch (e: URISyntaxException) {
                e.printStackTrace()
            }
        }
        if (validUrl) {
            // The post is updated before the event fires, so observers of downloadEvent read the
            // new URL.
            post.downloadUrl = entity?.downloadUrl ?: ""
            viewModel.downloadEvent.value = post
            AppLogger.backend.logger.debug("downloadUrl", "postDownload: ${entity?.downloadUrl}")
        } else {
            viewModel.showToastResFromObject(R.string.tj)
        }
    }
}
