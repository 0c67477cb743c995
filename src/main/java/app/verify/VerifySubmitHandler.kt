/*
 * Handles the result of submitting the verification photo. It always hides the loading state, then
 * either records success and leaves the screen or reports a network failure and stays. On success
 * it marks the user's verify status as under review and posts bus events so listeners can refresh.
 * It may also flag an app-rating prompt and opens the main screen for anchor users before
 * finishing.
 */
package app.verify

import android.view.Gravity
import app.bus.ModuleMarkerB
import app.event.BusEvent
import app.storage2.AppSettings
import app.storage2.ServerClock
import app.storage2.UserSession
import app.upload2.EventReporter
import app.util.AppUtils.appContext
import app.util.calculateScale as dp
import app.util.showToastDefaults
import com.dradalio.app.R
import com.dradalio.app.model.UserVerifyStatus
import com.dradalio.app.sns.feature.frame.base.ext.Res
import com.dradalio.app.ui.activity.main.MainActivityCreator
import com.dradalio.app.ui.activity.verify.VerifyAccountThirdActivity

/**
 * JvmSuppressWildcards keeps the Boolean parameter free of wildcard generics in the signature that
 * Java callers see.
 */
class VerifySubmitHandler(private val activity: VerifyAccountThirdActivity) :
    Function1<@JvmSuppressWildcards Boolean, Unit> {

    override fun invoke(success: Boolean) {
        val processor = activity.processor
        processor.hideLoading()
        if (success) {
            EventReporter.instance.reportPairs(
                "personcenter_verifyphoto_submit_result",
                arrayOf(Pair("result", "1")), false
            )
            activity.showToastDefaults(
                appContext.getString(R.string.z1),
                -1,
                Res.getColor(R.color.fu),
                gravity = Gravity.TOP,
                hPadding = 4.dp(),
                vPadding = 4.dp()
            )
            UserSession.updateUserInfo(verifyStatus = UserVerifyStatus.REVIEW.status)
            ModuleMarkerB.bus.events.post(BusEvent("update_task_info", true, System.currentTimeMillis()))
            ModuleMarkerB.bus.events.post(BusEvent("verify_submit_success", true, System.currentTimeMillis()))
            ModuleMarkerB.bus.events.post(BusEvent("update", true, System.currentTimeMillis()))
            // Client seconds plus the stored offset approximate server time, in the same unit as
            // last_rating_time.
            val now = System.currentTimeMillis() / 1000
            val serverTime = ServerClock.getTimeOffset() + now
            // Rating prompt: at most twice, and not within two hours of the last one
            val isNeeded =
                if (serverTime - AppSettings.storage().getLong("last_rating_time", 0L) > 7200L
                    && AppSettings.storage().getInt("rating_times", 0) < 2
                ) {
                    // Example: last shown at 1000 and server time 8201 gives 7201 > 7200, so with
                    // rating_times at 0 or 1 the prompt is marked and flagged; at 2 it is skipped.
                    AppSettings.markRatingShown()
                    true
                } else {
                    false
                }
            if (isNeeded) {
                AppSettings.setShowRating(true)
                EventReporter.instance.reportPairs(
                    "personcenter_rate_expose",
                    arrayOf(Pair("referer", "6")), false
                )
            }
            // Other users get no new screen; the activity just finishes.
            if (UserSession.getUserInfo()?.isApkAnchor == true) {
                MainActivityCreator.create().start(activity)
            }
            activity.finish()
        } else {
            // Every false result is reported as network_fail, and the activity is left open.
            EventReporter.instance.reportPairs(
                "personcenter_verifyphoto_submit_result",
                arrayOf(Pair("result", "0"), Pair("reason", "network_fail")),
                false
            )
            activity.showToastDefaults(appContext.getString(R.string.f4))
        }
    }
}
