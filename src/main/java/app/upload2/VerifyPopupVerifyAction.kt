/*
 * Confirm handler for the verify popup in RouterUtil.runIfVerified. It reports the verify-click
 * event, then starts the VerifyAccountFirstActivityCreator screen from the application context.
 */
package app.upload2

import app.util.AppUtils
import com.dradalio.app.ui.activity.verify.VerifyAccountFirstActivityCreator

internal object VerifyPopupVerifyAction : () -> Unit {
    override fun invoke() {
        EventReporter.instance.reportPairs("redeempage_verifypopup_verify_click", arrayOf("referer" to "2"), false)
        VerifyAccountFirstActivityCreator.create().start(AppUtils.appContext)
    }
}
