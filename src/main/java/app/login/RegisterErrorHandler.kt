/*
 * Reacts to a failed registration call: shows an error toast, sets isEnabled back to true, and
 * logs the register result with status "1" plus the error's message and code.
 */
package app.login

import com.dradalio.app.R
import com.dradalio.app.ui.activity.login.InputVerificationCodeActivity
import app.util.showToastRes
import error.ErrorInfo
import app.upload2.EventReporter
import app.upload2.logLoginResult

internal class RegisterErrorHandler(private val activity: InputVerificationCodeActivity) : (ErrorInfo) -> Unit {
    override fun invoke(info: ErrorInfo) {
        activity.showToastRes(R.string.ms)
        activity.viewModel.run { isEnabled.setValue(true) }
        // A null message is logged as the text "null", and a null code as an empty string.
        EventReporter.instance.logLoginResult(
            "page_register_verifycode",
            "phone",
            "1",
            info.message.toString(),
            info.code.orEmpty()
        )
    }
}
