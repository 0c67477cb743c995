/*
 * Finishes a successful login in the caller's coroutine. It saves the returned user with auto set
 * to true, refreshes the session, and sends the login_success event, in that order. A null user
 * skips only the save.
 */
package app.login

import com.dradalio.app.model.UserInfo
import com.dradalio.app.ui.activity.login.InputVerificationCodeActivity
import app.bus.ModuleMarkerE
import app.storage2.UserSession
import app.session.SessionRefresher
import app.event.sendEvent

internal class LoginSuccessCoroutine(
    private val activity: InputVerificationCodeActivity,
    private val userInfo: UserInfo?
) {
    suspend fun run() {
        activity.viewModel.run {
            userInfo?.let { UserSession.instance.saveUser(it, auto = true) }

            SessionRefresher.refresh()
            ModuleMarkerE.sendEvent("login_success")
        }
    }
}
