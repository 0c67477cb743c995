/*
 * Adapts the RongIMClient removal callback to a suspended coroutine: success resumes with the
 * SDK's result, while an error or a null result resumes with false.
 */
package app.im

import io.rong.imlib.RongIMClient
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class RemoveConversationCallback(private val continuation: CancellableContinuation<Boolean>) : RongIMClient.ResultCallback<Boolean>() {
    override fun onError(code: RongIMClient.ErrorCode?) {
        continuation.resume(false)
    }

    override fun onSuccess(result: Boolean?) {
        continuation.resume(result ?: false)
    }
}
