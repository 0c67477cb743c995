/*
 * Coroutine exception handler that sends each exception it receives, together with the coroutine
 * context, to the error callback from the network config when one is set, and then rethrows it
 * unchecked.
 */
package app.coroutine.errors;

import kotlinx.coroutines.CoroutineExceptionHandler;
import app.params.ReportParams;
import app.remoteconfig.ErrorCallback;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

/**
 * Context element stored under CoroutineExceptionHandler's key. It reports to the configured error
 * callback, if there is one, and then rethrows.
 */
public final class UnexpectedExceptionHandler
        extends AbstractCoroutineContextElement
        implements CoroutineExceptionHandler {

    public UnexpectedExceptionHandler() {
        super(CoroutineExceptionHandler.Key);
    }

    @Override
    public void handleException(
            final CoroutineContext context,
            final Throwable exception
    ) {
        try {
            final ErrorCallback callback = ReportParams.INSTANCE.getNetworkConfig().errorCallback;
            if (callback != null) {
                callback.onError(exception, "on unexpected exception " + exception + ", context=" + context);
            }
            throw exception;
        } catch (Throwable ex) {
            // The catch also takes the exception rethrown just above, and any exception thrown by
            // the callback itself, which then propagates in place of the original.
            throw sneakyThrow(ex);
        }
    }

    /**
     * Casting to the type parameter lets a checked Throwable be thrown without a throws clause;
     * the RuntimeException return type only lets callers write throw before the call.
     */
    static private <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
