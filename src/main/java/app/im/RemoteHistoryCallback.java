/*
 * Handles one page of a private conversation's remote history, chained by
 * MessageSyncManager.getRemoteMessages. A page of at least count messages asks for the next page
 * from its last message's sent time and passes the same continuation on, so only the last callback
 * of the chain resumes it. An empty or short page deletes the conversation from the local
 * MessageStore and then resumes.
 */
package app.im;

import app.storage2.MessageStore;

import app.log2.AppLogger;

import kotlin.coroutines.Continuation;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.List;

import app.util.StringFormat;

/**
 * Pages through one conversation's remote history. When paging ends it resumes with true.
 */
public final class RemoteHistoryCallback extends RongIMClient.ResultCallback {
    public final Continuation<Boolean> continuation;
    public final int count;
    public final MessageSyncManager manager;
    public final String targetId;

    public RemoteHistoryCallback(String targetId, Continuation<? super Boolean> continuation2, int count, MessageSyncManager messageSyncManager) {
        this.targetId = targetId;
        // The continuation is narrowed by an unchecked cast so Boolean.TRUE can be passed to
        // resumeWith.
        this.continuation = (Continuation<Boolean>) continuation2;
        this.count = count;
        this.manager = messageSyncManager;
    }

    @Override // io.rong.imlib.RongIMClient.ResultCallback
    public void onError(RongIMClient.ErrorCode errorCode) {
        AppLogger appLogger = AppLogger.INSTANCE;
        StringBuilder sb = new StringBuilder("getRemoteMessage, e:");
        sb.append(errorCode.code);
        sb.append(" msg:");
        sb.append(errorCode.getMessage());
        sb.append(" id:");
        sb.append(this.targetId);
        appLogger.backend.getLogger().warn("MessageSyncManager", sb.toString());
        // Errors also resume with true, so the caller sees the same result as a finished pull.
        this.continuation.resumeWith(Boolean.TRUE);
    }

    @Override // io.rong.imlib.RongIMClient.ResultCallback
    public void onSuccess(Object obj) {
        List list = (List) obj;
        AppLogger appLogger = AppLogger.INSTANCE;
        appLogger.backend.getLogger().warn("MessageSyncManager", "getRemoteMessage, onSuccess, msg:" + list + ", id:" + this.targetId);
        // Example with count 20: pages of 20, 20 and 7 messages make three requests, and only the
        // third deletes the conversation and resumes.
        if (list.isEmpty()) {
            MessageStore.INSTANCE.deleteConversation(this.targetId);
            this.continuation.resumeWith(Boolean.TRUE);
        } else if (list.size() >= this.count) {
            long sentTime = ((Message) list.get(list.size() - 1)).getSentTime();
            // The received messages are only logged; the recursion just walks back until a short
            // or empty page arrives.
            this.manager.getRemoteMessages(sentTime, this.targetId, this.count, this.continuation);
            String format = StringFormat.concat("getRemoteMessage load All time=", sentTime);
            appLogger.backend.getLogger().info("MessageSyncManager", format);
        } else {
            MessageStore.INSTANCE.deleteConversation(this.targetId);
            this.continuation.resumeWith(Boolean.TRUE);
        }
    }
}
