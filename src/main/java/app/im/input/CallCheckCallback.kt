/*
 * Gates an outgoing call behind an optional confirmation popup, resuming a suspended check with
 * true to go ahead or false to stop. When the call data reports an active free call, the input
 * bar's shared sending flag lets only one popup be open at a time. The accept, reject and dismiss
 * actions all hold the same continuation. The dismiss action clears the flag and resumes with
 * false only if no button has resumed it already.
 */
package app.im.input

import app.call.flow.CallSoundHandler
import app.call.flow.NetCallHelper
import app.page.ActionPopup
import app.upload2.EventReporter
import com.dradalio.app.im.widget.InputBar
import com.dradalio.app.model.call.CallData
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

class CallCheckCallback(private val inputBar: InputBar, private val targetId: String) : CallSoundHandler {
    /**
     * Suspends until a decision is made. With no active free call it resumes true at once and
     * never touches the sending flag.
     */
    override suspend fun checkCallAllowed(data: CallData): Boolean = suspendCancellableCoroutine { continuation ->
        if (NetCallHelper.isFreeCallActive(data)) {
            // a confirmation popup is already being shown
            if (inputBar.sending.getAndSet(true)) {
                continuation.resume(false)
                return@suspendCancellableCoroutine
            }
            val popup = ActionPopup(inputBar.getContext())
            val builder = NetCallHelper.getFreeTimeTip(data)
            popup.textLive.setValue(builder)
            popup.onPositiveClick = CallCheckAcceptAction(continuation)
            popup.onNegativeClick = CallCheckRejectAction(continuation, data, targetId)
            val resetAction = CallCheckResetAction(inputBar, continuation)
            // This is the only action that clears the sending flag. It also resumes false when the
            // popup closes without either button being pressed.
            popup.setOnDismissCallback(resetAction)
            popup.show()
        } else {
            continuation.resume(true)
        }
    }

    override fun stopCallSound(isReceiverReject: Boolean) {
    }

    private class CallCheckAcceptAction(private val continuation: Continuation<in Boolean>) : Function0<Unit> {
        override fun invoke() {
            continuation.resume(true)
        }
    }

    private class CallCheckRejectAction(
        private val continuation: Continuation<in Boolean>,
        private val data: CallData,
        private val targetId: String
    ) : Function0<Unit> {
        override fun invoke() {
            // The caller is resumed before the report is sent, so it is released even if reporting
            // fails.
            continuation.resume(false)
            val tagId = data.sid ?: ""
            EventReporter.instance.reportPairs(
                "developer_call_funnel",
                arrayOf(
                    Pair("tag_id", tagId),
                    Pair("target_uid", targetId),
                    Pair("reason", "11"),
                    Pair("role", "1")
                ),
                true
            )
        }
    }

    private class CallCheckResetAction(
        private val inputBar: InputBar,
        private val continuation: CancellableContinuation<Boolean>
    ) : Function0<Unit> {
        override fun invoke() {
            inputBar.sending.set(false)
            // The isActive check skips a second resume after the accept or reject action has
            // already resumed. Resuming a continuation twice would throw.
            if (continuation.isActive) continuation.resume(false)
        }
    }
}
