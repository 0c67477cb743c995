/*
 * Success handler that ignores its payload and sends the "ready" interview action for userId
 * through viewModel.items. A successful post is recorded by InterviewReadyPostedLambda, and an
 * error sets running through ReadyFlagLambda. Error messages are bound before the request is
 * observed in the view model's scope.
 */
package app.call.livechat

import androidx.lifecycle.viewModelScope
import app.flow.LiveDataFactory
import app.frame.live.observeLive
import app.frame.live.observeMessage
import app.frame.live.observePair
import com.dradalio.app.sns.feature.nettier.publish.response.EmptyModel
import com.dradalio.lib_basic.ext.bindErrorMessages

internal class InterviewReadyLambda(
    private val viewModel: ToggleViewModel,
    private val userId: String,
) : (EmptyModel?) -> Unit {
    override fun invoke(rfResult: EmptyModel?) {
        val msg = LiveDataFactory.createLiveData(viewModel.items.interviewAction(userId, "ready"))
        msg.observeMessage(onSuccess = InterviewReadyPostedLambda)
        msg.observeLive(onError = ReadyFlagLambda(viewModel))
        msg.bindErrorMessages()
        msg.observePair(viewModel.viewModelScope)
    }
}
