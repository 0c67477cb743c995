/*
 * Handles the login route after the phone check. It logs, clears the view model's checkingPhone
 * flag, and opens the verification code screen in "login" mode with the country code, the view
 * model's search and phone text, and the activity's phone text.
 */
package app.login

import com.dradalio.app.ui.activity.login.CheckPhoneActivity
import com.dradalio.app.ui.activity.login.InputVerificationCodeActivity
import app.log2.AppLogger
import app.onboarding.LoginPhoneViewModel

internal class LoginNavigationHandler(
    private val viewModel: LoginPhoneViewModel,
    private val activity: CheckPhoneActivity
) : (Unit) -> Unit {

    override fun invoke(arg: Unit) {
        AppLogger.backend.logger().i("CPACT", "to login")
        viewModel.run {
            checkingPhone.setValue(false)
            // When no country is selected, an empty country code is passed.
            InputVerificationCodeActivity.start(
                activity,
                "login",
                selectedCountry.value?.countryCode.orEmpty(),
                searchText,
                phoneText,
                activity.phoneText,
                true
            )
        }
    }
}
