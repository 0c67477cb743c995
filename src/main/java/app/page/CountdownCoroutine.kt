package app.page

import app.coroutine.util.delayUntil
import java.util.concurrent.TimeUnit

internal suspend fun CountdownCoroutine(dialog: TimeoutDialog) {
    // Shows 10s down to 1s, one step per second, then dismisses after about ten seconds.
    for (remaining in 0 until 10) {
        dialog.timeTv.text = "${10 - remaining}s"
        delayUntil(TimeUnit.SECONDS.toMillis(1L))
    }
    dialog.dismissSheet()
}
