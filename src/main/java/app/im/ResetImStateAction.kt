package app.im

import com.dradalio.app.im.ImConnectState

object ResetImStateAction {
    suspend operator fun invoke() {
        // Only the shared connect state changes to STATE_NONE. No connection call is made here.
        ImManager.connectState.setValue(ImConnectState.STATE_NONE)
    }
}
