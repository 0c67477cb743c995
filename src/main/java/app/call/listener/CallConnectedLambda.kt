/*
 * Reacts to the call-connected flag. When it is true, it closes a PayActivity in front and
 * replaces the open dialog with a CountdownDialog. When that countdown finishes,
 * TranslateSelectLambda checks the coin balance.
 */
package app.call.listener

import app.page.CountdownDialog
import app.upload2.ActivityStack
import com.dradalio.app.ui.activity.call.CallActivity

class CallConnectedLambda(private val activity: CallActivity) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        if (it) {
            var resumedActivity = ActivityStack.resumedActivity
            // The check compares only the class's simple name. A null resumed activity skips it.
            if (resumedActivity?.javaClass?.simpleName == "PayActivity") {
                resumedActivity = ActivityStack.resumedActivity
                resumedActivity?.finish()
            }
            // The old dialog is closed first, so activeDialog ends up holding only the countdown.
            activity.dismissActiveDialog()
            val dialog = CountdownDialog(activity)
            dialog.onFinish = TranslateSelectLambda(activity)
            dialog.show()
            activity.activeDialog = dialog
        }
    }
}
