/*
 * On error, shows a fixed toast and logs a warning with the error message, or a default text when
 * that message is null.
 */
package app.onboarding

import app.log2.AppLogger
import app.util.showToastResFromObject
import com.dradalio.app.R
import error.ErrorInfo

class GetCountryErrorHandler(private val owner: LoginPhoneViewModel) : (ErrorInfo) -> Unit {

    override fun invoke(p1: ErrorInfo) {
        owner.showToastResFromObject(R.string.f5)
        AppLogger.backend.logger()
            .w("LoginPhoneViewModel", p1.message ?: "get country fail.")
    }
}
