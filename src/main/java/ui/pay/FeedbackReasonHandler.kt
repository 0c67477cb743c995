/*
 * Handles a chosen feedback reason on the pay screen: closes the dialog, sends the reason from the
 * view model's scope and reports a click event with it.
 */
package ui.pay

import androidx.lifecycle.viewModelScope
import app.upload2.EventReporter
import com.dradalio.app.ui.activity.pay.PayActivity
import kotlinx.coroutines.launch

class FeedbackReasonHandler(val activity: PayActivity) : (String) -> Unit {
    override fun invoke(reason: String) {
        activity.payDialog.dismiss()
        with(activity.viewModel) {
            // launch returns at once, so the event is reported without waiting for the send.
            viewModelScope.launch {
                sendFeedback(reason)
            }
        }
        EventReporter.instance.reportPairs("balancepage_feedback_done_click", arrayOf(Pair("reason", reason)), false)
    }
}
