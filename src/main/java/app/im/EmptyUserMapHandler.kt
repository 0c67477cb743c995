/*
 * Callback that ignores the error it receives and resumes the waiting coroutine with an empty,
 * non-null user map.
 */
package app.im

import com.dradalio.app.model.SimpleUserInfo
import error.ErrorInfo
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class EmptyUserMapHandler(
    private val continuation: CancellableContinuation<HashMap<String, SimpleUserInfo>?>
) : (ErrorInfo?) -> Unit {
    override fun invoke(errorInfo: ErrorInfo?) {
        continuation.resume(hashMapOf())
    }

}
