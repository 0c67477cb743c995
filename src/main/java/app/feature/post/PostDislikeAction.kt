/*
 * Handles a tap on a post popup's dislike entry. It sends a DISLIKE operation for the post through
 * the fragment's view model repository and wraps it in live data. An OpenPostCallback for the view
 * model and post runs on success. The request starts in the view model's scope and is bound to the
 * fragment with error messages shown. It then reports a click event with the author uid and
 * dismisses the popup.
 */
package app.feature.post

import app.upload2.EventReporter
import android.view.View
import androidx.lifecycle.viewModelScope
import app.post.publish.OpenPostCallback
import com.dradalio.app.model.main.post.PostItem
import com.dradalio.app.repo.main.post.PostAction
import com.dradalio.app.ui.frag.main.post.PostCategoryFrag
import com.dradalio.lib_basic.ext.bindErrorMessages
import com.dradalio.lib_basic.ext.bindFragment
import app.flow.LiveDataFactory
import app.flow.onSuccess
import app.frame.live.launchIn
import app.captcha.FadePopupWindow

class PostDislikeAction(
    private val fragment: PostCategoryFrag,
    private val post: PostItem,
    private val popup: FadePopupWindow
) : (View) -> Unit {
    override fun invoke(view: View) {
        val viewModel = fragment.viewModel
        val request = LiveDataFactory.createLiveData(
            viewModel.postRepository.operatePost(post.postId, PostAction.DISLIKE.action)
        )
        // The success callback is attached before launchIn starts the request.
        request.onSuccess(callback = OpenPostCallback(viewModel, post))
        val binder = request.launchIn(viewModel.viewModelScope)
        binder.bindFragment(fragment)
        binder.bindErrorMessages()
        EventReporter.instance.reportPairs(
            "post_more_dislike_click",
            arrayOf(Pair("hostuid", post.uid ?: "")),
            false
        )
        popup.dismiss()
    }
}
