/*
 * Submits an entered phone number and code, plus the SIM country ISO and a VPN flag, to the
 * register or login endpoint chosen by the activity's type. Each branch first logs an attempt with
 * status "0", then runs a FlowRequest on the view model's scope. The register call delivers its
 * result into loginUser, and the login call delivers into registerUser. A type other than those
 * two sends nothing.
 */
package app.login

import androidx.lifecycle.viewModelScope
import app.net.service.AccountApi
import com.dradalio.app.model.login.VerCode
import com.dradalio.app.ui.activity.login.InputVerificationCodeActivity
import app.api.ApiServiceFactory as ServiceCreator
import task.FlowRequest
import app.upload2.EventReporter
import app.upload2.NetworkUtil
import app.upload2.logLoginResult

internal class VerifyCodeSubmitHandler(private val activity: InputVerificationCodeActivity) : (VerCode) -> Unit {

    override fun invoke(info: VerCode) {
        // equals is called on the literal, so a null type matches neither branch instead of
        // throwing.
        when {
            ("register").equals(activity.type) -> {
                EventReporter.instance.logLoginResult(
                    "page_register_verifycode",
                    "phone",
                    "0"
                )
                activity.viewModel.run {
                    // The VPN flag is "1" when NetworkUtil reports a VPN connection and "0"
                    // otherwise; the login branch builds it the same way.
                    val request = FlowRequest(
                        ServiceCreator.create(AccountApi::class.java).register(
                            info.phone,
                            info.code,
                            NetworkUtil.telephonyManager.simCountryIso,
                            if (NetworkUtil.isVpnConnected()) "1" else "0"
                        ),
                        loginUser
                    )
                    request.execute(this.viewModelScope)
                    // Register errors go to the standard error toasts; login errors go through
                    // VerifyErrorHandler, which handles the ban codes.
                    request.handleError()
                }

            }
            ("login").equals(activity.type) -> {
                // Login attempts are logged under page_login_entrance rather than the register
                // page name.
                EventReporter.instance.logLoginResult(
                    "page_login_entrance",
                    "phone",
                    "0"
                )

                activity.viewModel.run {
                    val request = FlowRequest(
                        ServiceCreator.create(AccountApi::class.java).login(
                            info.phone,
                            info.code,
                            NetworkUtil.telephonyManager.simCountryIso,
                            if (NetworkUtil.isVpnConnected()) "1" else "0"
                        ),
                        registerUser
                    )
                    request.execute(this.viewModelScope)
                    // Here the error handler is attached after execute, in the same order as the
                    // register branch.
                    request.handleError(onError = VerifyErrorHandler(activity))
                }

            }
        }
    }
}
