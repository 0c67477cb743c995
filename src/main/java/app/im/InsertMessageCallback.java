/*
 * Handles the result of inserting an outgoing message. Errors are only logged; on success the
 * inserted message is logged and then deleted again by its id, and DeleteMessagesCallback logs
 * that second step.
 */
package app.im;

import app.log2.AppLogger;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

public final class InsertMessageCallback extends RongIMClient.ResultCallback {
    @Override // io.rong.imlib.RongIMClient.ResultCallback
    public void onError(RongIMClient.ErrorCode errorCode) {
        AppLogger appLogger = AppLogger.INSTANCE;
        StringBuilder sb = new StringBuilder("insertOutgoingMessage, e:");
        sb.append(errorCode.code);
        sb.append(" msg:");
        sb.append(errorCode.getMessage());
        appLogger.backend.getLogger().warn("MessageSyncManager", sb.toString());
    }

    @Override // io.rong.imlib.RongIMClient.ResultCallback
    public void onSuccess(Object obj) {
        Message message = (Message) obj;
        AppLogger appLogger = AppLogger.INSTANCE;
        appLogger.backend.getLogger().info("MessageSyncManager", "insertOutgoingMessage, onSuccess msg:" + message);
        // The id is the one the client assigned on insert, so only this one message is removed.
        RongIMClient.getInstance().deleteMessages(new int[]{message.getMessageId()}, new DeleteMessagesCallback());
    }
}
