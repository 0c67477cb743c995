package base

import androidx.fragment.app.Fragment
import app.call.flow.CallSoundHandler
import app.call.flow.getFreeTimeTip
import app.call.flow.isFreeCallActive
import app.dialog.BaseDialog
import app.page.ActionPopup
import app.upload2.EventReporter
import com.dradalio.app.model.call.CallData
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * The call check of a call started from [fragment]'s list: calls without an active free call go
 * ahead at once, a free call first asks the user in a popup. Declining reports the call funnel.
 */
class CallResultHandler(private val fragment: Fragment, private val targetUid: String) : CallSoundHandler {

    /** Only one confirmation popup may be shown at a time. */
    private val popupShowing = AtomicBoolean(false)

    override fun checkCallAllowed(callData: CallData, continuation: Continuation<in Boolean>) {
        if (!isFreeCallActive(callData)) {
            continuation.resume(true)
            return
        }
        val activity = fragment.activity
        if (activity == null) {
            continuation.resume(false)
            return
        }
        if (popupShowing.getAndSet(true)) return
        ActionPopup(activity).apply {
            textLive.setValue(getFreeTimeTip(callData))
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
            dismissListener = BaseDialog.DismissCallbackListener(this) { popupShowing.set(false) }
            show()
        }
    }

    override fun stopCallSound(immediate: Boolean) {}
}
