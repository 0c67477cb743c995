/*
 * Failure callback that resumes the waiting coroutine with false, whatever error or null it
 * receives.
 */
package app.upload2

import error.ErrorInfo
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class ResultFailureHandler(
    private val continuation: CancellableContinuation<Boolean>)
    : (ErrorInfo?) -> Unit {

    override fun invoke(error: ErrorInfo?) {
        continuation.resume(false)
    }
}
