/*
 * Whenever an error arrives, reports the code next-click event with a wrong_code state and ignores
 * the error's details.
 */
package app.onboarding

import error.ErrorInfo
import app.upload2.EventReporter

class InvalidCodeClickTracker : (ErrorInfo) -> Unit {

    override fun invoke(p1: ErrorInfo) {
        EventReporter.instance.reportPairs(
            "loggin_invcode_next_click",
            arrayOf("state" to "wrong_code"),
            false
        )
    }
}
