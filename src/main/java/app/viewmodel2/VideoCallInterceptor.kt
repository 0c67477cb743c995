/*
 * Asks for confirmation before a video call whenever a free call is active, by suspending
 * checkCallAllowed until the user answers an ActionPopup with the free-time tip. Confirming
 * resumes with true. Declining resumes with false and reports a call-funnel event for targetUid.
 * ProfileViewModel.isRequesting works as the lock: getAndSet claims it so only one prompt shows,
 * and the dismiss callback releases it. With no free call active, the call goes ahead right away.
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

class VideoCallInterceptor(
    private val owner: ProfileViewModel,
    private val activity: Activity,
    private val targetUid: String,
) : CallSoundHandler {
    override fun stopCallSound(sound: Boolean) {
    }

    override suspend fun checkCallAllowed(callData: CallData): Boolean = suspendCancellableCoroutine { cont ->
        if (NetCallHelper.isFreeCallActive(callData)) {
            // A prompt is already showing
            if (owner.isRequesting.getAndSet(true)) {
                // Another prompt is already pending, so this request is declined without showing a
                // popup.
                cont.resume(false)
                return@suspendCancellableCoroutine
            }

            val popup = ActionPopup(activity).apply {
                textLive.value = NetCallHelper.getFreeTimeTip(callData)
                onPositiveClick = {
                    cont.resume(true)
                }
                onNegativeClick = {
                    cont.resume(false)

                    EventReporter.instance.reportPairs(
                        "developer_call_funnel", arrayOf(
                            "tag_id" to (callData.sid ?: ""),
                            "target_uid" to targetUid,
                            "reason" to "11",
                            "role" to "1"
                        ), true
                    )
                }
                // Clears isRequesting on every dismissal. It resumes with false only while the
                // continuation is still active, which covers closing the popup without pressing a
                // button.
                dismissListener = BaseDialog.DismissCallbackListener(this) {
                    owner.isRequesting.set(false)
                    if (cont.isActive) cont.resume(false)
                }
            }

            popup.show()
        } else {
            cont.resume(true)
        }
    }

}
