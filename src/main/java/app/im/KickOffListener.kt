package app.im

import app.log2.AppLogger
import app.session3.SessionCleaner
import io.rong.imlib.RongIMClient
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus

/**
 * Watches the IM connection status; when the account signs in on another device and this one is
 * kicked off, the session here is logged out.
 */
object KickOffListener : RongIMClient.ConnectionStatusListener {
    override fun onChanged(status: ConnectionStatus?) {
        AppLogger.info("ImManager", "connection status ${status?.value}, msg:${status?.message}")
        if (status == ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT) {
            SessionCleaner.logout()
        }
    }
}
