/*
 * A failure callback for the same action. It reports "loggin_newuser_click" with result "0", the
 * gem value and the host-or-user role, and posts no bus event.
 */
package app.viewmodel2

import error.ErrorInfo
import app.storage2.UserSession
import app.upload2.EventReporter

class NewUserResultLambda(val gem: String) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        val e = result as ErrorInfo?
        val userId = gem
        val reporter = EventReporter.instance
        val userRole = if (UserSession.instance.isHost()) "host" else "user"
        reporter.reportPairs("loggin_newuser_click", arrayOf(Pair("user_type", userRole), Pair("gem", userId), Pair("result", "0")), false)
    }
}
