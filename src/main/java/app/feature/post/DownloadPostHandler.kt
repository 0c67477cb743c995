/*
 * Starts a media download for a post. It maps the resource type to a file type and posts a bus
 * event that marks the post as downloading. It then records the post on the view model, sets the
 * shared in-progress flag and runs MediaDownloadJob in the view model's scope.
 */
package app.feature.post

import androidx.lifecycle.viewModelScope
import app.bus.ModuleMarkerG
import kotlinx.coroutines.launch
import app.event.BusEvent
import app.post.publish.MediaDownloadJob
import com.dradalio.app.model.main.post.PostDownloadUiUpdate
import com.dradalio.app.model.main.post.PostItem
import com.dradalio.app.model.main.post.ResourceType
import com.dradalio.app.ui.frag.main.post.PostCategoryFrag
import com.dradalio.app.utils.MediaDownloadUtil

class DownloadPostHandler(val fragment: PostCategoryFrag): (PostItem) -> Unit {
    override fun invoke(post: PostItem): Unit {
        val viewModel = fragment.viewModel
        // Only image and video types continue. Any other type returns before the event is posted
        // or any state changes.
        val fileType = when (post.resourceType) {
            ResourceType.IMG.type -> MediaDownloadUtil.FileType.PNG
            ResourceType.VIDEO.type -> MediaDownloadUtil.FileType.MP4
            else -> null
        } ?: return
        ModuleMarkerG.bus.events.post(
            BusEvent("download_post_ui_update", PostDownloadUiUpdate(post.postId, true, null), System.currentTimeMillis())
        )
        viewModel.downloadingPost = post
        // This is set before the launch so that DownloadClickHandler refuses new clicks while the
        // job runs.
        MediaDownloadUtil.initialized = true
        viewModel.viewModelScope.launch { MediaDownloadJob.run(post, fileType, viewModel) }
    }
}
