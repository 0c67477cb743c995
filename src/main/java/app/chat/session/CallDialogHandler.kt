/*
 * Shows a confirmation popup before a call goes through while a free-call period is active, and
 * suspends the caller until the user decides. The view model's busy flag is shared state that
 * blocks a second popup, and the popup's dismiss callback clears it. stopCallSound does nothing.
 */
package app.chat.session

import android.app.Activity
import app.call.flow.CallSoundHandler
import app.call.flow.NetCallHelper
import com.dradalio.app.model.call.CallData
import com.dradalio.app.model.im.msg.MessageWrapper
import app.dialog.BaseDialog
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import app.page.ActionPopup
import app.upload2.EventReporter

class CallDialogHandler(
  private val host: ChatViewModel,
  private val activity: Activity,
  private val wrapper: MessageWrapper
) : CallSoundHandler {

  override fun stopCallSound(stop: Boolean) {

  }

  /**
   * Resumes true at once when no free call is active. Otherwise it resumes true only on the
   * positive button, and false on the negative button, on dismissal, or when a popup is already
   * open.
   */
  override suspend fun checkCallAllowed(data: CallData): Boolean = suspendCancellableCoroutine { continuation ->
    if (NetCallHelper.isFreeCallActive(data)) {
      val isCallDailogShowing = host.busyFlag
      // getAndSet(true) lets only one popup open at a time. host.busyFlag serves as the
      // "dialog showing" flag.
      if (!isCallDailogShowing.getAndSet(true)) {
        val dialog = ActionPopup(activity)
        dialog.textLive.setValue(NetCallHelper.getFreeTimeTip(data))
        dialog.onPositiveClick = {
          continuation.resume(true)
          // 继续接通
        }
        dialog.onNegativeClick = {
          continuation.resume(false)
          // 不接通
          EventReporter.instance.reportPairs(
            "developer_call_funnel",
            arrayOf(
              "tag_id" to (data.sid ?: ""),
              "target_uid" to (wrapper.message?.targetId ?: ""),
              "reason" to "11",
              "role" to "1"
            ),
            true
          )
        }
        // Dismissal always clears the flag. The isActive check stops a second resume after a
        // button has already resumed the coroutine, which would throw.
        dialog.dismissListener = BaseDialog.DismissCallbackListener(dialog) {
          isCallDailogShowing.set(false)
          if (continuation.isActive) continuation.resume(false)
        }
        dialog.show()
      } else {
        continuation.resume(false)
      }
    } else {
      continuation.resume(true)
    }

  }
}
