/*
 * Handles a call-finish signal whose pair carries the finish scene as its second value. It logs
 * the page scene, finish scene and sid. For interview calls it sends an "end" interview action and
 * posts interview_call_finish. It then always broadcasts video_call_finish and closes the
 * CallActivity.
 */
package app.call.listener

import androidx.lifecycle.viewModelScope
import app.bus.AppBus
import app.event.BusEvent
import app.flow.LiveDataFactory
import app.log2.AppLogger
import request.launch
import app.storage2.UserSession
import com.dradalio.app.call.CallScene
import com.dradalio.app.ui.activity.call.CallActivity
import kotlin.Pair

class CallFinishLambda(private val activity: CallActivity) : (Pair<*, *>?) -> Unit {
    override fun invoke(pair: Pair<*, *>?) {
        // A null pair is ignored: nothing is logged, and the activity stays open.
        if (pair == null) return
        val str = "call finish page scene:" + activity.scene + ", callFinishScene:" + pair.second + ", sid:" + activity.sid
        AppLogger.i("CallActivity", str)
        if (activity.scene == CallScene.Interview) {
            val viewModel = activity.viewModel
            val uid = UserSession.userId()
            // The request is only launched here; finish() below does not wait for it.
            LiveDataFactory.createLiveData(viewModel.interviewRepo.interviewAction(uid, "end"))
                .launch(viewModel.viewModelScope)
            AppBus.post("interview_call_finish", null)
        }
        // The event carries the finish scene and the current time in milliseconds.
        AppBus.events.post(BusEvent("video_call_finish", pair.second, System.currentTimeMillis()))
        activity.finish()
    }
}
