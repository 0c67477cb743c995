/*
 * Requests remote history for the leading sessions one at a time, capped by a cloud config value
 * that falls back to 100 when absent. Each request suspends until SyncFirstMessageCallback resumes
 * it, so requests run in sequence, and sessions with an empty uid are skipped.
 */
package app.im

import com.dradalio.app.model.im.bean.Session
import com.dradalio.app.sns.feature.cloudconfig.core.ConfigManager
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.RemoteHistoryMsgOption
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 对候选列表中前 maxConversations 个会话逐一同步远程历史消息。
 */
internal class SyncRemoteHistoryAction(
    private val sessions: List<Session>,
    private val syncer: MessageSyncManager
) {
    suspend operator fun invoke() {
        val maxConversations = ConfigManager.getOrCreateValue("chat", "im_synchronize")
            .findValue("max_conversations_count_to_synchronize")?.asInt() ?: 100
        val size = sessions.size.coerceAtMost(maxConversations)
        // The last index in the capped range with a non-empty uid, or -1 when none has one, so no
        // finish event is posted: with 150 sessions and the default cap, size is 100, and if index
        // 99 has an empty uid this becomes 98.
        val lastRequestIndex = (0 until size).lastOrNull { sessions[it].uid.isNotEmpty() } ?: -1
        for (i in 0 until size) {
            // Marks the last capped index that sends a request so the finish event is posted once,
            // from that callback.
            val loop = i == lastRequestIndex
            val session = sessions[i]
            val uid = session.uid
            if (uid.isNotEmpty()) {
                val history = RemoteHistoryMsgOption(
                    0L,
                    2,
                    RemoteHistoryMsgOption.PullOrder.DESCEND,
                    true
                )
                suspendCancellableCoroutine<Boolean> { contin ->
                    RongIMClient.getInstance().getRemoteHistoryMessages(
                        Conversation.ConversationType.PRIVATE,
                        session.uid,
                        history,
                        SyncFirstMessageCallback(session, loop, i, contin, syncer)
                    )
                }
            }
        }
    }
}
