/*
 * Decides whether an outgoing call may go ahead, and suspends the caller until the user answers a
 * prompt when a free-call period is active. checkCallAllowed resumes at once in two cases: with
 * true when no prompt is needed, or with false when the view model's shared clickLocked flag is
 * already set. Otherwise it sets the flag and shows an ActionPopup with the free-time tip. The
 * positive, negative or dismiss path then resumes it, and dismissal clears the flag so a later
 * prompt can open.
 */
package app.viewmodel2

import android.app.Activity
import app.call.flow.CallSoundHandler
import app.call.flow.NetCallHelper
import app.dialog.BaseDialog.DismissCallbackListener
import app.page.ActionPopup
import app.upload2.EventReporter
import com.dradalio.app.model.call.CallData
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class CallPromptHandler(
    val viewModel: RecommendViewModel,
    val activity: Activity,
    val targetUid: String
) : CallSoundHandler {

    /**
     * Nothing happens here, whatever value is passed.
     */
    override fun stopCallSound(value: Boolean) {
    }

    // Kotlin sees the Java method with its trailing Continuation as a suspend function.
    override suspend fun checkCallAllowed(data: CallData): Boolean = suspendCancellableCoroutine { continuation ->
        val showDialog = NetCallHelper.isFreeCallActive(data)
        // With no active free-call period the call is allowed, and no popup or lock is involved.
        if (!showDialog) {
            continuation.resume(true)
            return@suspendCancellableCoroutine
        }
        // Only one prompt at a time; the lock is released when the popup is dismissed
        if (viewModel.clickLocked.getAndSet(true)) {
            // If another prompt holds the lock, this call is refused.
            continuation.resume(false)
            return@suspendCancellableCoroutine
        }

        val popup = ActionPopup(activity)
        val uid = targetUid
        val model = viewModel

        popup.textLive.setValue(NetCallHelper.getFreeTimeTip(data))
        popup.onPositiveClick = { continuation.resume(true) }
        // Declining resumes with false, then reports a call funnel event with the call's sid
        // (empty when null), the target uid, reason "11" and role "1".
        popup.onNegativeClick = {
            continuation.resume(false)
            val sid = data.sid
            val tagId = sid ?: ""
            val target = uid
            EventReporter.instance.reportPairs(
                "developer_call_funnel",
                arrayOf(Pair("tag_id", tagId), Pair("target_uid", target), Pair("reason", "11"), Pair("role", "1")),
                true
            )
        }

        // Runs on dismiss. It clears the shared lock and resumes with false only if the
        // continuation is still active, for example when the popup is closed without either
        // button. A click that already resumed it is not resumed twice.
        val resetLock = {
            model.clickLocked.set(false)
            if (continuation.isActive) continuation.resume(false)
        }
        popup.dismissListener = DismissCallbackListener(popup, resetLock)
        popup.show()
    }
}
