package app.storage2

import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation

/**
 * The device's IM message store, as the remote-history sync uses it (RemoteHistoryCallback): once
 * a session's remote history is pulled, its private conversation is taken off the local list; the
 * pulled messages stay, and the next message brings the conversation back.
 */
object MessageStore {
    fun deleteConversation(targetId: String) {
        RongIMClient.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, targetId, null)
    }
}
