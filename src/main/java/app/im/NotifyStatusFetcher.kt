/*
 * Turns the IM SDK's callback-based notification-status lookup into a suspending step that emits
 * into a flow collector. collect suspends until the nested callback resumes the continuation and
 * then emits exactly one status, which may be null. An SDK error resumes with NetException
 * instead, so collect throws and emits nothing.
 */
package app.im

import com.dradalio.app.sns.feature.frame.network.model.NetException
import io.rong.imlib.IRongCoreCallback
import io.rong.imlib.IRongCoreEnum
import io.rong.imlib.RongCoreClient
import io.rong.imlib.model.Conversation
import app.log2.AppLogger
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class NotifyStatusFetcher(
    private val conversationType: Conversation.ConversationType?,
    private val targetId: String?
) {
    /**
     * Meant to be called inside a flow builder. Cancelling the collector ends the wait, but no
     * cancellation handler is registered with the SDK request.
     */
    suspend fun collect(collector: FlowCollector<Conversation.ConversationNotificationStatus?>) {
        val status = suspendCancellableCoroutine<Conversation.ConversationNotificationStatus?> { cont ->
            RongCoreClient.getInstance().getConversationNotificationStatus(
                conversationType, targetId, NotifyStatusCallback(cont)
            )
        }
        collector.emit(status)
    }

    class NotifyStatusCallback(private val cont: CancellableContinuation<Conversation.ConversationNotificationStatus?>) :
        IRongCoreCallback.ResultCallback<Conversation.ConversationNotificationStatus>() {
        override fun onError(errorCode: IRongCoreEnum.CoreErrorCode?) {
            // When errorCode is null, the exception carries the fallback code text "-3002" and an
            // empty message.
            cont.resumeWithException(
                NetException(
                    errorCode?.code?.toString() ?: "-3002",
                    errorCode?.msg ?: ""
                )
            )
            // Logged after resuming, using the raw values, so nulls print as "null".
            AppLogger.error("getConversationNotifyStatus", "code=${errorCode?.code} ,msg=${errorCode?.msg}")
        }

        override fun onSuccess(status: Conversation.ConversationNotificationStatus?) {
            // A null status is passed through as a null value, not treated as an error.
            cont.resume(status)
        }
    }
}
