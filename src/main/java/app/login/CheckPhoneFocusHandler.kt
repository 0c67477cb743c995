/*
 * Ties the loading dialog to a focus flag: true shows it, and false hides it only if it is
 * currently showing.
 */
package app.login

import com.dradalio.app.ui.activity.login.CheckPhoneActivity

internal class CheckPhoneFocusHandler(private val activity: CheckPhoneActivity) : (Boolean) -> Unit {
    override fun invoke(hasFocus: Boolean) {
        if (hasFocus) {
            activity.loadingDialog.showLoading()
        } else if (activity.loadingDialog.isShowing) {
            activity.loadingDialog.hideLoading()
        }
    }
}
