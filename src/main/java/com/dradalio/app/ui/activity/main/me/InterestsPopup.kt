package com.dradalio.app.ui.activity.main.me

import android.content.Context
import android.view.View
import android.widget.Toast
import app.appbar.IconBuilder
import app.ui.media.ProfileMorePopup
import app.util.AppUtils
import com.dradalio.app.R
import com.dradalio.app.ui.dialog.ReportDialog

/**
 * Opens the "more" menu of another user's profile under the app bar's end icon: the first entry
 * copies the user's ID, the second opens the report dialog. Nothing is shown once the activity is
 * finishing or destroyed, because a popup cannot attach to a dead window.
 */
class InterestsPopup(
    private val activity: ProfileActivity,
    private val items: List<String>,
    private val builder: IconBuilder
) : (View) -> Unit {

    override fun invoke(view: View) {
        val popup = ProfileMorePopup(activity).apply {
            onItemSelected = { index ->
                when (index) {
                    0 -> activity.copyUidButton.clickListener.invoke(view)
                    1 -> {
                        val reportDialog = ReportDialog(builder.context as Context)
                        reportDialog.reasonCallback = { _, _ ->
                            Toast.makeText(activity, AppUtils.appContext.getString(R.string.w5), Toast.LENGTH_SHORT).show()
                        }
                        reportDialog.show()
                    }
                }
            }
            selectedValue.setValue(items)
        }
        if (!activity.isFinishing && !activity.isDestroyed) {
            popup.showAsDropDown(activity.appBar.end)
        }
    }
}
