/*
 * Declares the members that both websocket client roles share: liveness status, a coroutine scope
 * exposed as the transport, and raw message sending. It also nests three callback types, one each
 * for request outcomes, raw responses and status changes.
 */
package app.socket;

import com.dradalio.app.websocket.data.AliveStatus;
import com.dradalio.app.websocket.data.ResponseInfo;

import kotlinx.coroutines.CoroutineScope;

/** Common members shared by the websocket client interfaces. */
public interface WebSocketBase {
    AliveStatus getAliveStatus();

    CoroutineScope getTransport();

    void send(String message);

    interface RequestListener {
        void onError(int code, String message);

        void onSuccess(ResponseInfo response);
    }

    interface ResponseCallback {
        void onResponse(ResponseInfo responseInfo);
    }

    interface StatusListener {
        void onStatusChanged(AliveStatus status, int feature);
    }
}
