/*
 * Cancel handler for runIfVerified's popup; it only reports the cancel-click event.
 */
package app.upload2

internal object VerifyPopupCancelAction : () -> Unit {
    override fun invoke() {
        EventReporter.instance.reportPairs("redeempage_verifypopup_cancel_click", arrayOf("referer" to "2"), false)
    }
}
