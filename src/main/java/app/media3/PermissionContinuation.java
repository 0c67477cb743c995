/*
 * Connects a permission callback to a suspended coroutine and resumes it with the overall grant
 * flag, ignoring the granted and denied lists.
 */
package app.media3;

import java.util.List;

import kotlin.Result;

public final class PermissionContinuation implements rh.a_2 {
    public final kotlin.coroutines.Continuation<Boolean> continuation;

    @Override
    public final void a(boolean granted, List<String> granted2, List<String> denied) {
        Boolean result = granted;
        // A continuation can be resumed only once, so this callback must fire exactly once per
        // request.
        this.continuation.resumeWith(Result.constructor_impl(result));
    }

    public PermissionContinuation(kotlin.coroutines.Continuation<? super Boolean> continuation) {
        super();
        this.continuation = (kotlin.coroutines.Continuation<Boolean>) continuation;
    }
}
