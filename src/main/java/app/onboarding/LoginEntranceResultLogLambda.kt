/*
 * Logs a failed login from the login entrance page with status "1", the error code, and the error
 * message, or an empty string when the message is null.
 */
package app.onboarding

import error.ErrorInfo
import app.upload2.EventReporter
import app.upload2.logLoginResult

class LoginEntranceResultLogLambda(private val entrance: String) : (ErrorInfo) -> Unit {
    override fun invoke(err: ErrorInfo) {
        EventReporter.instance.logLoginResult("page_login_entrance", entrance, "1", err.code.toString(), err.message ?: "")
    }
}
