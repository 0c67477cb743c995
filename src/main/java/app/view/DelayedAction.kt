package app.view

import kotlinx.coroutines.delay
import java.util.concurrent.TimeUnit

/**
 * A utility class to delay an action by a specified time unit.
 *
 * @param unit The time unit for the delay.
 * @param delayAmount The amount of delay.
 * @param action The action to perform after the delay.
 */
class DelayedAction(
    val unit: TimeUnit,
    val delayAmount: Long,
    val action: () -> Unit
) {
    suspend operator fun invoke() {
        // For example, SECONDS with 2 gives 2000; overflowing amounts saturate at Long.MAX_VALUE.
        val delayMs = unit.toMillis(delayAmount)
        delay(delayMs)
        // Runs only after delay returns normally.
        action()
    }
}
