package app.frame.live

import app.state2.PendingItems
import com.dradalio.app.sns.feature.frame.network.model.NLive
import com.dradalio.app.sns.feature.frame.network.model.NetException
import error.ErrorInfo
import java.net.ConnectException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

/**
 * The stages FlowLiveBinder.launch runs its source through: LOADING on start, the combiner on the
 * work context, then value, pair and SUCCESS for each result, and ErrorInfo with ERROR on failure.
 * Callbacks run on the main thread.
 */
object FlowBinderLaunch {

    @JvmStatic
    fun <T> launchFlow(binder: FlowLiveBinder<T>, scope: CoroutineScope, start: CoroutineStart): Job {
        val flow = binder.sourceFlow
            .onStart { binder.setState(NLive.State.LOADING) }
            .flowOn(Dispatchers.Main)
            // With no combiner the published value is the raw one, so both halves match.
            .map { value -> Pair(binder.combiner?.combine(binder.live.getValue(), value) ?: value, value) }
            .flowOn(Dispatchers.IO)
            .onEach { HandleSuccessAction(binder)(it) }
            .onCompletion { binder.combiner = null }
            .catch { error -> HandleErrorAction(binder)(this, error) }
            .flowOn(Dispatchers.Main)
        return scope.launch(Dispatchers.IO, start) { flow.collect() }
    }
}
