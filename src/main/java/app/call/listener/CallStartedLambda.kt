/*
 * Runs when the call starts. It reports the video-room entry to the view model with the direction,
 * scene, mid and client session id. It then marks the shared CallProfile as calling.
 */
package app.call.listener

import app.call.flow.CallProfile
import com.dradalio.app.sns.feature.nettier.publish.response.EmptyModel
import com.dradalio.app.ui.activity.call.CallActivity

class CallStartedLambda(private val activity: CallActivity) : (EmptyModel) -> Unit {
    override fun invoke(it: EmptyModel) {
        activity.viewModel.onVideoRoomEnter(
            activity.isComing,
            activity.scene,
            activity.mid,
            activity.clientSessionId
        )
        CallProfile.getInstance().updateAvChatStatus(true, "calling")
    }
}
