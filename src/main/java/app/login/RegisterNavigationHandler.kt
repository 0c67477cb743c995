/*
 * Opens the verification code screen in "register" mode with the same arguments
 * LoginNavigationHandler passes for login. Unlike that handler, it does not log or reset
 * checkingPhone. The Boolean argument is ignored.
 */
package app.login

import com.dradalio.app.ui.activity.login.CheckPhoneActivity
import com.dradalio.app.ui.activity.login.InputVerificationCodeActivity
import app.onboarding.LoginPhoneViewModel

internal class RegisterNavigationHandler(
    private val activity: CheckPhoneActivity,
    private val viewModel: LoginPhoneViewModel
) : (Boolean) -> Unit {
    override fun invoke(request: Boolean) {
        InputVerificationCodeActivity.start(
            activity,
            "register",
            viewModel.selectedCountry.value?.countryCode.orEmpty(),
            viewModel.searchText,
            viewModel.phoneText,
            activity.phoneText,
            true
        )
    }
}
