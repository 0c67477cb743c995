/*
 * When the flag is true, shows the out-of-money TimeoutDialog with NoMoneyTopUpLambda as its
 * top-up action. It also reports the exposure with the call duration, target uid and call source.
 * Hosts get neither, and neither happens while PayActivity is showing.
 */
package app.call.listener

import app.upload2.EventReporter
import com.dradalio.app.ui.activity.call.CallActivity
import com.dradalio.app.ui.activity.pay.PayActivity
import app.storage2.UserSession
import app.page.TimeoutDialog
import kotlin.Pair

class ReportNoMoneyExposeLambda(private val activity: CallActivity) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        try {
            // All three conditions must hold; a showing PayActivity stops the dialog from opening
            // over the pay screen.
            if (!PayActivity.isShowing && !UserSession.isHost() && it) {
                TimeoutDialog(activity, activity.targetId, NoMoneyTopUpLambda(activity)).show()
                EventReporter.instance.reportPairs(
                    "video_talkpage_notmoney_expose",
                    arrayOf(
                        Pair("duration", activity.viewModel.callDuration.toString()),
                        Pair("touid", activity.targetId),
                        Pair("referer", activity.callFrom.reportValue)
                    ),
                    false
                )
            }
        } catch (e: Exception) {
            // Any exception from showing the dialog or reporting is printed and swallowed, so the
            // caller never sees it.
            e.printStackTrace()
        }
    }
}
