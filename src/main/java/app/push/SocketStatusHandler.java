/*
 * Logs the user out when the socket reports a failure with code 401; any other status or code is
 * ignored.
 */
package app.push;

import com.dradalio.app.websocket.data.AliveStatus;

import app.log2.AppLogger;
import app.session3.SessionCleaner;
import app.socket.WebSocketBase;

public final class SocketStatusHandler implements WebSocketBase.StatusListener {
    @Override
    public void onStatusChanged(AliveStatus aliveStatus, int code) {
        if (aliveStatus == AliveStatus.Failure && code == 401) {
            AppLogger.INSTANCE.backend.logger().w("LConnS", "onStatusChange, fail code:401");
            SessionCleaner.logout();
        }

    }
}
