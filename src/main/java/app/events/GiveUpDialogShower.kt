/*
 * Click handler that reports that the give-up dialog was shown, then opens a LoadingPage. The
 * page's first button runs GiveUpConfirmAction, which reports the click and finishes the activity.
 */
package app.events

import android.view.View
import app.page.LoadingPage
import app.upload2.EventReporter
import com.dradalio.app.ui.activity.main.FreeVideoActivity

class GiveUpDialogShower(private val activity: FreeVideoActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        EventReporter.instance.report("video_freecall_giveup_show", false)
        val dialog = LoadingPage(activity)
        activity.let { dialog.btn1Action = GiveUpConfirmAction(it) }
        dialog.show()
    }
}
