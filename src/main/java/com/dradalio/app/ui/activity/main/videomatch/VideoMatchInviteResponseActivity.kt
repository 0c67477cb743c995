/*
 * Shown after the user accepts a video-match invite; it waits for the matching incoming call while
 * counting down the result timeout. reset sets CallMsgHelper.pendingActivityType to 1, fills the
 * InviteCancelViewModel from the push data and subscribes two observers on this activity's bus.
 * One observer closes the screen on invite expiry; the other starts the network call when an
 * incoming call with the same mid arrives. finish2 starts the ringer and a one-second tick loop on
 * a private HandlerThread, and onTick cancels the invite once resultTimeout seconds pass.
 * onDestroy stops the ringer and the loop, reports the wait screen and resets pendingActivityType
 * to 0.
 */
package com.dradalio.app.ui.activity.main.videomatch

import android.os.Handler
import android.os.HandlerThread
import android.view.KeyEvent
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import com.dradalio.app.call.CallMsgHelper
import com.dradalio.app.call.CallSoundPlayer
import com.dradalio.app.call.CallScene
import com.dradalio.app.model.alive.VideoMatchPushData
import com.dradalio.app.model.call.CallData
import com.dradalio.app.model.call.CallFrom
import com.dradalio.app.model.call.StartCallData
import com.dradalio.app.model.im.VideoCallMsg
import com.dradalio.app.sns.feature.annotation.Creator
import com.dradalio.app.sns.feature.annotation.Extra
import com.dradalio.app.sns.feature.frame.base.bus.Bus
import app.chat.alert.BaseHomeActivity
import app.event.BusEvent
import app.event.BusSubscriber
import app.task.InviteToastCoroutine
import app.task.TaskRunnable
import app.task.InviteParamsBuilder
import app.call.flow.CallSoundHandler
import app.call.flow.NetCallHelper
import kotlinx.coroutines.launch
import app.binding.VideoMatchInviteResponseBinding
import kotlinx.coroutines.Dispatchers
import events.Buses
import app.call.livechat.CancelInviteTask
import app.call.livechat.InviteCancelViewModel
import app.livedata.StringLiveData
import app.log2.AppLogger
import app.upload2.EventReporter
import app.ui.support.CoroutineHelper
import threads.HandlerThreads

@Creator
class VideoMatchInviteResponseActivity : BaseHomeActivity<InviteCancelViewModel>() {

    @Extra
    var data: VideoMatchPushData = VideoMatchPushData()

    val countdownText = StringLiveData()

    private val handlerThread: HandlerThread by lazy { HandlerThreads.create("VideoMatchInviteResponse") }
    private val handler: Handler = Handler(handlerThread.looper)
    private val taskRunnable: Runnable = TaskRunnable(this)
    /**
     * Number of ticks run since finish2; onTick compares it with resultTimeout.
     */
    var elapsedSeconds: Int = 0

    /**
     * The first tick runs one POLL_INTERVAL_MS after this call. No show event is reported here;
     * the wait screen is reported from onDestroy instead.
     */
    public override fun finish2() {
        handler.postDelayed(taskRunnable, POLL_INTERVAL_MS)
        CallSoundPlayer.getInstance().play(CallSoundPlayer.RingerTypeEnum.RING, true, true)
    }

    public override fun reset() {
        // Set back to 0 in onDestroy, so the flag stays 1 from reset until this screen is
        // destroyed.
        CallMsgHelper.pendingActivityType.set(1)
        val info = data.userInfo
        // Only the avatar is bound from userInfo, and a null userInfo leaves it null. The uid
        // fields fall back to an empty string.
        viewModel.inviteText.setValue(info?.avatar)
        viewModel.channel = data.userUid ?: ""
        viewModel.roomTag = data.mid ?: ""
        viewModel.source = data.anchorUid ?: ""
        val registry = Buses.registry
        val bus = registry.busFor(this)
        // Expiry here only closes the screen, with no toast and no cancel task.
        val observer = BusSubscriber(bus, TYPE_INVITE_EXPIRED) {
            AppLogger.backend.logger().i(TAG, "invite_expired")
            finish()
        }
        bus.subscribe(bus.lifecycleOwner, bus.subject, observer)
        // busFor is called again with the same activity, and the incoming-call observer is
        // subscribed separately from the expiry one.
        val callBus = registry.busFor(this)
        val callObserver = IncomingCallObserver(callBus, TYPE_INCOMING_CALL, this)
        callBus.subscribe(callBus.lifecycleOwner, callBus.subject, callObserver)
    }

    override fun createBinding(): ViewDataBinding = VideoMatchInviteResponseBinding.inflate(layoutInflater).apply {
        setActivity(this@VideoMatchInviteResponseActivity)
        setViewModel(this@VideoMatchInviteResponseActivity.viewModel)
    }

    override fun isImmersive(): Boolean = true

    override fun getPageName(): String? = null

    // Starts the call once the matching incoming call for this invite arrives.
    private class IncomingCallObserver(
        private val bus: Bus,
        eventName: String,
        activity: VideoMatchInviteResponseActivity
    ) : Observer<BusEvent> {
        private val activity: VideoMatchInviteResponseActivity = activity
        override fun onChanged(value: BusEvent) {
            val event = value as BusEvent
            // Events delivered after the bus owner is destroyed are dropped, so no call starts
            // from a closed screen.
            if (bus.lifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                return
            }
            // Only the incoming-call event name is handled; any other name on the subject is
            // ignored.
            if (event.name != TYPE_INCOMING_CALL) {
                return
            }
            val msg = event.data
            if (msg !is VideoCallMsg) {
                return
            }

            val targetId = msg.userInfo?.userId
            val sessionId = msg.content?.sid
            val mid = msg.content?.mid
            // Without a session id or a caller uid the call data can't be built, so the event is
            // logged and ignored.
            if (sessionId == null || targetId == null) {
                val warn = "$TYPE_INCOMING_CALL, sid:$sessionId, targetUid:$targetId"
                AppLogger.backend.logger().w(TAG, warn)
                return
            }

            // Only the call for this invite's mid goes through: with invite mid "m1", a message
            // with mid "m2" is logged and dropped. Two null mids compare equal and pass.
            if (mid != activity.data.mid) {
                val warn = "$TYPE_INCOMING_CALL, videoCallMsg mid:$mid is not equals mid:${activity.data.mid}"
                AppLogger.backend.logger().w(TAG, warn)
                return
            }

            // A missing portrait gives an empty avatar string.
            val avatar = msg.userInfo?.portraitUri?.toString().orEmpty()
            // CallEndListener ties the call flow back to this screen, so the screen closes when
            // the ringing stops.
            NetCallHelper.startNetCall(
                activity,
                StartCallData(targetId, CallScene.MatchVideo, sessionId, avatar, true),
                CallEndListener(activity, targetId, sessionId),
                CallFrom.VIDEO_MATCH
            )
        }
    }

    /**
     * Lets the call flow close this screen and stop the ringer. It allows every call, and when the
     * stop was not handled it answers the caller with a Busy status for this sid.
     */
    private class CallEndListener(
        private val activity: VideoMatchInviteResponseActivity,
        private val targetUid: String,
        private val sid: String
    ) : CallSoundHandler {
        override suspend fun checkCallAllowed(callData: CallData): Boolean = true

        override fun stopCallSound(handled: Boolean) {
            activity.finish()
            CallSoundPlayer.getInstance().stop()
            if (!handled) {
                CallMsgHelper.sendCallResponse(
                    targetUid,
                    sid,
                    CallMsgHelper.CallStatusType.Busy,
                    null
                )
            }
        }
    }

    /**
     * Runs on every exit, so the wait-show event is reported once per destroyed screen, whatever
     * closed it. pendingActivityType returns to 0 after the ringer and tick loop are stopped.
     */
    override fun onDestroy() {
        CallSoundPlayer.getInstance().stop()
        handler.removeCallbacks(taskRunnable)
        handlerThread.quitSafely()
        EventReporter.instance.reportBuilder(STAT_WAIT_SHOW, InviteParamsBuilder(this))
        CallMsgHelper.pendingActivityType.set(0)
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is consumed while waiting for the response.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        private const val TAG = "VideoMatchInviteResponseActivity"
        private const val POLL_INTERVAL_MS: Long = 1000L
        private const val TYPE_INVITE_EXPIRED = "video_match_invite_expired"
        private const val TYPE_INCOMING_CALL = "video_match_incoming_call"
        private const val STAT_WAIT_SHOW = "video_match_wait_show"

        // Runs once a second: updates the countdown and cancels the invite when it times out.
        @JvmStatic
        fun onTick(activity: VideoMatchInviteResponseActivity) {
            // Rescheduling comes first, so a tick stays pending after finish until onDestroy
            // removes it.
            activity.handler.postDelayed(activity.taskRunnable, POLL_INTERVAL_MS)
            val timeoutStr = activity.data.resultTimeout
            // resultTimeout must be a decimal integer, or toInt throws. Null means 0, so the first
            // tick shows 0s and cancels; with "30" the display runs from 30s down to 1s and the
            // thirtieth tick cancels.
            val timeoutSeconds = if (timeoutStr != null) timeoutStr.toInt() else 0
            val remaining = timeoutSeconds - activity.elapsedSeconds
            activity.countdownText.postValue("${remaining}s")
            activity.elapsedSeconds++
            if (activity.elapsedSeconds >= timeoutSeconds) {
                // On timeout the cancel task runs on IO, the toast coroutine is queued 500 ms
                // later on the lifecycle scope, and the screen closes.
                activity.viewModel.viewModelScope.launch(
                    Dispatchers.IO
                ) { CancelInviteTask(activity.viewModel).run() }
                CoroutineHelper.launchWithDelay(
                    activity.lifecycleScope,
                    500L,
                    InviteToastCoroutine(activity)::invoke
                )
                activity.finish()
            }
        }
    }
}
