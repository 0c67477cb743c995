/*
 * Maps a login error code to a reaction. Codes "405" and "406" open the ban screen and pass it the
 * error message. "90001" and "90002" each show a fixed string resource as a toast. Any other code,
 * including null, shows the server message as a toast.
 */
package app.login

import com.dradalio.app.R
import com.dradalio.app.ui.activity.login.InputVerificationCodeActivity
import com.dradalio.app.ui.activity.login.UserBanActivityCreator
import app.util.AppUtils
import app.util.showToastDefaults
import app.util.showToast as showToastMessage
import error.ErrorInfo

internal class VerifyErrorHandler(private val activity: InputVerificationCodeActivity) : (ErrorInfo) -> Unit {
    override fun invoke(info: ErrorInfo) {
        when (info.code) {
            "405", "406" -> {
                UserBanActivityCreator.create(info.message).start(activity)
            }
            "90001" -> {
                activity.showToastDefaults(
                    AppUtils.appContext.getString(R.string.he)
                )
            }
            "90002" -> {
                activity.showToastDefaults(
                    AppUtils.appContext.getString(R.string.hf)
                )
            }
            else -> {
                activity.showToastMessage(info.message)
            }
        }
    }
}
