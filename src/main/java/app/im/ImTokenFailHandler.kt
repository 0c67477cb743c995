/*
 * Failure callback for the IM token fetch: it logs the message and code, then sets ImManager's
 * connection state to STATE_ERROR.
 */
package app.im

import app.log2.AppLogger
import com.dradalio.app.im.ImConnectState
import error.ErrorInfo

object ImTokenFailHandler : (ErrorInfo) -> Unit {
    override fun invoke(t: ErrorInfo) {
        AppLogger.backend.logger()
            .e("ImManager", "fetchIm token fail ${t.message} code ${t.code}")
        ImManager.connectState.setValue(ImConnectState.STATE_ERROR)
    }
}
