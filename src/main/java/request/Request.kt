package request

import androidx.fragment.app.FragmentActivity
import app.frame.live.BaseBinder
import app.frame.live.FlowLiveBinder
import com.dradalio.app.sns.feature.frame.network.model.NLive
import com.dradalio.lib_basic.ext.bindActivity
import com.dradalio.lib_basic.ext.bindErrorMessages
import error.ErrorInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow

/**
 * A network call as the screens start it: the service's flow bound to an NLive by a
 * FlowLiveBinder. Handlers are added first, then the request is launched in a scope (by default
 * the global one) and may be tied to an activity's loading overlay and error toasts.
 */
class Request<T>(flow: Flow<T>, live: NLive<T> = NLive()) {
    val binder: FlowLiveBinder<T> = FlowLiveBinder(flow, live)

    fun onSuccess(block: (T) -> Unit): Request<T> = also { binder.onSuccess(block) }

    fun onFailure(block: (ErrorInfo) -> Unit): Request<T> = also { binder.onError(block) }

    fun onError(block: (ErrorInfo) -> Unit): Request<T> = also { binder.onError(block) }

    fun subscribe(onSuccess: (T) -> Unit): Request<T> = also { binder.onSuccess(onSuccess) }

    private var launched = false

    /** Starts the request once; a later launch/execute of the same request does nothing. */
    fun launchIn(scope: CoroutineScope = GlobalScope): Request<T> = also {
        if (!launched) {
            launched = true
            binder.execute(scope)
        }
    }

    fun launch(scope: CoroutineScope = GlobalScope): Request<T> = launchIn(scope)

    fun execute(scope: CoroutineScope = GlobalScope): Request<T> = launchIn(scope)

    fun start(scope: CoroutineScope = GlobalScope): Request<T> = launchIn(scope)

    fun enqueue(scope: CoroutineScope = GlobalScope): Request<T> = launchIn(scope)

    fun launchRequest(scope: CoroutineScope = GlobalScope): Request<T> = launchIn(scope)

    fun bind(scope: CoroutineScope = GlobalScope): Request<T> = launchIn(scope)

    /** Shows the loading overlay in the activity while the request runs. */
    fun bindTo(activity: FragmentActivity): Request<T> = also { binder.bindActivity(activity) }

    fun bind(activity: FragmentActivity): Request<T> = bindTo(activity)

    fun bindLoading(activity: FragmentActivity): Request<T> = bindTo(activity)

    /** Errors go to onError when given, else to the standard error toasts. */
    fun handleError(onError: ((ErrorInfo) -> Unit)? = null): Request<T> = also {
        if (onError != null) binder.onError(onError) else binder.bindErrorMessages()
    }

    fun cancel() = binder.cancel()
}

typealias LiveFlowRequest<T> = Request<T>

typealias RequestFlow<T> = Request<T>

fun <T> Flow<T>.toRequestFlow(): Request<T> = Request(this)

fun <T> Flow<T>.asBinder(): Request<T> = Request(this)

/** The same handlers for a binder made elsewhere (e.g. LiveDataFactory.createLiveData). */
fun <T> BaseBinder<T>.onSuccess(block: (T) -> Unit): BaseBinder<T> = also { valueObserver.observe(null, block) }

fun <T> BaseBinder<T>.onError(block: (ErrorInfo) -> Unit): BaseBinder<T> = also { messageObserver.observe(null, block) }

fun <T> BaseBinder<T>.onFailure(block: (ErrorInfo) -> Unit): BaseBinder<T> = onError(block)

fun <T> BaseBinder<T>.subscribe(onSuccess: (T) -> Unit): BaseBinder<T> = this.onSuccess(onSuccess)

fun <T> BaseBinder<T>.execute(scope: CoroutineScope = GlobalScope): BaseBinder<T> = launch(scope, CoroutineStart.DEFAULT)

fun <T> BaseBinder<T>.launch(scope: CoroutineScope): BaseBinder<T> = launch(scope, CoroutineStart.DEFAULT)

fun <T> BaseBinder<T>.start(scope: CoroutineScope = GlobalScope): BaseBinder<T> = execute(scope)

fun <T> BaseBinder<T>.enqueue(scope: CoroutineScope = GlobalScope): BaseBinder<T> = execute(scope)
