/*
 * Routes video-match push payloads by their action string. Result, call and result-expired
 * payloads are posted to the global event bus, and invite-expired sends a bus event and tears down
 * any pending invite. An invite either opens the invite screen at once or, when the app is in the
 * background without overlay permission, shows a call notification with a ringtone and checks each
 * second for the app to return to the foreground. Pending invites are kept per mid in a shared map
 * of coroutine scopes, which removeCall cancels while clearing notifications and stopping the
 * ringer.
 */
package com.dradalio.app.model.alive

import android.Manifest
import android.net.Uri
import app.call.flow.CallProfile
import bus.GlobalEvents
import com.dradalio.app.R
import com.dradalio.app.call.CallSoundPlayer
import com.dradalio.app.ui.activity.main.videomatch.VideoMatchInviteActivityCreator
import app.util.AppUtils
import app.event.BusEvent
import app.event.send
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.upload2.ActivityStack
import app.log2.AppLogger
import app.im.ImMessageNotifier
import app.storage2.UserSession
import app.permission.PermissionUtil

/**
 * 视频匹配推送处理类
 */
object VideoMatchPushHelper {

    /**
     * Wire values matched against the payload's action; a string that matches none of them falls
     * through every branch and is ignored.
     */
    enum class VideoMatchPushAction(val action: String) {
        RESULT("vmatch_result"),
        INVITE("vmatch_invite"),
        INVITE_EXPIRED("vmatch_invite_expired"),
        CALL("vmatch_call"),
        RESULT_EXPIRED("vmatch_result_expired")
    }

    /**
     * 分发视频的各种事件
     */
    fun dispatcherActions(videoMatchPushData: VideoMatchPushData) {
        when (videoMatchPushData.action) {
            VideoMatchPushAction.RESULT.action -> {
                AppLogger.info(TAG, "dispatcherActions, result")
                GlobalEvents.eventBus.emitter.post(
                    BusEvent("video_match_result", videoMatchPushData, System.currentTimeMillis())
                )
            }
            VideoMatchPushAction.INVITE.action -> {
                AppLogger.info(TAG, "dispatcherActions, invite")
                handleInviteAction(videoMatchPushData)
            }
            VideoMatchPushAction.INVITE_EXPIRED.action -> {
                AppLogger.info(TAG, "dispatcherActions, invite_expired")
                GlobalEvents.eventBus.send("video_match_invite_expired")
                val mid = videoMatchPushData.mid
                // The expired event has already been sent before this check, so listeners hear of
                // it even when no mid is present to cancel a pending invite.
                if (mid == null) {
                    AppLogger.warn(TAG, "mid is null")
                    return
                }
                removeCall(mid)
            }
            VideoMatchPushAction.CALL.action -> {
                AppLogger.info(TAG, "dispatcherActions, call")
                GlobalEvents.eventBus.emitter.post(
                    BusEvent("video_match_call", videoMatchPushData, System.currentTimeMillis())
                )
            }
            VideoMatchPushAction.RESULT_EXPIRED.action -> {
                AppLogger.info(TAG, "dispatcherActions, result_expired")
                GlobalEvents.eventBus.emitter.post(
                    BusEvent(
                        "result_expired",
                        videoMatchPushData.userInfo?.nickName ?: "",
                        System.currentTimeMillis()
                    )
                )
            }
        }
    }

    /**
     * True when the resumed activity's simple class name is one of the listed screens, in which
     * case the invite is dropped; a null resumed activity gives false.
     */
    private fun disableToInvite(): Boolean {
        val simpleName = ActivityStack.resumedActivity?.javaClass?.simpleName
        AppLogger.warn(TAG, "disableToInvite, top ac:$simpleName")
        return simpleName == "CallActivity" || simpleName == "CallEndInfoActivity"
                || simpleName == "IncomingCallActivity" || simpleName == "AddPhotoActivity"
                || simpleName == "BirthdayActivity" || simpleName == "CheckPhoneActivity"
                || simpleName == "GenderActivity" || simpleName == "InputVerificationCodeActivity"
                || simpleName == "InviteCodeActivity" || simpleName == "LoginHomeActivity"
                || simpleName == "NameActivity" || simpleName == "SexualActivity"
                || simpleName == "VideoMatchActivity" || simpleName == "VideoMatchInviteActivity"
                || simpleName == "VideoMatchInviteResponseActivity"
    }

    /**
     *尝试显示接受视频匹配邀请界面
     */
    private fun handleInviteAction(videoMatchPushData: VideoMatchPushData) {
        // Invites are dropped silently when logged out, while isAvChatting is set, or when a
        // blocking screen is on top.
        if (!UserSession.instance.isLoggedIn()) return
        if (CallProfile.getInstance().isAvChatting.get()) return
        if (disableToInvite()) return
        if (ActivityStack.foregroundState.value == true || PermissionUtil.isGranted(AppUtils.appContext, Manifest.permission.SYSTEM_ALERT_WINDOW)) {
            VideoMatchInviteActivityCreator.create(videoMatchPushData).start(AppUtils.appContext)
        } else {
            val userInfo = videoMatchPushData.userInfo ?: return
            val mid = videoMatchPushData.mid ?: return

            // Each ?: return in the arguments exits the whole function, so a missing uid, nickname
            // or avatar means no notification, no ringing and no polling.
            ImMessageNotifier.showCallNotification(
                userInfo.uid ?: return,
                userInfo.nickName ?: return,
                Uri.parse(userInfo.avatar ?: return),
                AppUtils.appContext.getString(R.string.r6),
                false
            )

            CallSoundPlayer.getInstance().play(
                CallSoundPlayer.RingerTypeEnum.RING,
                true,
                true
            )
            // A missing timeout gives 0, so repeat runs no ticks and removeCall right after stops
            // the ring and notification at once.
            val inviteTimeout = videoMatchPushData.inviteTimeout?.toInt() ?: 0

            GlobalScope.launch(Dispatchers.Main) {
                // Registered before the first delay so that removeCall, from an expiry push or
                // from this loop, can find and cancel this scope.
                incomingCallMap[mid] = this
                // 每秒检查一次应用是否回到前台，回到前台则弹出邀请界面
                repeat(inviteTimeout) {
                    delay(1000)
                    if (ActivityStack.foregroundState.value == true) {
                        // return@repeat skips only this tick; the check runs again a second later.
                        if (ActivityStack.resumedActivity?.javaClass?.simpleName == "SplashActivity") return@repeat
                        if (ActivityStack.resumedActivity == null) return@repeat
                        // Passes the remaining seconds on, e.g. a timeout of 30 on the tick where
                        // it is 2 writes "28".
                        videoMatchPushData.inviteTimeout = "${inviteTimeout - it}"
                        VideoMatchInviteActivityCreator.create(videoMatchPushData).start(AppUtils.appContext)
                        // This cancels the same scope, so the next delay throws cancellation and
                        // the loop stops after the screen is opened.
                        removeCall(mid)
                    }
                }
                // Reached when the loop finishes, normally when the timeout runs out without the
                // app coming forward; a mid already removed makes this a no-op.
                removeCall(mid)
            }
        }
    }

    /**
     * An unknown mid returns before any notification or sound is touched, so repeated calls for
     * one mid are harmless.
     */
    fun removeCall(mid: String){
        val call = incomingCallMap[mid] ?: return
        call.cancel()
        incomingCallMap.remove(mid)
        ImMessageNotifier.clearCallNotifications()
        CallSoundPlayer.getInstance().stop()
    }

    /**
     * Keyed by mid; a second invite with the same mid overwrites the earlier entry.
     */
    private val incomingCallMap = hashMapOf<String, CoroutineScope>()

    internal const val TAG = "VideoMarchPushHelper"

}
