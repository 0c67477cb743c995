/*
 * Handles an error from the phone check: a "404" code marks the owner as needing registration,
 * every error is logged, and the checking flag is cleared.
 */
package app.onboarding

import app.log2.AppLogger
import error.ErrorInfo

class CheckPhoneResultHandler(private val owner: LoginPhoneViewModel) : (ErrorInfo) -> Unit {

    override fun invoke(p1: ErrorInfo) {
        if (p1.code == "404") {
            owner.registerRequired.value = true
            AppLogger.backend.logger().i("LoginPhoneViewModel", "to register")
        }
        AppLogger.backend.logger().i("LoginPhoneViewModel", "checkPhone: $p1")
        owner.checkingPhone.value = false
    }
}
