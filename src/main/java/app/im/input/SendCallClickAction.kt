/*
 * Starts a call from the chat input bar when the call button is tapped. One session id links the
 * click report, the caller report and the call start. A CallCheckCallback then decides, possibly
 * through a popup, whether the call may go ahead.
 */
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
        val sessionId = CallReporter.INSTANCE.generateSessionId()
        CallReporter.INSTANCE.reportMessageClick("2", targetId, sessionId)
        // An empty target id still logs the click but starts no call.
        if (targetId.length > 0) {
            CallReporter.INSTANCE.reportCallerMake(targetId, CallMsgHelper.VideoScene.NORMAL.scene, sessionId)
            NetCallHelper.startNetCall(
                inputBar.getContext(),
                StartCallData(
                    targetId,
                    CallScene.IM, fromScene = "2", clientSessionId = sessionId
                ),
                CallCheckCallback(inputBar, targetId),
                CallFrom.IM
            )
        }
    }
}
