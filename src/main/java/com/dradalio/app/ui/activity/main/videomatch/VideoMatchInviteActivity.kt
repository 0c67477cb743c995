/*
 * Shows an incoming video-match invite built from the VideoMatchPushData extra and lets the user
 * accept, decline or opt out, closing itself on timeout or when an expiry event arrives on its
 * bus. reset copies the invite's user fields and uids into the InviteReplyViewModel and subscribes
 * to the expiry event. finish2 starts the ringer, reports the show event and schedules
 * taskRunnable on a private HandlerThread. onTick reschedules that runnable every second, posts
 * the countdown text and rejects the invite once elapsedSeconds reaches the timeout. Each exit
 * path calls finish, and onDestroy stops the ringer, removes the pending tick and quits the
 * thread, which is what ends the tick loop.
 */
package com.dradalio.app.ui.activity.main.videomatch

import android.os.Handler
import android.os.HandlerThread
import android.view.KeyEvent
import androidx.lifecycle.viewModelScope
import androidx.databinding.ViewDataBinding
import com.dradalio.app.R
import com.dradalio.app.call.CallSoundPlayer
import com.dradalio.app.model.CameraPermissionRequester
import com.dradalio.app.model.PermissionRequester
import com.dradalio.app.model.RecordAudioPermissionRequester
import com.dradalio.app.model.UserVerifyStatus
import com.dradalio.app.model.alive.VideoMatchPushData
import com.dradalio.app.net.api.MiscApi
import com.dradalio.app.sns.feature.annotation.Creator
import com.dradalio.app.sns.feature.annotation.Extra
import app.api.ApiServiceFactory
import app.chat.alert.BaseHomeActivity
import app.event.BusSubscriber
import app.task.TaskRunnable
import app.util.AppUtils
import app.util.showToastDefaults
import kotlinx.coroutines.launch
import coroutine.newScope
import app.binding.VideoMatchInviteBinding
import kotlinx.coroutines.Dispatchers
import events.Buses
import app.holder.ClickHolder
import app.call.livechat.AcceptFailedTask
import app.call.livechat.AcceptInviteTask
import app.call.livechat.InviteReplyViewModel
import app.call.livechat.NeverInviteTask
import app.livedata.StringLiveData
import app.log2.AppLogger
import net.toLiveData
import app.media3.PermissionChecker
import app.upload2.EventReporter
import request.execute
import threads.HandlerThreads

@Creator
class VideoMatchInviteActivity : BaseHomeActivity<InviteReplyViewModel>() {

    @Extra
    var data: VideoMatchPushData = VideoMatchPushData()

    val countdownText = StringLiveData()

    /**
     * Camera and microphone permission are requested first. On grant, the accept task runs on IO
     * in the view model's scope and the response screen opens; on denial, the failure task runs
     * instead. Both branches close this screen.
     */
    val acceptHolder = ClickHolder {
        trackEvent(STAT_ACCEPT)
        val permissions = arrayOf<PermissionRequester>(
            CameraPermissionRequester("after_loggin"),
            RecordAudioPermissionRequester()
        )
        PermissionChecker.requestPermissions(this@VideoMatchInviteActivity, permissions, true) { allowed ->
            if (allowed) {
                AppLogger.backend.logger().i(TAG, "click accept")
                viewModel.viewModelScope.launch(Dispatchers.IO) { AcceptInviteTask(viewModel).run() }
                // The response screen gets this same data object, so it waits on the same mid and
                // reads its own resultTimeout from it.
                VideoMatchInviteResponseActivityCreator.create(data).start(this@VideoMatchInviteActivity)
                finish()
            } else {
                AppLogger.backend.logger().i(TAG, "click accept fail")
                viewModel.viewModelScope.launch(Dispatchers.IO) { AcceptFailedTask(viewModel).run() }
                finish()
            }
        }
    }

    /**
     * Declining only reports the click, sends the anchor reject through the view model and closes;
     * no background task is launched.
     */
    val thanksHolder = ClickHolder {
        AppLogger.backend.logger().i(TAG, "click cancel")
        trackEvent(STAT_THANKS)
        viewModel.sendRejectByAnchor()
        finish()
    }

    /**
     * Opting out runs the never-invite task on IO and also fires a MiscApi common event before
     * closing.
     */
    val neverHolder = ClickHolder {
        AppLogger.backend.logger().i(TAG, "click never")
        trackEvent(STAT_NEVER)
        viewModel.viewModelScope.launch(Dispatchers.IO) { NeverInviteTask(viewModel).run() }
        // source holds anchorUid (set in reset), so the event is tagged with the anchor
        // uid.
        val scene = viewModel.source
        ApiServiceFactory.getService(MiscApi::class.java)
            .collectCommonEvent("reject_by_anchor_not_accept", scene)
            .toLiveData()
            .execute(newScope())
        finish()
    }

    private val handlerThread: HandlerThread by lazy { HandlerThreads.create("VideoMatchInvite") }
    /**
     * Reading handlerThread.looper here means the lazy thread is created as soon as the activity
     * object is, not on the first tick.
     */
    private val handler: Handler = Handler(handlerThread.looper)
    private val taskRunnable: Runnable = TaskRunnable(this)
    /**
     * Number of ticks already run; onTick compares it with the invite timeout.
     */
    private var elapsedSeconds: Int = 0

    /**
     * Every report carries the anchor uid as touid and the user uid as fromuid; a null uid becomes
     * the text "null" through toString.
     */
    private fun trackEvent(name: String) {
        EventReporter.instance.reportBuilder(name) { builder ->
            builder.params.put(PARAM_TO_UID, data.anchorUid.toString())
            builder.params.put(PARAM_FROM_UID, data.userUid.toString())
        }
    }

    /**
     * Starts the ringer and the tick loop, and reports the show event; the first tick comes one
     * POLL_INTERVAL after this call.
     */
    public override fun finish2() {
        handler.postDelayed(taskRunnable, POLL_INTERVAL)
        CallSoundPlayer.getInstance().play(CallSoundPlayer.RingerTypeEnum.RING, true, true)
        trackEvent(STAT_SHOW)
    }

    /**
     * A null userInfo leaves each text field null and sending false. sending is true only when
     * verifyStatus equals UserVerifyStatus.PASS.status. The three uid fields fall back to an empty
     * string.
     */
    public override fun reset() {
        val info = data.userInfo
        viewModel.replyText.setValue(info?.nickName)
        viewModel.rejectText.setValue(info?.avatar)
        viewModel.sending.setValue(info?.verifyStatus == UserVerifyStatus.PASS.status)
        viewModel.acceptText.setValue(info?.sex)
        viewModel.neverText.setValue(info?.age)
        viewModel.channel = data.userUid ?: ""
        viewModel.roomTag = data.mid ?: ""
        viewModel.source = data.anchorUid ?: ""
        val bus = Buses.registry.busFor(this)
        // On expiry the user sees a toast naming the inviter, with an empty name when userInfo is
        // null, and the invite closes without sending a reject.
        val observer = BusSubscriber(bus, TYPE_INVITE_EXPIRED) {
            AppLogger.backend.logger().i(TAG, "invite_expired")
            showToastDefaults(
                AppUtils.appContext.getString(
                    R.string.video_match_invite_expired_toast,
                    data.userInfo?.nickName ?: ""
                )
            )
            finish()
        }
        bus.subscribe(bus.lifecycleOwner, bus.subject, observer)
    }

    override fun createBinding(): ViewDataBinding = VideoMatchInviteBinding.inflate(layoutInflater).apply {
        setActivity(this@VideoMatchInviteActivity)
        setInviteInfo(this@VideoMatchInviteActivity.viewModel)
    }

    override fun isImmersive(): Boolean = true

    override fun getPageName(): String? = null

    /**
     * Removing the callback is what stops the self-rescheduling tick; quitSafely then lets
     * messages already due run but drops later ones.
     */
    override fun onDestroy() {
        CallSoundPlayer.getInstance().stop()
        handler.removeCallbacks(taskRunnable)
        handlerThread.quitSafely()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is consumed while the invite is shown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        private const val TAG = "VideoMatchInviteActivity"
        private const val POLL_INTERVAL: Long = 1000L // ms
        /**
         * Timeout used when inviteTimeout is null, which makes the first tick close the invite.
         */
        private const val ZERO: Int = 0

        private const val TYPE_INVITE_EXPIRED = "video_match_invite_expired"

        private const val STAT_SHOW = "video_match_invite_show"
        private const val STAT_ACCEPT = "video_match_invite_accept_click"
        private const val STAT_THANKS = "video_match_invite_thanks_click"
        private const val STAT_NEVER = "video_match_invite_nevermatch_click"
        private const val STAT_AUTO_CLOSE = "video_match_invite_auto_close"

        private const val PARAM_TO_UID = "touid"
        private const val PARAM_FROM_UID = "fromuid"

        // Runs once a second: updates the countdown and closes the invite when it times out.
        @JvmStatic
        fun onTick(activity: VideoMatchInviteActivity) {
            // Rescheduling comes before the timeout check, so a runnable stays pending after
            // finish until onDestroy removes it.
            activity.handler.postDelayed(activity.taskRunnable, POLL_INTERVAL)
            val timeoutStr = activity.data.inviteTimeout
            // inviteTimeout must hold a decimal integer, or toInt throws. With "10", the first
            // tick shows 10s and the tenth shows 1s; elapsedSeconds then reaches 10, so the reject
            // is sent. With null, the first tick shows 0s and closes.
            val timeoutSeconds = if (timeoutStr != null) timeoutStr.toInt() else ZERO
            val remaining = timeoutSeconds - activity.elapsedSeconds
            activity.countdownText.postValue("${remaining}s")
            activity.elapsedSeconds++
            if (activity.elapsedSeconds >= timeoutSeconds) {
                // A timeout is handled like the thanks button, plus an auto-close report.
                activity.viewModel.sendRejectByAnchor()
                activity.trackEvent(STAT_AUTO_CLOSE)
                activity.finish()
            }
        }
    }

}
