/*
 * Runs the video-call screen. It takes launch arguments, fills the call view model, builds an RTC
 * engine behind a dynamic proxy, joins the channel and, only in the fake-video scene, plays a
 * video URL through ExoPlayer. `initView` sets up LiveData observers and event-bus subscriptions,
 * and the engine reports back through the annotated callback methods at the bottom. The first
 * remote video frame or remote audio start calls `onCallConnected`, which does its work once,
 * because `connectTime` is set at its end. Hang-up, server bans, peer offline and the interview
 * deadline all end the call through `viewModel.finishCall`, and `onDestroy` releases the player,
 * receiver, listener and dialog.
 */
package com.dradalio.app.ui.activity.call

import android.view.inputmethod.InputMethodManager
import android.content.Context
import app.rtc.AgoraVideoEngine
import app.rtc.EngineConfig
import app.upload2.EventReporter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.IntentFilter
import android.graphics.Rect
import android.os.Bundle
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.flow.ext.asRequest
import app.api.ApiServiceFactory
import app.base.screen.ViewModelActivity
import app.event.annotation.AltEventCodeAnnotation as AudioEvent
import app.event.annotation.EventCodeAnnotation as EngineEvent
import app.event.annotation.EventCodeAnnotation as EngineWarning
import app.holder.ClickHolder
import com.airbnb.lottie.LottieAnimationView
import com.dradalio.app.R
import com.dradalio.app.call.CallFinishScene
import com.dradalio.app.call.CallMsgHelper
import com.dradalio.app.call.CallScene
import com.dradalio.app.model.call.CallData
import com.dradalio.app.model.call.CallFrom
import com.dradalio.app.model.call.CallGiftBigAnimHelper
import com.dradalio.app.model.im.CallPublicChatMsg
import com.dradalio.app.model.im.bean.CallPublicScreenMsg
import com.dradalio.app.repo.im.KeepAliveRepo
import com.dradalio.app.sns.feature.annotation.Creator
import com.dradalio.app.sns.feature.annotation.Extra
import com.dradalio.app.sns.feature.cloudconfig.core.ConfigManager
import com.dradalio.app.sns.feature.frame.widget.list.HRecycleView
import com.dradalio.app.sns.feature.frame.widget.list.LayoutManagers
import com.dradalio.app.ui.dialog.main.gift.GiftScene
import com.dradalio.app.ui.view.MyChronometer
import com.dradalio.app.utils.PayScene
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import app.device.LanguageUtils
import app.device.NetworkUtils
import config.AgoraConfig
import app.storage2.AppConfig
import app.config.ChatConfig2
import coroutine.launchDelayed
import app.binding.CallBinding
import app.overlay.BottomSheetBase
import dialog.WebViewDialog
import app.event.BusEvent
import app.event.BusSubscriber
import events.AppEvents
import app.bus.CallEvents
import events.GameEvents
import app.bus.PayEvents
import events.PushEvents
import app.webgame.TurntableGameDialog as LuckDrawDialog
import app.gift.dialog.SendGiftDialog as GiftDialog
import app.gift.dialog.GiftViewInitParameter as GiftDialogParams
import app.call.listener.ReportNoMoneyExposeLambda as BalanceWarningObserver
import app.call.listener.CallEndReceiver as CallEndObserver
import app.call.listener.CallFinishLambda as CallEventObserver
import app.call.listener.CallMessageReceiver as CallPushMessageObserver
import app.call.listener.CallResponseReceiver as CallResponseObserver
import app.call.listener.CallViewRunnable as CallTask
import app.call.listener.TranslateInAnimLambda as CallTipsObserver
import app.call.listener.CallTouchListener as CallTouchHandler
import app.call.listener.CallStateObserver as CombinedSourceObserver
import app.call.listener.FakeVideoPlayerListener as FakeVideoListener
import app.call.listener.CallConnectedLambda as FreeCallEndObserver
import app.call.listener.GiftAnimObserver
import app.call.listener.GiftSendSuccessObserver
import app.call.listener.CallStartedLambda as InterviewStartObserver
import app.call.listener.ShowTranslateDialogLambda as LanguageSelectHandler
import app.call.listener.LuckDrawGameOverLambda as LuckDrawOverHandler
import app.call.listener.LuckDrawPanelObserver
import app.call.listener.LuckDrawResultObserver
import app.call.listener.PayArrivedReceiver as PaySuccessObserver
import handler.PeerInfoObserver
import app.call.listener.PhoneCallingLambda as PhoneCallingHandler
import app.call.listener.TextureLayoutLambda as PreviewModeObserver
import app.call.listener.PublicMessageErrorObserver
import app.call.listener.PublicMessageSentObserver
import handler.PublicMessagesObserver
import app.call.livechat.PublicScreenTextLambda
import app.call.listener.FreeCallLambda as RechargeSuccessHandler
import app.call.listener.FeedbackShowLambda
import app.call.listener.RescheduleTimerLambda
import app.call.listener.LottieToggleLambda as SpeechTextObserver
import app.ui.window.KeyboardUtils
import io.rong.imlib.model.Message
import app.popup.KeyboardHeightListener as KeyboardHeightObserver
import app.popup.KeyboardPopup as KeyboardHeightProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.list.LayoutManagerFactory
import app.list.LinearLayoutManagerFactory
import app.im.input.SizeChangeListener
import app.log2.AppLogger
import app.storage2.AppConfig as CoinConfig
import app.storage2.AppSettings
import app.storage2.ServerClock as TimeManager
import app.storage2.UserSession
import proxy.EngineInvocationHandler
import proxy.EngineInvoker
import app.call.PhoneStateReceiver
import request.Request
import request.execute
import request.subscribe
import rtc.VideoEngine
import screen.ScreenSize
import app.net.service.ChatApi as CallApi
import voice.VoiceTransferManager as SpeechTranscriber
import app.call.flow.CallProfile
import tips.NetworkPoorObserver
import app.util.AppUtils
import app.util.calculateScale as dp
import app.util.PayUtilsKt.startPayActivity
import app.util.showToast
import app.util.showToastRes
import app.view.findActivityView as bindView
import app.view.hide as gone
import app.view.show as visible
import app.call.livechat.CallViewModel
import app.call.livechat.GiftAnimPollTask
import app.call.livechat.GiftBannerViewModel as GiftAnimViewModel
import java.lang.reflect.Proxy
import java.nio.Buffer
import java.nio.ByteBuffer
import kotlin.math.abs
import kotlin.math.max

/**
 * 视频通话页。
 */
@Creator
@SuppressLint("NonConstantResourceId")
class CallActivity : ViewModelActivity<CallViewModel>() {

    // --- 视图缓存与 ExoPlayer ---

    var textureView: TextureView? = null
    /**
     * Created in `initView` only for the FakeVideo scene with a non-empty `fakeVideoUrl`.
     * `onDestroy` stops and releases it when it is set.
     */
    var exoPlayer: ExoPlayer? = null
    /**
     * Created in `onCreate` and given `keyboardObserver` in `onAttachedToWindow`, which comes
     * after `onCreate`, so the listener lands on an existing provider. `onPause` dismisses it.
     */
    @JvmField
    var popupHelper: KeyboardHeightProvider? = null
    /**
     * `dismissActiveDialog` dismisses it only if it is still showing and then clears it.
     * `onDestroy` calls that method.
     */
    var activeDialog: BottomSheetBase? = null

    // --- 状态维护 ---

    private var speechStartTime = 0L
    @JvmField
    var videoAspectRatio = 0f
    /**
     * `onDestroy` cancels this animator only if it is still running.
     */
    var feedbackSlideInAnimator: ObjectAnimator? = null

    // 小窗拖动时的按下坐标与偏移
    private var touchDownX = 0
    private var touchDownY = 0
    /**
     * The distance from the small card's top-left corner to the finger, recorded on ACTION_DOWN.
     * While dragging, the card's top-left becomes finger minus this offset, so the card does not
     * jump under the finger.
     */
    private var touchOffsetX = 0
    private var touchOffsetY = 0
    /**
     * Built on the first qualifying drag move as 15dp left/right and 70dp top/bottom, then reused
     * for the rest of the activity's life.
     */
    private var dragMargins: Rect? = null
    /**
     * Incremented on every luck-draw opening that passes the checks. It is compared with the
     * configured cap only for anchors.
     */
    private var luckDrawCount = 0
    /**
     * Non-null only when READ_PHONE_STATE was granted in `initView`. `onDestroy` unregisters it
     * only in that case.
     */
    private var phoneStateReceiver: PhoneStateReceiver? = null

    // --- 跳转传参 ---

    @Extra(true)
    var callData: CallData? = null

    /**
     * True on the receiving side. It selects role "2" instead of "1" and "receiver" instead of
     * "caller" in reports, and seeds `opponentOnline`. Together with the scene it decides whether
     * the local preview starts large.
     */
    @Extra
    var isComing = false

    @Extra(true)
    var isNewUser = false

    @Extra(true)
    var isRechargeUser = false

    /**
     * Returned by `getPageName`.
     */
    val pageId = "page_video_chat"

    /**
     * Copied into `viewModel.sessionId` and attached to most logs and report events as `tag_id` or
     * `session_id`.
     */
    @Extra
    var sid = ""

    /**
     * Used as the engine's channel id in `EngineConfig.mChannelId`.
     */
    @Extra
    var channelId = ""

    /**
     * The peer id used in reports and `viewModel.targetUid`. When it differs from `originUid`, the
     * connection report marks the call as robot.
     */
    @Extra
    var targetId = ""

    /**
     * Passed unchanged to the engine as `mToken`.
     */
    @Extra
    var agoraToken = ""

    /**
     * Drives the branches throughout: FakeVideo disables dragging and starts the player, Interview
     * gets a deadline and no gifts or luck draw, and MatchVideo changes the pay scene and report
     * scene.
     */
    @Extra
    var scene = CallScene.Default

    /**
     * Copied into `viewModel.callFrom`; its `reportValue` becomes the `referer` of the connection
     * report.
     */
    @Extra
    var callFrom = CallFrom.IM

    @Extra(true)
    var avatar = ""

    /**
     * Passed to `onVideoRoomEnter` for every scene except Interview.
     */
    @Extra(true)
    var mid = ""

    /**
     * Copied into `viewModel.combineSid` after the engine has joined.
     */
    @Extra(true)
    var combineSid = ""

    /**
     * Passed to `loadPeerProfile` and `viewModel.originUid`. When it differs from `targetId`, it
     * is reported as `robotid`.
     */
    @Extra(true)
    var originUid = ""

    /**
     * Passed only to `onVideoRoomEnter`, so it is unused in the Interview scene.
     */
    @Extra(true)
    var clientSessionId = ""

    /**
     * When true, `onCallConnected` turns voice translation on and starts the speech-duration clock
     * without a user tap.
     */
    @Extra(true)
    var openSpeechRecognition = true

    /**
     * The fake player starts only when this is non-empty and the scene is FakeVideo.
     */
    @Extra(true)
    var fakeVideoUrl = ""

    @Extra(true)
    var fakeVideoId = ""

    /**
     * If this is not blank when the call connects, a `delete_user_message` app event carrying it
     * is posted.
     */
    @Extra(true)
    var deleteRobotMsgId = ""

    /**
     * Built on first access: a vertical, non-reversed linear layout factory.
     */
    val layoutManager: LayoutManagerFactory by lazy {
        LinearLayoutManagerFactory(LayoutManagers.Orientation.VERTICAL, false)
    }

    /**
     * Fixed at construction: 290dp for regular users, 236dp for everyone else.
     */
    private val callPreviewHeight = if (UserSession.isRegularUser()) 290.dp() else 236.dp()

    /**
     * Handed to the engine as `mLocalView`.
     */
    private val largePreview: FrameLayout by bindView(R.id.tp)
    /**
     * Handed to the engine as `mRemoteView`.
     */
    private val smallPreview: FrameLayout by bindView(R.id.tq)
    /**
     * The draggable card holding the small preview. `liveTouchListener` changes its margins.
     */
    private val smallPreviewParent: CardView by bindView(R.id.tr)
    val giftSimpleAnimView: ConstraintLayout by bindView(R.id.m4)
    val inputLayout: ConstraintLayout by bindView(R.id.oh)
    val layoutBottomMenu: ConstraintLayout by bindView(R.id.s5)
    val inputEt: EditText by bindView(R.id.of)
    val publicMessageList: HRecycleView by bindView(R.id.a0y)
    private val liveTouchView: View by bindView(R.id.tm)
    private val timer: MyChronometer by bindView(R.id.a79)
    val likeOrNotLayout: ViewGroup by bindView(R.id.sr)
    val voiceTransferAnim: LottieAnimationView by bindView(R.id.acz)
    val largeFakePreview: FrameLayout by bindView(R.id.se)
    val smallFakePreview: FrameLayout by bindView(R.id.sp)

    /**
     * Cleared when the user starts dragging the message list and set again once the list can no
     * longer scroll down.
     */
    var isAtBottom = true
    @JvmField
    var autoScrollEnabled = true

    // 小窗拖动：按下记录位置，移动时限制在屏幕边距内，轻点则切换大小窗
    @SuppressLint("ClickableViewAccessibility")
    val liveTouchListener = View.OnTouchListener { view, event ->
        if (viewModel.smallPreviewLocked.value != true && scene != CallScene.FakeVideo) {
            // Raw screen coordinates are used so the math does not depend on where the card
            // currently sits.
            val rawX = event.rawX.toInt()
            val rawY = event.rawY.toInt()
            when (event.action) {
                // Only the down position and finger offset are recorded here; the card does not
                // move until ACTION_MOVE.
                MotionEvent.ACTION_DOWN -> {
                    touchDownX = rawX
                    touchDownY = rawY
                    val location = IntArray(2)
                    smallPreviewParent.getLocationOnScreen(location)
                    // Example: a finger at rawX 500 over a card whose left edge is at 420 gives an
                    // offset of 80, so a later rawX of 600 puts the card's left at 520.
                    touchOffsetX = rawX - location[0]
                    touchOffsetY = rawY - location[1]
                }
                MotionEvent.ACTION_UP -> {
                    // A tap counts as a release within 5 px of the down point on both axes; it
                    // swaps the large and small previews. A release 6 px or more away does
                    // nothing.
                    if (max(abs(touchDownX - rawX), abs(touchDownY - rawY)) <= 5) {
                        viewModel.swapPreview()
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    // The card starts following only after the finger has moved 10 px on some
                    // axis, so small jitters before a tap leave it in place.
                    if (max(abs(touchDownX - rawX), abs(touchDownY - rawY)) >= 10) {
                        if (dragMargins == null) {
                            // The dp values are converted to pixels once. With a density of 3 this
                            // gives Rect(45, 210, 45, 210).
                            dragMargins = Rect(15.dp(), 70.dp(), 15.dp(), 70.dp())
                        }
                        val margins = dragMargins!!
                        val left = rawX - touchOffsetX
                        val rightMargin: Int
                        // Horizontal position is written as a right margin. When the finger pushes
                        // the card past the left bound, a fixed value is used; for example, a 1080
                        // px screen, 45 px margins and a 300 px card give 1080−45−45−300 = 690.
                        if (left <= margins.left) {
                            rightMargin = screenWidth() - margins.left - margins.right - view.width
                        } else {
                            val right = view.width + left
                            // Otherwise the card's right edge is left + width. Example: left 600
                            // and width 300 give a right edge of 900, which is inside 1080−45 =
                            // 1035, so rightMargin = 180. A right edge at or past 1035 pins the
                            // margin to 45.
                            rightMargin = if (right < screenWidth() - margins.right) {
                                screenWidth() - right
                            } else {
                                margins.right
                            }
                        }
                        var topMargin = margins.top
                        // Vertically the top margin starts at the top bound. It follows the finger
                        // only below that bound and is capped so the bottom stays above the bottom
                        // bound. Example: a 2340 px screen, a 400 px card and a 210 px bound give
                        // a top of at most 1730.
                        if (rawY - touchOffsetY > topMargin) {
                            val bottom = view.height + (rawY - touchOffsetY)
                            topMargin = if (bottom >= screenHeight() - margins.bottom) {
                                screenHeight() - view.height - margins.bottom
                            } else {
                                rawY - touchOffsetY
                            }
                        }
                        // The card must sit in a ConstraintLayout for this cast. Assigning
                        // `layoutParams` back makes the new margins take effect.
                        val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
                        layoutParams.rightMargin = rightMargin
                        layoutParams.topMargin = topMargin
                        view.layoutParams = layoutParams
                    }
                }
            }
        }
        // Every event is consumed, even when dragging is locked or the scene is FakeVideo, so
        // touches on the card never reach views underneath.
        true
    }

    val hideMenuRunnable: Runnable = CallTask(this, 0)

    /**
     * Keeps `isAtBottom` current for the public message list.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                isAtBottom = false
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // `canScrollVertically(1)` is false once the last item is fully shown, so any scroll
            // that ends at the end marks the list as at the bottom again.
            if (!recyclerView.canScrollVertically(1)) {
                isAtBottom = true
            }
        }
    }

    // --- 点击事件 ---

    val onPayClick = ClickHolder {
        // MatchVideo calls open payment with the quick-video scene; every other scene uses the
        // normal call pay scene. The report's `result` is always empty here.
        startPayActivity(this, if (scene == CallScene.MatchVideo) PayScene.QuickVideoCallPayClick else PayScene.CallPayClick)
        EventReporter.instance.reportPairs(
            "developer_call_pay", arrayOf(
                "tag_id" to sid,
                "target_uid" to targetId,
                "result" to "",
                "role" to if (isComing) "2" else "1"
            ), true
        )
    }

    val onSwitchCameraClick = ClickHolder {
        viewModel.rtcEngine?.switchCamera()
    }

    /**
     * The call is finished as HangUp with the second flag true before the cancel report goes out,
     * so the report runs even if finishing closes the page.
     */
    val onCancelCallClick = ClickHolder {
        AppLogger.i("CallActivity", "wait call page,cancel call,ready to finish call")
        viewModel.finishCall(CallFinishScene.HangUp, true)
        EventReporter.instance.reportPairs(
            "developer_call_cancel", arrayOf(
                "tag_id" to sid,
                "target_uid" to targetId,
                "scene" to (if (scene == CallScene.MatchVideo) CallMsgHelper.VideoScene.MATCH
                else CallMsgHelper.VideoScene.NORMAL).scene,
                "role" to if (isComing) "2" else "1"
            ), true
        )
    }

    val onCameraClick = ClickHolder {
        // Toggles first, then passes the new value to the engine so the UI state and camera agree.
        viewModel.cameraOn.toggle()
        viewModel.enableCamera(viewModel.cameraOn.value)
    }

    val onPreviewSwitchCameraClick = ClickHolder {
        viewModel.rtcEngine?.switchCamera()
    }

    /**
     * Both flags false map to `CallFinishScene.HangUp` in `hangup`.
     */
    val onHangUpClick = ClickHolder {
        hangup(false, false)
    }

    val onInputClick = ClickHolder {
        // Swaps the bottom menu for the input row, clears both the field and `viewModel.inputText`
        // so they start out equal, then focuses the field and asks the input method to show the
        // keyboard.
        inputLayout.visible()
        layoutBottomMenu.gone()
        inputEt.setText("")
        viewModel.inputText.value = ""
        inputEt.requestFocus()
        val input: View = inputEt
        input.requestFocus()
        KeyboardUtils.inputMethodManager.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
    }

    val onSpeechClick = ClickHolder {
        // The translate red point is cleared once, both in memory and in settings under a key
        // scoped to the current user id.
        if (viewModel.translateRedPoint.value == true) {
            val key = String.format("%s_key_show_translate_language_entrance_red_point", UserSession.getUserId())
            AppSettings.put(key, false)
            viewModel.translateRedPoint.value = false
        }
        // Toggles the flag and reads the new value. Turning it on starts the timer; turning it off
        // reports whole seconds, for example 125,400 ms → "125".
        val enabled = viewModel.voiceTranslating.run { toggle(); getBooleanValue() }
        if (enabled) {
            speechStartTime = System.currentTimeMillis()
        } else {
            EventReporter.instance.reportPairs(
                "video_speechtotext_quit",
                arrayOf("duration" to ((System.currentTimeMillis() - speechStartTime) / 1000).toString()),
                false
            )
        }
        viewModel.updateVoiceTranslateState(enabled)
    }

    val onMenuCameraClick = ClickHolder {
        viewModel.cameraOn.toggle()
        viewModel.enableCamera(viewModel.cameraOn.value)
    }

    val onMicClick = ClickHolder {
        // Anchors cannot change the microphone from this button; the click is ignored for them.
        if (!UserSession.isAnchor()) {
            viewModel.micOn.toggle()
            val callViewModel = viewModel
            val micOn = callViewModel.micOn.value
            if (micOn != false) {
                // The mute icon follows the new mic value, and the same value enables or disables
                // local audio capture.
                callViewModel.iconMute.value = R.drawable.th
            } else {
                callViewModel.iconMute.value = R.drawable.ti
            }
            callViewModel.rtcEngine?.enableLocalAudio(micOn ?: false)
        }
    }

    val onGiftClick = ClickHolder {
        val fragmentManager = supportFragmentManager
        // The dismiss callback resets the gift-panel flag that is set to true right after the
        // dialog is shown.
        GiftDialog.show(fragmentManager, GiftDialogParams(GiftScene.VIDEO, targetId, sid, "", 8)).onDismissCallback = {
            viewModel.setGiftPanelShowing(false)
        }
        viewModel.setGiftPanelShowing(true)
        EventReporter.instance.reportPairs("gift_click", arrayOf("touid" to targetId, "referer" to "3"), false)
    }

    val onRuleClick = ClickHolder {
        val language = LanguageUtils.getLanguage(this)
        // The rule URL is looked up by the current language and falls back to the "en" entry.
        // Arabic passes 4 as the dialog's third argument; every other language passes 3.
        var url = AppConfig.ruleUrls()[language]
        if (url == null) {
            url = AppConfig.ruleUrls()["en"]
        }
        if (language == "ar") {
            WebViewDialog(this, url, 4).show()
        } else {
            WebViewDialog(this, url, 3).show()
        }
    }

    val onTipsClick = ClickHolder {
        val language = LanguageUtils.getLanguage(this)
        // Same lookup as `onRuleClick`, but over the tip URL map.
        var url = AppConfig.tipUrls()[language]
        if (url == null) {
            url = AppConfig.tipUrls()["en"]
        }
        if (language == "ar") {
            WebViewDialog(this, url, 4).show()
        } else {
            WebViewDialog(this, url, 3).show()
        }
    }

    val onLuckDrawClick = ClickHolder {
        // Without a network only a toast is shown and nothing is counted.
        if (!NetworkUtils.isNetworkAvailable(AppUtils.appContext)) {
            showToastRes(R.string.kb)
        } else {
            if (UserSession.isAnchor()) {
                // For anchors, the cap comes from remote config and defaults to 3. The count is
                // checked before it is incremented, so with a cap of 3 the fourth tap is refused.
                val maxCount = ConfigManager.getOrCreateValue("chat", "game").findValue("call_max_luck_draw_count")
                if (luckDrawCount >= (maxCount?.asInt() ?: 3)) {
                    showToast(AppUtils.appContext.getString(R.string.r9))
                    return@ClickHolder
                }
            }
            val fragmentManager = supportFragmentManager
            luckDrawCount++
            EventReporter.instance.reportBuilder("video_game_click") { it.params["touid"] = targetId }
            LuckDrawDialog.show(
                fragmentManager, ChatConfig2.INSTANCE.getLuckyDrawUrl(), sid, UserSession.getUserId(), targetId, "", targetId
            )
        }
    }

    /**
     * Given to `popupHelper` in `onAttachedToWindow`.
     */
    private val keyboardObserver: KeyboardHeightObserver = SizeChangeListener(this)

    fun getPageName(): String = pageId

    override fun isImmersive() = true

    /**
     * The layout is bound to both the activity and the view model, so click holders and LiveData
     * fields declared here can be referenced from the binding.
     */
    override fun createBinding(): ViewDataBinding {
        val binding = CallBinding.inflate(layoutInflater)
        binding.setActivity(this)
        binding.setCallPresenter(viewModel)
        return binding
    }

    // --- LiveData 合并观察者 ---

    /**
     * 合并两个布尔型 LiveData 的最新值。
     */
    inner class CombinedBooleanLiveData(first: MutableLiveData<Boolean>, second: MutableLiveData<Boolean>) :
        MediatorLiveData<Pair<Boolean, Boolean>>() {
        /**
         * `firstValue` and `secondValue` hold the latest value from each source. The combined
         * value is published as (false, false) before either source emits.
         */
        @JvmField
        var firstValue = false
        @JvmField
        var secondValue = false

        init {
            value = Pair(firstValue, secondValue)
            // The second constructor argument tells the shared observer class whether an update
            // belongs to the first (0) or second (1) source.
            addSource(first, CombinedSourceObserver(this, 0))
            addSource(second, CombinedSourceObserver(this, 1))
        }
    }

    /**
     * Sets up the whole call screen. UI observers and bus subscriptions are registered before the
     * engine joins, so engine and push events arriving early find their handlers.
     * `localPreviewLarge` must be set before `EngineConfig` reads it with `!!`.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        // Removed again in `onDestroy`.
        publicMessageList.addOnScrollListener(scrollListener)

        // The gift animation view model is scoped to this activity. Its poll task runs on the main
        // dispatcher in that model's scope, so it stops when the model is cleared.
        val giftAnimViewModel = ViewModelProvider(this).get(GiftAnimViewModel::class.java)
        giftAnimViewModel.giftView = giftSimpleAnimView
        giftAnimViewModel.viewModelScope.launch(Dispatchers.Main) {
            GiftAnimPollTask(giftAnimViewModel).run(this)
        }

        // Interview start results and call-finish events are delivered through these two LiveData
        // streams.
        viewModel.interviewStart.observe(this, InterviewStartObserver(this))
        viewModel.callFinishEvent.observe(this, CallEventObserver(this))

        // 电话状态广播接收器
        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") == 0) {
            val receiver = PhoneStateReceiver()
            phoneStateReceiver = receiver
            val filter = IntentFilter()
            filter.addAction("android.intent.action.CALL")
            filter.addAction("android.intent.action.PHONE_STATE")
            registerReceiver(receiver, filter)
        }

        viewModel.tipVisible.observe(this, CallTipsObserver(this))
        viewModel.peerInfo.observe(this, PeerInfoObserver(this))
        viewModel.freeCallEnd.observe(this, FreeCallEndObserver(this))
        viewModel.balanceWarning.observe(this, BalanceWarningObserver(this))
        viewModel.voiceTransferring.observe(this, SpeechTextObserver(this))
        // `keyboardShown` has two observers: one for the feedback view and one that reschedules a
        // timer.
        viewModel.keyboardShown.observe(this, FeedbackShowLambda(this))
        viewModel.keyboardShown.observe(this, RescheduleTimerLambda(this))

        // 事件总线订阅
        val payBus = PayEvents.with(this)
        // Each bus subscription pairs an event key string with a handler and is bound to the bus's
        // lifecycle owner, which is created from this activity.
        payBus.subscribe(payBus.lifecycleOwner, payBus.subject, PaySuccessObserver(payBus, "pay_suc", this))

        val rechargeBus = CallEvents.with(this)
        rechargeBus.subscribe(
            rechargeBus.lifecycleOwner, rechargeBus.subject,
            BusSubscriber(rechargeBus, "call_recharge_success", RechargeSuccessHandler(this))
        )

        val responseBus = PushEvents.with(this)
        responseBus.subscribe(
            responseBus.lifecycleOwner, responseBus.subject,
            CallResponseObserver(responseBus, "call_response", this)
        )

        val endBus = PushEvents.with(this)
        endBus.subscribe(endBus.lifecycleOwner, endBus.subject, CallEndObserver(endBus, "call_end", this))

        val phoneBus = CallEvents.with(this)
        phoneBus.subscribe(
            phoneBus.lifecycleOwner, phoneBus.subject,
            BusSubscriber(phoneBus, "phone_calling", PhoneCallingHandler(this))
        )

        val giftAnimBus = CallEvents.with(this)
        giftAnimBus.subscribe(
            giftAnimBus.lifecycleOwner, giftAnimBus.subject,
            GiftAnimObserver(giftAnimBus, "call_page_gift_anim", this)
        )

        val giftSendBus = CallEvents.with(this)
        giftSendBus.subscribe(
            giftSendBus.lifecycleOwner, giftSendBus.subject,
            GiftSendSuccessObserver(giftSendBus, "call_page_gift_send_success", this)
        )

        val luckDrawResultBus = GameEvents.with(this)
        luckDrawResultBus.subscribe(
            luckDrawResultBus.lifecycleOwner, luckDrawResultBus.subject,
            LuckDrawResultObserver(luckDrawResultBus, "push_luck_draw_result", this)
        )

        val luckDrawOverBus = GameEvents.with(this)
        luckDrawOverBus.subscribe(
            luckDrawOverBus.lifecycleOwner, luckDrawOverBus.subject,
            BusSubscriber(luckDrawOverBus, "luck_draw_game_over", LuckDrawOverHandler(this))
        )

        val luckDrawPanelBus = GameEvents.with(this)
        luckDrawPanelBus.subscribe(
            luckDrawPanelBus.lifecycleOwner, luckDrawPanelBus.subject,
            LuckDrawPanelObserver(luckDrawPanelBus, "push_luck_draw_panel", this)
        )

        val messageSentBus = CallEvents.with(this)
        messageSentBus.subscribe(
            messageSentBus.lifecycleOwner, messageSentBus.subject,
            PublicMessageSentObserver(messageSentBus, "call_public_message_send_success", this)
        )

        val messageErrorBus = CallEvents.with(this)
        messageErrorBus.subscribe(
            messageErrorBus.lifecycleOwner, messageErrorBus.subject,
            PublicMessageErrorObserver(messageErrorBus, "call_public_message_send_error", this)
        )

        val pushMessageBus = PushEvents.with(this)
        pushMessageBus.subscribe(
            pushMessageBus.lifecycleOwner, pushMessageBus.subject,
            CallPushMessageObserver(pushMessageBus, "receive_call_push_message", this)
        )

        viewModel.messageList.observe(this, PublicMessagesObserver(this))

        val languageBus = CallEvents.with(this)
        languageBus.subscribe(
            languageBus.lifecycleOwner, languageBus.subject,
            BusSubscriber(languageBus, "call_show_language_select", LanguageSelectHandler(this))
        )

        // Merges the local and remote poor-network flags into one pair, so the tip observer sees
        // both at once.
        CombinedBooleanLiveData(viewModel.localNetworkPoor, viewModel.remoteNetworkPoor)
            .observe(this, NetworkPoorObserver(this))

        viewModel.localPreviewLarge.observe(this, PreviewModeObserver(this))

        // The full-screen touch view gets its own handler, separate from the drag listener on the
        // small card.
        liveTouchView.setOnTouchListener(CallTouchHandler(this, 0))

        // --- 核心视频系统初始化 ---
        viewModel.callFrom = callFrom
        // A receiving user starts with the opponent marked online; a caller starts with it false.
        viewModel.opponentOnline.value = isComing

        val callViewModel = viewModel
        // If the uid is not numeric, the failure is logged and the engine joins with uid 0.
        val uid = try {
            Integer.parseInt(UserSession.getUid())
        } catch (e: Exception) {
            AppLogger.i("callModel", "uid cast exception,sid:$sid")
            0
        }
        AppLogger.i("callModel", "initEngine sid is $sid, channel id is $channelId")
        // The peer profile loads asynchronously while engine setup continues.
        callViewModel.viewModelScope.launch {
            callViewModel.loadPeerProfile(originUid, avatar, sid)
        }
        callViewModel.targetUid = targetId
        callViewModel.sessionId = sid
        callViewModel.originUid = originUid
        callViewModel.fakeVideoId = fakeVideoId
        // The local preview starts large for interviews and for callers. A receiver in any other
        // scene starts with it small.
        callViewModel.localPreviewLarge.value = scene == CallScene.Interview || !isComing
        callViewModel.callScene = scene

        val config = EngineConfig()
        config.mAppId = AgoraConfig.appId
        config.mToken = agoraToken
        config.mChannelId = channelId
        config.mLocalUserId = uid
        config.mLocalView = largePreview
        config.mLocalViewLarge = callViewModel.localPreviewLarge.value!!
        config.mRemoteView = smallPreview
        config.mVideoDimensions = 4
        config.mFrameFPS = 3
        config.mUploadBitrate = 500000
        config.mDownloadBitrate = 500000

        // Every VideoEngine call goes through a dynamic proxy to EngineInvocationHandler, which
        // wraps the AgoraVideoEngine instance.
        val engine = Proxy.newProxyInstance(
            VideoEngine::class.java.classLoader,
            arrayOf<Class<*>>(VideoEngine::class.java),
            EngineInvocationHandler(EngineInvoker(AgoraVideoEngine(), null))
        ) as VideoEngine
        // The order matters: init binds the engine to this activity, setConfig supplies channel
        // and views, and only then is the channel joined. The engine is stored in the view model
        // afterward.
        engine.init(this, null)
        engine.setConfig(config)
        engine.joinChannel()
        callViewModel.rtcEngine = engine
        callViewModel.combineSid = combineSid

        val transcriber = SpeechTranscriber()
        // The listener list is created if it is missing, and the view model is registered so it
        // receives transcription results. `onRecordAudioFrame` feeds audio into this transcriber.
        if (transcriber.listeners == null) {
            transcriber.listeners = ArrayList()
        }
        transcriber.listeners!!.add(callViewModel)
        callViewModel.voiceTranslator = transcriber

        // The fake video plays into a new TextureView. `FakeVideoListener` handles player events,
        // and the player is kept so `onDestroy` can release it.
        if (scene == CallScene.FakeVideo && fakeVideoUrl.isNotEmpty()) {
            viewModel.isFakeVideo.value = true
            viewModel.showFakePreview.value = true
            textureView = TextureView(this)
            val player = ExoPlayer.Builder(this).build()
            player.addListener(FakeVideoListener(this))
            player.setVideoTextureView(textureView)
            player.addMediaItem(MediaItem.fromUri(fakeVideoUrl))
            player.prepare()
            player.play()
            exoPlayer = player
        }

        val currentScene = scene
        if (currentScene == CallScene.Interview) {
            // The deadline comes from remote config (`interview_over_time`) and defaults to 80000
            // ms. When it fires, the call finishes as HangUp with the flag false. It runs in
            // `lifecycleScope`, so it is dropped if the activity is destroyed first.
            val overTime = ConfigManager.getOrCreateValue("interview", "time").findValue("interview_over_time")
            val delay = overTime?.asLong() ?: 80000L
            launchDelayed(lifecycleScope, delay) {
                viewModel.finishCall(CallFinishScene.HangUp, false)
            }
            val interviewViewModel = viewModel
            val flow = interviewViewModel.interviewRepo.interviewAction(UserSession.getUserId(), "start")
            // The interview start request publishes its result into `interviewStart`, which
            // `InterviewStartObserver` watches.
            Request(flow, interviewViewModel.interviewStart).execute(interviewViewModel.viewModelScope)
        } else {
            // Every non-interview scene records room entry, starts the view model's tick runnable
            // on its handler, and marks the chat status as "calling".
            viewModel.onVideoRoomEnter(isComing, currentScene, mid, clientSessionId)
            val startedViewModel = viewModel
            startedViewModel.handler.post(startedViewModel.tickRunnable)
            CallProfile.getInstance().updateAvChatStatus(true, "calling")
        }

        // Attaches the drag/tap handling to the small preview card.
        smallPreviewParent.setOnTouchListener(liveTouchListener)

        EventReporter.instance.reportPairs(
            "developer_call_page_show", arrayOf(
                "tag_id" to sid,
                "target_uid" to targetId,
                "role" to if (isComing) "2" else "1"
            ), true
        )
        // Defaults to 0 free seconds when no `callData` was passed.
        viewModel.freeUserTime = callData?.freeUserTime ?: 0
        // Announces call entry to the app. `onDestroy` posts the matching ExitCall state.
        AppEvents.events.value =
            BusEvent("app_state_change", KeepAliveRepo.AppState.EnterCall.state, System.currentTimeMillis())
    }

    /**
     * 0 in `ScreenSize` means not yet measured. The display width is read once and cached for
     * later drag math.
     */
    private fun screenWidth(): Int {
        var width = ScreenSize.width
        if (width == 0) {
            width = (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.width
            ScreenSize.width = width
        }
        return width
    }

    /**
     * Same caching rule as `screenWidth`, for the display height.
     */
    private fun screenHeight(): Int {
        var height = ScreenSize.height
        if (height == 0) {
            height = (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.height
            ScreenSize.height = height
        }
        return height
    }

    fun onPublicChatMessage(message: Message) {
        // If the content is not a `CallPublicChatMsg`, the text becomes null but a screen message
        // is still added. `isFromVoice` is true only when the inner type is "voice".
        val msg = message.content as? CallPublicChatMsg
        val callViewModel = viewModel
        val screenMsg = CallPublicScreenMsg(
            message.messageId.toString(),
            msg?.content?.content,
            message.content?.userInfo?.name,
            message.senderUserId,
            isFromVoice = "voice" == msg?.content?.type
        )
        callViewModel.viewModelScope.launch {
            callViewModel.addPublicScreenMsg(screenMsg)
        }
    }

    /**
     * All four conditions must hold. For example, an anchor on a free call with a new user and no
     * prior showing gives true; if the dialog was already shown, it gives false.
     */
    fun canShowFreeRecharge(isFreeCall: Boolean, isShown: Boolean): Boolean {
        return isFreeCall && UserSession.isAnchor() && (isNewUser || isRechargeUser) && !isShown
    }

    /**
     * Non-anchors whose coins are below the configured minimum finish with NoGem; all other users
     * finish with ServiceBan. A null coin counts as 0. A coin string that fails to parse is caught
     * and logged, and then no finish call is made.
     */
    fun onBannedByServer() {
        try {
            val coin = UserSession.getUserInfo()?.coin
            val coins = if (coin != null) Integer.parseInt(coin) else 0
            if (!UserSession.isAnchor() && coins < CoinConfig.minCallCoins()) {
                viewModel.finishCall(CallFinishScene.NoGem, false)
            } else {
                viewModel.finishCall(CallFinishScene.ServiceBan, false)
            }
        } catch (e: Exception) {
            AppLogger.e("CallActivity", "bannedByServer sid:$sid, e:${e.message}", e)
        }
    }

    /**
     * When the keyboard is shown, the gift animation's bottom margin is 0; otherwise it is 82dp.
     * The margin is written on the existing layout params object.
     */
    fun updateGiftAnimMargin(keyboardShown: Boolean) {
        if (keyboardShown) {
            (giftSimpleAnimView.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = 0
        } else {
            (giftSimpleAnimView.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = 82.dp()
        }
    }

    /**
     * Safe to call when no dialog is set; the field always ends up null.
     */
    fun dismissActiveDialog() {
        activeDialog?.takeIf { it.isShowing }?.dismiss()
        activeDialog = null
    }

    /**
     * True only when the user is both new and a recharge user, unlike `canShowFreeRecharge`, which
     * accepts either.
     */
    fun isNewRechargeUser(): Boolean {
        return isNewUser && isRechargeUser
    }

    // 通话接通：更新界面状态、开始计时并上报
    fun onCallConnected() {
        // Both the first remote video frame and the remote audio start call this method.
        // `connectTime` is assigned only at the end, so later calls return here.
        if (viewModel.connectTime > 0L) {
            return
        }
        // Status 1 is what the face-check and network-quality callbacks require before they act.
        viewModel.callStatus.value = 1
        viewModel.menuVisible.value = true
        // Gifts are enabled for every scene except Interview; `postValue` applies the change on
        // the next main-thread pass.
        viewModel.giftEnabled.postValue(scene != CallScene.Interview)
        viewModel.setCallConnected(true)
        viewModel.luckDrawVisible.value =
            UserSession.isRegularUser() && AppConfig.isGameEnabled() && scene != CallScene.Interview

        val type: String
        if (isComing) {
            type = "receiver"
        } else {
            // Only the caller notifies the engine of the connection.
            viewModel.rtcEngine?.onConnected()
            type = "caller"
        }
        val isRobot = targetId != originUid
        EventReporter.instance.reportPairs(
            "video_call_success", arrayOf(
                "referer" to callFrom.reportValue,
                "touid" to targetId,
                "type" to type,
                "session_id" to sid,
                "robot" to if (isRobot) "1" else "0",
                "robotid" to if (isRobot) originUid else "",
                "free_time" to (callData?.freeUserTime ?: 0).toString()
            ), false
        )

        // Sets the chronometer's base to now, so the shown duration counts from connection, not
        // from page open.
        timer.setBase(SystemClock.elapsedRealtime())
        val chronometer = timer
        chronometer.started = true
        chronometer.updateRunning()

        // Automatic translation start mirrors `onSpeechClick`: the duration clock is set and the
        // state is turned on.
        if (openSpeechRecognition) {
            speechStartTime = System.currentTimeMillis()
            viewModel.updateVoiceTranslateState(true)
        }

        // Only regular users fetch public-screen text. `PublicScreenTextLambda` handles a
        // successful response, and the request runs in the view model's scope.
        if (UserSession.isRegularUser()) {
            val callViewModel = viewModel
            if (UserSession.isRegularUser()) {
                val request = ApiServiceFactory.create(CallApi::class.java)
                    .getPublicScreenText(UserSession.getUserId(), callViewModel.targetUid)
                    .asRequest()
                request.subscribe(onSuccess = PublicScreenTextLambda(callViewModel))
                request.execute(callViewModel.viewModelScope)
            }
        }

        // Only the caller, who started with the local preview large, swaps previews on connect.
        if (!isComing) {
            viewModel.swapPreview()
        }

        if (scene != CallScene.Interview) {
            // Scenes not listed here report an empty scene name.
            val sceneName = when (scene) {
                CallScene.MatchVideo -> CallMsgHelper.VideoScene.MATCH.scene
                CallScene.IM, CallScene.Incoming, CallScene.FREE -> CallMsgHelper.VideoScene.NORMAL.scene
                CallScene.Interview -> CallMsgHelper.VideoScene.INTERVIEW.scene
                else -> ""
            }
            EventReporter.instance.reportPairs(
                "developer_call_establish", arrayOf(
                    "tag_id" to sid,
                    "target_uid" to targetId,
                    "scene" to sceneName,
                    "role" to if (isComing) "2" else "1"
                ), true
            )
        }

        // Stored in whole seconds plus the server clock offset. Example: 1,000,500 ms with an
        // offset of 3 gives 1000 + 3 = 1003, because integer division drops the 500 ms.
        viewModel.connectTime = TimeManager.timeOffset() + System.currentTimeMillis() / 1000
        if (!deleteRobotMsgId.isBlank()) {
            AppEvents.events.value =
                BusEvent("delete_user_message", deleteRobotMsgId, System.currentTimeMillis())
        }
    }

    // --- 挂断逻辑 ---

    fun hangup(isFinalOverall: Boolean?, isManual: Boolean?) {
        // `null` is treated like `false`. (true, true) maps to OnFreeRechargeEnd, (true, false or
        // null) maps to NoGem, and anything else maps to HangUp.
        val finishScene = if (isFinalOverall == true) {
            if (isManual == true) CallFinishScene.OnFreeRechargeEnd else CallFinishScene.NoGem
        } else {
            CallFinishScene.HangUp
        }

        AppLogger.i(
            "CallActivity",
            "onHangupHandle run isFreeRechargeDialogEnd:$isFinalOverall, " +
                    "isFreeRechargeDialogEndManually:$isManual, finishScene:$finishScene"
        )

        viewModel.finishCall(finishScene, true)

        // The cancel report is sent only when a receiver hangs up before the call connected.
        if (isComing && viewModel.connectTime <= 0L) {
            EventReporter.instance.reportPairs(
                "developer_call_cancel", arrayOf(
                    "tag_id" to sid,
                    "target_uid" to targetId,
                    "scene" to (if (scene == CallScene.MatchVideo) CallMsgHelper.VideoScene.MATCH
                    else CallMsgHelper.VideoScene.NORMAL).scene,
                    "role" to if (isComing) "2" else "1"
                ), true
            )
        }
    }

    // --- Activity 生命周期 ---

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Created after `super.onCreate`, which runs before `onAttachedToWindow` sets its
        // listener.
        popupHelper = KeyboardHeightProvider(this)
    }

    override fun onResume() {
        super.onResume()
        // Posting on `inputLayout` defers the task to the UI message queue, after work already
        // queued there.
        inputLayout.post(CallTask(this, 1))
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is swallowed, so the page can only be left
        // through the hang-up paths.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        popupHelper?.setHeightListener(keyboardObserver)
    }

    override fun onPause() {
        super.onPause()
        // Dismissed on every pause, so the keyboard popup does not outlive a visible page.
        popupHelper?.dismiss()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    override fun onDestroy() {
        // Resources owned by the page are released before `super.onDestroy`. The chat status, the
        // receiver and the exit events are handled afterward.
        val player: Player? = exoPlayer
        if (player != null) {
            player.stop()
            player.release()
        }

        feedbackSlideInAnimator?.takeIf { it.isRunning }?.cancel()

        dismissActiveDialog()
        publicMessageList.removeOnScrollListener(scrollListener)
        CallGiftBigAnimHelper.clear()
        super.onDestroy()

        CallProfile.getInstance().updateAvChatStatus(false, "call")

        // Unregisters only the receiver that `initView` registered.
        phoneStateReceiver?.let { unregisterReceiver(it) }

        // Tells the rest of the app the call page is gone and pairs the ExitCall state with the
        // EnterCall posted in `initView`.
        CallEvents.post("video_call_page_hide", null)
        AppEvents.events.value =
            BusEvent("app_state_change", KeepAliveRepo.AppState.ExitCall.state, System.currentTimeMillis())
    }

    // --- 声网事件回调 ---

    @EngineEvent(39)
    fun onAgoraFailBannedByServer() {
        // Logs, then applies the same NoGem/ServiceBan decision as the video-ban callback.
        AppLogger.i("CallActivity", "onAgoraFailBannedByServer ,sid:$sid")
        onBannedByServer()
    }

    @EngineEvent(36)
    fun onFacePositionChanged(imageWidth: Int, imageHeight: Int, faceCount: Int) {
        // Acts only for regular users with face checking enabled, and only while `callStatus` is
        // 1.
        if (UserSession.isRegularUser() && AppConfig.isFaceCheckEnabled()) {
            val state = viewModel.callStatus.value
            if (state != null && state == 1) {
                AppLogger.d("face_change", "count=$faceCount")
                val callViewModel = viewModel
                // The first warning shows right away. Later ones wait `check_face_warn_time`
                // seconds, default 30. Example: 25,000 ms after the last warning nothing shows; at
                // 30,000 ms it shows.
                if ((callViewModel.faceWarnCount.value ?: 0) > 0) {
                    val elapsed = System.currentTimeMillis() - (callViewModel.lastFaceWarnTime.value ?: 0L)
                    val warnTime = ConfigManager.getOrCreateValue("chat", "time").findValue("check_face_warn_time")
                    if (elapsed >= (warnTime?.asInt() ?: 30) * 1000L) {
                        callViewModel.showFaceWarn(faceCount)
                    }
                } else {
                    callViewModel.showFaceWarn(faceCount)
                }
                // The no-face report is sent on every callback with zero faces, whether or not the
                // warning was throttled.
                if (faceCount == 0) {
                    EventReporter.instance.reportPairs(
                        "video_noface", arrayOf(
                            "touid" to targetId,
                            "type" to if (isComing) "receiver" else "caller",
                            "session_id" to sid
                        ), false
                    )
                }
            }
        }
    }

    @EngineEvent(35)
    fun onFirstRemoteVideoFrame(uid: Int, width: Int, height: Int, elapsed: Int) {
        AppLogger.i(
            "CallActivity",
            "onFirstRemoteVideoFrame success uid : $uid width : $width height : $height time: $elapsed sid:$sid"
        )
        onCallConnected()
    }

    @EngineWarning(1009)
    fun onLocalNetworkQualityBad(uid: Int, msg: String?) {
        // Same gating as the face check. It sets the local poor flag that feeds the combined
        // network observer and reports it.
        if (UserSession.isRegularUser() && AppConfig.isNetworkTipEnabled()) {
            val state = viewModel.callStatus.value
            if (state != null && state == 1) {
                AppLogger.d("WarnNet", "onLocalNetworkQualityBad uid=$uid   msg=$msg")
                viewModel.localNetworkPoor.value = true
                EventReporter.instance.reportPairs(
                    "video_network_poor", arrayOf(
                        "touid" to targetId,
                        "type" to if (isComing) "receiver" else "caller",
                        "session_id" to sid
                    ), false
                )
            }
        }
    }

    @EngineWarning(1012)
    fun onLocalNetworkQualityGood(uid: Int, msg: String?) {
        // Clears the local poor flag under the same gating; nothing is reported.
        if (UserSession.isRegularUser() && AppConfig.isNetworkTipEnabled()) {
            val state = viewModel.callStatus.value
            if (state != null && state == 1) {
                AppLogger.d("WarnNet", "onLocalNetworkQualityGood uid=$uid   msg=$msg")
                viewModel.localNetworkPoor.value = false
            }
        }
    }

    @EngineEvent(38)
    fun onRecordAudioFrame(buffer: ByteBuffer, numOfSamples: Int, samplesPerSec: Int, bytesPerSample: Int, channels: Int) {
        AppLogger.d(
            "onRecordAudioFrame",
            "onRecordAudioFrame : samples:$buffer numOfSamples:$numOfSamples samplesPerSec:$samplesPerSec" +
                    " bytesPerSample:$bytesPerSample channels:$channels ,sid:$sid"
        )
        val callViewModel = viewModel
        // Bytes to copy are the sample count times bytes per sample. Example: 441 samples × 2
        // bytes = 882.
        val length = numOfSamples * bytesPerSample
        // Audio is copied to the transcriber only while translation is on. `get` advances the
        // position by `length`; `flip` then sets the limit to that position and the position back
        // to 0.
        if (callViewModel.voiceTranslating.value == true) {
            val bytes = ByteArray(length)
            buffer.get(bytes)
            (buffer as Buffer).flip()
            callViewModel.voiceTranslator?.setData(bytes, length)
        }
    }

    @AudioEvent(29)
    fun onRemoteAudioStateStarting(uid: Int, msg: String?) {
        AppLogger.i("CallActivity", "onRemoteAudioStateStarting uid:$uid msg:$msg ,sid:$sid")
        // Remote audio starting counts as connection too; the `connectTime` guard keeps the work
        // to one run.
        onCallConnected()
    }

    @EngineEvent(24)
    fun onRemoteVideoStateStarting(uid: Int, msg: String?) {
        AppLogger.d("CallActivity", "onRemoteVideoStateStarting : uid:$uid msg:$msg ,sid:$sid")
        // Marks the peer's video as available; the stop callback below clears it.
        viewModel.peerVideoReady.value = true
    }

    @EngineEvent(23)
    fun onRemoteVideoStateStopped(uid: Int, msg: String?) {
        AppLogger.d("CallActivity", "onRemoteVideoStateStopped : uid:$uid msg:$msg ,sid:$sid")
        viewModel.peerVideoReady.value = false
    }

    @EngineEvent(10)
    fun onVideoBannedByServer(state: Int, reason: Int) {
        AppLogger.i(
            "CallActivity",
            "onVideoBannedByServer success state : $state reason: $reason ,sid:$sid"
        )
        // Logs, then uses the same ban handling as `onAgoraFailBannedByServer`.
        onBannedByServer()
    }

    @EngineEvent(33)
    fun onVideoChannelUsers(users: Int, msg: String?) {
        AppLogger.d("CallActivity", "onVideoChannelUsers success users : $users  msg : $msg ,sid:$sid")
    }

    @EngineEvent(2)
    fun onVideoJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
        AppLogger.i(
            "CallActivity",
            "onVideoJoinChannelSuccess success uid : $uid channel: $channel time : $elapsed  sid:$sid"
        )
    }

    @EngineEvent(4)
    fun onVideoLeaveChannel() {
        AppLogger.i("CallActivity", "onVideoLeaveChannel success ,sid:$sid")
    }

    @EngineEvent(5)
    fun onVideoUserJoined(uid: Int, elapsed: Int) {
        AppLogger.i("CallActivity", "onVideoUserJoined success uid : $uid time: $elapsed sid:$sid")
    }

    @EngineEvent(6)
    fun onVideoUserOffline(uid: Int, reason: Int) {
        AppLogger.i("CallActivity", "onVideoUserOffline success uid : $uid reason: $reason ,sid:$sid")
        // Reason 0 finishes the call as a quit; any other reason finishes it as a drop.
        if (reason == 0) {
            viewModel.finishCall(CallFinishScene.OnUserOfflineQuit, false)
        } else {
            viewModel.finishCall(CallFinishScene.OnUserOfflineDropped, false)
        }
    }
}
