/*
 * Click handler that starts a free video call with the follower at the current followerCount
 * index. It generates one session id and uses it to report a message click and a caller-make
 * event. It then passes StartCallData to NetCallHelper, along with a CallPermissionChecker, the
 * FREE origin and toast display.
 */
package app.events

import android.view.View
import app.call.flow.NetCallHelper
import app.upload2.CallReporter
import app.viewmodel2.CallPermissionChecker
import com.dradalio.app.call.CallMsgHelper
import com.dradalio.app.call.CallScene
import com.dradalio.app.call.HotLowShowWay
import com.dradalio.app.model.call.CallFrom
import com.dradalio.app.model.call.StartCallData
import com.dradalio.app.ui.activity.main.FreeVideoActivity
import java.util.Objects

class StartFreeCallAction(private val activity: FreeVideoActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        val index = activity.viewModel.followerCount.getValue()
        // A null index, or a null entry at that index, skips both the call and all reporting.
        if (index != null) {
            val followerInfo = activity.viewModel.followers.get(index as Int)
            if (followerInfo != null) {
                val viewModel = activity.viewModel
                val uid = followerInfo.getUid()
                // This value holds getAvatar(), and a null result is sent as an empty string.
                val nickname = followerInfo.getAvatar()
                val callMsg = activity
                Objects.requireNonNull(viewModel)
                val reporter = CallReporter.INSTANCE
                // The same sessionId goes into both reports and the call data, so all three carry
                // one id.
                val sessionId = reporter.generateSessionId()
                reporter.reportMessageClick("10", uid, sessionId)
                reporter.reportCallerMake(uid, CallMsgHelper.VideoScene.NORMAL.scene, sessionId)
                NetCallHelper.startNetCall(
                    callMsg,
                    StartCallData(
                        uid,
                        CallScene.FREE,
                        "",
                        nickname ?: "",
                        false,
                        "",
                        "",
                        "",
                        "10",
                        sessionId
                    ),
                    CallPermissionChecker(viewModel, callMsg, uid),
                    CallFrom.FREE,
                    HotLowShowWay.Toast
                )
            }
        }
    }
}
