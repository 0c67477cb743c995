package app.net.coroutines

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers

/**
 * Suspends the caller and hands a task to the dispatcher that resumes the
 * intercepted continuation with [exception], so it is thrown after the round trip.
 */
suspend fun resumeWithFailure(exception: Exception) {
    suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
        Dispatchers.Default.dispatch(continuation.context, Runnable {
            // Resuming through intercepted() makes the exception surface on the continuation's
            // dispatcher.
            continuation.intercepted().resumeWithException(exception = exception)
        })
        // Keeps the caller suspended until the posted task resumes it.
        COROUTINE_SUSPENDED
    }
}
