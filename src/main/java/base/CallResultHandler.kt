package base

import androidx.fragment.app.Fragment
import app.call.flow.CallSoundHandler
import app.call.flow.NetCallHelper
import app.dialog.BaseDialog
import app.page.ActionPopup
import app.upload2.EventReporter
import com.dradalio.app.model.call.CallData
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The call check of a call started from [fragment]'s list: calls without an active free call go
 * ahead at once, a free call first asks the user in a popup. Declining reports the call funnel.
 */
class CallResultHandler(private val fragment: Fragment, private val targetUid: String) : CallSoundHandler {

    /** Only one confirmation popup may be shown at a time. */
    private val popupShowing = AtomicBoolean(false)

    override suspend fun checkCallAllowed(callData: CallData): Boolean {
        if (!NetCallHelper.isFreeCallActive(callData)) {
            return true
        }
        val activity = fragment.activity ?: return false
        // A check made while the popup is up is refused.
        if (popupShowing.getAndSet(true)) return false
        return suspendCancellableCoroutine { continuation -> ActionPopup(activity).apply {
            textLive.setValue(NetCallHelper.getFreeTimeTip(callData))
            onPositiveClick = { continuation.resume(true) }
            onNegativeClick = {
                continuation.resume(false)
                EventReporter.instance.reportPairs(
                    "developer_call_funnel",
                    arrayOf(
                        Pair("tag_id", callData.sid.orEmpty()),
                        Pair("target_uid", targetUid),
                        Pair("reason", "11"),
                        Pair("role", "1")
                    ),
                    true
                )
            }
            dismissListener = BaseDialog.DismissCallbackListener(this) {
                popupShowing.set(false)
                if (continuation.isActive) continuation.resume(false)
            }
            show()
        } }
    }

    override fun stopCallSound(immediate: Boolean) {}
}
