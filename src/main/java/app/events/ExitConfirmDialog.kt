package app.events

import app.page.PopupView
import app.util.AppUtils
import com.dradalio.app.R
import com.dradalio.app.ui.activity.main.FreeVideoActivity

class ExitConfirmDialog(private val activity: FreeVideoActivity) : (Boolean) -> Unit {
    override fun invoke(confirmed: Boolean) {
        // A confirmed result opens a second prompt, and its action opens the main screen and
        // finishes this activity.
        if (confirmed) {
            PopupView(
                activity,
                null as String?,
                null as Int?,
                AppUtils.getAppContext().getString(R.string.jn),
                AppUtils.getAppContext().getString(R.string.jm),
                null as String?,
                null as Int?,
                AppUtils.getAppContext().getString(R.string.fd),
                OpenMainAndFinish(activity)
            ).show()
        }
    }
}
