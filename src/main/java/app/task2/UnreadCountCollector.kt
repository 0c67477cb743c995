package app.task2

import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Emits the number of unread messages over all conversations the IM client holds. Nothing is
 * emitted when the client cannot list them (for example before it is connected).
 */
class UnreadCountCollector : suspend (FlowCollector<Int>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Int>) {
        val total = suspendCoroutine<Int?> { continuation ->
            RongIMClient.getInstance().getConversationListByPage(object : RongIMClient.ResultCallback<List<Conversation>>() {
                override fun onSuccess(list: List<Conversation>?) {
                    continuation.resume(list?.sumOf { it.unreadMessageCount } ?: 0)
                }

                override fun onError(errorCode: RongIMClient.ErrorCode?) {
                    continuation.resume(null)
                }
            }, 0L, Int.MAX_VALUE)
        }
        if (total != null) {
            collector.emit(total)
        }
    }
}
