/*
 * Maps each websocket ResponseInfo to the content view's state: a ClientReject status shows the
 * error state and any other status shows the normal state. The initialized flag makes
 * viewModel.resetStatus run only on recovery after a reject.
 */
package app.task

import com.dradalio.app.sns.feature.frame.base.ui.decor.ViewState
import com.dradalio.app.ui.activity.main.videomatch.VideoMatchActivity
import com.dradalio.app.websocket.data.ResponseInfo
import com.dradalio.app.websocket.data.WsErrorCode

class ClientRejectHandler(private val activity: VideoMatchActivity) :
    (Any?) -> Unit {
    private var initialized = false

    override fun invoke(o: Any?) {
        val info = o as ResponseInfo
        val viewState: ViewState
        // A reject marks initialized and shows the error state. The first other status after it
        // clears the flag.
        if (info.status == WsErrorCode.ClientReject.code) {
            initialized = true
            viewState = ViewState.ERROR
        } else {
            if (initialized) {
                initialized = false
                // This runs once per run of rejects; three rejects followed by one other status
                // reset the status a single time.
                activity.viewModel.resetStatus()
            }
            viewState = ViewState.NORMAL
        }
        activity.contentView.setViewState(viewState)
    }
}
