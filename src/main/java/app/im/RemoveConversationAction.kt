/*
 * Removes one IM conversation through RongIMClient and emits the outcome to a flow collector:
 * invoke logs, suspends until RemoveConversationCallback resumes with a Boolean, then emits it.
 */
package app.im

import app.log2.AppLogger
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.suspendCancellableCoroutine

internal class RemoveConversationAction(
    private val conversationId: String,
    private val conversationType: Conversation.ConversationType
) {
    suspend operator fun invoke(collector: FlowCollector<Boolean>) {
        AppLogger.info("MessageListFlow", "removeConversation $conversationId $conversationType")
        // SDK errors arrive here as false, not as exceptions.
        val result = suspendCancellableCoroutine<Boolean> { continuation ->
            RongIMClient.getInstance().removeConversation(
                conversationType,
                conversationId,
                RemoveConversationCallback(continuation)
            )
        }
        collector.emit(result)
    }
}
