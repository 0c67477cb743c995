/*
 * Reports that the verification popup on the redeem page was dismissed.
 */
package account.me

import app.upload2.EventReporter

object VerifyPopupCancelAction : () -> Unit {
    override fun invoke() {
        EventReporter.instance.reportPairs("redeempage_verifypopup_cancel_click", arrayOf("referer" to "1"), false)
    }
}
