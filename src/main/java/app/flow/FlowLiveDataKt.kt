/*
 * The five conversion functions all make the same LiveDataFactory.createLiveData call, so each
 * gives an equivalent FlowLiveBinder. The observe and start helpers return the binder, which lets
 * a caller chain flow.asLiveData().onSuccess { }.onError { }.start().
 */
package app.flow

import app.frame.live.BaseBinder
import app.frame.live.FlowLiveBinder
import error.ErrorInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow

/*
 * Kotlin helpers that turn a request flow into a FlowLiveBinder (LiveDataFactory.createLiveData)
 * and observe and start it, under the names their callers use.
 */

fun <T> Flow<T>.createLiveData(): FlowLiveBinder<T> = LiveDataFactory.createLiveData(this)

fun <T> Flow<T>.toLiveData(): FlowLiveBinder<T> = LiveDataFactory.createLiveData(this)

fun <T> Flow<T>.asLiveData(): FlowLiveBinder<T> = LiveDataFactory.createLiveData(this)

fun <T> Flow<T>.changeTo(): FlowLiveBinder<T> = LiveDataFactory.createLiveData(this)

fun <T> Flow<T>.asRequest(): FlowLiveBinder<T> = LiveDataFactory.createLiveData(this)

fun <T> BaseBinder<T>.onSuccess(callback: (T?) -> Unit): BaseBinder<T> {
    valueObserver.observe(null, callback)
    return this
}

fun <T> BaseBinder<T>.onError(callback: (ErrorInfo) -> Unit): BaseBinder<T> {
    messageObserver.observe(null, callback)
    return this
}

/**
 * Without a scope the request runs in GlobalScope, so leaving a page does not cancel it. It starts
 * with CoroutineStart.DEFAULT.
 */
fun <T> BaseBinder<T>.start(scope: CoroutineScope = GlobalScope): BaseBinder<T> =
    launch(scope, CoroutineStart.DEFAULT)
