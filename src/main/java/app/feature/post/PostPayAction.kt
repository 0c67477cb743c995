/*
 * Runs when a post must be paid for. It starts the pay flow for PayScene.PostPayNoMoney and
 * suspends until that flow gives a boolean result. On true, the view model unlocks the post for
 * this fragment's type and the call is bound to the fragment; on false, only an error is logged.
 */
package app.feature.post

import com.dradalio.app.model.main.post.PostItem
import com.dradalio.app.ui.frag.main.post.PostCategoryFrag
import com.dradalio.app.utils.PayScene
import com.dradalio.lib_basic.ext.bindFragment
import kotlinx.coroutines.CoroutineScope
import app.log2.AppLogger
import app.util.startPayAndAwait

class PostPayAction(
    private val fragment: PostCategoryFrag,
    private val post: PostItem
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The pay flow starts from the activity, so nothing happens if it is not alive or is null.
        if (!fragment.isActivityAlive()) {
            return
        }
        val activity = fragment.activity ?: return
        val result = activity.startPayAndAwait(PayScene.PostPayNoMoney)
        if (result) {
            fragment.viewModel.unlockPost(post, fragment.typeParam()).bindFragment(fragment)
        } else {
            AppLogger.error("PostTag", "post pay fail")
        }
    }
}
