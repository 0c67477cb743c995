/*
 * Refreshes the summary text of one cached conversation after a message changes. It holds the view
 * model's mutex so that other holders of the lock cannot edit the list at the same time.
 */
package app.viewmodel2

import app.im.MessageListFlow
import com.dradalio.app.model.im.SystemCustomMessage
import io.rong.imlib.model.Message

class UpdateConversationSummaryCoroutine(
        private val vm: IMViewModel,
        private val message: Message
    ) {
        suspend fun run() {
            val lock = vm.mutex
            lock.lock(null)
            try {
                // With no list loaded it returns early, and the finally block still releases the
                // lock.
                val current = vm.conversations.value ?: return
                // Only the conversation whose last message is this one is updated, matched by
                // target id and message uid.
                val match = current.find { it.userId == message.targetId && it.lastMsgUid == message.uId }
                if (match != null) {
                    val content = message.content
                    match.imContent = if (content is SystemCustomMessage) {
                        MessageListFlow.instance.getSystemMessageText(content)
                    } else {
                        MessageListFlow.instance.getMessageSummary(message)
                    }
                }
            } finally {
                lock.unlock(null)
            }
        }
    }
