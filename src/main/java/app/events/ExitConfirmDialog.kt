/*
 * When invoked with true, shows a popup whose title, message and button text come from string
 * resources. Its confirm button opens the main screen and finishes this activity. When invoked
 * with false, it does nothing.
 */
package app.events

import app.page.PopupView
import app.util.AppUtils
import com.dradalio.app.R
import com.dradalio.app.ui.activity.main.FreeVideoActivity

class ExitConfirmDialog(private val activity: FreeVideoActivity) : (Boolean) -> Unit {
    override fun invoke(confirmed: Boolean) {
        if (confirmed) {
            PopupView(
                activity,
                title = AppUtils.appContext.getString(R.string.jn),
                message = AppUtils.appContext.getString(R.string.jm),
                positiveText = AppUtils.appContext.getString(R.string.fd),
                onConfirmClick = OpenMainAndFinish(activity)
            ).show()
        }
    }
}
