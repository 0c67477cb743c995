/*
 * Decides whether a download may start when the download button is clicked. It stops at the first
 * blocked case in this order: a locked post, a non-VIP user with an attached activity, a false
 * argument, then the in-progress flag. Each block shows a toast, except the VIP case, which shows
 * a popup. If none blocks, it asks the post API for a download operation. The response goes to
 * DownloadUrlCallback, and the request job is bound to the fragment and to error messaging.
 */
package app.feature.post

import androidx.lifecycle.viewModelScope
import app.api.ApiServiceFactory
import app.flow.LiveDataFactory
import app.flow.onSuccess
import app.frame.live.launchIn
import app.net.service.PostApi
import app.page.VipPopupView
import app.post.publish.DownloadUrlCallback
import app.storage2.UserSession
import app.util.showToastResFromObject
import com.dradalio.app.R
import com.dradalio.app.model.main.post.PostItem
import com.dradalio.app.repo.main.post.PostAction
import com.dradalio.app.ui.frag.main.post.PostCategoryFrag
import com.dradalio.app.utils.MediaDownloadUtil
import com.dradalio.lib_basic.ext.bindErrorMessages
import com.dradalio.lib_basic.ext.bindFragment

/**
 * 下载按钮点击逻辑
 */
class DownloadClickHandler(val post: PostItem, val fragment: PostCategoryFrag): (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        if (post.isLock) {
            fragment.showToastResFromObject(R.string.tl)
            return
        }
        val info = UserSession.getUserInfo()
        // Null user info skips the VIP check. The popup is shown only while the fragment has an
        // activity, so a detached fragment moves on to the next checks.
        if (info != null && !info.vip && fragment.activity != null) {
            val vIPDialog = VipPopupView(fragment.requireActivity())
            vIPDialog.show()
            return
        }
        if (!p1) {
            fragment.showToastResFromObject(R.string.to)
            return
        }
        // DownloadPostHandler sets this flag just before it launches a download, so clicks while
        // the flag is set are refused here.
        if (MediaDownloadUtil.initialized) {
            fragment.showToastResFromObject(R.string.tn)
            return
        }
        val viewModel = fragment.viewModel
        val request = LiveDataFactory.createLiveData(
            ApiServiceFactory.create(PostApi::class.java).operatePostForDownload(post.postId, PostAction.DOWNLOAD.action, "")
        )
        request.onSuccess(callback = DownloadUrlCallback(viewModel, post))
        // The request runs in the view model's scope, and bindFragment then ties the returned job
        // to the fragment.
        val job = request.launchIn(viewModel.viewModelScope)
        job.bindFragment(fragment)
        job.bindErrorMessages()
    }
}
