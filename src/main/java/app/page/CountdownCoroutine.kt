/*
 * Counts a TimeoutDialog down from 10s to 1s, one second per step, then dismisses it.
 */
package app.page

import kotlinx.coroutines.delay
import java.util.concurrent.TimeUnit

internal suspend fun CountdownCoroutine(dialog: TimeoutDialog) {
    for (remaining in 0 until 10) {
        dialog.timeTv.text = "${10 - remaining}s"
        delay(TimeUnit.SECONDS.toMillis(1L))
    }
    dialog.dismissSheet()
}
