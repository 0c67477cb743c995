/*
 * Used as a completion callback: whatever the cause, it cancels both the Android
 * CancellationSignal and the job.
 */
package coroutine.bridge

import android.os.CancellationSignal
import kotlinx.coroutines.Job

class CancellationHandler(
    val signal: CancellationSignal,
    val job: Job
) : (Throwable?) -> Unit {

    override fun invoke(e: Throwable?) {
        signal.cancel()
        job.cancel()
    }
}
