package app.im.input

import android.view.View
import app.call.flow.NetCallHelper
import app.upload2.CallReporter
import com.dradalio.app.call.CallMsgHelper
import com.dradalio.app.call.CallScene
import com.dradalio.app.im.widget.InputBar
import com.dradalio.app.model.call.CallFrom
import com.dradalio.app.model.call.StartCallData

class SendCallClickAction(private val targetId: String, private val inputBar: InputBar) : Function1<View, Unit> {
    override fun invoke(it: View) {
        // One session id links the click, caller-make and call-start reports.
        val sessionId = CallReporter.generateSessionId()
        CallReporter.reportMessageClick("2", targetId, sessionId)
        // The click is reported even for an empty target, but the call only starts with a
        // non-empty id.
        if (targetId.length > 0) {
            CallReporter.reportCallerMake(targetId, CallMsgHelper.VideoScene.NORMAL.getScene(), sessionId)
            NetCallHelper.startNetCall(
                inputBar.getContext(),
                StartCallData(
                    targetId,
                    CallScene.IM, null, null, false, null, null, null, "2", sessionId, null, null, null
                ),
                CallCheckCallback(inputBar, targetId),
                CallFrom.IM
            )
        }
    }
}
