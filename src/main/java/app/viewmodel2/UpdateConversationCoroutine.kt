/*
 * Updates the IM conversation list when a message arrives for a conversation that is already in
 * it. Under the view model's mutex, it finds the conversation whose userId equals the message's
 * targetId and overwrites its preview, time, sender and message ids. It then takes that entry out
 * of the list and re-inserts it at index 0. A message for an unknown target leaves the list
 * unchanged.
 */
package app.viewmodel2

import app.im.MessageListFlow
import app.upload2.DateFormatter
import com.dradalio.app.model.im.SelfConversation
import com.dradalio.app.model.im.SystemCustomMessage
import io.rong.imlib.model.Message
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

class UpdateConversationCoroutine(
    private val viewModel: IMViewModel,
    private val message: Message,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.run {
            // The mutex keeps concurrent updates from interleaving their find, edit and reorder
            // steps on the shared list.
            viewModel.mutex.withLock {
                val list = conversations.value
                val conversation = list?.firstOrNull { it.userId == message.targetId }
                if (conversation != null) {
                    conversation.unReadNum = 0
                    // System messages show their own text; every other content type uses the
                    // generic summary.
                    conversation.imContent =
                        if (message.content !is SystemCustomMessage) MessageListFlow.instance.getMessageSummary(
                            message
                        ) else MessageListFlow.instance.getSystemMessageText(
                            (message.content as SystemCustomMessage)
                        )
                    conversation.time = message.sentTime
                    conversation.msgSenderId = message.senderUserId ?: ""
                    conversation.lastMsgId = message.messageId
                    conversation.lastMsgUid = message.uId
                    // The same sentTime feeds both the raw time and its formatted display string.
                    conversation.formatDate = DateFormatter.formatTime(message.sentTime)

                    // move the updated conversation to the top of the list
                    conversations.run {
                        // Removal happens only when the current value is a MutableList. refresh
                        // and insert(0, ...) run either way, so the entry ends up first in the
                        // list.
                        val copyList = value as? MutableList<SelfConversation>
                        copyList?.remove(conversation)
                        refresh()
                        insert(0, conversation)
                    }
                }
            }

        }
    }
}
