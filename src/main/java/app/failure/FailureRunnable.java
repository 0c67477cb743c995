package app.failure;

import app.pay.util.ApiRequest;

/**
 * Hands a failed ApiRequest to its callback; posted to the main thread, like DispatchRunnable for
 * a success. The request itself is the tag. When the request could not be built, the exception
 * is the one that stopped it.
 */
public final class FailureRunnable implements Runnable {
    public final ApiRequest<?> request;
    public final Exception exception;

    public FailureRunnable(ApiRequest<?> request, Exception exception) {
        this.request = request;
        this.exception = exception;
    }

    @Override
    public void run() {
        if (request.callback != null) {
            request.callback.onFailure(exception, request);
        }
    }
}
