/*
 * Opens first-step verification from the fragment's context, then reports the popup's verify
 * click; requireContext throws if the fragment is detached.
 */
package account.me

import app.upload2.EventReporter
import com.dradalio.app.ui.activity.verify.VerifyAccountFirstActivityCreator

class VerifyPopupConfirmAction(val fragment: MeFragment) : () -> Unit {

    override fun invoke() {
        VerifyAccountFirstActivityCreator.create().start(fragment.requireContext())
        EventReporter.instance.reportPairs("redeempage_verifypopup_verify_click", arrayOf("referer" to "1"), false)
    }
}
