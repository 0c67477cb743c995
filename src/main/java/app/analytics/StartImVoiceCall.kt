/*
 * Starts an IM call to the given user, but only when the message fragment has an activity. One
 * generated session id links the message-click report, the caller-make report with the normal
 * video scene, and the call itself. CallResultHandler receives the call's outcome.
 */
package app.analytics

import app.call.flow.NetCallHelper
import app.upload2.CallReporter
import base.CallResultHandler
import com.dradalio.app.call.CallMsgHelper
import com.dradalio.app.call.CallScene
import com.dradalio.app.call.HotLowShowWay
import com.dradalio.app.model.call.CallFrom
import com.dradalio.app.model.call.StartCallData

class StartImVoiceCall(val com: MessageFragment) : (String, String) -> Unit {
    override fun invoke(userId: String, userName: String) {
        kotlin.run {
            val callScene = CallScene.IM
            val callFrom = CallFrom.IM
            if (com.activity != null) {
                // The session id is created before any report, so both reports and the
                // StartCallData share the same id.
                val sessionId = CallReporter.INSTANCE.generateSessionId()
                CallReporter.INSTANCE.reportMessageClick("1", userId, sessionId)
                CallReporter.INSTANCE.reportCallerMake(userId, CallMsgHelper.VideoScene.NORMAL.scene, sessionId)
                // The userName argument goes into StartCallData's avatar field, and fromScene is 1
                // for this path.
                NetCallHelper.startNetCall(
                    com.requireActivity(),
                    StartCallData(
                        userId,
                        callScene,
                        avatar = userName,
                        fromScene = "1",
                        clientSessionId = sessionId
                    ),
                    CallResultHandler(com, userId),
                    callFrom,
                    HotLowShowWay.Toast,
                )
            }
        }
    }
}
