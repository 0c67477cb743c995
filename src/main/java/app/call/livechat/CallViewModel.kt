/*
 * Holds the state of a one-to-one video call page: live-data switches that the layout binds to,
 * the call's ids and timers, the RTC engine and the voice-to-text helper. When the room is
 * entered, onVideoRoomEnter runs; on the calling side it also sends the call invite over IM. While
 * the call runs, startCallTick, checkCallable and checkInterview ask the server through
 * KeepAliveRepo.callTick, and any of them may end the call. finishCall ends the call once per
 * instance: it tears down the channel, sends a CLOSE tick and the matching IM end messages,
 * reports events and finally publishes callFinishEvent. Voice-to-text results come back through
 * the listener callbacks and go out as public-screen chat messages. cleanup releases the engine
 * and the translator and quits the handler thread.
 */
package app.call.livechat

import android.os.Handler
import android.os.HandlerThread
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.viewModelScope
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.base.BaseViewModel
import app.cache.SizedCache
import app.call.flow.CancelVideoActionLambda
import app.call.flow.DeveloperSendMsgLambda
import app.call.flow.EndVideoActionLambda
import app.call.flow.NetCallHelper
import app.holder.ClickHolder
import app.config.ChatConfig2
import app.device.JsonUtils
import app.device.NetworkUtils
import app.flowcollect.collectIn
import app.flowext.handleErrors
import app.binding.item.BaseBindingItem
import app.im.CloudConfigReader
import app.im.UserInfoManager
import app.im.sendCallPublicMessage
import app.im.saveLocalMessage as insertLocalMessage
import app.im.sendMessage as sendImMessage
import app.livedata.BooleanLiveData
import app.livedata.IntLiveData
import app.livedata.ListLiveData
import app.livedata.LongLiveData
import app.livedata.ObservableValue
import app.livedata.StringLiveData
import app.log2.AppLogger
import app.net.service.InterviewApi
import com.dradalio.app.model.im.bean.CallPublicScreenMsg
import app.api.ApiServiceFactory as ApiFactory
import rtc.VideoEngine
import app.storage2.AppSettings
import app.storage2.ServerClock
import app.storage2.UserSession
import threads.HandlerThreads
import app.task.TaskRunnable
import app.upload2.EventReporter
import app.util.AppUtils
import app.util.showToastResFromObject as toastRes
import app.util.showToastFromObject as toastText
import voice.VoiceTransferController
import voice.VoiceTransferListener
import com.dradalio.app.R
import com.dradalio.app.bind.binder.im.CallPublicMessageBinder
import com.dradalio.app.bind.binder.im.NoticePublicMessageBinder
import com.dradalio.app.bind.binder.im.SystemNoticePublicMessageBinder
import com.dradalio.app.bind.binder.im.UserFeatureBinder
import com.dradalio.app.call.CallFinishScene
import com.dradalio.app.call.CallMsgHelper
import com.dradalio.app.call.CallScene
import com.dradalio.app.model.UserInfo
import com.dradalio.app.model.call.CallFrom
import com.dradalio.app.model.call.CallPushContent
import com.dradalio.app.model.call.CallTickData
import com.dradalio.app.model.im.CallContent
import com.dradalio.app.model.im.CallNotice
import com.dradalio.app.model.im.CallPublicChat
import com.dradalio.app.model.im.CallPublicChatMsg
import com.dradalio.app.model.im.NoticeMsg
import com.dradalio.app.model.im.VideoCallMsg
import com.dradalio.app.model.im.bean.NoticePublicScreenMsg
import com.dradalio.app.net.api.MiscApi
import com.dradalio.app.repo.im.KeepAliveRepo
import com.dradalio.app.sns.feature.cloudconfig.core.ConfigManager
import com.dradalio.app.sns.feature.frame.network.model.NLive
import com.dradalio.app.sns.feature.nettier.publish.response.EmptyModel
import com.dradalio.app.utils.SpannableMessageBuilder
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch

/**
 * Implements VoiceTransferListener so that voiceTranslator delivers onRecognizing, onRecognized
 * and onError here; cleanup removes this listener before it stops and destroys the translator.
 */
class CallViewModel : BaseViewModel(), VoiceTransferListener {

    /** 是否已结束通话 */
    var callFinished = false

    /**
     * Every use goes through a safe call, so engine calls are silently skipped until a page
     * assigns an engine.
     */
    var rtcEngine: VideoEngine? = null

    /** 通话时长（秒） */
    var callDuration = 0

    /** 铃声时长（秒） */
    var ringDuration = 0

    /**
     * Started and stopped on Dispatchers.IO by updateVoiceTranslateState, and destroyed in
     * cleanup.
     */
    var voiceTranslator: VoiceTransferController? = null

    /**
     * Sent as a string in every callTick request. In finishCall a value above 0 clears the
     * "nostart" session status, and sendCallEndMessage treats 0 or less as a call that never
     * connected.
     */
    var connectTime = 0L

    var tipTexts: List<String>? = null

    var tipIndex = 0

    var noticeTexts: List<String>? = null

    var noticeIndex = 0

    /** 免费时长（秒） */
    var freeTime = 0L

    /** 结束时间戳（秒） */
    var endTime = 0L

    /** 通话状态，1 表示已接通 */
    val callStatus = IntLiveData(0)

    /** 金币数量展示 */
    val coinBalance = StringLiveData(UserSession.currentUser()?.coin ?: "0")

    /** 通话结束原因监听器 */
    val callFinishEvent =
        ObservableValue<Pair<Boolean, CallFinishScene>?>(null)

    init {
        BooleanLiveData(false)
    }

    val titleText = StringLiveData("")

    val controlsVisible = BooleanLiveData(true)
    /**
     * updateSpeakerState swaps this pair between two drawable pairs; the initial values are the
     * pair it uses when the speaker is on.
     */
    val iconOn = IntLiveData(R.drawable.mt)
    val iconOff = IntLiveData(R.drawable.mu)

    val overlayVisible = BooleanLiveData(false)

    /**
     * setMuted chooses between two drawables for this icon.
     */
    val iconMute = IntLiveData(R.drawable.ti)

    /**
     * Much of finishCall branches on this flag. When it is true, reports carry type "receiver" and
     * role "2", robotIdFor returns "", and an Offline status message may be sent. Only when it is
     * exactly false are the IM timeout and end messages sent. A null value matches neither branch.
     */
    val opponentOnline = BooleanLiveData(false)

    /**
     * Filled by loadPeerProfile through postValue, so the lookup may finish on any thread.
     */
    val peerInfo = NLive<UserInfo?>(null)

    /**
     * Passed as the last positional argument of the CLOSE tick in finishCall; a null value is sent
     * as "".
     */
    val extraData = StringLiveData()

    init {
        UserSession.currentUser()?.isAnchor
    }

    /**
     * A FREE origin changes canShowCallPrompt, isChargeable and the toasts for Busy and
     * OutGoingTimeout; its reportValue goes into every finish report.
     */
    var callFrom = CallFrom.IM

    /**
     * Computed by the same expression in updateGiftEntrance and in updateTranslateVisibility, so
     * the two rules must be changed together.
     */
    var giftEntranceVisible = BooleanLiveData(false)

    /**
     * Only updateTranslateVisibility sets this. Unlike the non-anchor entrance, it does not check
     * floatingMode.
     */
    var anchorGiftEntranceVisible = BooleanLiveData(false)

    /**
     * Set only by updateGiftEntrance; updateTranslateVisibility leaves it unchanged.
     */
    var luckDrawVisible = BooleanLiveData(false)

    /**
     * Shown or hidden only by updateTranslateVisibility.
     */
    var bottomBarVisible = BooleanLiveData(false)

    /**
     * finishCall posts false as its first step after the once-only guard.
     */
    var callingFlag = BooleanLiveData(false)

    /** 输入框内容 */
    var inputText = StringLiveData("")

    /** 发送按钮开关（依据输入框内容） */
    val translateOn = BooleanLiveData(hasInputText())

    /** 会话消息列表（通话公屏） */
    val messageList =
        ListLiveData<Any>(ArrayList())

    /** 消息项 Binder 注册表 */
    val messageBinders: List<BaseBindingItem<out Any>> =
        listOf(
            CallPublicMessageBinder(),
            NoticePublicMessageBinder(),
            SystemNoticePublicMessageBinder(),
            UserFeatureBinder(),
        )

    val sendingMessage = BooleanLiveData()

    /** 是否正在发送消息 */
    @JvmField
    val sendingFlag = BooleanLiveData()

    /**
     * Written by setGiftPanelShowing.
     */
    val panelVisible = BooleanLiveData(false)

    val menuVisible = BooleanLiveData(false)

    val effectPlaying = BooleanLiveData(false)

    val guideVisible = BooleanLiveData(false)

    /**
     * Read by isChargeable, where a FREE call also needs 60 seconds of callDuration.
     */
    val freeRechargeDone = BooleanLiveData(false)

    val loadingVisible = BooleanLiveData(false)

    /** 输入框提示文字 */
    @JvmField
    val inputHint = StringLiveData(AppUtils.appContext.getString(R.string.bj))

    /** 是否显示语音转文本入口红点 */
    val translateRedPoint = BooleanLiveData(
        AppSettings.store().getBoolean(
            String.format("%s_key_show_translate_language_entrance_red_point", UserSession.currentUid()),
            true
        )
    )

    /** 语音转文本是否开启 */
    val voiceTranslating = BooleanLiveData(false)

    /** 是否正在语音转文本 */
    val voiceTransferring =
        BooleanLiveData(false)

    /**
     * Toggled by switchCamera and observed, together with peerVideoReady, by both mediators below.
     */
    var translateSwitchOn = BooleanLiveData(true)

    /**
     * The second source of both mediators.
     */
    var peerVideoReady = BooleanLiveData(false)

    /**
     * Each source is registered with its own CallVideoStateObserver, which is given the mediator,
     * this view model and an index. Indexes 0 and 1 feed this mediator and 2 and 3 feed the next
     * one, so a change to either source reaches both mediators through separate observers.
     */
    var primaryVideoState: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(translateSwitchOn, CallVideoStateObserver(this, this@CallViewModel, 0))
        addSource(peerVideoReady, CallVideoStateObserver(this, this@CallViewModel, 1))
    }

    /**
     * Same two sources as primaryVideoState, registered with indexes 2 and 3.
     */
    var secondaryVideoState: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(translateSwitchOn, CallVideoStateObserver(this, this@CallViewModel, 2))
        addSource(peerVideoReady, CallVideoStateObserver(this, this@CallViewModel, 3))
    }

    var bannerVisible = BooleanLiveData(false)

    /** Whether the keyboard is up over a connected call's text input (SizeChangeListener). */
    @JvmField
    val keyboardShown = BooleanLiveData(false)

    var tipVisible = BooleanLiveData(false)

    /** Set once the like-or-not feedback of this call was given; the tip then stays hidden. */
    @JvmField
    val feedbackGiven = BooleanLiveData(false)

    /** 通话线程 */
    val threadLazy: Lazy<HandlerThread> = lazy { HandlerThreads.create("CallViewModel") }

    /**
     * Reading threadLazy.value here creates the thread as soon as the view model is built, so the
     * lazy value is already set by the time cleanup quits it. Callbacks of tickRunnable posted to
     * this handler are removed by both finishCall and cleanup.
     */
    val handler = Handler(threadLazy.value.looper)

    /** 通话计时器 Runnable */
    val tickRunnable: Runnable = TaskRunnable(this)

    /** 对方 UID */
    var targetUid = ""

    /** 会话 ID */
    var sessionId = ""

    /**
     * Sent with the CLOSE tick and passed to NetCallHelper.reportCallStatus at the end of
     * finishCall.
     */
    var sessionKey = ""

    /** 机器人 ID */
    var robotId = ""

    /**
     * The last positional argument of both the TICK and the CLOSE requests.
     */
    var callToken = ""

    val sendQueue = SizedCache(3)

    val cacheHolder = NLive<EmptyModel?>(null)

    val emptyResult = SizedCache(3)

    /** 通话场景 */
    var callScene = CallScene.Default

    /**
     * The gift and luck-draw entrances need this to be exactly false, so a null value keeps them
     * hidden.
     */
    var floatingMode = BooleanLiveData(false)

    val durationText = StringLiveData("")

    val freeCallIcon = IntLiveData(R.drawable.ut)

    /** 免费通话计时起点（system currentTime） */
    var startTimestamp = LongLiveData(0L)

    /**
     * Starts at -1; updateTickCount stores every tick value here, including 0 and negative values.
     */
    var ratingValue = IntLiveData(-1)

    var roomJoined = BooleanLiveData(false)

    /** 计时是否暂停 */
    var tickPaused = BooleanLiveData(false)

    var pendingCount = IntLiveData(0)

    var msgTextCache = HashMap<Int, CharSequence>()

    var msgSpanCache = HashMap<Int, CharSequence>()

    val finishedCallFlag = BooleanLiveData(false)

    /** Whether gifts may be sent in this call (not in interviews). */
    val giftEnabled = BooleanLiveData(false)

    /** Set when a free call's time is used up. */
    val freeCallEnd = BooleanLiveData(false)

    /** Set when the balance runs low during the call. */
    val balanceWarning = BooleanLiveData(false)

    /** Whether an ad is ready for a free call; while false the call timer asks for a preload. */
    val adReady = BooleanLiveData(false)

    /** Set by the call timer when a free call's ad should start loading. */
    val preloadAd = BooleanLiveData(false)

    /** Seconds before the free minute's end at which the ad preload is asked for. */
    val preloadLeadSeconds = 5

    /** Id of the last gift sent during this call. */
    @JvmField
    val sentGiftId = StringLiveData("")

    /** Local camera and microphone switches of the call page. */
    val cameraOn = BooleanLiveData(true)

    /**
     * setMuted stores the inverse of its argument here.
     */
    val micOn = BooleanLiveData(true)

    /** Whether the speakerphone is on (updateSpeakerState) and a wired headset is plugged in. */
    @JvmField
    val speakerOn = BooleanLiveData(true)

    @JvmField
    val headsetPlugged = BooleanLiveData(false)

    /** Whether the local preview fills the large view; the peer then shows in the small one. */
    val localPreviewLarge = BooleanLiveData(false)

    /** While true the small preview cannot be dragged or swapped. */
    val smallPreviewLocked = BooleanLiveData(false)

    val localNetworkPoor = BooleanLiveData(false)

    val remoteNetworkPoor = BooleanLiveData(false)

    val isFakeVideo = BooleanLiveData(false)

    val showFakePreview = BooleanLiveData(false)

    /** Face warnings shown in this call, and when the last one was shown (ms). */
    val faceWarnCount = IntLiveData(0)

    /**
     * Wall-clock milliseconds written by showFaceWarn together with faceWarnCount.
     */
    val lastFaceWarnTime = LongLiveData(0L)

    /** The uid the call was started with, before a robot was swapped for a real user. */
    var originUid = ""

    var combineSid: String? = null

    var fakeVideoId = ""

    /** Free seconds the server granted for this call. */
    var freeUserTime = 0

    val interviewStart = NLive<EmptyModel>()

    /**
     * The service object is fetched once, when the view model is constructed.
     */
    val interviewRepo: InterviewApi = ApiFactory.getService(InterviewApi::class.java)

    /** 输入框文本监听器 */
    val textWatcher = TextViewBindingAdapter.OnTextChanged { text: CharSequence, _: Int, _: Int, _: Int ->
        inputText.setValue(text.toString().trim())
        // This runs after inputText holds the trimmed text, because hasInputText reads inputText.
        // For example, "  " becomes "", so the send switch turns off.
        translateOn.setValue(hasInputText())
    }

    /**
     * A finished call never shows recharge. Otherwise only freeTime 1 hides it: (5, false) gives
     * true, (1, false) gives false and (1, true) gives false.
     */
    fun canShowRecharge(freeTime: Int, finished: Boolean): Boolean {
        return if (finished) {
            false
        } else {
            freeTime != 1
        }
    }

    /**
     * For an unfinished call this is the opposite of canShowRecharge; for a finished call both
     * return false.
     */
    fun isFreeCallEnded(freeTime: Int, finished: Boolean) = freeTime == 1 && finished.not()

    /**
     * Sends a public-screen chat line to targetUid. The type is "text" from the send button and
     * "voice" from onRecognized. Without a network it only shows a toast and returns, before
     * sendingFlag is set.
     */
    fun sendTextMessage(content: String, type: String) {
        if (NetworkUtils.isNetworkAvailable(AppUtils.appContext).not()) {
            toastRes(R.string.qm)
            return
        }
        // postValue lets this be called from the voice callbacks off the main thread; the send
        // button ignores clicks while this flag is true.
        sendingFlag.postValue(true)
        val msg = CallPublicChatMsg(CallPublicChat(type, content, null))
        EventReporter.instance.reportPairs("video_message_send", arrayOf("touid" to targetUid), false)
        val message = Message.obtain(targetUid, Conversation.ConversationType.PRIVATE, msg)
        // The send runs when collectIn collects the flow, and awaitClose keeps the flow open until
        // its channel is closed. Errors are handled by handleErrors rather than thrown here.
        callbackFlow { sendCallPublicMessage("", "", null, message); awaitClose() }.handleErrors().collectIn()
    }

    /**
     * True only when freeTime is 0 and either opponentOnline is not true or the scene is
     * Interview. For example, freeTime 0, opponentOnline true and an Interview scene give true.
     */
    fun canShowFreeTip(freeTime: Int) =
        (opponentOnline.getValue() != true || callScene == CallScene.Interview) && freeTime == 0

    /**
     * Same as canShowFreeTip but without the Interview exception.
     */
    fun isOpponentAllowed(freeTime: Int) = opponentOnline.getValue() != true && freeTime == 0

    /** 正在语音翻译 */
    override fun onRecognizing(content: String?) {
        AppLogger.debug("callModel", "onVoiceTransferring content:$content ,sid:$sessionId")
        // Null or empty partial results are ignored. The flag is posted only when it is not
        // already true, so a stream of partial results posts it once.
        if (!content.isNullOrEmpty()) {
            if (voiceTransferring.getValue() != true) {
                voiceTransferring.postValue(true)
            }
        }
    }

    /** 将以 ## 分隔的文本中奇数段高亮 */
    fun buildHighlightedText(s: String?): SpannableStringBuilder {
        // Splits on "##" and highlights every odd-indexed piece in R.color.cp. For example,
        // "a##b##c" gives plain "a", coloured "b" and plain "c". A null input gives an empty
        // builder, and a string without "##" stays all plain.
        val builder = SpannableMessageBuilder()
        val text = s ?: ""
        text.split("##").forEachIndexed { index, item ->
            if (index % 2 == 0) {
                builder.appendText(item)
            } else {
                builder.appendSpan(
                    item,
                    ForegroundColorSpan(ContextCompat.getColor(AppUtils.appContext, R.color.cp))
                )
            }
        }
        return builder
    }

    /** 语音翻译成功 */
    override fun onRecognized(result: String?) {
        AppLogger.debug("callModel", "onVoiceTransferSuccess result: $result, sid:$sessionId")
        // The transferring flag is cleared before the empty check, so a null or empty result still
        // ends that state without sending anything.
        voiceTransferring.postValue(false)
        if (result.isNullOrEmpty()) return
        sendTextMessage(result, "voice")
    }

    /**
     * Binds the engine to sessionId and turns the speakerphone on before the role split. A
     * receiver gets role "2" and plays an effect only in Interview. A caller gets role "1", sends
     * the IM call invite and then plays an effect.
     */
    fun onVideoRoomEnter(isReceiver: Boolean, scene: CallScene, mid: String?, clientSessionId: String?) {
        AppLogger.debug("callModel", "onVideoRoomEnter clientSessionId:$clientSessionId ,sid:$sessionId")
        rtcEngine?.bindSession(sessionId)
        rtcEngine?.setEnableSpeakerphone(true)
        val role = if (isReceiver) {
            if (scene == CallScene.Interview) {
                rtcEngine?.playEffect(4, 0, true)
            }
            "2"
        } else {
            val connectMsg =
                "caller(${UserSession.currentUid()}) send msg to user($targetUid),sid:$sessionId, mid:$mid, scene:$scene"
            AppLogger.info("callModel", connectMsg)
            // MatchVideo uses the MATCH scene value, and every other scene uses NORMAL.
            val videoCallScene = if (scene == CallScene.MatchVideo) {
                CallMsgHelper.VideoScene.MATCH
            } else {
                CallMsgHelper.VideoScene.NORMAL
            }.scene
            val statusType = CallMsgHelper.CallStatusType.Idle.type
            // Server time in seconds, made of the local epoch seconds plus the server clock
            // offset. For example, 1,000,000 local seconds with an offset of 3 gives 1,000,003.
            val time: Long = ServerClock.offsetSeconds() + System.currentTimeMillis() / 1000
            val content = CallContent(
                "call",
                sessionId,
                statusType,
                videoCallScene,
                null,
                mid,
                null,
                null,
                null,
                clientSessionId,
                time,
                null,
                null
            )
            // The push payload is the JSON of CallPushContent("call", sessionId), and
            // DeveloperSendMsgLambda gets the session, scene and target for the send result.
            sendImMessage(
                Conversation.ConversationType.PRIVATE,
                targetUid,
                VideoCallMsg(content),
                null,
                CallMsgHelper.appName.value,
                JsonUtils.toJson(CallPushContent("call", sessionId)),
                DeveloperSendMsgLambda(sessionId, videoCallScene, targetUid)
            ).handleErrors().collectIn()
            rtcEngine?.playEffect(2, -1, false)
            "1"
        }
        EventReporter.instance.reportPairs("developer_call_target_joined_channel", arrayOf(
            "tag_id" to sessionId,
            "target_uid" to targetUid,
            "scene" to when (scene) {
                // Scenes not listed here are reported with an empty scene string.
                CallScene.MatchVideo -> CallMsgHelper.VideoScene.MATCH.scene
                CallScene.IM, CallScene.Incoming, CallScene.FREE -> CallMsgHelper.VideoScene.NORMAL.scene
                CallScene.Interview -> CallMsgHelper.VideoScene.INTERVIEW.scene
                else -> ""
            },
            "role" to role
        ), true)
    }

    /** 语音翻译失败 */
    override fun onError(msg: String?) {
        AppLogger.debug("callModel", "onVoiceTransferError msg: $msg, sid:$sessionId")
        // A failure is ignored unless translation is switched on. viewModelScope runs on the main
        // dispatcher, so setValue and the toast happen on the main thread even though the callback
        // may not.
        if (voiceTranslating.getValue() != true) return
        this.viewModelScope.launch {
            voiceTranslating.setValue(false)
            toastText("Something wrong, please try later.")
        }
    }

    /**
     * Sends the trimmed input as "text" only if it is non-empty and no send is marked as in
     * progress.
     */
    fun sendClickListener(): ClickHolder = ClickHolder { _: View ->
        if (hasInputText() && sendingFlag.getValue() != true) {
            sendTextMessage(inputText.getValue() ?: "", "text")
        }
    }

    fun canShowCallPrompt(type: Int): Boolean {
        // Regular users never get the prompt. Other users always get it, except on FREE calls,
        // where only type 1 shows it.
        if (UserSession.isRegularUser()) {
            return false
        }
        return callFrom != CallFrom.FREE || type == 1
    }

    fun updateSpeakerState(open: Boolean?) {
        // A null argument counts as on. For example, null selects the first drawable pair, sets
        // speakerOn to true and enables the speakerphone.
        if (open != false) {
            iconOn.setValue(R.drawable.mt)
            iconOff.setValue(R.drawable.mu)
        } else {
            iconOn.setValue(R.drawable.n1)
            iconOff.setValue(R.drawable.n2)
        }
        speakerOn.setValue(open ?: true)
        rtcEngine?.setEnableSpeakerphone(open ?: true)
    }

    /** Mutes or unmutes the local microphone, with the mic switch and its icon as the mic button sets them. */
    fun setMuted(muted: Boolean) {
        // The mic switch, its icon and the engine's local audio are updated together, so they
        // cannot drift apart through this path.
        micOn.setValue(!muted)
        iconMute.setValue(if (muted) R.drawable.ti else R.drawable.th)
        rtcEngine?.enableLocalAudio(!muted)
    }

    fun switchCamera() {
        // The value is inverted in place; a null value stays null. The change reaches both
        // video-state mediators, and then the engine switches camera.
        translateSwitchOn.setValue(translateSwitchOn.getValue()?.let { !it })
        rtcEngine?.switchCamera()
    }

    /**
     * With show false, both entrances are hidden. With show true, the gift entrance needs a
     * non-anchor user, the video-gift config, a scene other than Interview, floatingMode exactly
     * false and callStatus 1.
     */
    fun updateGiftEntrance(show: Boolean) {
        if (show) {
            giftEntranceVisible.setValue(
                !UserSession.isAnchor() && ChatConfig2.INSTANCE.isVideoSendGiftEnabled() &&
                    callScene != CallScene.Interview && floatingMode.getValue() == false && callStatus.getValue() == 1
            )
            var luckDraw = false
            if (!UserSession.isAnchor()) {
                val config = CloudConfigReader.readConfigValue(
                    ConfigManager.appInfo,
                    "please call init method first",
                    ConfigManager,
                    "chat",
                    "game",
                    "enable_luck_draw"
                )
                // A missing or non-true chat/game/enable_luck_draw cloud value counts as false.
                // The luck draw also needs a scene other than Interview, floatingMode exactly
                // false and a connected call.
                if ((config?.asBoolean() ?: false) && callScene != CallScene.Interview) {
                    if (floatingMode.getValue() == false && callStatus.getValue() == 1) {
                        luckDraw = true
                    }
                }
            }
            luckDrawVisible.setValue(luckDraw)
        } else {
            giftEntranceVisible.setValue(false)
            luckDrawVisible.setValue(false)
        }
    }

    fun updateVoiceTranslateState(isOpen: Boolean) {
        AppLogger.debug("callModel", "updateVoiceTranslateState isOpen: $isOpen, sid:$sessionId")
        // voiceTranslating is set before the translator starts, so an early onError already passes
        // its guard.
        voiceTranslating.setValue(isOpen)
        if (isOpen) {
            // init and start run in order in one IO coroutine, so start always follows init.
            this.viewModelScope.launch(Dispatchers.IO) {
                voiceTranslator?.init()
                voiceTranslator?.start()
            }
            val list = messageList
            val builder = SpannableMessageBuilder(AppUtils.appContext.getString(R.string.l2))
            builder.appendStyled(AppUtils.appContext.getString(R.string.y3)) {
                ForegroundColorSpan(ContextCompat.getColor(AppUtils.appContext, R.color.gt))
            }
            // The same R.string.y3 text is appended twice: once with a colour span and once with a
            // LanguageSelectSpan.
            builder.appendStyled(AppUtils.appContext.getString(R.string.y3)) { LanguageSelectSpan() }
            val msg = NoticePublicScreenMsg(builder)
            // The list is changed in place, so refresh is needed to notify observers. If the list
            // value is null, the add is skipped but refresh still runs.
            list.getValue()?.add(msg)
            list.refresh()
        } else {
            this.viewModelScope.launch(Dispatchers.IO) {
                voiceTranslator?.stop()
            }
        }
    }

    /**
     * The release work runs in a new MainScope on IO instead of viewModelScope, so it is not bound
     * to the view model's own scope.
     */
    override fun cleanup() {
        MainScope().launch(Dispatchers.IO) {
            rtcEngine?.destroy()
            voiceTranslator?.removeListener(this@CallViewModel)
            voiceTranslator?.stop()
            voiceTranslator?.destroy()
        }
        handler.removeCallbacks(tickRunnable)
        // quitSafely lets messages that are already due run and drops later ones, after the tick
        // callbacks are removed.
        threadLazy.value.quitSafely()
    }

    /**
     * Sends a TICK and returns the launched Job. A null result changes nothing. A result updates
     * endTime, freeTime and the coin balance, both here and in the session.
     */
    fun startCallTick(): Job = this.viewModelScope.launch {
        // Empty arguments: close flag, reason, end time, session status and combine sid.
        val r = KeepAliveRepo.callTick(
            targetUid,
            sessionId,
            KeepAliveRepo.CallTickAction.TICK,
            connectTime.toString(),
            callScene.scene,
            "-1", "", "", "", "",
            robotIdFor(this@CallViewModel),
            callToken
        )
        if (r != null) {
            endTime = r.endTime
            freeTime = r.freeTime.toLong()
            coinBalance.setValue(r.coin.toString())
            UserSession.updateUser(coin = r.coin.toString())
            val now = System.currentTimeMillis() / 1000
            // Compares the server end time with the server-adjusted current time. For example, an
            // endTime of 1000 at adjusted time 1000 leaves 0 and ends the call as ServiceBan,
            // while 1060 leaves 60 seconds and the call goes on.
            if (r.endTime - (ServerClock.offsetSeconds() + now) <= 0L) {
                AppLogger.info("callModel", "callTick result end time (${r.endTime}) bigger than now time,ready finish call")
                finishCall(CallFinishScene.ServiceBan, false)
                AppLogger.info("callModel", "close phone for the reason time check Fail ,sid:$sessionId")
            }
        }
    }

    /**
     * Asks the server how the call stands (the long connection's INFO tick): a call the server has
     * already ended (its sid comes back empty, e.g. the other side closed it) ends here as the
     * peer quitting.
     */
    suspend fun checkCallable() {
        // The INFO tick sends only the five leading arguments. A null response means nothing,
        // while a response whose sid is null or empty ends the call.
        val r = KeepAliveRepo.callTick(targetUid, sessionId, KeepAliveRepo.CallTickAction.INFO, connectTime.toString(), callScene.scene)
        if (r != null && r.sid.isNullOrEmpty()) {
            finishCall(CallFinishScene.OnUserOfflineQuit, false)
        }
    }

    /**
     * A host in its interview (interview_action "start", not yet "end") takes no other call: the
     * peer's profile, read afresh, ends the call here as the peer leaving.
     */
    suspend fun checkInterview() {
        // The profile is read with the second argument set to true. Only an interviewStatus of
        // exactly "start" ends the call.
        if (UserInfoManager.getUserInfo(targetUid, true)?.interviewStatus == "start") {
            finishCall(CallFinishScene.OppLeave, false)
        }
    }

    /**
     * && binds tighter than ||, so a non-FREE call is always chargeable. A FREE call is chargeable
     * only when freeRechargeDone is true and callDuration is at least 60. For example, FREE with
     * the flag set and 59 seconds gives false.
     */
    fun isChargeable(): Boolean =
        callFrom != CallFrom.FREE || freeRechargeDone.getValue() == true && callDuration >= 60

    fun updateTickCount(tick: Int) {
        // A positive tick resumes the count and restarts startTimestamp at the current
        // millisecond. A tick of 0 or less pauses it.
        if (tick > 0) {
            tickPaused.setValue(false)
            startTimestamp.setValue(System.currentTimeMillis())
        } else {
            tickPaused.setValue(true)
        }
        ratingValue.setValue(tick)
    }

    /**
     * A null or empty input both give false.
     */
    fun hasInputText(): Boolean = inputText.getValue()?.isNotEmpty() == true

    /** A gift spends coins, so the call tick is refreshed for the new balance and end time. */
    fun onGiftSendSuccess() {
        startCallTick()
    }

    fun swapPreview() {
        // Swaps which preview is large; the layout reads localPreviewLarge.
        localPreviewLarge.toggle()
    }

    fun enableCamera(on: Boolean?) {
        // A null argument disables local video.
        rtcEngine?.enableLocalVideo(on == true)
    }

    fun setGiftPanelShowing(showing: Boolean) {
        panelVisible.setValue(showing)
    }

    /** Connected calls have status 1. */
    fun setCallConnected(connected: Boolean) {
        callStatus.setValue(if (connected) 1 else 0)
    }

    fun showFaceWarn(count: Int) {
        // The count and the current wall-clock millisecond are stored together.
        faceWarnCount.setValue(count)
        lastFaceWarnTime.setValue(System.currentTimeMillis())
    }

    /** Adds a message to the call's public screen. */
    fun addPublicScreenMsg(msg: CallPublicScreenMsg) {
        // add changes the list in place, so refresh is what tells observers. A null list skips the
        // add but still refreshes.
        messageList.getValue()?.add(msg)
        messageList.refresh()
    }

    /** Loads the peer's profile into peerInfo. */
    suspend fun loadPeerProfile(uid: String, avatar: String?, sid: String) {
        AppLogger.info("callModel", "loadPeerProfile uid:$uid, sid:$sid")
        // The profile is looked up by uid and posted, so this may be called from any dispatcher.
        peerInfo.postValue(UserInfoManager.getUserInfo(uid))
    }

    fun updateTranslateVisibility(hidden: Boolean) {
        // Hiding clears the gift, anchor-gift and bottom-bar switches; the luck-draw switch is
        // never touched here.
        if (hidden) {
            giftEntranceVisible.setValue(false)
            bottomBarVisible.setValue(false)
            anchorGiftEntranceVisible.setValue(false)
        } else {
            // The same rule as updateGiftEntrance. The anchor entrance below is its mirror for
            // anchors and does not check floatingMode.
            giftEntranceVisible.setValue(
                !UserSession.isAnchor() && ChatConfig2.INSTANCE.isVideoSendGiftEnabled() &&
                    callScene != CallScene.Interview && floatingMode.getValue() == false && callStatus.getValue() == 1
            )
            anchorGiftEntranceVisible.setValue(
                UserSession.isAnchor() && ChatConfig2.INSTANCE.isVideoSendGiftEnabled() &&
                    callScene != CallScene.Interview && callStatus.getValue() == 1
            )
            bottomBarVisible.setValue(true)
        }
    }

    /** 通话结算（结束通话全流程） */
    fun finishCall(scene: CallFinishScene, cancelSyncFlag: Boolean) {
        // This is logged before the guard, so repeated calls still leave a log line.
        AppLogger.info("callModel", "finishCall: ${scene.name}, sid:$sessionId")
        // Only the first call does the work. Later calls with any scene return here, so the first
        // scene decides the whole teardown.
        if (callFinished) return
        callFinished = true
        AppLogger.info("callModel", "finishCall begin: ${scene.name}, sid:$sessionId")
        // These steps run at once, before the coroutine: stop the timer, leave the channel, and
        // call the hang-up hook only for HangUp.
        callingFlag.postValue(false)
        handler.removeCallbacks(tickRunnable)
        rtcEngine?.leaveChannel()
        if (scene == CallFinishScene.HangUp) {
            rtcEngine?.onHangUp()
        }
        // The rating prompt is skipped for interviews and when cancelSyncFlag is set. Only regular
        // users qualify.
        if (callScene != CallScene.Interview && cancelSyncFlag.not()) {
            var showRating = false
            if (UserSession.isRegularUser()) {
                val firstCall = AppSettings.store().getBoolean("first_call_rate", true)
                // The flag is read and then cleared at once, so only the first finished call with
                // this store can prompt. It must also be more than 7200 seconds since
                // last_rating_time, with fewer than 2 rating_times. For example, server time 10000
                // and a last time of 5000 leave 5000 seconds, so there is no prompt.
                AppSettings.put("first_call_rate", false)
                if (firstCall) {
                    val now = System.currentTimeMillis() / 1000
                    if (ServerClock.offsetSeconds() + now - AppSettings.store().getLong("last_rating_time", 0L) > 7200L &&
                        AppSettings.store().getInt("rating_times", 0) < 2
                    ) {
                        AppSettings.markRatingShown()
                        showRating = true
                    }
                }
            }
            if (showRating) {
                AppSettings.setRatingPending(true)
                EventReporter.instance.reportPairs("personcenter_rate_expose", arrayOf("referer" to "7"), false)
            }
        }
        // Interviews skip the CLOSE tick, so r is null. Otherwise the tick carries "1" or "-1" for
        // cancelSyncFlag, the current server seconds as end time, and "nostart" when connectTime
        // is not above 0.
        this.viewModelScope.launch {
            val r = if (callScene == CallScene.Interview) {
                null
            } else {
                // The empty argument is the close reason.
                KeepAliveRepo.callTick(
                    targetUid,
                    sessionId,
                    KeepAliveRepo.CallTickAction.CLOSE,
                    connectTime.toString(),
                    callScene.scene,
                    if (cancelSyncFlag) "1" else "-1",
                    "",
                    (ServerClock.offsetSeconds() + System.currentTimeMillis() / 1000).toString(),
                    if (connectTime > 0L) "" else "nostart",
                    sessionKey,
                    robotIdFor(this@CallViewModel),
                    callToken,
                    extraData.getValue() ?: "",
                    finishScene = scene
                )
            }
            AppLogger.info("callModel", "finishCall close callTick:$r , sid:$sessionId")

            // The IM follow-up is sent only when opponentOnline is exactly false. The push text is
            // attached only when the CLOSE result exists and its noSendMsg is 0.
            if (opponentOnline.getValue() == false) {
                if (scene == CallFinishScene.OutGoingTimeout) {
                    val sendPush = r != null && r.noSendMsg == 0
                    // A timeout message has no video scene, and its send result goes to
                    // EndVideoActionLambda.
                    val callContent = CallContent("timeout", sessionId, null, null, null, null, null, null, null, null, null, null, null)
                    val msg = VideoCallMsg(callContent)
                    val content = if (sendPush) CallMsgHelper.tipText.value else null
                    sendImMessage(
                        Conversation.ConversationType.PRIVATE,
                        targetUid,
                        msg,
                        null,
                        content,
                        JsonUtils.toJson(CallPushContent("timeout", sessionId)),
                        EndVideoActionLambda
                    ).handleErrors().collectIn()
                } else {
                    val sendPush = r != null && r.noSendMsg == 0
                    val videoScene = if (callScene == CallScene.MatchVideo) {
                        CallMsgHelper.VideoScene.MATCH
                    } else {
                        CallMsgHelper.VideoScene.NORMAL
                    }.scene
                    // An end message carries MATCH or NORMAL like the invite, and its send result
                    // goes to CancelVideoActionLambda.
                    val callContent = CallContent("end", sessionId, null, videoScene, null, null, null, null, null, null, null, null, null)
                    val msg = VideoCallMsg(callContent)
                    val content = if (sendPush) CallMsgHelper.tipText.value else null
                    sendImMessage(
                        Conversation.ConversationType.PRIVATE,
                        targetUid,
                        msg,
                        null,
                        content,
                        JsonUtils.toJson(CallPushContent("end", sessionId)),
                        CancelVideoActionLambda
                    ).handleErrors().collectIn()
                }
            }

            // 有计费数据时以服务端时长为准
            callDuration = if (r != null) (r.endTime - r.startTime).toInt() else callDuration

            // Maps each finish scene to the end message sent through sendCallEndMessage and to the
            // reason string used by the finish reports below.
            val reason = when (scene) {
                CallFinishScene.OnUserOfflineDropped,
                CallFinishScene.OnUserOfflineQuit,
                CallFinishScene.OppLeave -> {
                    sendCallEndMessage(this@CallViewModel, CallMsgHelper.CallEndType.End, r, callScene = callScene)
                    // The Offline status with the formatted duration goes out only when
                    // opponentOnline is true and the CLOSE result exists.
                    if (opponentOnline.getValue() == true && r != null) {
                        CallMsgHelper.instance.sendStatusMessage(
                            targetUid,
                            sessionId,
                            CallMsgHelper.CallStatusType.Offline,
                            formatDuration(r)
                        )
                    }
                    // Of the three scenes in this branch, OnUserOfflineDropped reports "dropped"
                    // and the other two report "quit".
                    if (scene == CallFinishScene.OnUserOfflineDropped) "dropped" else "quit"
                }
                CallFinishScene.Busy -> {
                    if (callFrom == CallFrom.FREE) {
                        toastRes(R.string.be)
                    }
                    sendCallEndMessage(this@CallViewModel, CallMsgHelper.CallEndType.Busy, r, callScene = callScene)
                    // The waitover report uses ringDuration and result "1", which marks a call
                    // that ended before connecting.
                    if (opponentOnline.isFalseValue()) {
                        EventReporter.instance.reportPairs("video_call_waitover", arrayOf(
                            "reason" to "busy",
                            "duration" to ringDuration.toString(),
                            "referer" to callFrom.reportValue,
                            "touid" to targetUid,
                            "session_id" to sessionId,
                            "result" to "1",
                            "free_time" to freeTime.toString()
                        ), false)
                    }
                    "busy"
                }
                CallFinishScene.RejectByOpp -> {
                    sendCallEndMessage(this@CallViewModel, CallMsgHelper.CallEndType.Reject, r, callScene = callScene)
                    if (opponentOnline.isFalseValue()) {
                        EventReporter.instance.reportPairs("video_call_waitover", arrayOf(
                            "reason" to "rejected",
                            "duration" to ringDuration.toString(),
                            "referer" to callFrom.reportValue,
                            "touid" to targetUid,
                            "session_id" to sessionId,
                            "result" to "1",
                            "free_time" to freeTime.toString()
                        ), false)
                    }
                    "rejected"
                }
                // Both scenes send an End message. The waitover report also requires an
                // unconnected call (callStatus 0), while the hang-up click is reported every time.
                CallFinishScene.OnFreeRechargeEnd,
                CallFinishScene.HangUp -> {
                    sendCallEndMessage(this@CallViewModel, CallMsgHelper.CallEndType.End, r, callScene = callScene)
                    if (opponentOnline.isFalseValue() && callStatus.getValue() == 0) {
                        EventReporter.instance.reportPairs("video_call_waitover", arrayOf(
                            "reason" to "hangup",
                            "duration" to ringDuration.toString(),
                            "referer" to callFrom.reportValue,
                            "touid" to targetUid,
                            "session_id" to sessionId,
                            "result" to "1",
                            "free_time" to freeTime.toString()
                        ), false)
                    }
                    EventReporter.instance.reportPairs("video_talkpage_hangup_click", arrayOf(
                        "duration" to callDuration.toString(),
                        "touid" to targetUid,
                        "referer" to callFrom.reportValue
                    ), false)
                    if (scene == CallFinishScene.OnFreeRechargeEnd) "freecall_end" else "hangup"
                }
                CallFinishScene.OppHangUp -> {
                    sendCallEndMessage(this@CallViewModel, CallMsgHelper.CallEndType.End, r, callScene = callScene)
                    "quit"
                }
                CallFinishScene.ServiceBan -> {
                    sendCallEndMessage(this@CallViewModel, CallMsgHelper.CallEndType.End, r, callScene = callScene)
                    "bannedByServer"
                }
                CallFinishScene.OutGoingTimeout -> {
                    // FREE calls use a resource toast; other calls show R.string.db as text.
                    if (callFrom == CallFrom.FREE) {
                        toastRes(R.string.bf)
                    } else {
                        toastText(AppUtils.appContext.getString(R.string.db))
                    }
                    sendCallEndMessage(this@CallViewModel, CallMsgHelper.CallEndType.Timeout, r, callScene = callScene)
                    if (opponentOnline.isFalseValue()) {
                        EventReporter.instance.reportPairs("video_call_waitover", arrayOf(
                            "reason" to "timeout",
                            "duration" to ringDuration.toString(),
                            "referer" to callFrom.reportValue,
                            "touid" to targetUid,
                            "session_id" to sessionId,
                            "result" to "1",
                            "free_time" to freeTime.toString()
                        ), false)
                    }
                    "timeout"
                }
                CallFinishScene.IncomingTimeout -> {
                    sendCallEndMessage(this@CallViewModel, CallMsgHelper.CallEndType.Timeout, r, callScene = callScene)
                    "timeout"
                }
                // Besides the End message, users who are not regular get a local "call_pay" notice
                // inserted in the private conversation.
                CallFinishScene.NoGem -> {
                    sendCallEndMessage(this@CallViewModel, CallMsgHelper.CallEndType.End, r, callScene = callScene)
                    if (!UserSession.isRegularUser()) {
                        val notice = CallNotice("call_pay", AppUtils.appContext.getString(R.string.ph))
                        insertLocalMessage(Conversation.ConversationType.PRIVATE, targetUid, NoticeMsg(notice))
                    }
                    "user_no_enough_gems"
                }
                CallFinishScene.OnFakeVideoClose -> {
                    sendCallEndMessage(this@CallViewModel, CallMsgHelper.CallEndType.End, r, callScene = callScene)
                    "fake_test_over"
                }
                CallFinishScene.RealPhone -> {
                    sendCallEndMessage(this@CallViewModel, CallMsgHelper.CallEndType.End, r, callScene = callScene)
                    "real_phone"
                }
                // Interview overtime sends no end message and only sets the reason.
                CallFinishScene.InterViewOverTime -> "interview_finish"
            }

            // The finish reports are sent only for calls that connected. The robot flag is set
            // when robotId is non-empty and differs from targetUid.
            if (callStatus.getValue() == 1) {
                val type = if (opponentOnline.getValue() == true) "receiver" else "caller"
                val robot = robotId.isNotEmpty() && targetUid != robotId
                EventReporter.instance.reportPairs("video_call_finish", arrayOf(
                    "reason" to reason,
                    "duration" to callDuration.toString(),
                    "referer" to callFrom.reportValue,
                    "touid" to targetUid,
                    "type" to type,
                    "session_id" to sessionId,
                    "robot" to (if (robot) "1" else "0"),
                    "robotid" to (if (robot) robotId else ""),
                    "free_time" to freeTime.toString()
                ), false)
                EventReporter.instance.reportPairs("developer_call_end", arrayOf(
                    "tag_id" to sessionId,
                    "target_uid" to targetUid,
                    "reason" to reason,
                    "role" to (if (opponentOnline.getValue() == true) "2" else "1")
                ), true)
                if (opponentOnline.isFalseValue() && callStatus.getValue() == 1) {
                    EventReporter.instance.reportPairs("video_call_waitover", arrayOf(
                        "reason" to "",
                        "duration" to callDuration.toString(),
                        "referer" to callFrom.reportValue,
                        "touid" to targetUid,
                        "session_id" to sessionId,
                        "result" to "0",
                        "free_time" to freeTime.toString()
                    ), false)
                }
            }

            // Published after the end messages and reports above have been started; it carries
            // true with the finishing scene.
            callFinishEvent.setValue(true to scene)

            // Reports whether the call connected, for non-interview calls where opponentOnline is
            // not true.
            if (callScene != CallScene.Interview && opponentOnline.getValue() != true) {
                NetCallHelper.reportCallStatus(sessionKey, callStatus.getValue() == 1)
            }
        }

        // This runs right after the coroutine is launched, not inside it. It is collected in a new
        // MainScope, so it is not bound to viewModelScope.
        if (opponentOnline.getValue() == false && scene == CallFinishScene.OutGoingTimeout) {
            ApiFactory.create(MiscApi::class.java)
                .collectCommonEvent("call_timeout_by_anchor_not_accept", targetUid)
                .handleErrors()
                .collectIn(MainScope())
        }
    }

    /** 将通话时长格式化为 HH:mm:ss，时长不大于 0 时返回空串 */
    fun formatDuration(r: CallTickData): String {
        // Returns HH:mm:ss for endTime minus startTime. For example, 3725 seconds gives 01:02:05.
        // A difference of 0 or less gives "". Hours of 100 or more keep all their digits, so
        // 360000 seconds gives "100:00:00".
        val diff = r.endTime - r.startTime
        if (diff <= 0L) {
            return ""
        }
        val hours = diff / 3600
        val rest = diff % 3600
        val minutes = rest / 60
        val seconds = rest % 60
        val minuteText = if (minutes < 10L) "0$minutes" else minutes.toString()
        val secondText = if (seconds < 10L) "0$seconds" else seconds.toString()
        return (if (hours < 10L) "0$hours" else hours.toString()) + ":" + minuteText + ":" + secondText
    }

    /**
     * Helpers take the view model as a parameter so that finishCall and other callers share one
     * end-message rule.
     */
    companion object {
        /**
         * Sends the end message to the peer. The text defaults to R.string.r0 and is used only
         * when there is no call data or no connection.
         */
        @JvmStatic
        fun sendCallEndMessage(
            d: CallViewModel,
            callEndType: CallMsgHelper.CallEndType,
            callData: CallTickData?,
            text: String? = AppUtils.appContext.getString(R.string.r0),
            callScene: CallScene
        ) {
            // Returns unless opponentOnline is exactly false or the scene is FakeVideo. It also
            // returns whenever the call data has a non-zero noSendMsg.
            if (!(d.opponentOnline.getValue() == false || callScene == CallScene.FakeVideo) || (callData?.noSendMsg ?: 0) != 0) {
                return
            }

            // Without call data, or with connectTime 0 or less, only the plain text is sent, and
            // FakeVideo sends nothing.
            if (callData == null || d.connectTime <= 0L) {
                if (callScene != CallScene.FakeVideo) CallMsgHelper.instance.sendEndMessage(
                    d.targetUid,
                    d.sessionId,
                    callEndType,
                    text
                )
            } else if (callScene == CallScene.MatchVideo) {
                // MatchVideo always uses the End type and sends a message only when the server
                // duration reaches matchVideoCallDuration. For example, with a minimum of 30, a
                // 20-second call only logs a warning.
                val callDuration = callData.endTime - callData.startTime
                // Other scenes send the given end type with the formatted duration, which is ""
                // when the duration is not positive.
                if (callDuration < ChatConfig2.INSTANCE.matchVideoCallDuration) {
                    AppLogger.warn(
                        "callModel",
                        "sendEndStatus, call duration is $callDuration less than ${ChatConfig2.INSTANCE.matchVideoCallDuration} second, sid:${d.sessionId}"
                    )
                } else CallMsgHelper.instance.sendEndMessage(
                    d.targetUid,
                    d.sessionId,
                    CallMsgHelper.CallEndType.End,
                    "call duration ${d.formatDuration(callData)}"
                )
            } else CallMsgHelper.instance.sendEndMessage(
                d.targetUid,
                d.sessionId,
                callEndType,
                d.formatDuration(callData)
            )
        }

        /** 作为接听方时不上报机器人 ID */
        @JvmStatic
        fun robotIdFor(d: CallViewModel): String = if (d.opponentOnline.getValue() == true) "" else d.robotId
    }
}
