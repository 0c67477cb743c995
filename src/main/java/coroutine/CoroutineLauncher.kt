package coroutine

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Starts the app's short coroutines: on the main thread, and tied to a lifecycle (cancelled when
 * it ends) when one is given.
 */
object CoroutineLauncher {
    @JvmStatic
    @JvmOverloads
    fun launch(lifecycleOwner: LifecycleOwner? = null, block: suspend CoroutineScope.() -> Unit): Job =
        (lifecycleOwner?.lifecycleScope ?: GlobalScope).launch(Dispatchers.Main, block = block)

    /** Runs block in context after the delay; start defaults to CoroutineStart.DEFAULT. */
    @JvmStatic
    fun launchDelayed(
        context: CoroutineContext,
        delay: Long,
        unit: TimeUnit,
        start: CoroutineStart?,
        block: suspend CoroutineScope.() -> Unit,
    ): Job = GlobalScope.launch(context, start ?: CoroutineStart.DEFAULT) {
        delay(unit.toMillis(delay))
        block()
    }
}

/** A scope of its own for work no screen owns: background threads, one failure does not cancel the rest. */
fun newScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

/** Runs block in scope after delayMillis. */
fun launchDelayed(scope: CoroutineScope, delayMillis: Long, block: suspend CoroutineScope.() -> Unit): Job =
    scope.launch {
        delay(delayMillis)
        block()
    }

/** Runs block in the owner's lifecycle scope (main thread, cancelled when the owner is destroyed). */
fun launchInLifecycle(owner: LifecycleOwner, block: suspend CoroutineScope.() -> Unit): Job =
    owner.lifecycleScope.launch(block = block)
