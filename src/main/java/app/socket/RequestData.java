/*
 * Pairs a RequestParam with a replaceable listener, and equality and hashing use both fields.
 */
package app.socket;

import com.dradalio.app.websocket.data.RequestParam;

import kotlin.jvm.internal.Intrinsics;

public final class RequestData {
    public final RequestParam param;
    /**
     * Not final, so reassigning it changes equals and hashCode, and an instance already stored as
     * a hash key would then no longer be found.
     */
    public WebSocketBase.RequestListener listener;

    public RequestData(RequestParam requestParam, WebSocketBase.RequestListener requestListener) {
        this.param = requestParam;
        this.listener = requestListener;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RequestData)) {
            return false;
        }
        RequestData requestData = (RequestData) obj;
        return Intrinsics.areEqual(this.param, requestData.param) && Intrinsics.areEqual(this.listener, requestData.listener);
    }

    public int hashCode() {
        // param is dereferenced without a null check, unlike listener. For example, a param hash
        // of 2 and a null listener give 2 * 31 + 0 = 62.
        int hashCode = this.param.hashCode() * 31;
        WebSocketBase.RequestListener requestListener = this.listener;
        return hashCode + (requestListener == null ? 0 : requestListener.hashCode());
    }

    public String toString() {
        return "RequestData(param=" + this.param + ", listener=" + this.listener + ')';
    }
}
