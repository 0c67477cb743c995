/*
 * Ignores its flag. When the public message list is at the bottom, it reruns hideMenuRunnable at
 * once through the list's message queue.
 */
package app.call.listener

import com.dradalio.app.ui.activity.call.CallActivity

class RescheduleTimerLambda(private val activity: CallActivity) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        if (activity.isAtBottom) {
            // Removing first clears every pending copy, so this path leaves just one queued.
            activity.publicMessageList.removeCallbacks(activity.hideMenuRunnable)
            activity.publicMessageList.postDelayed(activity.hideMenuRunnable, 0L)
        }
    }
}
