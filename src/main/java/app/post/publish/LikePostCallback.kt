/*
 * Ignores the result and emits its post through the view model's likeEvent.
 */
package app.post.publish

import com.dradalio.app.model.main.post.PostItem

class LikePostCallback(val viewModel: PostViewModel, val post: PostItem) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        viewModel.likeEvent.value = post
    }

}
