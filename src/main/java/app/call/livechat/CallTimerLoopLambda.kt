/*
 * Runs as a coroutine body that advances the call duration once a second. After a one-second wait
 * it adds 1,000 ms to the view model's elapsedMs, formats the total as HH:MM:SS and posts it to
 * durationText. It repeats this until the scope is no longer active.
 */
package app.call.livechat

import java.util.Formatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Per-second call duration loop.
 * Increments elapsedMs each second and updates durationText.
 */
internal class CallTimerLoopLambda(
    private val timerViewModel: CallTimerViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val intent = timerViewModel
        if (!scope.isActive) return
        delay(1_000)
        while (true) {
            try {
                intent.elapsedMs += 1_000
                val ms = intent.elapsedMs
                val text = when {
                    ms <= 0 -> "00:00:00"
                    else -> {
                        // For 3,725,000 ms there is 1 hour, the 125,000 ms left give 2 minutes and
                        // the 5,000 ms left give 5 seconds, so the text is "01:02:05".
                        val hours = ms / 3_600_000
                        val minutes = (ms % 3_600_000) / 60_000
                        val seconds = (ms % 60_000) / 1_000
                        Formatter().format("%02d:%02d:%02d", hours, minutes, seconds).toString()
                    }
                }
                intent.durationText.postValue(text)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (!scope.isActive) break
            // The delay sits outside the try, so a cancellation thrown while waiting ends the loop
            // instead of being caught and printed.
            delay(1_000)
        }
    }
}
