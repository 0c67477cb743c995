/*
 * Handles the reply to one remote history request made by SyncRemoteHistoryAction for a single
 * session. Either path may mark the session synced in SessionStorage, posts a progress event on
 * EventBus, and resumes the waiting coroutine with true, so the caller's sequential loop moves on
 * to the next session whatever the outcome.
 */
package app.im

import app.bus.ModuleMarkerD
import app.config5.GlobalConfig
import app.event.EventBus
import app.log2.AppLogger
import app.storage.SessionStorage
import com.dradalio.app.model.im.bean.Session
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.TextMessage
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class SyncFirstMessageCallback(
    private val session: Session,
    private val isLast: Boolean,
    private val index: Int,
    private val continuation: CancellableContinuation<Boolean>,
    private val syncer: MessageSyncManager
) : RongIMClient.ResultCallback<List<Message>>() {
    override fun onError(code: RongIMClient.ErrorCode) {
        val errorCode = code.code
        val msg = code.message
        AppLogger.backend.logger().w(
            "MessageSyncManager",
            "syncFirstRemoteMessage, e:$errorCode msg:$msg, uid:${session.uid}"
        )
        // On failure the session is marked synced regardless, and an outgoing message already
        // marked as sent is inserted into its private conversation.
        SessionStorage.instance.markSynced(session.uid)
        // 插入一条空的已发送文本消息
        val message = TextMessage.obtain("")
        RongIMClient.getInstance().insertOutgoingMessage(
            Conversation.ConversationType.PRIVATE,
            session.uid,
            Message.SentStatus.SENT,
            message,
            InsertMessageCallback()
        )
        // With a page size of 20, index 20 posts the first-page event unless that request is also
        // the last one, which posts the finish event instead.
        if (isLast) {
            EventBus.post(ModuleMarkerD.INSTANCE, "sync_first_remote_message_finish")
        } else if (index == GlobalConfig.frameConfig.pageSize) {
            EventBus.post(ModuleMarkerD.INSTANCE, "sync_first_remote_message_first_page_finish")
        }
        continuation.resume(true)
    }

    override fun onSuccess(messages: List<Message>) {
        AppLogger.backend.logger().i(
            "MessageSyncManager",
            "syncFirstRemoteMessage, msg:$messages, uid:${session.uid}"
        )
        // An empty reply does not mark the session synced.
        if (messages.isNotEmpty()) {
            SessionStorage.instance.markSynced(session.uid)
        }
        if (isLast) {
            EventBus.post(ModuleMarkerD.INSTANCE, "sync_first_remote_message_finish")
        } else if (index == GlobalConfig.frameConfig.pageSize) {
            EventBus.post(ModuleMarkerD.INSTANCE, "sync_first_remote_message_first_page_finish")
        }
        continuation.resume(true)
    }
}
