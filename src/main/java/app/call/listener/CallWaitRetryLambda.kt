/*
 * Retry action for the wait screen that asks the view model to fetch the on-show info again.
 */
package app.call.listener

import com.dradalio.app.ui.activity.call.CallWaitActivity

class CallWaitRetryLambda(private val activity: CallWaitActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.fetchOnShowInfo()
    }
}
