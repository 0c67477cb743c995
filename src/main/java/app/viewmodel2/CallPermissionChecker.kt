/*
 * Suspends the caller of checkCallAllowed until a free-call confirmation popup is answered or
 * closed. When no free call is active, it returns true at once. The view model's pendingRequest
 * flag keeps one popup open at a time. stopCallSound only copies its argument into the view
 * model's loading field.
 */
package app.viewmodel2

import android.app.Activity
import app.call.flow.CallSoundHandler
import app.call.flow.NetCallHelper
import app.dialog.BaseDialog
import app.page.ActionPopup
import app.upload2.EventReporter
import com.dradalio.app.model.call.CallData
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class CallPermissionChecker(
    private val viewModel: FollowListViewModel,
    private val activity: Activity,
    private val tagId: String
) : CallSoundHandler {
    override suspend fun checkCallAllowed(callData: CallData): Boolean = suspendCancellableCoroutine { continuation ->
            if (NetCallHelper.isFreeCallActive(callData)) {
                // getAndSet(true) returns the old value, so only a caller that finds the flag
                // clear shows the popup; dismissing the popup clears the flag again.
                if (!viewModel.pendingRequest.getAndSet(true)) {
                    ActionPopup(activity).apply {
                        textLive.setValue(NetCallHelper.getFreeTimeTip(callData))
                        onPositiveClick = {
                            continuation.resume(true)
                        }
                        onNegativeClick = {
                            continuation.resume(false)
                            EventReporter.instance.reportPairs(
                                "developer_call_funnel", arrayOf(
                                    "tag_id" to (callData.sid ?: ""),
                                    "target_uid" to tagId,
                                    "reason" to "11",
                                    "role" to "1"
                                ), true
                            )
                        }
                        dismissListener = BaseDialog.DismissCallbackListener(this) {
                            viewModel.pendingRequest.set(false)
                            // A button click may already have resumed the continuation, so the
                            // isActive check keeps the dismiss from resuming it a second time.
                            if (continuation.isActive) continuation.resume(false)
                        }
                        show()
                    }
                } else {
                    // A popup is already pending, so this request is refused rather than queued.
                    continuation.resume(false)
                }
            } else {
                continuation.resume(true)
            }
        }

    override fun stopCallSound(n: Boolean) {
        viewModel.loading = n
    }
}
