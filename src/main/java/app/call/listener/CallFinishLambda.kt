package app.call.listener

import androidx.lifecycle.viewModelScope
import app.bus.GlobalBus
import app.event.BusEvent
import app.frame.live.BaseBinder
import app.flow.LiveDataFactory
import app.log2.AppLogger
import app.storage2.UserSession
import com.dradalio.app.call.CallScene
import com.dradalio.app.ui.activity.call.CallActivity
import kotlin.Pair

class CallFinishLambda(private val activity: CallActivity) : (Pair<*, *>) -> Unit {
    override fun invoke(pair: Pair<*, *>) {
        val str = "call finish page scene:" + activity.scene2 + ", callFinishScene:" + pair.second + ", sid:" + activity.sid
        // pair.first is never read; only pair.second is logged and forwarded.
        AppLogger.backend.logger().i("CallActivity", str)
        // An interview is marked "end" and announced before the general finish event.
        if (activity.scene2 == CallScene.Interview) {
            val viewModel = activity.viewModel
            val uid = UserSession.userId()
            BaseBinder.bind(
                LiveDataFactory.from(viewModel.interviewApi.updateInterviewStatus(uid, "end")),
                viewModel.viewModelScope
            )
            GlobalBus.post("interview_call_finish")
        }
        // The event carries the finish scene and the time of finishing.
        GlobalBus.events.j(BusEvent("video_call_finish", pair.second, System.currentTimeMillis()))
        // Finishes last, after every step that reads the activity's fields.
        activity.finish()
    }
}
