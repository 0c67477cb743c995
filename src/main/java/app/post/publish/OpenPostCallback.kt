/*
 * Ignores the result and emits its post through openDetailEvent to open its detail.
 */
package app.post.publish

import com.dradalio.app.model.main.post.PostItem

class OpenPostCallback(val viewModel: PostViewModel, val post: PostItem) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        viewModel.openDetailEvent.value = post
    }

}
