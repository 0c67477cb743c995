/*
 * Helpers for scheduling work. The first launches a task in the caller's scope after a delay and
 * returns its Job. The second posts an action to a looper through a Handler. The third launches on
 * the main dispatcher in GlobalScope.
 */
package app.ui.support

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object CoroutineHelper {
    @JvmStatic
    fun launchWithDelay(
        scope: CoroutineScope,
        delayMillis: Long,
        task: suspend () -> Unit
    ): Job =
        scope.launch {
            // delay can be cancelled, so cancelling the Job before the time is up means task never
            // runs.
            delay(delayMillis)
            task()
        }

    // The action goes to the given looper, the main looper unless another is passed
    fun postToMainLooper(looper: Looper = Looper.getMainLooper(), action: () -> Unit) {
        Handler(looper).post { action() }
    }

    fun launchOnMain(action: () -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            action()
        }
    }
}
