package com.dradalio.app.call

import android.net.Uri
import app.call.flow.CallProfile
import app.call.flow.SceneDispatchLambda
import app.device.JsonUtils
import app.event.EventBus
import app.flowcollect.collectIn
import app.flowext.handleErrors
import app.im.sendMessage
import app.storage2.AppConfig
import app.storage2.ServerClock
import app.util.AppUtils
import com.dradalio.app.R
import com.dradalio.app.model.call.CallPushContent
import com.dradalio.app.model.im.CallContent
import com.dradalio.app.model.im.VideoCallMsg
import com.dradalio.app.ui.activity.call.IncomingCallActivityCreator
import events.PushEvents
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import joint.JointHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * Call signalling over IM: sends the call, response, status and end messages of a 1:1 video call
 * and dispatches the ones received to the call screens.
 */
object CallMsgHelper {

    private const val TAG = "call_msg"

    @JvmField
    val instance: CallMsgHelper = this

    /** Scope of each incoming call being dispatched, by sid. */
    @JvmField
    val activeCalls = ConcurrentHashMap<String, CoroutineScope>()

    /** Video-match page open: 0 none, 1 invite response, 2 matching. */
    @JvmField
    val pendingActivityType = AtomicInteger(0)

    /** Push text of the call messages that end a call. */
    @JvmField
    val tipText: Lazy<String> = lazy { AppUtils.appContext.getString(R.string.r0) }

    /** Push title of the call invite. */
    @JvmField
    val appName: Lazy<String> = lazy { AppUtils.appContext.getString(R.string.app_name) }

    enum class VideoScene(val scene: String) {
        NORMAL("normal"),
        MATCH("match"),
        INTERVIEW("interview"),
        FAKE_VIDEO("fake_video")
    }

    enum class CallStatusType(val type: String) {
        Idle("idle"),
        Busy("busy"),
        Rejected("rejected"),
        Offline("offline")
    }

    enum class CallEndType(val type: String) {
        End("end"),
        Timeout("timeout"),
        Reject("reject"),
        Busy("busy")
    }

    /** Answers a call invite with [status]; [text] goes out as the push text. */
    fun sendCallResponse(targetUid: String, sid: String, status: CallStatusType, text: String?) {
        send(targetUid, callContent("response", sid, status.type), text)
    }

    /** Tells the peer the call state; [duration] is the offline interval text. */
    fun sendStatusMessage(targetUid: String, sid: String, status: CallStatusType, duration: String?) {
        val content = callContent("status", sid, status.type)
        content.offlineTimeInterval = duration
        send(targetUid, content, null)
    }

    /** Ends the call on the peer's side; [text] goes out as the push text. */
    fun sendEndMessage(targetUid: String, sid: String, endType: CallEndType, text: String?) {
        send(targetUid, callContent(endType.type, sid, null), text)
    }

    private fun callContent(type: String, sid: String, status: String?): CallContent = CallContent().apply {
        this.type = type
        this.sid = sid
        this.status = status
    }

    private fun send(targetUid: String, content: CallContent, pushText: String?) {
        JointHolder.joint.i(TAG, "send ${content.type} to $targetUid, sid:${content.sid}, status:${content.status}")
        sendMessage(
            Conversation.ConversationType.PRIVATE,
            targetUid,
            VideoCallMsg(content),
            null,
            pushText,
            JsonUtils.toJson(CallPushContent(content.type ?: "", content.sid ?: "")),
            {}
        ).handleErrors().collectIn()
    }

    /**
     * A received call message: an invite opens the incoming-call screen for its scene, a response
     * or an end goes to the open call screens on the push bus.
     */
    fun onReceiveVideoCallMsg(message: Message, isOffline: Boolean) {
        val videoMsg = message.content as? VideoCallMsg ?: return
        val content = videoMsg.content ?: return
        val sid = content.sid ?: return
        JointHolder.joint.i(TAG, "receive ${content.type}, sid:$sid, scene:${content.scene}, offline:$isOffline")
        when (content.type) {
            "call" -> onCallInvite(message, videoMsg, content, sid, isOffline)
            "response", "status" -> PushEvents.post("call_response", content)
            CallEndType.End.type, CallEndType.Timeout.type, CallEndType.Reject.type, CallEndType.Busy.type ->
                PushEvents.post("call_end", sid)
        }
    }

    private fun onCallInvite(message: Message, videoMsg: VideoCallMsg, content: CallContent, sid: String, isOffline: Boolean) {
        val user = videoMsg.userInfo
        // A system message's sender is the server, so only a private message falls back to it.
        val targetUid = user?.userId
            ?: message.senderUserId?.takeIf { message.conversationType != Conversation.ConversationType.SYSTEM }
            ?: return
        // An invite older than the ring time has already ended on the caller's side.
        val callTime = content.callTime
        val now = ServerClock.offsetSeconds() + System.currentTimeMillis() / 1000
        val timeout = AppConfig.getIncomingCallTimeout()
        if (isOffline && (callTime == null || now - callTime > timeout)) {
            JointHolder.joint.i(TAG, "invite expired, sid:$sid")
            return
        }
        if (CallProfile.getInstance().isAvChatting.get() || activeCalls.containsKey(sid)) {
            sendCallResponse(targetUid, sid, CallStatusType.Busy, null)
            return
        }
        val scene = content.scene ?: ""
        val scope = MainScope()
        scope.launch {
            SceneDispatchLambda(
                sid, scene, content.channel ?: "", targetUid, content.mid ?: "", videoMsg, false,
                timeout * 1000L, scene == VideoScene.FAKE_VIDEO.scene, user?.name ?: "",
                content.avatar ?: "", content.clientSessionId ?: "", callTime, user?.portraitUri
            ).invoke(this)
        }
    }

    fun removeCall(callId: String) {
        activeCalls.remove(callId)
    }

    private fun avatarOf(avatar: String, uri: Uri?): String = avatar.ifEmpty { uri?.toString() ?: "" }

    /** A match call rings on its own screen, unless a video-match page is open to take it. */
    suspend fun handleMatchCall(videoMsg: VideoCallMsg, targetUid: String, videoUri: Uri?, callId: String) {
        if (pendingActivityType.get() != 0) {
            EventBus.bus.post("video_match_incoming_call", videoMsg)
            return
        }
        val content = videoMsg.content
        IncomingCallActivityCreator.create(callId, targetUid, videoMsg.userInfo?.name, avatarOf(content?.avatar ?: "", videoUri), false, CallScene.MatchVideo)
            .channel(content?.channel)
            .agoraToken(content?.agoraToken)
            .clientSessionId(content?.clientSessionId)
            .start(AppUtils.appContext)
    }

    suspend fun handleInterviewCall(
        callId: String, agoraChannel: String, targetUid: String, developerTag: String, channel: String?,
        signStr: String?, videoUri: Uri?, isCaller: Boolean, durationMs: Long
    ) {
        IncomingCallActivityCreator.create(callId, targetUid, null, avatarOf("", videoUri), false, CallScene.Interview)
            .channel(channel ?: agoraChannel)
            .agoraToken(signStr)
            .start(AppUtils.appContext)
    }

    suspend fun handleFakeVideoCall(
        callId: String, agoraChannel: String, targetUid: String, developerTag: String, channel: String,
        signStr: String?, isCaller: Boolean, durationMs: Long, isFakeVideo: Boolean, name: String,
        avatar: String, clientSessionId: String, fakeVideoId: String?, fakeVideoUrl: String?
    ) {
        IncomingCallActivityCreator.create(callId, targetUid, name, avatar, false, CallScene.FakeVideo)
            .channel(channel)
            .agoraToken(signStr)
            .clientSessionId(clientSessionId)
            .fakeVideoFile(fakeVideoUrl)
            .fakeVideoId(fakeVideoId)
            .start(AppUtils.appContext)
    }

    suspend fun handleNormalCall(
        callId: String, agoraChannel: String, targetUid: String, developerTag: String, videoMsg: VideoCallMsg,
        isCaller: Boolean, durationMs: Long, isFakeVideo: Boolean, name: String, avatar: String,
        clientSessionId: String, callTime: Long?
    ) {
        val content = videoMsg.content
        IncomingCallActivityCreator.create(callId, targetUid, name, avatarOf(avatar, videoMsg.userInfo?.portraitUri), false, CallScene.Incoming)
            .channel(content?.channel ?: agoraChannel)
            .agoraToken(content?.agoraToken)
            .clientSessionId(clientSessionId)
            .start(AppUtils.appContext)
    }
}
