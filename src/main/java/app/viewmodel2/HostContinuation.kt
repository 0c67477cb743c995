/*
 * Holds the resume state for a suspended GiftSendViewModel.sendVideoGift call. On resume,
 * invokeSuspend stores the result, marks the state, and re-enters sendVideoGift with this object
 * and null arguments.
 */
package app.viewmodel2

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class HostContinuation(
    val owner: GiftSendViewModel,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var savedFirst: Any? = null
    var savedSecond: Any? = null
    var savedThird: Any? = null
    var savedFourth: Any? = null
    var suspendInput: Any? = null
    var suspendState: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.suspendInput = result
        // This sets the sign bit and leaves the lower bits of suspendState unchanged.
        suspendState = suspendState or Int.MIN_VALUE
        return GiftSendViewModel.sendVideoGift(owner, null, null, null, this)
    }
}
