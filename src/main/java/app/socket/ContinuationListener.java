/*
 * Bridges a WebSocketBase.RequestListener to a coroutine continuation. onSuccess passes the
 * response through, and onError builds a ResponseInfo that carries only the code and message, with
 * the other fields null or 0. Both resume through deliver, which logs an IllegalStateException
 * from resumeWith through GalriRix instead of propagating it.
 */
package app.socket;

import com.dradalio.app.websocket.data.ResponseInfo;

import kotlin.coroutines.Continuation;

import kotlin.Result;

import galririx.GalriRix;

/** Resumes a continuation with the response, or with an error response. */
public final class ContinuationListener implements WebSocketBase.RequestListener {
    public final Continuation<ResponseInfo> continuation;

    public ContinuationListener(Continuation<? super ResponseInfo> continuation2) {
        this.continuation = (Continuation<ResponseInfo>)continuation2;
    }

    public final void deliver(ResponseInfo responseInfo) {
        try {
            continuation.resumeWith(responseInfo);
        } catch (IllegalStateException e) {
            GalriRix.logError("request package resume exception: " + e, null);
        }
    }

    @Override
    public void onError(int code, String message) {
        this.deliver(new ResponseInfo(null, null, null, 0L, code, message, null));
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        this.deliver(response);
    }
}
