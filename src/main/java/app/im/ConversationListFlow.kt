/*
 * Fetches one page of private and system conversations from the Rong IM client and emits it to the
 * collector as a single list. The call suspends until ConversationsCallback resumes the
 * continuation.
 */
package app.im

import com.dradalio.app.model.im.SelfConversation
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.suspendCancellableCoroutine

class ConversationListFlow(private val timestamp: Long, private val count: Int) {
    suspend operator fun invoke(collector: FlowCollector<List<SelfConversation>>) {
        // Only the PRIVATE and SYSTEM conversation types are requested.
        val result = suspendCancellableCoroutine<List<SelfConversation>> { continuation ->
            RongIMClient.getInstance().getConversationListByPage(
                ConversationsCallback(continuation),
                timestamp,
                count,
                Conversation.ConversationType.PRIVATE,
                Conversation.ConversationType.SYSTEM
            )
        }
        collector.emit(result)
    }
}
