package app.task

import com.dradalio.app.sns.feature.frame.base.ui.decor.ViewState
import com.dradalio.app.ui.activity.main.videomatch.VideoMatchActivity
import com.dradalio.app.websocket.data.ResponseInfo
import com.dradalio.app.websocket.data.WsErrorCode

class ClientRejectHandler(private val activity: VideoMatchActivity) :
    (Any?) -> Unit {
    override fun invoke(o: Any?) {
        val info = o as ResponseInfo
        val viewState: ViewState
        // A reject marks initialized and shows the error state. The first other status after it
        // clears the flag and resets the view model once.
        if (info.status == WsErrorCode.ClientReject.code) {
            activity.initialized = true
            viewState = ViewState.ERROR
        } else {
            if (activity.initialized) {
                activity.initialized = false
                activity.viewModel.resetStatus()
            }
            viewState = ViewState.NORMAL
        }
        activity.decor.setViewState(viewState)
    }
}
