/*
 * Logs a successful login from the login entrance page with status "0", without reading the user
 * it receives.
 */
package app.onboarding

import com.dradalio.app.model.UserInfo
import app.upload2.EventReporter
import app.upload2.logLoginResult

class LoginEntranceTrackLambda(private val entrance: String) : (UserInfo) -> Unit {
    override fun invoke(user: UserInfo) {
        EventReporter.instance.logLoginResult("page_login_entrance", entrance, "0")
    }
}
