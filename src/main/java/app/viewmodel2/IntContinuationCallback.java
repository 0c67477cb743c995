/*
 * Turns a result callback into a resume of a Kotlin coroutine continuation that expects an
 * Integer, so a suspending caller gets the callback's value back.
 */
package app.viewmodel2;

import kotlin.coroutines.Continuation;
import io.rong.imlib.RongIMClient;

public final class IntContinuationCallback extends RongIMClient.ResultCallback {
    public final Continuation<Integer> continuation;

    public IntContinuationCallback(Continuation<? super Integer> continuation) {
        super();
        this.continuation = (Continuation<Integer>) continuation;
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        // Errors and null results both resume with 0, so the caller cannot tell a failure from a
        // real zero.
        this.continuation.resumeWith(Integer.valueOf(0));
    }

    @Override // io.rong.imlib.RongIMClient.ResultCallback
    public void onSuccess(Object obj) {
        Integer num = (Integer) obj;
        this.continuation.resumeWith(Integer.valueOf(num != null ? num.intValue() : 0));
    }
}
