package app.request

import com.dradalio.app.sns.feature.frame.network.model.NLive
import kotlinx.coroutines.CoroutineScope
import request.Request

/** The request's value goes to block (see request.Request.onSuccess). */
fun <T> Request<T>.bindData(block: (T) -> Unit): Request<T> = onSuccess(block)

/** Each state change of the request (loading, success, error, cancel) goes to block. */
fun <T> Request<T>.bindState(block: (NLive.State) -> Unit): Request<T> = also { binder.stateObserver.observe(null, block) }

fun <T> Request<T>.launchIn(scope: CoroutineScope): Request<T> = this.launchIn(scope)
