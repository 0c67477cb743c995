package app.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlin.coroutines.Continuation

/**
 * The body of a launched coroutine that collects [flow] to its end; the flow's own stages do the
 * work. [completion] is the continuation slot of the launch form and is not kept.
 */
class CollectFlowLambda(private val flow: Flow<*>, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        flow.collect()
    }
}
