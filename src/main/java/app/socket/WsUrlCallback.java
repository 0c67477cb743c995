/*
 * Receives the OkHttp result of the request for the websocket endpoint, logs a success or failure
 * analytics event, and resumes the continuation once on every path. A 200 response is parsed as
 * WsBody and its data.wsUrl is passed on. A failed call, a parse error or any other status resumes
 * with an empty string, so callers check for emptiness rather than catch exceptions.
 */
package app.socket;

import kotlin.collections.MapsKt;

import app.device.JsonUtils;
import app.joint2.Analytics;
import app.joint2.JointServiceLocator;

import com.dradalio.app.websocket.entity.WsBody;

import kotlin.coroutines.Continuation;

import java.io.IOException;

import kotlin.Pair;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import galririx.GalriRix;

/**
 * Reads the websocket URL from the HTTP response and resumes the continuation
 * with it, or with an empty string on failure.
 */
public final class WsUrlCallback implements Callback {
    public final Continuation<String> continuation;

    public WsUrlCallback(Continuation<? super String> continuation2) {
        this.continuation = (Continuation<String>)continuation2;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        String msg = e.getMessage();
        // A null exception message is logged as an empty reason, and the result field is always -1
        // on this path.
        Analytics.logEvent(JointServiceLocator.getService(), "ws_get_point_fail", MapsKt.mutableMapOf(new Pair<>("result", "-1"), new Pair<>("reason", msg == null ? "" : msg)), null);
        continuation.resumeWith("");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.code() == 200) {
            String body;
            String wsUrl;
            ResponseBody responseBody = response.body();
            try {
                if (responseBody == null || (body = responseBody.string()) == null) {
                    body = "";
                }
                // Any exception here, such as a NullPointerException when getData() returns null,
                // is sent to onFailure, wrapped in an IOException if needed, so the continuation
                // is resumed only from there.
                wsUrl = JsonUtils.fromJson(body, WsBody.class).getData().getWsUrl();
            } catch (Exception e) {
                onFailure(call, e instanceof IOException ? (IOException) e : new IOException(e));
                return;
            }
            if (wsUrl == null) {
                wsUrl = "";
            }
            Analytics.logEventPairs(JointServiceLocator.getService(), "ws_get_point_success", new Pair[]{new Pair<>("source_path", wsUrl)}, null);
            this.continuation.resumeWith(wsUrl);
            return;
        }
        Analytics.logEvent(JointServiceLocator.getService(), "ws_get_point_fail", MapsKt.mutableMapOf(new Pair<>("result", String.valueOf(response.code())), new Pair<>("reason", response.message())), null);
        GalriRix.logInfo("ws request fail " + response.code());
        ResponseBody errorBody = response.body();
        if (errorBody != null) {
            errorBody.close();
        }
        this.continuation.resumeWith("");
    }
}
