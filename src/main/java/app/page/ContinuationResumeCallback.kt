/*
 * Resumes the continuation with true only while it is active, so calls after resumption or
 * cancellation are ignored.
 */
package app.page

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class ContinuationResumeCallback(
    private val continuation: CancellableContinuation<Boolean>
) :
    () -> Unit {

    override fun invoke() {
        continuation.takeIf { it.isActive }?.resume(true)
    }
}
