/*
 * Handles each message the IM SDK delivers, in two independent passes. First, when the app is in
 * the background and the message arrived live, it decides whether to raise a system notification.
 * System custom messages build one directly on an IO coroutine. Other types first look up the
 * conversation's notification status asynchronously and then go to the notify handlers. Second,
 * for any non-null message it reports a receive event, then routes by conversation type and
 * content class into call helpers, stored settings and event-bus emissions.
 */
package app.im

import app.bus.ModuleMarkerA
import app.bus.ModuleMarkerB
import app.bus.ModuleMarkerD
import app.event.BusEvent
import app.flow.asRequest
import app.frame.live.execute
import app.frame.live.onError
import app.frame.live.onSuccess
import app.log2.AppLogger
import app.notify.SystemMessageNotifier
import app.storage2.AppSettings
import app.storage2.UserSession
import app.upload2.ActivityStack
import app.upload2.DateFormatter
import app.upload2.EventReporter
import app.util.AppUtils
import com.dradalio.app.R
import com.dradalio.app.call.CallMsgHelper
import com.dradalio.app.model.alive.VideoMatchPushHelper
import com.dradalio.app.model.im.CallPublicChatMsg
import com.dradalio.app.model.im.CanOnShowMsg
import com.dradalio.app.model.im.ImReplyNoticeMsg
import com.dradalio.app.model.im.ReplyNotice
import com.dradalio.app.model.im.SelfConversation
import com.dradalio.app.model.im.SystemCustomMessage
import com.dradalio.app.model.im.UploadLogMsg
import com.dradalio.app.model.im.VideoCallMsg
import com.dradalio.app.model.im.VideoChatStatusMsg
import com.dradalio.app.model.im.VideoMatchActionMessage
import com.dradalio.app.model.im.VideoMatchPushData
import com.dradalio.app.model.im.msg.MessageWrapper
import com.dradalio.app.model.violation.NoticeMsg
import com.dradalio.app.sns.feature.cloudconfig.core.ConfigManager
import io.rong.imlib.listener.OnReceiveMessageWrapperListener
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.ReceivedProfile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * Log tags only; the second is used just for the system-message notification log line.
 */
private const val TAG = "MsgOnReceiveListener"
private const val TAG_NOTIFICATION = "FirebaseMessageNotifica"

class MessageReceiveListener : OnReceiveMessageWrapperListener() {

    /**
     * Either argument may be null. A null message skips both passes. A null received blocks
     * notifications, because received?.isOffline == false is false for null, but it counts as
     * online in the second pass.
     */
    override fun onReceivedMessage(message: Message?, received: ReceivedProfile?) {
        "onReceived objectName ${message?.objectName} msgId ${message?.messageId} hasPackage = ${received?.hasPackage()} offline  = ${received?.isOffline}"
            .let { AppLogger.info(TAG, it) }

        // App 在后台且收到的不是离线消息时才弹出通知
        if (message != null && (ActivityStack.foregroundState.value == false) && (received?.isOffline == false)) {
            // Matching uses the string object name, so any name not listed falls to the else
            // branch. "CU:VideoCallMsg" raises nothing here, but the same message is still handled
            // by the second pass below.
            when (message.objectName) {
                "CU:VideoCallMsg" -> {
                    // 不走推送
                }

                "CU:SystemMsg" -> {
                    // The safe cast gives null for any other content class, so a "CU:SystemMsg"
                    // whose content is a different class, or whose inner content is null, shows no
                    // notification.
                    val sysMsg = (message.content as? SystemCustomMessage)
                    if (sysMsg?.content != null) {
                        val jump = sysMsg.content?.deepLink
                        val title = RongPushHelper.pushTitle
                        val text = if (message.content is SystemCustomMessage) {
                            // The body text comes from the same formatter that builds
                            // system-message text for the conversation list.
                            MessageListFlow.instance.getSystemMessageText(message.content as SystemCustomMessage)
                        } else {
                            RongPushHelper.defaultPushBody
                        }
                        // An image is taken only for type "push", and it is null if push or
                        // imageUrl is null; any other type gives an empty string.
                        val img = if (sysMsg.content?.type == "push") {
                            sysMsg.content?.push?.imageUrl
                        } else ""
                        // toString on a nullable yields the text "null" when type is missing, so
                        // the notifier always gets a non-null string.
                        val type = sysMsg.content?.type.toString()
                        "showNotificationFromRongByIO deeplink = $jump, pushTitle=$title pushBody=$text,image=$img, type=$type".let {
                            AppLogger.info(
                                TAG_NOTIFICATION, it
                            )
                        }
                        // 发起系统推送
                        GlobalScope.launch(Dispatchers.IO) {
                            // Runs on an IO coroutine that is not tied to any lifecycle, so
                            // onReceivedMessage returns without waiting for the notification to be
                            // built; the category is fixed to the object name.
                            SystemMessageNotifier(
                                deeplink = jump,
                                title = title,
                                text = text,
                                imageUrl = img,
                                type = type,
                                category = "CU:SystemMsg"
                            ).show()
                        }
                    }
                }

                else -> {
                    // Notification is skipped when the message config disables it or the content
                    // is CallPublicChatMsg. For example, a message with a null messageConfig and
                    // ordinary text content passes and goes on to the status lookup.
                    if (!((message.messageConfig != null && message.messageConfig.isDisableNotification) || message.content is CallPublicChatMsg)) {
                        val targetId = message.targetId
                        val conversationType = message.conversationType
                        // Notification status is looked up asynchronously. The message goes to
                        // ConversationNotifyHandler on success and to
                        // ConversationNotifyIfEnabledHandler on failure, both attached before
                        // execute.
                        val request = flow<Conversation.ConversationNotificationStatus?> {
                            // Suspends until the SDK callback fires, then emits one status, which
                            // may be null. An SDK error throws NetException instead, and that
                            // becomes the onError path.
                            NotifyStatusFetcher(conversationType, targetId).collect(this)
                        }.asRequest()
                        request.onSuccess(onSuccess = ConversationNotifyHandler(message, null, null, null))
                        request.onError(onError = ConversationNotifyIfEnabledHandler(false, message, null, null, null))
                        // A new MainScope is created for every message, so the handlers run on the
                        // main dispatcher.
                        request.execute(MainScope())
                    }
                }
            }
        }

        // This pass runs whatever the foreground state or offline flag is, so in-app dispatch
        // never depends on whether a notification was shown.
        if (message != null) {
            // flag is the received-status bit field, reported as decimal text.
            val receivedStatus = message.receivedStatus.flag.toString()
            // A null received is reported as "false".
            val offline = received?.isOffline?.toString() ?: "false"
            EventReporter.instance.reportPairs(
                "rong_cloud_receive",
                arrayOf(
                    "receivedStatus" to receivedStatus,
                    "offline" to offline
                ),
                false
            )

            // Only system conversations whose sender id is exactly "10001" are routed here. Other
            // system senders and other conversation types apart from PRIVATE are reported but
            // otherwise ignored.
            if (message.conversationType == Conversation.ConversationType.SYSTEM && message.senderUserId == "10001") {
                if (message.content is VideoCallMsg) {
                    // The offline flag is true only when received says so; a null received counts
                    // as online.
                    CallMsgHelper.instance.onReceiveVideoCallMsg(message, received?.isOffline == true)
                } else if (message.content is VideoMatchActionMessage) {
                    // Only the INVITE_EXPIRED action is acted on; any other action, or null
                    // content, is ignored.
                    var videoMatchAction: VideoMatchPushData? = null
                    videoMatchAction = (message.content as VideoMatchActionMessage).content
                    if (videoMatchAction != null &&
                        videoMatchAction.action == VideoMatchPushHelper.VideoMatchPushAction.INVITE_EXPIRED.action
                    ) {
                        // The expiry signal is sent before the pending call is removed by mid, and
                        // it is sent even when mid is null.
                        ModuleMarkerA.send("video_match_invite_expired")
                        videoMatchAction.mid?.let { VideoMatchPushHelper.removeCall(it) }
                    }
                } else if (message.content is UploadLogMsg) {
                    AppLogger.info(TAG, "receive UploadLogMsg msg=$message")
                    (message.content as UploadLogMsg).content?.let { upLoadLog ->
                        try {
                            // The UploadLogMsg content is stored, then broadcast. Because the emit
                            // sits in finally, listeners receive the event even when saving
                            // throws.
                            val saveResult =
                                AppSettings.put(
                                    "%s_key_receive_up_load_log",
                                    upLoadLog
                                )
                            "save UploadLogMsg msg to MMKV  saveResult=${saveResult}   uploadLog=$upLoadLog".apply {
                                AppLogger.info(TAG, this)
                            }
                        } catch (e: Exception) {
                            "save UploadLogMsg msg to MMKV  error =${e.message}".apply {
                                AppLogger.error(TAG, this)
                            }
                            e.printStackTrace()
                        } finally {
                            ModuleMarkerD.subject.emit(
                                BusEvent(
                                    "receive_upload_log_message",
                                    upLoadLog,
                                    System.currentTimeMillis()
                                )
                            )
                        }
                    }
                } else if (message.content is SystemCustomMessage) {
                    // Builds the conversation-list entry for a system message. Here the user id is
                    // the sender id, whereas private chats use the target id.
                    val selfConversation = SelfConversation().apply {
                        setUserId(message.getSenderUserId())
                        setTime(message.getSentTime())
                        setMsgSenderId(message.getSenderUserId())
                        setLastMsgId(message.getMessageId())
                        setLastMsgUid(message.getUId())
                        setConversationType(message.getConversationType())
                        setFormatDate(DateFormatter.formatTime(message.getSentTime()))
                        if (message.getSenderUserId() == "10001") {
                            // The nickname, type 0 and text are set only inside this sender check.
                            setNickName(AppUtils.appContext.getString(R.string.gz))
                            setType(0)
                            val systemCustomMessage = message.content as? SystemCustomMessage
                            setImContent(systemCustomMessage?.let { MessageListFlow.instance.getSystemMessageText(it) } ?: "")
                        }
                        setMessage(message)
                    }
                    // Same pair as the private path: publish the entry, then ask for the total
                    // unread count to be refreshed.
                    ModuleMarkerD.subject.emit(BusEvent("receive_message", selfConversation, System.currentTimeMillis()))
                    ModuleMarkerD.send("update_total_unread_num")
                } else if (message.content is NoticeMsg) {
                    val noticeMsg: NoticeMsg = message.content as NoticeMsg
                    // In the foreground, notices go straight to the bus by type, "rule" or
                    // "punishment"; any other type is dropped. In the background, they are only
                    // appended to the stored list.
                    if (ActivityStack.foregroundState.value == true) {
                        val noticeType = noticeMsg.content?.type
                        if (noticeType == "rule") {
                            ModuleMarkerB.subject.emit(
                                BusEvent(
                                    "receive_violation_message",
                                    message,
                                    System.currentTimeMillis()
                                )
                            )
                            AppLogger.info(TAG, "receive rule message $noticeMsg")
                        } else if (noticeType == "punishment") {
                            ModuleMarkerB.subject.emit(
                                BusEvent(
                                    "receive_punishment_message",
                                    message,
                                    System.currentTimeMillis()
                                )
                            )
                            AppLogger.info(TAG, "receive punishment message $noticeMsg")
                        }
                    } else {
                        AppLogger.info(TAG, "receive when isInForegroundLive is false")
                        // Read-modify-write of the stored list. A null or empty list starts a new
                        // one-element list; otherwise the notice is appended and the whole list is
                        // written back.
                        val noticeMsgList = AppSettings.getNoticeMsgList()
                        if (noticeMsgList.isNullOrEmpty()) {
                            AppLogger.info(TAG, "onReceivedMessage: list is null or empty")
                            val sNoticeMsgList = arrayOf(noticeMsg).toMutableList()
                            AppSettings.put("key_notice_msg_list", sNoticeMsgList)
                        } else {
                            AppLogger.info(TAG, "onReceivedMessage: add notice to mmkv")
                            noticeMsgList.add(noticeMsg)
                            AppSettings.put("key_notice_msg_list", noticeMsgList)
                        }
                    }
                } else if (message.content is CanOnShowMsg) {
                    (message.content as CanOnShowMsg).content?.let {
                        // Only the canOnShow value is emitted, not the message; null content emits
                        // nothing.
                        ModuleMarkerB.subject.emit(
                            BusEvent(
                                "receive_can_on_show_msg",
                                it.canOnShow,
                                System.currentTimeMillis()
                            )
                        )
                    }
                }
            } else if (message.conversationType == Conversation.ConversationType.PRIVATE) {
                if (message.content is VideoCallMsg) {
                    // The elvis maps a null offline flag to false, the same result as the system
                    // path.
                    CallMsgHelper.instance.onReceiveVideoCallMsg(message, received?.isOffline ?: false)
                } else {
                    if (message.content is VideoChatStatusMsg) {
                        ("handleCallEnd run," + (message.content as VideoChatStatusMsg)).apply {
                            AppLogger.debug("VIDEO_MSG:handleCallEnd", this)
                        }
                    }

                    // Builds the private conversation entry. The user id is the target id, type is
                    // 2, and the portrait and nickname come from the user info attached to the
                    // content, with an empty name when it is absent.
                    val selfConversation = SelfConversation()
                    selfConversation.setUserId(message.getTargetId())
                    selfConversation.setTime(message.getSentTime())
                    selfConversation.setType(2)
                    selfConversation.setMsgSenderId(message.getSenderUserId())
                    selfConversation.setLastMsgId(message.getMessageId())
                    selfConversation.setLastMsgUid(message.getUId())
                    selfConversation.setConversationType(message.getConversationType())
                    selfConversation.setFormatDate(DateFormatter.formatTime(message.getSentTime()))
                    selfConversation.setPortraitUri(message.getContent().getUserInfo()?.portraitUri)
                    selfConversation.setNickName(message.getContent().getUserInfo()?.name ?: "")
                    // Maps send state to status: SENDING gives 2, FAILED gives 1, and anything
                    // else, including SENT or null, gives 0.
                    var status = 0
                    val sentStatus = message.sentStatus
                    when (sentStatus) {
                        Message.SentStatus.SENDING -> {
                            status = 2
                        }

                        Message.SentStatus.FAILED -> {
                            status = 1
                        }

                        else -> {}
                    }

                    selfConversation.setStatus(status)
                    selfConversation.setImContent(MessageListFlow.instance.getMessageSummary(message))
                    selfConversation.setMessage(message)
                    // CallPublicChatMsg goes to its own event and neither refreshes the unread
                    // count nor triggers im_push or the reply tip.
                    if (selfConversation.message?.content is CallPublicChatMsg) {
                        ModuleMarkerD.subject.emit(
                            BusEvent(
                                "receive_call_push_message",
                                selfConversation,
                                System.currentTimeMillis()
                            )
                        )
                    } else {
                        ModuleMarkerD.subject.emit(
                            BusEvent(
                                "receive_message",
                                selfConversation,
                                System.currentTimeMillis()
                            )
                        )
                        ModuleMarkerD.send("update_total_unread_num")
                        // im_push is emitted only in the foreground and carries the top activity's
                        // simple name, which is empty when there is none, together with the entry.
                        if (ActivityStack.foregroundState.value == true) {
                            val activity =
                                ActivityStack.INSTANCE.topActivity?.javaClass?.simpleName ?: ""
                            ModuleMarkerD.subject.emit(
                                BusEvent(
                                    "im_push",
                                    kotlin.Pair(
                                        activity,
                                        selfConversation
                                    ),
                                    System.currentTimeMillis()
                                )
                            )
                        }

                        // The reply tip is considered only when the user setting is on and the
                        // content is VideoChatStatusMsg.
                        if (UserSession.isCallReplyTipEnabled() && message.content is VideoChatStatusMsg) {
                            // Requests recent history of the sender's private conversation,
                            // passing -1 and 10 through unchanged; only the returned list is used
                            // below.
                            val historyRequest = observeHistory(
                                Conversation.ConversationType.PRIVATE,
                                message.senderUserId,
                                -1,
                                10
                            ).asRequest()
                            historyRequest.onSuccess { list: List<MessageWrapper>? ->
                                // 最近消息里还没有回复提示时，插入一条
                                val hasReplyNotice = list != null && list.any { it.content is ImReplyNoticeMsg }
                                if (!hasReplyNotice) {
                                    // Throws IllegalStateException inside the success callback if
                                    // ConfigManager has no appInfo yet.
                                    checkNotNull(ConfigManager.appInfo) { "please call init method first" }
                                    // The tip text comes from the "chat"/"message" config group,
                                    // falling back to the English default.
                                    val tip = ConfigManager.getOrCreateValue("chat", "message")
                                        .getString("call_no_answer_reply_tip", "Reply to the user and ask him to call you")
                                    // Inserts the notice locally as an already-sent outgoing
                                    // message in the sender's conversation.
                                    insertOutgoing(
                                        Conversation.ConversationType.PRIVATE,
                                        message.senderUserId,
                                        Message.SentStatus.SENT,
                                        ImReplyNoticeMsg(ReplyNotice(tip))
                                    ).asRequest().execute()
                                }
                            }
                            // Only a success handler is attached before execute, so a failed
                            // history load inserts no tip.
                            historyRequest.execute()
                        }
                    }
                }
            }
        }
    }
}
