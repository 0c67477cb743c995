/*
 * Runs a Callable on the calling thread and resumes the suspended coroutine with its value, or
 * with any Throwable it throws as a failure.
 */
package coroutine.bridge

import kotlinx.coroutines.CancellableContinuation
import java.util.concurrent.Callable

class CallableRunner(
    val callable: Callable<Any?>,
    val continuation: CancellableContinuation<Any?>
) {

    fun execute() {
        try {
            val result = callable.call()
            continuation.resumeWith(Result.success(result))
        } catch (e: Throwable) {
            continuation.resumeWith(Result.failure(e))
        }
    }
}
