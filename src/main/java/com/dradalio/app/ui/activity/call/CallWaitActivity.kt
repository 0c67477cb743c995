/*
 * Runs the waiting page for a host who is online for video calls. It shows a front-camera preview
 * clipped to rounded corners and scrolls cloud-configured guidance lines in a marquee. It also
 * listens on the event bus for start-call and online-status changes. The back key is swallowed. In
 * onStop the page stays only when the new top activity is on the whitelist; otherwise
 * finishAndEndOnshow sends a single offline request and finishes. In both cases a wait-over event
 * is reported with the elapsed duration. showPopupHandler shows a countdown popup, and
 * dismissPopup closes it before a new one is shown and when the page is destroyed.
 */
package com.dradalio.app.ui.activity.call

import android.graphics.Outline
import android.graphics.Rect
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewOutlineProvider
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import app.api.ApiServiceFactory
import app.chat.alert.BaseHomeActivity
import app.binding.CallWaitActivityBinding
import com.dradalio.app.R
import com.dradalio.app.model.call.CallOnlineInfo
import com.dradalio.app.model.onShow.OnShowAction
import com.dradalio.app.model.onShow.OnShowValue
import com.dradalio.app.sns.feature.annotation.Creator
import com.dradalio.app.sns.feature.cloudconfig.core.ConfigManager
import com.dradalio.app.widgets.MarqueeView
import com.google.common.util.concurrent.ListenableFuture
import app.im.CloudConfigReader
import coroutine.newScope
import bus.BusProvider
import app.event.BusSubscriber
import app.event.sendEvent
import app.holder.ClickHolder
import launcher.startBothApi
import app.call.listener.CallWaitRetryLambda
import app.call.listener.HostOfflineClickLambda
import app.call.listener.HostOfflineCloseLambda
import app.call.listener.StartCallReceiver
import app.page.PopupView
import request.toRequestFlow
import app.net.service.UserApi
import app.upload2.ActivityStack
import app.upload2.EventReporter
import app.util.AppUtils
import app.util.PayUtilsKt.assertNotEmpty
import app.util.calculateScale
import app.view.findActivityView
import app.call.livechat.CallTimerViewModel

@Creator
class CallWaitActivity : BaseHomeActivity<CallTimerViewModel>() {
    /**
     * Returned by getPageName.
     */
    @JvmField
    val pageName: String = "page_video_hostonline_wait"
    private val marqueeView: MarqueeView<String> by findActivityView(R.id.v1)
    val previewViewView: PreviewView by findActivityView(R.id.a0h)
    /**
     * Kept so the readiness listener can read the provider once the asynchronous lookup completes.
     */
    var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>? = null
    /**
     * Supplies the session id and target uid for the wait-over report; both are sent as empty
     * strings while this is null.
     */
    var onlineInfo: CallOnlineInfo? = null

    // pages that may cover this one without taking the host offline
    val activityWhitelist = mutableListOf(CallActivity::class.java.canonicalName)

    /**
     * Held so dismissPopup can close it; each show replaces it with a new popup.
     */
    var offlinePopup: PopupView? = null

    /**
     * Any open popup is dismissed first, so at most one popup held here is showing. The countdown
     * length comes from the "call_online_dialog_show" config key and defaults to 5 when that value
     * is missing. Both buttons are hidden, so the popup wires in only the confirm lambda and the
     * cancel callback.
     */
    val showPopupHandler = ClickHolder {
        dismissPopup()
        val title = AppUtils.appContext.getString(R.string.k8)
        val cloudConfig = CloudConfigReader.readConfigValue(ConfigManager.appInfo, "please call init method first",
            ConfigManager, "app_ui", "call_online", "call_online_dialog_show")
        val offlineDialogInterval = cloudConfig?.asInt() ?: 5
        offlinePopup = PopupView(
            this,
            R.drawable.uv,
            title = title,
            onConfirmClick = HostOfflineClickLambda(this),
            showPositive = false,
            showNegative = false,
            countdownSeconds = offlineDialogInterval,
            cancelCallback = HostOfflineCloseLambda.INSTANCE
        )
        // The exposure event is reported before the popup is shown.
        EventReporter.instance.report("video_hostoffline_popup_expose", false)
        offlinePopup?.show()
    }

    override fun initView() {
        // The provider arrives asynchronously; the listener runs on the main executor, and the
        // preview can only be bound from that listener.
        cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        cameraProviderFuture?.addListener(
            {
                // Shows the front camera in the preview once the provider is ready.
                val preview = Preview.Builder().build()
                // The preview surface is attached before binding so that frames have a target as
                // soon as the camera starts.
                preview.setSurfaceProvider(previewViewView.surfaceProvider)
                try {
                    val cameraProvider = cameraProviderFuture!!.get()
                    // All earlier use cases are released before binding the front camera to this
                    // activity's lifecycle. The camera then starts and stops with the page.
                    cameraProvider.unbindAll()
                    cameraProvider.bindToLifecycle(this, CameraSelector.DEFAULT_FRONT_CAMERA, preview)
                } catch (e: Exception) {
                    // Binding failures are only printed, and the preview stays blank.
                    e.printStackTrace()
                }
            },
            ContextCompat.getMainExecutor(this)
        )
        previewViewView.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                val rect = Rect(0, 0, view.width, view.height)
                // The corner radius is 10 passed through calculateScale, applied to the view's
                // full bounds.
                outline.setRoundRect(rect, 10.calculateScale().toFloat())
            }
        }
        // Without this flag the outline would only shape shadows; with it, the preview content is
        // clipped to the rounded rectangle.
        previewViewView.clipToOutline = true
        // Fails early if ConfigManager was not initialised, before its config is read.
        assertNotEmpty(ConfigManager.appInfo, "please call init method first")
        // The inline default is used when the key is missing, and orEmpty turns a null result into
        // an empty string.
        val callOnlineCopyWriting = ConfigManager.getOrCreateValue("app_ui", "call_online")
            .getString("call_online_copy_writing", "Try to answer all calls, missed calls will be penalized\nIt is forbidden to expose [New user] during video call\nNo [Premium User] logo can be actively refused to expose\nShow your whole face, keep smiling, keep focused in video calls\nDon\u2019t video call in dark and noisy environment\nKeep the network smooth, guaranteed call quality\nA good device can help you make more money\nFirst 5 Violations: Warning\nFrom the 6th time: deduct 5 points each time\nOnline more than 5 days and 3 hours each day in a week to get basic salary\nIf there is a violation or the goal is not achieved, basic salary will not pay\nOffline frequently will not be able to go online again\nOffline can no longer receive calls\nUsers want to be respected and worshiped, praise him more to comfort them\nNot only use baby, but sweetheart, honey, darling, etc to break the ice during call\nAt the end of call, offer an initiative to an appointment for the next call\nDo not ask users privacy questions (phone, social account, etc.)\nGuide the user to share some happy / sad things with you, resonate with him\nspend more time on [Premium User], they will be more willing to spend money for you\nThe higher the level of a user account, the higher the recharge amount\nOlder users are more willing to pay on the platform\nlet users compete for you: He sent me a present, I had to video chat with him first\none-to-one exchange: If you can give me XX gifts, I can show you more\nUsing voice translation to communicate better with users\nKeep a warm smile, users will have a better impression of you\nShowing nudity at the beginning of the call will make users lose their sense of mystery\nDo not log in for a long time, the exposure and calls will decrease\nFrequent active online, can increase the number of calls\nUser active time: UTC time zone 16:00-04:00\nStay online while users are active, you can receive calls more easily\n").orEmpty()
        if (callOnlineCopyWriting.isNotBlank()) {
            // Each line becomes one marquee entry. Because the default text ends with a newline,
            // the list ends with an empty entry.
            val dataList = callOnlineCopyWriting.split("\n")
            if (dataList.isNotEmpty()) {
                marqueeView.startMarquee(dataList)
            }
        }
        val eventBus = BusProvider.eventBus
        val startCallBus = eventBus.from(this)
        val startCallReceiver = StartCallReceiver(startCallBus, "START_CALL_NOW_FOR_ONLINE", this)
        // StartCallReceiver handles START_CALL_NOW_FOR_ONLINE for this page while the bus's
        // lifecycle owner is active.
        startCallBus.subscribe(startCallBus.lifecycleOwner, startCallBus.subject, startCallReceiver)
        val statusBus = eventBus.from(this)
        val retryLambda = CallWaitRetryLambda(this)
        // A "call_online_time_status_change" event runs CallWaitRetryLambda with this activity.
        val statusSubscriber = BusSubscriber(statusBus, "call_online_time_status_change", retryLambda)
        statusBus.subscribe(statusBus.lifecycleOwner, statusBus.subject, statusSubscriber)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reported once per creation, not on every resume.
        EventReporter.instance.report("video_hostonline_waitpage_show", false)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes the back key, so the host cannot leave this page with back;
        // other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        // The show info is refetched every time the page comes back to the foreground.
        viewModel.fetchOnShowInfo()
    }

    override fun onStop() {
        super.onStop()
        // leaving for a page outside the whitelist takes the host offline
        val topActivity = ActivityStack.INSTANCE.getTopActivity()
        // The result is "1" when a whitelisted page now covers this one. Otherwise the host is
        // taken offline, the page finishes and the result is "0".
        val result = if (topActivity?.javaClass?.canonicalName in activityWhitelist) {
            "1"
        } else {
            finishAndEndOnshow()
            "0"
        }
        // The elapsed gap in milliseconds is truncated to whole seconds; for example, 65900 ms is
        // reported as "65".
        val duration = ((viewModel.elapsedMs - viewModel.snapshotMs) / 1000).toInt().toString()
        val sid = onlineInfo?.sid ?: ""
        val fromUid = onlineInfo?.targetUid ?: ""
        EventReporter.instance.reportPairs("video_hostonline_waitover", arrayOf(
            "result" to result,
            "duration" to duration,
            "session_id" to sid,
            "fromuid" to fromUid), false)
    }

    fun dismissPopup() {
        // The popup is dismissed only when it exists and is showing.
        if (offlinePopup != null && offlinePopup!!.isShowing){
            offlinePopup?.dismiss()
        }
    }

    fun finishAndEndOnshow() {
        // The flag is set before the request is sent, so repeated calls send the offline request
        // at most once per view model. finish still runs on every call.
        if (!viewModel.alreadySendOfflineApi) {
            viewModel.apply {
                alreadySendOfflineApi = true
                val action = OnShowAction.OPERATE.action
                val value = OnShowValue.Offline.value
                // The request is started in a new scope and is not awaited, so finish runs
                // straight after it is launched.
                ApiServiceFactory.getService(UserApi::class.java).setOnShow(action, value)
                    .toRequestFlow()
                    .startBothApi(newScope())
            }
        }
        finish()
    }

    override fun initData() {
        // waiting is a shared static flag; it is cleared when data is initialised and again on
        // destroy.
        waiting = false
    }

    override fun onDestroy() {
        waiting = false
        dismissPopup()
        super.onDestroy()
        // Sent after teardown, so listeners learn of the hide only once the page is destroyed.
        BusProvider.eventBus.sendEvent("video_call_wait_page_hide")
    }

    override fun getPageName(): String? {
        return pageName
    }

    override fun isInterviewPage(): Boolean {
        return true
    }

    override fun createBinding(): ViewDataBinding {
        return CallWaitActivityBinding.inflate(layoutInflater).apply {
            // The layout is bound to both this activity and its view model.
            activity = this@CallWaitActivity
            viewModel = this@CallWaitActivity.viewModel
        }
    }

    companion object {
        /**
         * Shared by every instance and exposed to Java as a static field.
         */
        @JvmField
        var waiting = false
    }
}
