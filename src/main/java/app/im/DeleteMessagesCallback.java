/*
 * Logs the outcome of a RongIM message deletion under the MessageSyncManager tag: a warning with
 * the code and message on error, and the boolean result on success. It changes no state.
 */
package app.im;

import app.log2.AppLogger;

import io.rong.imlib.RongIMClient;

public final class DeleteMessagesCallback extends RongIMClient.ResultCallback {
    @Override // io.rong.imlib.RongIMClient.ResultCallback
    public void onError(RongIMClient.ErrorCode errorCode) {
        AppLogger appLogger = AppLogger.INSTANCE;
        StringBuilder sb = new StringBuilder("deleteMessages, onError e:");
        sb.append(errorCode.code);
        sb.append(", msg:");
        sb.append(errorCode.getMessage());
        appLogger.backend.getLogger().warn("MessageSyncManager", sb.toString());
    }

    @Override // io.rong.imlib.RongIMClient.ResultCallback
    public void onSuccess(Object obj) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        AppLogger appLogger = AppLogger.INSTANCE;
        appLogger.backend.getLogger().info("MessageSyncManager", "deleteMessages, onSuccess msg:" + booleanValue);
    }
}
