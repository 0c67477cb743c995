/*
 * Merges one incoming message into the view model's conversation list while holding the view
 * model's mutex. It scans for a conversation with the same userId. If one is found, that
 * conversation takes the message's content, time, sender and ids and moves to index 0. Otherwise
 * the message, with its unread count fetched, is inserted at index 0 as a new conversation.
 */
package app.viewmodel2

import android.util.Log
import com.dradalio.app.model.im.SelfConversation
import app.log2.AppLogger
import app.storage2.UserSession
import app.upload2.DateFormatter

class ReceiveNewMsgCoroutine(
    val viewModel: IMViewModel,
    val message: SelfConversation,
) {
    /**
     * The body sits in try, so viewModel.mutex.unlock runs even if something inside throws.
     */
    suspend fun run() {
        // Holding the lock serializes runs, so two messages for the same user cannot both miss the
        // match and each insert a new entry.
        viewModel.mutex.lock(null)
        try {
            val msg = message
            var matched: SelfConversation? = null
            var found = false
            // A null list value skips the scan, so the message takes the not-found branch.
            val iterator = viewModel.conversations.value?.iterator()
            if (iterator != null) {
                while (iterator.hasNext()) {
                    val con = iterator.next()
                    AppLogger.info("IMViewModel", "receiveNewMsg, con.userId:" + con.userId + ", msg.userId:" + msg.userId)
                    if (con.userId == msg.userId) {
                        // Only messages from others with a new id change the unread count
                        if (msg.msgSenderId != UserSession.currentUserId() && msg.lastMsgId != con.lastMsgId) {
                            val unreadNum = IMViewModel.fetchUnreadCount(viewModel, msg)
                            con.unReadNum = unreadNum
                        }
                        con.imContent = msg.imContent
                        con.time = msg.time
                        con.msgSenderId = msg.msgSenderId
                        con.lastMsgId = msg.lastMsgId
                        con.lastMsgUid = msg.lastMsgUid
                        con.formatDate = DateFormatter.formatTime(msg.time)
                        matched = con
                        found = true
                        AppLogger.info("IMViewModel", "receiveNewMsg contain, userId:" + con.userId)
                        // Stops at the first match, so later entries with the same userId stay
                        // unchanged.
                        break
                    }
                }
            }
            if (found) {
                val con2 = matched
                if (con2 != null) {
                    // Move the updated conversation to the top
                    val liveList = viewModel.conversations
                    // Removing before inserting keeps a single copy of the entry, now at index 0.
                    liveList.remove(con2)
                    viewModel.conversations.insert(0, con2)
                }
            } else {
                val unreadNum2 = IMViewModel.fetchUnreadCount(viewModel, msg)
                msg.unReadNum = unreadNum2
                // Only type 2 messages take nickname, avatar, verify status and vip from
                // getUserInfo, and a null result leaves those fields as they were.
                if (msg.type == 2) {
                    val userInfo = viewModel.getUserInfo(msg.userId)
                    Log.d("IMViewModel", "name=" + userInfo?.nickname)
                    if (userInfo != null) {
                        msg.nickName = userInfo.nickname ?: ""
                        msg.avatarUrl = userInfo.avatar ?: ""
                        msg.verifyStatus = userInfo.verifyStatus ?: ""
                        msg.vipStatus = userInfo.vip
                    }
                    viewModel.conversations.insert(0, msg)
                } else {
                    viewModel.conversations.insert(0, msg)
                }
                AppLogger.info("IMViewModel", "receiveNewMsg message end msg name=" + msg.nickName)
            }
        } finally {
            viewModel.mutex.unlock(null)
        }
    }
}
