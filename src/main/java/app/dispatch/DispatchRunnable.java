package app.dispatch;

import okhttp3.Response;

import app.PayServiceNative;
import app.pay.util.ApiRequest;
import log.Logger;

/**
 * Defers the delivery of an ApiRequest's parsed response to its callback as a Runnable. The
 * constructor puts the request in kind and the call's arguments in argument1 and argument2. (The
 * modes that R8 had merged in from libraries are in DispatchRunnableSdkKinds, out of the build.)
 */
public final class DispatchRunnable implements Runnable {
    public final int mode;
    public final Object kind;
    public final Object argument1;
    public final Object argument2;

    @Override
    public final void run() {
        ApiRequest target7 = (ApiRequest) this.kind;
        Object deserializedResponse = this.argument1;
        Response response = (Response) this.argument2;
        Logger.LogTag logTag = ApiRequest.logger;
        try {
            // The third argument tells the callback whether the response came from the
            // cache, meaning cacheResponse is non-null.
            target7.callback.onSuccess(deserializedResponse, target7, response.cacheResponse() != null);
        } catch (Exception e3) {
            Logger.error(ApiRequest.logger, "network response exception=" + e3.getMessage());
            e3.printStackTrace();
            if (PayServiceNative.INSTANCE.debugMode) {
                throw e3;
            }
        }
    }

    public DispatchRunnable(ApiRequest target, Object deserializedResponse, Response response) {
        this.mode = 13;
        this.kind = target;
        this.argument1 = deserializedResponse;
        this.argument2 = response;
    }
}
