/*
 * Every value-observer alias ends in observe, which registers on valueObserver, and every error
 * alias ends in observeError, which registers on messageObserver. observeMessage belongs to the
 * first group and observeLive to the second. The six scope forms pass the scope to the binder's
 * launch with CoroutineStart.DEFAULT, so only launch lets a caller choose the start mode. Each
 * helper returns the same binder, so calls chain.
 */
package app.frame.live

import androidx.lifecycle.LifecycleOwner
import error.ErrorInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope

/*
 * Kotlin helpers around BaseBinder, under the names its callers use: the value observers get each
 * result (null included), the error observers each ErrorInfo, and the launch forms start the
 * request in a scope. An owner ties an observer to that lifecycle.
 */

fun <T> BaseBinder<T>.observe(owner: LifecycleOwner? = null, onSuccess: (T?) -> Unit): BaseBinder<T> {
    valueObserver.observe(owner, onSuccess)
    return this
}

fun <T> BaseBinder<T>.observeMessage(owner: LifecycleOwner? = null, onSuccess: (T?) -> Unit): BaseBinder<T> =
    observe(owner, onSuccess)

fun <T> BaseBinder<T>.observeSuccess(owner: LifecycleOwner? = null, onSuccess: (T?) -> Unit): BaseBinder<T> =
    observe(owner, onSuccess)

fun <T> BaseBinder<T>.onSuccess(owner: LifecycleOwner? = null, onSuccess: (T?) -> Unit): BaseBinder<T> =
    observe(owner, onSuccess)

/**
 * Error callbacks take a non-null ErrorInfo, while value callbacks may get null.
 */
fun <T> BaseBinder<T>.observeError(owner: LifecycleOwner? = null, onError: (ErrorInfo) -> Unit): BaseBinder<T> {
    messageObserver.observe(owner, onError)
    return this
}

fun <T> BaseBinder<T>.observeLive(owner: LifecycleOwner? = null, onError: (ErrorInfo) -> Unit): BaseBinder<T> =
    observeError(owner, onError)

fun <T> BaseBinder<T>.onError(owner: LifecycleOwner? = null, onError: (ErrorInfo) -> Unit): BaseBinder<T> =
    observeError(owner, onError)

fun <T> BaseBinder<T>.launch(scope: CoroutineScope = GlobalScope, start: CoroutineStart = CoroutineStart.DEFAULT): BaseBinder<T> =
    launch(scope, start)

/**
 * observePair adds no observer; it starts the request in scope.
 */
fun <T> BaseBinder<T>.observePair(scope: CoroutineScope = GlobalScope): BaseBinder<T> =
    launch(scope, CoroutineStart.DEFAULT)

fun <T> BaseBinder<T>.observeWith(scope: CoroutineScope = GlobalScope): BaseBinder<T> =
    launch(scope, CoroutineStart.DEFAULT)

fun <T> BaseBinder<T>.bindTo(scope: CoroutineScope = GlobalScope): BaseBinder<T> =
    launch(scope, CoroutineStart.DEFAULT)

/**
 * Unlike the kotlinx launchIn, it returns the binder, not a Job.
 */
fun <T> BaseBinder<T>.launchIn(scope: CoroutineScope = GlobalScope): BaseBinder<T> =
    launch(scope, CoroutineStart.DEFAULT)

fun <T> BaseBinder<T>.execute(scope: CoroutineScope = GlobalScope): BaseBinder<T> =
    launch(scope, CoroutineStart.DEFAULT)
