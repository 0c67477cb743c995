/*
 * Decides whether candidate sessions still need remote history syncing by matching their uids
 * against the first page of local conversations, loaded from offset 0 with the configured page
 * size. Only the count of unmatched sessions left in a pruned copy decides the result.
 */
package app.im

import app.config5.GlobalConfig
import app.log2.AppLogger
import com.dradalio.app.model.im.SelfConversation
import com.dradalio.app.model.im.bean.Session
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 判断是否需要同步远程历史消息：去掉在本地第一页会话中已有对应 userId 的 Session。
 *
 * @return true 表示仍有剩余的 Session，false 表示无需同步
 */
internal class SyncCandidateFilter(
    private val syncer: MessageSyncManager,
    private val sessions: List<Session>
) {
    suspend operator fun invoke(): Boolean {
        val chats = suspendCancellableCoroutine<MutableList<SelfConversation>> { continuation ->
            syncer.loadConversationPage(0L, GlobalConfig.frameConfig.pageSize, continuation)
        }
        // Copying keeps the caller's list untouched while the iterator removes matched sessions.
        val chatSource = ArrayList(sessions)
        val chatIt = chatSource.iterator()
        while (chatIt.hasNext()) {
            val session = chatIt.next()
            val uid = session.uid
            AppLogger.info("MessageSyncManager", "needSyncRemoteMsg, uid:$uid")
            val localIt = chats.iterator()
            while (localIt.hasNext()) {
                val local = localIt.next()
                val localUid = local.userId
                AppLogger.info("MessageSyncManager", "needSyncRemoteMsg, userId:$localUid")
                if (uid == localUid) {
                    AppLogger.info("MessageSyncManager", "needSyncRemoteMsg, remove id:$uid")
                    chatIt.remove()
                    // Dropping the matched local conversation lets it pair with one session only:
                    // sessions [a, a] against local [a] leave one a, so the result is true.
                    localIt.remove()
                    break
                }
            }
        }
        return chatSource.size > 0
    }
}
