/*
 * Pulls RongIM conversations and remote message history into coroutine results.
 * loadConversationPage starts paging through ConversationListCallback, which fills the shared
 * conversations buffer page by page until collectPrivateConversations turns it into
 * SelfConversation entries and clears it. getRemoteMessages starts paging one conversation's
 * history through RemoteHistoryCallback, which calls back into it for every further page.
 */
package app.im;

import android.util.Log;

import kotlinx.coroutines.CancellableContinuation;
import app.log2.AppLogger;

import kotlin.coroutines.Continuation;

import com.dradalio.app.model.im.SelfConversation;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.RemoteHistoryMsgOption;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class MessageSyncManager {
    /**
     * One buffer serves all pages of a conversation-list pull, so two overlapping pulls on the
     * same manager would mix their pages here.
     */
    public final List<Conversation> conversations = new ArrayList();

    // Turns the collected private conversations into SelfConversation entries and empties the buffer.
    public static final List collectPrivateConversations(MessageSyncManager messageSyncManager) {
        Objects.requireNonNull(messageSyncManager);
        Log.d("MessageSyncManager", "conversations size = " + messageSyncManager.conversations.size());
        ArrayList arrayList = new ArrayList();
        for (Conversation conversation : messageSyncManager.conversations) {
            AppLogger appLogger = AppLogger.INSTANCE;
            StringBuilder sb = new StringBuilder("conversations conversationType = ");
            sb.append(conversation.getConversationType());
            sb.append(" senderUserId=");
            sb.append(conversation.getSenderUserId());
            sb.append(" objectName=");
            sb.append(conversation.getObjectName());
            appLogger.backend.getLogger().debug("MessageSyncManager", sb.toString());
            // System conversations are fetched too but are only logged. Only private ones become
            // entries, with the conversation's target id as userId and the type fixed at 2.
            if (conversation.getConversationType() == Conversation.ConversationType.PRIVATE) {
                SelfConversation selfConversation = new SelfConversation();
                selfConversation.setUserId(conversation.getTargetId());
                selfConversation.setTime(conversation.getSentTime());
                selfConversation.setType(2);
                selfConversation.setMsgSenderId(conversation.getSenderUserId());
                arrayList.add(selfConversation);
            }
        }
        // Clearing here lets the next pull start with an empty buffer.
        messageSyncManager.conversations.clear();
        return arrayList;
    }

    public final void loadConversationPage(long startTime, int count, CancellableContinuation<? super List<SelfConversation>> cancellableContinuation) {
        RongIMClient.getInstance().getConversationListByPage(new ConversationListCallback(cancellableContinuation, this), startTime, count, Conversation.ConversationType.PRIVATE, Conversation.ConversationType.SYSTEM);
    }

    public final void getRemoteMessages(long startTime, String str, int count, Continuation<? super Boolean> continuation2) {
        AppLogger.INSTANCE.backend.getLogger().info("MessageSyncManager", "getRemoteMessage");
        // Pages run in descending order from startTime. The callback keeps the target id and count
        // so it can request the next page from the last message it received.
        RongIMClient.getInstance().getRemoteHistoryMessages(Conversation.ConversationType.PRIVATE, str, new RemoteHistoryMsgOption(startTime, count, RemoteHistoryMsgOption.PullOrder.DESCEND, true), (RongIMClient.ResultCallback) new RemoteHistoryCallback(str, continuation2, count, this));
    }
}
