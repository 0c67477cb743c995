/*
 * Holds an outgoing call behind a confirmation popup while a free-call period applies, and
 * suspends until the user decides. Calls without an active free period go ahead at once. The
 * owner's busy flag turns away requests that overlap. The popup's buttons resume with true or
 * false, and its dismiss listener clears the flag and resolves false if no button has answered
 * yet.
 */
package app.history.media

import android.app.Activity
import app.call.flow.CallSoundHandler
import app.call.flow.NetCallHelper
import com.dradalio.app.model.call.CallData
import app.dialog.BaseDialog
import app.upload2.EventReporter
import app.page.ActionPopup
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class CallConfirmHandler(
    val owner: VideoHistoryViewModel,
    val activity: Activity,
    val targetUid: String
) : CallSoundHandler {
    override suspend fun checkCallAllowed(callData: CallData): Boolean = suspendCancellableCoroutine { continuation ->
        if (!NetCallHelper.isFreeCallActive(callData)) {
            continuation.resume(true)
            return@suspendCancellableCoroutine
        }

        // Only one confirmation popup may be shown at a time.
        if (owner.busy.getAndSet(true)) {
            continuation.resume(false)
            return@suspendCancellableCoroutine
        }

        ActionPopup(activity).apply {
            textLive.setValue(NetCallHelper.getFreeTimeTip(callData))
            onPositiveClick = { continuation.resume(true) }
            onNegativeClick = {
                continuation.resume(false)
                val sessionId = callData.sid.orEmpty()
                val targetUidValue = targetUid
                EventReporter.instance.reportPairs(
                    "developer_call_funnel",
                    arrayOf(
                        Pair("tag_id", sessionId),
                        Pair("target_uid", targetUidValue),
                        Pair("reason", "11"),
                        Pair("role", "1")
                    ),
                    true
                )
            }
            dismissListener = BaseDialog.DismissCallbackListener(this) {
                owner.busy.set(false)
                // The isActive guard keeps the coroutine from being resumed twice after a button
                // has already resumed it, since a second resume would throw.
                if (continuation.isActive) continuation.resume(false)
            }
            show()
        }
    }

    /**
     * Left empty because nothing in this handler starts a sound.
     */
    override fun stopCallSound(sleep: Boolean) {}
}
