/*
 * Wraps a RongIM Message as an observable data-binding row, resolving the sender's display name
 * and avatar and deriving send state, parsed extras and formatted time. The secondary constructor
 * first sets message, whose setter maps the sent status to state. It then fills userInfo from the
 * user cache, else from the content's own user info, else from the sender id alone. Equality and
 * hashing follow the stored message id.
 */
package com.dradalio.app.model.im.msg

import android.net.Uri
import android.util.Log
import androidx.databinding.BaseObservable
import com.dradalio.app.model.im.MsgContentExt
import app.datetime.DateUtils
import app.device.JsonUtils
import app.im.UserInfoManager
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageContent
import io.rong.imlib.model.UserInfo
import app.log2.AppLogger
import app.storage2.UserSession
import app.util.AppUtils

open class MessageWrapper() : BaseObservable() {
    var isStranger: Boolean = true

    /**
     * message must be assigned before initUserInfo runs, because initUserInfo reads the sender and
     * content from it.
     */
    constructor(message: Message) : this() {
        this.message = message
        initUserInfo()
    }

    private fun initUserInfo() {
        // An outgoing message with no sender id takes the current RongIM user id. An incoming one
        // returns early with userInfo still null, so senderName and avatar give null.
        if (message?.senderUserId.isNullOrEmpty()) {
            if (message?.messageDirection != Message.MessageDirection.SEND) {
                Log.e("MessageWrapper", "Invalid message with empty senderUserId!")
                return
            } else {
                message?.senderUserId = RongIMClient.getInstance().currentUserId
            }
        }
        val cachedUserInfo = UserInfoManager.getCachedUserInfo(message?.senderUserId ?: "")
        userInfo = if (cachedUserInfo != null) {
            UserInfo(
                cachedUserInfo.uid,
                cachedUserInfo.nickname,
                Uri.parse(cachedUserInfo.avatar ?: "")
            )
        } else {
            message?.content?.userInfo
        }
        // A user info without a name gets the sender id as its name, so senderName shows the id
        // rather than null.
        if (userInfo != null) {
            if (userInfo?.name == null) {
                userInfo?.name = message?.senderUserId
            }
        } else {
            userInfo = UserInfo(
                message?.senderUserId, message?.senderUserId, null
            )
        }
    }

    var message: Message? = null
        set(value) {
            field = value
            // Assigning null throws here. Any status other than the three listed leaves state at
            // its previous value.
            when (value!!.sentStatus) {
                Message.SentStatus.SENDING -> {
                    state = 2
                }

                Message.SentStatus.FAILED -> {
                    state = 1
                }

                Message.SentStatus.CANCELED -> {
                    state = 3
                }

                else -> {}
            }
        }

    private var isChange: Boolean = false

    /**
     * Parsed once on first access and cached, so later changes to the content's extra are not
     * read. A parse exception is logged and yields null.
     */
    val extra: MsgContentExt? by lazy {
        try {
            JsonUtils.fromJson(content?.extra ?: "", MsgContentExt::class.java)
        } catch (e: Exception) {
            AppLogger.logThrowable("MessageWrapper", "extra parse error, e:${e}", e)
            null
        }
    }
    val messageUId: String?
        get() {
            return message?.uId
        }

    private var userInfo: UserInfo? = null

    fun setUserInfo(userInfo: UserInfo?) {
        this.userInfo = userInfo
    }

    var localType: Int = 0

    val senderName: String?
        get() = userInfo?.name

    val avatar: Uri?
        get() {
            return userInfo?.portraitUri
        }

    val content: MessageContent?
        get() = message?.content

    val sentTime: Long
        get() = message?.sentTime ?: 0

    /**
     * 发送消息时的状态
     * 1 发送失败
     * 2 发送中
     * 3 取消
     */
    var state: Int = 0
        set(value) {
            field = value
            // Notifies data-binding observers with the fixed id 38 on every assignment, even when
            // the value is unchanged.
            notifyPropertyChanged(38)
        }

    val isRead: Boolean
        get() {
            return message?.sentStatus == Message.SentStatus.READ
        }

    val isSent: Boolean
        get() {
            return message?.sentStatus == Message.SentStatus.SENT
        }

    var isPlaying: Boolean = false

    val expansion: MutableMap<String, String>?
        get() = message?.expansion

    fun setSentStatus(sentStatus: Message.SentStatus?) {
        // Changes only the wrapped message; state is not recomputed because the message setter is
        // not called.
        message?.sentStatus = sentStatus
    }

    val messageId: Int?
        get() = message?.messageId

    val isSender: Boolean
        get() {
            // For an outgoing message that arrived without a sender id, initUserInfo has already
            // set it to the current RongIM user id.
            return UserSession.userId() == message?.senderUserId
        }

    /**
     * 收益
     */
    val gain: String?
        get() {
            return try {
                // Gives an empty string when extra is null or has no gain.
                extra?.gain ?: ""
            } catch (e: Exception) {
                "0.0"
            }
        }

    /**
     * 成本
     */
    val cost: String?
        get() {
            return try {
                extra?.cost ?: ""
            } catch (e: Exception) {
                "0"
            }
        }

    val timeStr: String
        get() {
            // A wrapper without a message formats time 0.
            return DateUtils.formatConversationTime(
                message?.sentTime ?: 0, AppUtils.appContext
            )
        }

    /** Rows of one stored message are equal, so a page loaded again replaces its rows (fetchHistoryMessages). */
    override fun equals(other: Any?): Boolean =
        this === other || (other is MessageWrapper && messageId != null && messageId != 0 && messageId == other.messageId)

    /**
     * Equal wrappers share a messageId, so they hash alike. Wrappers with a null or 0 id all hash
     * to 0 but are equal only to themselves.
     */
    override fun hashCode(): Int = messageId ?: 0

    companion object
}
