package app.frame.live

import app.state2.PendingItems
import com.dradalio.app.sns.feature.frame.network.binder.BaseFlowBinderLaunchMap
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
import kotlinx.coroutines.flow.Flow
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
        val started = binder.sourceFlow
            .onStart { SetLoadingStateAction(binder)() }
            .flowOn(Dispatchers.Main)
        // The map stage pairs each value with its combined value (the raw one with no combiner).
        @Suppress("UNCHECKED_CAST")
        val flow = (BaseFlowBinderLaunchMap(started, binder as JobFlowBinder<Any?>) as Flow<Pair<T, T>>)
            .flowOn(Dispatchers.IO)
            .onEach { HandleSuccessAction(binder)(it) }
            .onCompletion { ClearRequestAction(binder)(this, it) }
            .catch { error -> HandleErrorAction(binder)(this, error) }
            .flowOn(Dispatchers.Main)
        return scope.launch(Dispatchers.IO, start) { flow.collect() }
    }
}
