/*
 * When the flag is true, logs and starts an interview net call from the incoming-call screen. It
 * builds StartCallData from the activity's target uid, sid, avatar, channel and token with the
 * Interview scene. A false flag does nothing.
 */
package app.call.listener

import app.call.flow.NetCallHelper
import app.log2.AppLogger
import com.dradalio.app.call.CallScene
import com.dradalio.app.model.call.CallFrom
import com.dradalio.app.model.call.StartCallData
import com.dradalio.app.ui.activity.call.IncomingCallActivity

class InterviewStartLambda(private val activity: IncomingCallActivity) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        if (it) {
            AppLogger.info("incallact", "startNetCallForInterview run,sid:" + activity.sid + ", targetUid:" + activity.targetUid)
            // Hang-ups go to an IncomingHangupListener bound to this same activity, and
            // CallFrom.INTERVIEW marks the call's source.
            NetCallHelper.startNetCallForInterview(
                activity,
                StartCallData(
                    activity.targetUid,
                    CallScene.Interview,
                    activity.sid,
                    activity.avatarUrl,
                    true,
                    activity.channel,
                    activity.agoraToken
                ),
                IncomingHangupListener(activity),
                CallFrom.INTERVIEW
            )
        }
    }
}
