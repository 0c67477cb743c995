/*
 * Resumes a suspended coroutine with the payment result, then clears PayActivity's static
 * resultCallback; a continuation can be resumed only once.
 */
package app.upload2

import com.dradalio.app.ui.activity.pay.PayActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class PayResultCallback(private val continuation: Continuation<Boolean>) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        continuation.resume(success)
        PayActivity.resultCallback = null
    }
}
