/*
 * Error callback that deliberately does nothing, for calls whose failures need no handling.
 */
package app.onboarding

import error.ErrorInfo

object ResultIgnoringLambda : (ErrorInfo) -> Unit {
    override fun invoke(error: ErrorInfo) {
        /* intentionally ignored */
    }
}
