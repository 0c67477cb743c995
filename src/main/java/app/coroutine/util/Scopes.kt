package app.coroutine.util

import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** A scope of its own on the main thread, which one failing child does not cancel. */
fun newScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

/** Runs block in context after the delay, in scope (the global scope when null). */
@OptIn(DelicateCoroutinesApi::class)
fun launchDelayed(
    context: CoroutineContext,
    delay: Long,
    unit: TimeUnit,
    scope: CoroutineScope?,
    block: suspend CoroutineScope.() -> Unit
): Job = (scope ?: GlobalScope).launch(context) {
    delay(unit.toMillis(delay))
    block()
}
