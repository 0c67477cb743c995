/*
 * Reports the give-up confirmation click event first, then finishes the free video activity.
 */
package app.events

import app.upload2.EventReporter
import com.dradalio.app.ui.activity.main.FreeVideoActivity

class GiveUpConfirmAction(private val activity: FreeVideoActivity) : () -> Unit {
    override fun invoke() {
        EventReporter.instance.report("video_freecall_giveup_yes_click", false)
        activity.finish()
    }
}
