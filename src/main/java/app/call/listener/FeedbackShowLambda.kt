/*
 * Toggles the feedback layout. True hides it. False shows it only when tipVisible is true, and the
 * first such show also reports an exposure event.
 */
package app.call.listener

import app.upload2.EventReporter
import app.view.invisible
import app.view.show
import com.dradalio.app.ui.activity.call.CallActivity

class FeedbackShowLambda(private val activity: CallActivity) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        if (it) {
            activity.likeOrNotLayout.invisible()
            return
        }
        if (activity.viewModel.tipVisible.value == true) {
            activity.likeOrNotLayout.show()
            // The exposure event is reported only once
            if (activity.autoScrollEnabled) {
                // The flag is cleared before reporting, so later shows skip the report unless
                // something sets it true again.
                activity.autoScrollEnabled = false
                EventReporter.instance.report("video_call_feedback_show", false)
            }
        }
    }
}
