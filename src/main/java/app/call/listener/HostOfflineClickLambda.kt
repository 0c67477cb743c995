/*
 * Handles a click on the host-offline popup by reporting it and then having the wait activity
 * finish and end the on-show.
 */
package app.call.listener

import app.upload2.EventReporter
import com.dradalio.app.ui.activity.call.CallWaitActivity

class HostOfflineClickLambda(private val activity: CallWaitActivity) : () -> Unit {
    override fun invoke() {
        EventReporter.instance.report("video_hostoffline_popup_click", false)
        activity.finishAndEndOnshow()
    }
}
