/*
 * Wraps a throwable as a Kotlin Result failure, returned as a plain Object.
 */
package app.ipc;

import kotlin.Result;

public final class ResultFactory {

    public static Object failure(Throwable th) {
        return kotlin.ResultKt.createFailure(th);
    }
}
