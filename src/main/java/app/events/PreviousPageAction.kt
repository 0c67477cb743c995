/*
 * Click handler that moves followerCount back by one and stops at 0, so the index never goes
 * negative.
 */
package app.events

import android.view.View
import com.dradalio.app.ui.activity.main.FreeVideoActivity

class PreviousPageAction(private val activity: FreeVideoActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        val viewModel = activity.viewModel
        if (viewModel.followerCount.getIntValue() > 0) {
            viewModel.followerCount.setValue(viewModel.followerCount.getIntValue() - 1)
        }
    }
}
