/*
 * Runs the incoming call page for the Incoming, FakeVideo and Interview scenes, ringing and
 * counting seconds until the user answers or rejects, a bus event ends it, or a remote timeout
 * closes it. finish2 does the setup: caller info, hint text, the one-second ticker on a private
 * handler thread, the ringer and three bus subscriptions. answerClickListener starts the network
 * call, or for interviews requests camera and audio permissions first; rejectClickListener reports
 * and sends a Rejected response. canAnswer, waitSeconds and callEstablished are shared by these
 * paths, and onDestroy undoes the ringer, ticker and thread.
 */
package com.dradalio.app.ui.activity.call

import android.annotation.SuppressLint
import android.os.Handler
import android.text.SpannableStringBuilder
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import threads.HandlerThreads
import app.binding.IncomingCallBinding
import app.bus.AppStateBus
import app.bus.CallBus
import app.bus.PhoneStateBus
import app.call.flow.CallProfile
import app.call.flow.NetCallHelper
import app.call.listener.IncomingCallListener
import app.call.listener.InterviewStartLambda
import app.call.livechat.IncomingCallViewModel
import app.call.livechat.UserInfoLoadLambda
import app.chat.alert.BaseHomeActivity
import kotlinx.coroutines.launch
import app.dispatch.ActionDispatcher
import app.dispatch.ModeFunction
import app.event.BusEvent
import app.event.BusSubscriber
import app.log2.AppLogger
import app.media3.requestPermissions
import app.storage2.AppConfig
import app.storage2.AppSettings
import app.storage2.UserSession
import app.upload2.EventReporter
import app.util.AppUtils
import app.view.findActivityView
import com.dradalio.app.R
import com.dradalio.app.call.CallMsgHelper
import com.dradalio.app.call.CallScene
import com.dradalio.app.call.CallSoundPlayer
import com.dradalio.app.model.CameraPermissionRequester
import com.dradalio.app.model.PermissionRequester
import com.dradalio.app.model.RecordAudioPermissionRequester
import com.dradalio.app.model.call.CallFrom
import com.dradalio.app.model.call.StartCallData
import com.dradalio.app.model.im.CallEndContent
import com.dradalio.app.repo.im.KeepAliveRepo
import com.dradalio.app.sns.feature.annotation.Creator
import com.dradalio.app.sns.feature.annotation.Extra
import com.dradalio.app.sns.feature.frame.base.bus.Bus
import com.dradalio.app.sns.feature.frame.network.model.NLive
import com.dradalio.app.utils.SpannableMessageBuilder

@Creator
@SuppressLint("NonConstantResourceId")
class IncomingCallActivity :
    BaseHomeActivity<IncomingCallViewModel>() {
    @Extra
    var sid: String = ""

    @Extra
    var targetUid: String = ""

    @Extra
    var name: String = ""

    @Extra
    var avatarUrl: String = ""

    @Extra
    var callScene: CallScene = CallScene.Incoming

    @Extra(true)
    var channel: String = ""

    @Extra(true)
    var agoraToken: String = ""

    @Extra(true)
    var sex: String = ""

    @Extra(true)
    var age: String = ""

    @Extra
    var certified: Boolean = false

    /**
     * Exposure tag sent with the accept and reject reports; finish2 sets it to s_expose when the
     * stored showed_coming_call flag was already true, otherwise f_expose.
     */
    private var exposeValue: String = ""
    /**
     * Guards against double answering: the answer listener clears it on the first click before
     * starting any work, so later taps return early.
     */
    @Volatile
    @JvmField
    var canAnswer: Boolean = true
    /**
     * Seconds the popup has waited, bumped by each tick; reported as wait_time on timeout and as
     * duration when a bus event closes the page.
     */
    var waitSeconds: Int = 0
    /**
     * While false, rejecting or a phone_calling event sends a Rejected response to the caller;
     * onDestroy also passes it to CallProfile.
     */
    @JvmField
    var callEstablished: Boolean = false

    @Extra(true)
    var clientSessionId: String = ""

    @Extra(true)
    var fakeVideoFile: String = ""

    @Extra(true)
    var fakeVideoId: String = ""

    private val callLive = NLive<Any>(null)

    /**
     * Created at construction, since handler below reads its value during field initialisation;
     * onDestroy quits the thread.
     */
    private val handlerThreadLazy = kotlin.lazy {
        HandlerThreads.create(
            name = "IncomingCall"
        )
    }

    /**
     * Ticks run on this background looper, not the main thread.
     */
    private val handler: Handler = Handler(handlerThreadLazy.value.looper)

    // Ticks once per second; finishes the page once the incoming call has waited too long
    private val timeoutTicker: Runnable = Runnable {
        // The next tick is posted before the timeout check, and the timeout branch removes it
        // again so the loop ends there or when onDestroy removes it.
        handler.postDelayed(timeoutTicker, 1000)
        // Example: with an incoming timeout of 30, the 30th tick, about 30 seconds after finish2
        // posts the first one, takes the timeout branch.
        waitSeconds++
        if (waitSeconds >= AppConfig.getIncomingCallTimeout()) {
            // Only the interview scene rejects through the view model with the current user's id;
            // other scenes just report and finish.
            if (callScene == CallScene.Interview) {
                viewModel.rejectCall(UserSession.ConfigHolder.getUserId())
                EventReporter.instance.report("video_interview_time_out", false)
            }
        EventReporter.instance.reportPairs("developer_call_timeout", arrayOf(Pair("tag_id", sid), Pair("target_uid", targetUid), Pair("role", "2"), Pair("wait_time", waitSeconds.toString())), true)
        EventReporter.instance.reportPairs("developer_call_funnel", arrayOf(Pair("tag_id", sid), Pair("target_uid", targetUid), Pair("reason", "20"), Pair("role", "2")), true)
            AppLogger.i(TAG, "waitSecond(${waitSeconds})>=VideoIncomingCallTimeout(${AppConfig.getIncomingCallTimeout()}),ready finish")
            handler.removeCallbacks(timeoutTicker)
            finish()
        }
    }

    private val answerTextView: TextView by findActivityView(R.id.ca)

    override fun getPageName(): String? {
        return null
    }

    override fun isInterviewPage() = true

    /**
     * Incoming and FakeVideo start the call at once; Interview requests camera and record-audio
     * permissions, allowing a tips dialog, and leaves the next step to InterviewStartLambda. For
     * any other scene the click only clears canAnswer.
     */
    @JvmField val answerClickListener = View.OnClickListener btnAnswerClickListener@{ _: View ->
            AppLogger.d(TAG, "click answer,callScene:${callScene}, sid:${sid}")
            if (!canAnswer) {
                return@btnAnswerClickListener
            }
            canAnswer = false

            if (callScene == CallScene.Incoming || callScene == CallScene.FakeVideo) {
                startCall()
                EventReporter.instance.reportPairs("developer_call_answer", arrayOf(Pair("tag_id", sid), Pair("target_uid", targetUid), Pair("role", "2")), true)
            } else if (callScene == CallScene.Interview) {
                EventReporter.instance.report("video_interview_answer_click", false)
                this.requestPermissions(
                    arrayOf<PermissionRequester>(
                        CameraPermissionRequester("after_loggin"),
                        RecordAudioPermissionRequester(),
                    ),
                    allowTipsDialog = true,
                    resultLambda = InterviewStartLambda(this)
                )
            }
        }

    /**
     * Interview rejects through the view model; other scenes report the popup reject with the
     * caller's age, verification and gender from the loaded user info, falling back to empty
     * strings or 0 when it is not loaded yet. Every scene then reports the refusal, tells the
     * caller only if no call was established, and finishes.
     */
    @JvmField val rejectClickListener = View.OnClickListener { _: View ->
        if (callScene == CallScene.Interview) {
            viewModel.rejectCall(UserSession.ConfigHolder.getUserId())
            EventReporter.instance.report("video_interview_hangup_click", false)
        } else {
            EventReporter.instance.reportPairs("video_callpopup_reject_click", arrayOf(Pair("touid", targetUid), Pair("age", viewModel.userInfo.value?.age ?: ""), Pair("is_verified", if (viewModel.userInfo.value?.isVerify == true) "1" else "0"), Pair("gender", viewModel.userInfo.value?.sex ?: ""), Pair("value", exposeValue)), false)
            EventReporter.instance.reportPairs("developer_call_funnel", arrayOf(Pair("tag_id", sid), Pair("target_uid", targetUid), Pair("reason", "17"), Pair("role", "2")), true)
        }
        EventReporter.instance.reportPairs("developer_call_refuse", arrayOf(Pair("tag_id", sid), Pair("target_uid", targetUid), Pair("role", "2")), true)
        AppLogger.i(TAG, "click reject,sid:${sid}")
        if (!callEstablished) {
            CallMsgHelper.sendCallResponse(
                targetUid,
                sid,
                CallMsgHelper.CallStatusType.Rejected,
                null
            )
        }
        finish()
    }

    companion object {
        const val TAG = "incallact"

        /**
         * Shared across instances through the companion object; onResume clears it each time this
         * page resumes.
         */
        @JvmField
        var resumeGuard: Boolean = false
    }

    /**
     * The scene sent to NetCallHelper is chosen from fakeVideoFile rather than callScene: an empty
     * file gives Incoming and any other value gives FakeVideo, so answering in the FakeVideo scene
     * without a file starts a normal incoming call.
     */
    private fun startCall() {
        EventReporter.instance.reportPairs("video_callpopup_accept_click", arrayOf(Pair("touid", targetUid), Pair("age", viewModel.userInfo.value?.age ?: ""), Pair("is_verified", if (viewModel.userInfo.value?.isVerify == true) "1" else "0"), Pair("gender", viewModel.userInfo.value?.sex ?: ""), Pair("value", exposeValue)), false)
        AppLogger.i(TAG, "startCall run,sid:${sid}, targetUid:${targetUid}")
        val startCallData = StartCallData(
        targetUid = targetUid,
        callScene = if (fakeVideoFile.isEmpty()) CallScene.Incoming else CallScene.FakeVideo,
        sid = sid,
        avatar = avatarUrl,
        isComing = true,
        clientSessionId = clientSessionId,
        fakeVideoUrl = fakeVideoFile,
        fakeVideoId = fakeVideoId
        )
        NetCallHelper.startNetCall(
            context = this,
            targetData = startCallData,
            audio = IncomingCallListener(this),
            from = CallFrom.INCOMING
        )
    }

    /**
     * Sets up the page: the view model's scene and caller info load first, then scene-specific
     * hint text and exposure reports, then the ticker, ringer, exposure flag and bus
     * subscriptions.
     */
    override fun finish2() {
        viewModel.callScene = callScene
        viewModel.viewModelScope.launch(block = UserInfoLoadLambda(sex, age, targetUid, viewModel, certified))
        if (callScene == CallScene.Incoming || callScene == CallScene.FakeVideo) {
            // Remote integer, 30 when unset; isCallAllowed becomes true only for a certified user
            // and a non-zero value, so a remote 0 turns it off for everyone.
            val callAllowEntered: Int = AppConfig.remoteConfig.getInt("sec_at_least_dynamic_point", 30)
            viewModel.isCallAllowed.value = UserSession.ConfigHolder.isCertified() && callAllowEntered != 0
            // With the default of 30 this is 30s; it is formatted into the hint string and both
            // spans are applied to that substring.
            val timeDigits = "${callAllowEntered}s"
            val hint = SpannableMessageBuilder(String.format(AppUtils.appContext.getString(R.string.bi), timeDigits))
            hint.addSpan(timeDigits, ModeFunction.MODE_10)
            hint.addSpan(timeDigits, ActionDispatcher.FACTORY_14)
            viewModel.hintText.value = hint
            if (callScene == CallScene.FakeVideo) {
                EventReporter.instance.reportPairs("video_fake_test_show", arrayOf(Pair("touid", targetUid)), false)
            } else {
                EventReporter.instance.reportPairs("video_callpopup_expose", arrayOf(Pair("value", exposeValue), Pair("touid", targetUid)), false)
            }
        } else if (callScene == CallScene.Interview) {
            viewModel.subtitle.value = SpannableStringBuilder(AppUtils.appContext.getString(R.string.kj))
            EventReporter.instance.report("video_interview_show", false)
        }
        // The first tick comes one second from now; the ticker then reposts itself each second.
        handler.postDelayed(timeoutTicker, 1000)
        CallSoundPlayer.getInstance().play(CallSoundPlayer.RingerTypeEnum.RING, true, true)
        // The flag is read before it is written, so only the first popup shown with this storage
        // gets f_expose and every later one gets s_expose.
        AppSettings.instance.let { prop ->
            exposeValue = if (prop.storage.getBoolean("showed_coming_call", false)) "s_expose" else "f_expose"
            prop.put("showed_coming_call", true)
        }

        // Both call observers subscribe on buses from CallBus for this activity and filter by
        // event type themselves, so each reacts only to its own type and only while the lifecycle
        // owner is not destroyed.
        val callResponseBus = CallBus.eventBus.busFor(this)
        callResponseBus.subscribe(callResponseBus.lifecycleOwner, callResponseBus.subject, CallResponseObserver(callResponseBus, "call_response", this))
        val callEndBus = CallBus.eventBus.busFor(this)
        callEndBus.subscribe(callEndBus.lifecycleOwner, callEndBus.subject, CallEndObserver(callEndBus, "call_end", this))
        val phoneStateBus = PhoneStateBus.eventBus.busFor(this)
        // On a phone_calling event the page acts like a reject without reports: the caller gets
        // Rejected unless a call is established, and the page finishes.
        phoneStateBus.subscribe(phoneStateBus.lifecycleOwner, phoneStateBus.subject, BusSubscriber(phoneStateBus, "phone_calling") {
            AppLogger.i("VIDEO_MSG:${TAG}", "phone_calling,callEstablished:${callEstablished}, sid:${sid}")
            if (!callEstablished) {
                CallMsgHelper.sendCallResponse(
                    targetUid,
                    sid,
                    CallMsgHelper.CallStatusType.Rejected,
                    null
                )
            }
            finish()
        })
    }

    /**
     * Announces the popup as shown on the app-state bus with the current time; onDestroy posts the
     * matching hide state.
     */
    override fun reset() {
        AppStateBus.eventBus.events
            .post(BusEvent("app_state_change", KeepAliveRepo.AppState.ShowCallPopup.state, System.currentTimeMillis()))
    }

    /**
     * Stops the ringer and records callEstablished with CallProfile, then removes the pending tick
     * before quitting the ticker thread; the hide state posted here pairs with the show state from
     * reset.
     */
    override fun onDestroy() {
        CallSoundPlayer.getInstance().stop()
        CallProfile.getInstance().updateAvChatStatus(callEstablished, "incoming destroy")
        handler.removeCallbacks(timeoutTicker)
        handlerThreadLazy.value.quitSafely()
        AppStateBus.eventBus.events
            .post(BusEvent("app_state_change", KeepAliveRepo.AppState.HideCallPopup.state, System.currentTimeMillis()))
        super.onDestroy()
    }

    /**
     * Finishes the page when a call_response event carries a CallEndContent whose sid matches this
     * page's sid; events of other types, other sids or other data types are ignored, as is
     * everything once the lifecycle owner is destroyed.
     */
    private class CallResponseObserver(val bus: Bus, eventType: String, val context: IncomingCallActivity) : Observer<BusEvent> {
        val eventType: String = eventType

        override fun onChanged(event: BusEvent) {
            if (!(bus.lifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED) && event.type == eventType) {
                val data = event.data as? CallEndContent
                if (data != null) {
                    AppLogger.i("VIDEO_MSG:${TAG}", "call_response, ${data.type}, ${data}, sid:${data.sid}")
                    if (data.sid == context.sid) {
                        EventReporter.instance.reportPairs("developer_call_fail_close", arrayOf(Pair("tag_id", context.sid), Pair("target_uid", context.targetUid), Pair("role", "2"), Pair("duration", context.waitSeconds.toString())), false)
                        context.finish()
                    }
                }
            }
        }
    }

    /**
     * Same filtering as CallResponseObserver, but the event data is the ending call's sid as a
     * String; a match also reports the funnel with reason 21 before finishing.
     */
    private class CallEndObserver(val bus: Bus, eventType: String, val context: IncomingCallActivity) : Observer<BusEvent> {
        val eventType: String = eventType

        override fun onChanged(event: BusEvent) {
            if (!(bus.lifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED) && event.type == eventType) {
                val endSid = event.data as? String
                if (endSid != null) {
                    AppLogger.i("VIDEO_MSG:${TAG}", "call_end,sid:${context.sid}")
                    if (endSid == context.sid) {
                        EventReporter.instance.reportPairs("developer_call_fail_close", arrayOf(Pair("tag_id", context.sid), Pair("target_uid", context.targetUid), Pair("role", "2"), Pair("duration", context.waitSeconds.toString())), false)
                        EventReporter.instance.reportPairs("developer_call_funnel", arrayOf(Pair("tag_id", context.sid), Pair("target_uid", context.targetUid), Pair("reason", "21"), Pair("role", "2")), true)
                        context.finish()
                    }
                }
            }
        }
    }

    /**
     * Consumes the back key so it cannot dismiss the popup; every other key goes to the default
     * handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode != KeyEvent.KEYCODE_BACK) super.onKeyDown(keyCode, event) else true
    }

    override fun onResume() {
        resumeGuard = false
        super.onResume()
    }

    /**
     * Inflates act_incoming_call without a parent and hands the activity, with its public click
     * listeners, and the view model to the binding.
     */
    override fun createBinding(): ViewDataBinding {
        return DataBindingUtil.inflate<IncomingCallBinding>(layoutInflater, R.layout.act_incoming_call, null, false, null).also {
            it.setActivity(this)
            it.setViewModel(viewModel)
        }
    }
}
