/*
 * Click handler that advances followerCount by one, but only while it is below the last follower
 * index. For example, with 3 followers it stops at 2.
 */
package app.events

import android.view.View
import com.dradalio.app.ui.activity.main.FreeVideoActivity

class NextPageAction(private val activity: FreeVideoActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        val viewModel = activity.viewModel
        if (viewModel.followers.size() - 1 > viewModel.followerCount.getIntValue()) {
            viewModel.followerCount.setValue(viewModel.followerCount.getIntValue() + 1)
        }
    }
}
