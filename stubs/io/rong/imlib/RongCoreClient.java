package io.rong.imlib;

import io.rong.imlib.model.Conversation;

/**
 * Stand-in for the IM SDK's core client (the SDK is not served): a second door onto the same
 * in-process client as RongIMClient.
 */
public final class RongCoreClient {
    private static final RongCoreClient INSTANCE = new RongCoreClient();

    private RongCoreClient() {
    }

    public static RongCoreClient getInstance() {
        return INSTANCE;
    }

    public static void addConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.getInstance().addConnectionStatusListener(listener);
    }

    public static void removeConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.getInstance().removeConnectionStatusListener(listener);
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  IRongCoreCallback.ResultCallback<? super Conversation.ConversationNotificationStatus> callback) {
        if (type == null || targetId == null) {
            if (callback != null) callback.onError(IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR);
            return;
        }
        Conversation.ConversationNotificationStatus status = RongIMClient.getInstance().notificationStatus(type, targetId);
        if (status == null) {
            if (callback != null) callback.onError(IRongCoreEnum.CoreErrorCode.NOT_CONNECTED);
            return;
        }
        if (callback != null) callback.onSuccess(status);
    }
}
