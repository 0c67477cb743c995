package app.flowcollect

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn

/**
 * Collects the flow in scope, for its side effects only; without a scope it runs in GlobalScope,
 * so it outlives the caller.
 */
fun <T> Flow<T>.collectIn(scope: CoroutineScope = GlobalScope): Job = launchIn(scope)
