/*
 * Turns RongIMClient's callback API into coroutine Flows for loading history, inserting a local
 * outgoing message and sending messages, each finishing when the SDK reports back. observeHistory
 * and insertOutgoing wait on one callback through suspendCancellableCoroutine and emit one value.
 * sendPreparedMessage uses callbackFlow so it can emit a message twice, once when attached and
 * again when sent. Attachments, inserts and successful sends are passed to
 * ImManager.notifyListeners with status 0 for attached and 1 for done, and failed sends with
 * status 2; each send also reports an analytics event chosen by content type. SDK errors become
 * NetException with the SDK code, or "-3002" when no code is given.
 */
package app.im

import android.net.Uri
import app.bus.ModuleMarkerD
import com.dradalio.app.model.im.ChargeImageMessage
import com.dradalio.app.model.im.GiftChatMsg
import com.dradalio.app.model.im.InviteSendGiftMsg
import com.dradalio.app.model.im.MsgContentExt
import com.dradalio.app.model.im.VideoCallMsg
import com.dradalio.app.model.im.VideoChatStatusMsg
import com.dradalio.app.model.im.bean.UserExtra
import com.dradalio.app.model.im.msg.MessageWrapper
import com.dradalio.app.repo.im.KeepAliveRepo
import com.dradalio.app.sns.feature.frame.network.model.NetException
import coroutine.CoroutineLauncher
import app.device.JsonUtils
import app.event.BusEvent
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.AndroidConfig
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageContent
import io.rong.imlib.model.MessagePushConfig
import io.rong.imlib.model.UserInfo as RongIMUser
import io.rong.message.ImageMessage
import io.rong.message.MediaMessageContent
import io.rong.message.TextMessage
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import app.log2.AppLogger
import app.message.MessageResult
import app.storage2.UserSession
import app.ui.support.CoroutineHelper
import app.upload2.EventReporter

/**
 * 获取聊天历史
 * @param conversationType 会话类型
 * @param targetId 目标id
 * @param oldestMessageId 最早消息id
 * @param count 消息数量
 */
fun observeHistory(
    conversationType: Conversation.ConversationType,
    targetId: String,
    oldestMessageId: Int,
    count: Int
): Flow<List<MessageWrapper>> = flow {
    // The flow stays suspended here until one of the two callbacks resumes the continuation, so
    // one SDK request becomes one suspend call.
    val messages: List<MessageWrapper> = suspendCancellableCoroutine { cont ->
        RongIMClient.getInstance().getHistoryMessages(
            conversationType,
            targetId,
            oldestMessageId,
            count,
            object : RongIMClient.ResultCallback<List<Message>>() {
                // A null error code still fails the flow, with code "-3002" and an empty message.
                override fun onError(code: RongIMClient.ErrorCode?) {
                    cont.resumeWithException(
                        NetException(
                            code?.code?.toString() ?: "-3002",
                            code?.message ?: ""
                        )
                    )
                }

                override fun onSuccess(messages: List<Message>?) {
                    // A null result from the SDK becomes an empty list, so a conversation with no
                    // older messages emits an empty list instead of failing.
                    val list = if (messages != null) {
                        ArrayList(messages.map { MessageWrapper(it) })
                    } else {
                        ArrayList<MessageWrapper>()
                    }
                    cont.resume(list)
                }
            })
    }
    // Emits exactly one list and then completes, so each collection makes a fresh SDK request.
    emit(messages)
}

/**
 * Asks the SDK to insert content as an outgoing message with the given sent status, without going
 * through the send path below, and emits the stored Message once.
 */
fun insertOutgoing(
    conversationType: Conversation.ConversationType,
    targetId: String,
    sentStatus: Message.SentStatus,
    content: MessageContent
): Flow<Message> = flow {
    val message: Message = suspendCancellableCoroutine { cont ->
        RongIMClient.getInstance()
            .insertOutgoingMessage(
                conversationType,
                targetId,
                sentStatus,
                content,
                object : RongIMClient.ResultCallback<Message>() {
                    override fun onError(code: RongIMClient.ErrorCode?) {
                        AppLogger.backend.logger()
                            .d("ImFlow", "insertOutgoingMessage failed: " + code)
                        cont.resumeWithException(
                            NetException(
                                code?.code?.toString() ?: "-3002",
                                code?.message ?: ""
                            )
                        )
                    }

                    override fun onSuccess(message: Message?) {
                        message?.let {
                            AppLogger.backend.logger()
                                .d("ImFlow", "insertOutgoingMessage success: $it")
                            // Listeners get status 1 before the flow emits, the same status a
                            // completed send uses.
                            ImManager.notifyListeners(MessageResult(1, it))
                            cont.resume(it)
                        } ?: let {
                            // A successful call with no message is treated as failure "-3001", so
                            // the flow never emits null.
                            cont.resumeWithException(NetException("-3001", "result is null."))
                        }
                    }

                })
    }
    emit(message)
}

/**
 * Builds a message only in memory and hands it to the event bus. It makes no SDK call and returns
 * nothing, so anything further is up to the receiver of "local_msg".
 */
fun saveLocalMessage(
    conversationType: Conversation.ConversationType,
    targetId: String,
    content: MessageContent
) {

    val message: Message = Message.obtain(targetId, conversationType, content)
    //SentTime 和 RongIMClient 时间同步一致
    message.sentTime = message.sentTime - RongIMClient.getInstance().getDeltaTime()
    // The sender is always the signed-in user, whatever the conversation or target.
    message.senderUserId = UserSession.getUserId()

    // The event time is the uncorrected device clock, unlike the adjusted sentTime on the message.
    ModuleMarkerD.bus.post(
        BusEvent("local_msg", message, System.currentTimeMillis())
    )

}


/**
 * 构建消息并发送
 */
fun sendMessage(
    conversationType: Conversation.ConversationType,
    targetId: String,
    content: MessageContent?,
    msgExt: MsgContentExt?,
    pushContent: String?,
    pushData: String?,
    onSendCallback: () -> Unit
): Flow<Message> {
    // Always a first send (isResend false), so gift results are reported under the send event
    // names, not the resend ones.
    val message = Message.obtain(targetId, conversationType, content)
    return sendPreparedMessage(message, pushContent, pushData, msgExt, false, onSendCallback)
}

/**
 * 媒体消息与普通消息分别发送
 */
fun sendPreparedMessage(
    message: Message,
    pushContent: String?,
    pushData: String?,
    msgExt: MsgContentExt?,
    isResend: Boolean,
    onSendCallback: () -> Unit

): Flow<Message> = callbackFlow {

    AppLogger.backend.logger()
        .i("ImFlow", "send message, pushContent:$pushContent, pushData:$pushData, msgExt:$msgExt")

    //靠IM发送用户信息
    val userInfo = UserSession.getUserInfo()
    // All of this block is skipped when no session user is stored. The message then goes out
    // without sender info, without the push config, and without msgExt, because msgExt is only
    // attached in here.
    userInfo?.let { info ->
        val imUserInfo = RongIMUser(
            info.uid,
            info.nickname,
            Uri.parse(info.avatar ?: "")
        )
        // The verified flag is sent as 1 or 0, together with age and sex.
        val userExtra = UserExtra(if (info.isVerify) 1 else 0, info.age, info.sex)

        // These extras travel as JSON in the RongIMUser extra field, so receivers can read them
        // from the message's user info.
        val json = JsonUtils.toJson(userExtra)
        imUserInfo.setExtra(json)
        message.content.userInfo = imUserInfo

        // Push config: show the full content in the notification, use the sender's nickname as the
        // title and the avatar as the FCM image.
        val messagePushConfig = MessagePushConfig()
        messagePushConfig.isForceShowDetailContent = true
        messagePushConfig.pushTitle = imUserInfo.name

        val androidConfig = AndroidConfig()
        androidConfig.imageUrlFCM = userInfo.avatar
        messagePushConfig.androidConfig = androidConfig
        message.messagePushConfig = messagePushConfig

        //附带私有扩展字段
        if (null != msgExt) {
            // Replaces any extra already set on the content with the serialized msgExt.
            message.content.extra = JsonUtils.toJson(msgExt)
        }

    }

    // Both send branches finish through this callback. A null message closes the flow with
    // "-3001". Otherwise listeners get status 1, the message is emitted, and the channel closes
    // normally, which ends the flow.
    val internalResultCallback: (Message?) -> Unit = {
        if (null == it) {
            close(NetException("-3001", "result is null."))
        } else {
            ImManager.notifyListeners(
                MessageResult(
                    1,
                    it
                )
            )

            // trySend does not suspend and its result is ignored. callbackFlow's default buffer
            // holds this message and the earlier attached one.
            trySend(it)
            close()
        }
    }

    // Media content (images, for example) goes through sendMediaMessage and everything else
    // through sendMessage. Both use the same push fields and the same final callback.
    if (message.content is MediaMessageContent) {
        AppLogger.backend.logger().i("ImFlow", "RongIMClient send MediaMessage")
        // onSendCallback runs once per collection, just before the SDK call. It runs before any
        // result is known, not on success.
        onSendCallback()
        RongIMClient.getInstance().sendMediaMessage(
            message,
            pushContent,
            pushData,
            object : IRongCallback.ISendMediaMessageCallback {
                // On attach, listeners get status 0 and the flow emits the message. A collector
                // therefore sees the same message twice: first as attached, then as sent.
                override fun onAttached(message: Message?) {
                    message?.let {
                        AppLogger.backend.logger().i("ImFlow", "msg attatch success. ")
                        ImManager.notifyListeners(
                            MessageResult(
                                0,
                                it
                            )
                        )
                        trySend(it)
                    }
                }

                // A cancelled upload ends the flow normally, with no error and no listener
                // notification. Only image cancels are reported.
                override fun onCanceled(message: Message?) {
                    if (message?.content is ImageMessage) {
                        EventReporter.instance.report("rong_cloud_send_img_cancel", false)
                    }
                    close()
                }

                // Failures are reported only for ImageMessage and ChargeImageMessage, with the SDK
                // code as "result", or an empty string when there is none.
                override fun onError(message: Message?, errorCode: RongIMClient.ErrorCode?) {
                    AppLogger.backend.logger()
                        .e("ImFlow", "send media msg fail. (code: ${errorCode?.code}, reason: ${errorCode?.message})")
                    when (message?.content) {
                        is ImageMessage, is ChargeImageMessage -> {
                            EventReporter.instance.reportPairs(
                                "rong_cloud_send_img_fail",
                                arrayOf("result" to (errorCode?.code?.toString() ?: "")),
                                false
                            )
                        }
                    }
                    // Failure notifications are posted to the main looper, while attach and
                    // success notifications run on whatever thread the SDK callback uses.
                    CoroutineHelper.postToMainLooper {
                        ImManager.notifyListeners(
                            MessageResult(
                                2,
                                message,
                                errorCode
                            )
                        )
                    }
                    // Closing with an exception makes the collector's flow throw this NetException
                    // after any attached message has already been emitted.
                    close(
                        NetException(
                            errorCode?.code?.toString() ?: "-3002",
                            errorCode?.message ?: ""
                        )
                    )
                }

                override fun onSuccess(message: Message?) {
                    AppLogger.backend.logger().i("ImFlow", "send msg success. ")
                    message?.apply {
                        when (content) {
                            is ImageMessage, is ChargeImageMessage -> {
                                EventReporter.instance.report("rong_cloud_send_img_success", false)
                            }
                        }
                    }

                    internalResultCallback(message)
                }

                // Upload progress is ignored, so the flow never emits progress.
                override fun onProgress(p0: Message?, p1: Int) {}
            })
    } else {
        AppLogger.backend.logger().i("ImFlow", "RongIMClient sendMessage")
        onSendCallback()
        RongIMClient.getInstance().sendMessage(
            message, pushContent, pushData,
            object : IRongCallback.ISendMessageCallback {
                override fun onAttached(message: Message?) {
                    message?.let {
                        AppLogger.backend.logger().i("ImFlow", "msg attatch success. ")
                        ImManager.notifyListeners(
                            MessageResult(
                                0,
                                it
                            )
                        )
                        trySend(it)
                    }
                }

                // The failure event depends on the content type. Types not listed get no event but
                // are still passed to listeners and still fail the flow.
                override fun onError(message: Message?, errorCode: RongIMClient.ErrorCode?) {
                    AppLogger.backend.logger()
                        .e("ImFlow", "send msg fail. (code: ${errorCode?.code}, reason: ${errorCode?.message})")
                    when (message?.content) {
                        is TextMessage -> {
                            EventReporter.instance.reportPairs(
                                "rong_cloud_send_text_fail",
                                arrayOf("result" to (errorCode?.code?.toString() ?: "")),
                                false
                            )
                        }

                        is GiftChatMsg -> {
                            // Resent and first-time gift failures are counted under separate event
                            // names.
                            if (isResend) {
                                EventReporter.instance.reportPairs(
                                    "rong_cloud_resend_gift_fail",
                                    arrayOf("result" to (errorCode?.code?.toString() ?: "")),
                                    false
                                )
                            } else {
                                EventReporter.instance.reportPairs(
                                    "rong_cloud_send_gift_fail",
                                    arrayOf("result" to (errorCode?.code?.toString() ?: "")),
                                    false
                                )
                            }
                        }
                        is InviteSendGiftMsg -> {
                            EventReporter.instance.reportPairs(
                                "rong_cloud_send_request_gift_fail",
                                arrayOf("result" to (errorCode?.code?.toString() ?: "")),
                                false
                            )
                        }

                        is VideoCallMsg -> {
                            EventReporter.instance.report("rong_cloud_send_video_action_fail", false)

                        }

                        is VideoChatStatusMsg -> {
                            EventReporter.instance.report("rong_cloud_send_video_status_fail", false)
                        }
                    }
                    CoroutineHelper.postToMainLooper {
                        ImManager.notifyListeners(
                            MessageResult(
                                2,
                                message,
                                errorCode
                            )
                        )
                    }
                    close(
                        NetException(
                            errorCode?.code?.toString() ?: "-3002",
                            errorCode?.message ?: ""
                        )
                    )
                }

                override fun onSuccess(message: Message?) {
                    AppLogger.backend.logger().i("ImFlow", "send msg success. ")

                    // When message is null, this block is skipped and internalResultCallback below
                    // closes the flow with "-3001".
                    message?.apply {
                        when (content) {
                            is GiftChatMsg -> {
                                // apply and let are inline, so the return below leaves onSuccess.
                                // The flow is already finished at that point, so
                                // internalResultCallback is not called a second time, and the tick
                                // and gift success events are skipped.
                                val msgContent =
                                    (content as GiftChatMsg).content ?: let {
                                        AppLogger.backend.logger()
                                            .w("ImFlow", "sendMessage, msgContent.content is null")
                                        internalResultCallback(this@apply)
                                        return
                                    }

                                // The gift tick is launched on its own and is not tied to this
                                // flow. The flow completes without waiting for it, and a failed
                                // tick does not fail the send.
                                CoroutineLauncher.launch {
                                    KeepAliveRepo.tickGift(
                                        sendUid = senderUserId,
                                        toUid = targetId,
                                        action = KeepAliveRepo.GiftTickAction.SENDED,
                                        msgId = uId.toString(),
                                        giftId = msgContent.giftId,
                                        giftNum = msgContent.giftNum,
                                        giftFlowId = msgContent.giftFlowId
                                    )
                                }

                                if (isResend) {
                                    EventReporter.instance.report("rong_cloud_resend_gift_success", false)
                                } else {
                                    EventReporter.instance.report("rong_cloud_send_gift_success", false)
                                }
                            }
                            is TextMessage -> EventReporter.instance.report("rong_cloud_send_text_success", false)
                            is InviteSendGiftMsg -> {
                                // Each missing field becomes an empty string, so the invite event
                                // always carries all four keys.
                                val inviteMsg = content as InviteSendGiftMsg
                                val userId = inviteMsg.userInfo?.userId ?: ""
                                val giftPrice = inviteMsg.content?.giftPrice?.toString() ?: ""
                                val giftNumber = inviteMsg.content?.giftNum ?: ""
                                val giftId = inviteMsg.content?.giftId ?: ""

                                EventReporter.instance.reportPairs(
                                    "gift_invite_send_gift", arrayOf(
                                        "touid" to userId,
                                        "gift_price" to giftPrice,
                                        "gift_number" to giftNumber,
                                        "gift_id" to giftId
                                    ), false
                                )


                                EventReporter.instance.report("rong_cloud_send_request_gift_success", false)
                            }
                            is VideoCallMsg -> EventReporter.instance.report("rong_cloud_send_video_action_success", false)
                            is VideoChatStatusMsg -> EventReporter.instance.report("rong_cloud_send_video_status_success", false)
                        }
                    }

                    // Reached for every other content type, and for a null message, so the flow
                    // always ends here unless the gift branch already returned.
                    internalResultCallback(message)
                }

            })
    }

    // Holds the producer open until a callback closes the channel or the collector cancels. The
    // block is empty, so cancelling releases nothing on the SDK side, and later callbacks only
    // send to a closed channel.
    awaitClose {

    }
}
