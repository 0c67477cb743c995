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
    /**
     * Cancelling the returned Job during the delay means the task never runs.
     */
    fun launchWithDelay(
        scope: CoroutineScope,
        delayMillis: Long,
        task: suspend () -> Unit
    ): Job =
        scope.launch {
            delay(delayMillis)
            task()
        }

    // The looper and mask arguments are not used: the action goes to the calling thread's looper,
    // or to the main looper when that thread has none
    fun postToMainLooper(looper: Looper?, action: () -> Unit, mask: Int) {
        val currentLooper = Looper.myLooper() ?: Looper.getMainLooper()
        Handler(currentLooper).post { action() }
    }

    fun launchOnMain(action: () -> Unit) {
        // GlobalScope is tied to no screen, so the action still runs after the caller is gone.
        GlobalScope.launch(Dispatchers.Main) {
            action()
        }
    }
}
