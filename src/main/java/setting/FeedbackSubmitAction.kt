/*
 * Ends the feedback flow for a submitted entry. It reports the submit click tagged with the
 * activity's referer, hides the loading dialog, shows a toast from a string resource and finishes
 * the activity.
 */
package setting

import com.dradalio.app.R
import com.dradalio.app.model.setting.FeedbackEntry
import com.dradalio.app.ui.activity.setting.FeedbackActivity
import app.upload2.EventReporter
import app.util.AppUtils
import app.util.showToastDefaults

class FeedbackSubmitAction(
    val activity: FeedbackActivity,
) : (FeedbackEntry) -> Unit {
    override fun invoke(entry: FeedbackEntry) {
        EventReporter.instance.reportPairs(
            "loggin_feedback_submit_click",
            arrayOf(Pair("referer", activity.from)),
            false,
        )
        activity.loadingDialog.hideLoading()
        activity.showToastDefaults(AppUtils.appContext.getString(R.string.x6))
        activity.finish()
    }
}
