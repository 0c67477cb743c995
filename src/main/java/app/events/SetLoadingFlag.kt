/*
 * Sets the view model's giftEnabledFlag to true on the main activity.
 */
package app.events

import com.dradalio.app.ui.activity.main.MainActivity

class SetLoadingFlag(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.giftEnabledFlag.setValue(true)
    }
}
