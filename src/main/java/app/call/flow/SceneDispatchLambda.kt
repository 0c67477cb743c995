/*
 * Runs one incoming video call inside a coroutine. The call's scope is stored in a shared map
 * keyed by call id, the scene string picks which CallMsgHelper handler gets the call data, and the
 * map entry is removed once that handler finishes. Scene "match" passes only the message, target,
 * uri and id, while the other branches also pass the channel, tag, caller flag and duration. Any
 * unrecognised scene, including an empty one, falls through to the normal-call handler.
 */
package app.call.flow

import android.net.Uri
import app.log2.AppLogger
import com.dradalio.app.call.CallMsgHelper
import com.dradalio.app.model.im.VideoCallMsg
import kotlinx.coroutines.CoroutineScope

/**
 * Registers the call scope under [callId], then hands off to the `handle*Call` method for [scene]
 * and removes the call once that handler returns.
 */
internal class SceneDispatchLambda(
    private val callId: String,
    private val scene: String,
    private val agoraChannel: String,
    private val targetUid: String,
    private val developerTag: String,
    private val videoMsg: VideoCallMsg,
    private val isCaller: Boolean,
    private val durationMs: Long,
    private val isFakeVideo: Boolean,
    private val extraOne: String,
    private val extraTwo: String,
    private val extraThree: String,
    private val extraLong: Long?,
    private val videoUri: Uri?
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        // The scope is stored before the handler starts, so it stays in activeCalls for as long as
        // the handler is suspended. A repeated callId overwrites the earlier scope.
        CallMsgHelper.activeCalls[callId] = scope
        try { when (scene) {
            "match" -> CallMsgHelper.handleMatchCall(videoMsg, targetUid, videoUri, callId)
            "interview" -> {
                AppLogger.info("call_msg", "scene interview")
                val channel = videoMsg.content?.channel
                val signStr = videoMsg.content?.agoraToken
                CallMsgHelper
                    .handleInterviewCall(callId, agoraChannel, targetUid, developerTag, channel, signStr, videoUri, isCaller, durationMs)
            }
            "fake_video" -> {
                // Missing content or channel becomes an empty string for the fake video handler,
                // whereas the interview branch passes a null channel through.
                val channel = videoMsg.content?.channel ?: ""
                val signStr = videoMsg.content?.agoraToken
                val fakeVideoId = videoMsg.content?.fakeVideoId
                val fakeVideoUrl = videoMsg.content?.fakeVideoUrl
                AppLogger.info("call_msg", "scene fake video, url:$fakeVideoUrl  id:$fakeVideoId")
                CallMsgHelper.handleFakeVideoCall(
                    callId, agoraChannel, targetUid, developerTag, channel, signStr, isCaller, durationMs,
                    isFakeVideo, extraOne, extraTwo, extraThree, fakeVideoId, fakeVideoUrl
                )
            }
            else -> CallMsgHelper
                .handleNormalCall(callId, agoraChannel, targetUid, developerTag, videoMsg, isCaller, durationMs, isFakeVideo, extraOne, extraTwo, extraThree, extraLong)
        } } finally {
            // Runs whether the handler returns, throws or is cancelled.
            CallMsgHelper.removeCall(callId)
        }
    }
}
