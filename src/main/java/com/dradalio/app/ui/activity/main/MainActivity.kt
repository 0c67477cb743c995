/*
 * Runs the main tabbed screen: a ViewPager2 shows the pages in fragmentItems, and it stays in step
 * with TabManager, so a tab click moves the pager and a swipe updates index. createBinding builds
 * the pager at the starting index. reset sets up the per-user permission prompts, the once-a-day
 * reports, the event-bus subscriptions, the ViewModel observers, the config listeners and the
 * AssistProcessService binding. finish2 runs any pending jump and the startup requests in
 * lifecycleScope. onDestroy removes the listeners, observer, binding and tab listeners that reset
 * added, and puts the shared GoodBallCountDown state back to its defaults.
 */
package com.dradalio.app.ui.activity.main

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Color
import android.os.IBinder
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import androidx.core.app.NotificationManagerCompat
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import app.api.ApiServiceFactory
import app.chat.alert.BaseHomeActivity
import app.bus.ModuleMarkerA
import app.bus.ModuleMarkerB
import app.bus.ModuleMarkerD
import app.config.ChatConfig2
import config.ConfigUpdateListener
import app.remote.config.LoadCallback
import com.dradalio.app.IFromMainToWebInterface
import com.dradalio.app.R
import com.dradalio.app.model.im.UploadLog
import com.dradalio.app.model.main.CommonActivityResult
import com.dradalio.app.model.violation.NoticeMsg
import com.dradalio.app.net.api.MiscApi
import com.dradalio.app.repo.im.KeepAliveRepo
import com.dradalio.app.service.AssistProcessService
import com.dradalio.app.service.LongConnService
import com.dradalio.app.sns.feature.annotation.Creator
import com.dradalio.app.sns.feature.annotation.Extra
import com.dradalio.app.sns.feature.cloudconfig.core.ConfigManager
import com.dradalio.app.sns.feature.frame.widget.binding.adapter.ViewPager2Binding
import com.dradalio.app.ui.activity.call.CallActivity
import com.dradalio.app.ui.activity.main.im.ChatActivityCreator
import com.dradalio.app.ui.activity.main.im.SystemMsgActivityCreator
import com.dradalio.app.ui.activity.main.match.MatchActivityCreator
import com.dradalio.app.ui.activity.main.me.RuleDialogCreator
import com.dradalio.app.ui.activity.main.me.UpgradeLevelActivityCreator
import com.dradalio.app.ui.activity.main.me.WarningDialogCreator
import com.dradalio.app.utils.MediaDownloadUtil
import app.upload2.ActivityStack
import app.upload2.EventReporter
import app.upload2.FreeAnchorResultHandler
import app.upload2.Globals
import app.upload2.ResultFailureHandler
import app.im.CloudConfigReader
import container.AppContainer
import app.binding.MainActivityBinding
import app.page.PopupView
import app.page.NotAllowAction
import app.page.NotificationAllowAction
import app.page.OverlayPermissionHelper
import app.page.RateAppDialog
import app.page.permissionPopupCoroutine
import app.download.DownloadManager2
import download.DownloadDispatcher
import app.event.BusEvent
import app.event.BusSubscriber
import app.events.AddCardFactories
import app.events.AppStateListener
import app.events.GuideTaskLoader
import app.events.IgnoreBooleanResult
import app.events.InitMainScreen
import app.events.LiveStreamLoader
import app.events.OpenImTab
import app.events.OverlayPermissionCheck
import app.events.PunishmentListener
import app.events.RechargeStateListener
import app.events.ReloadMainAction
import app.events.ReloadMainOnly
import app.events.ReportViolationMarquee
import app.events.SayHiLauncher
import app.events.SetLoadingFlag
import app.events.SelectedIndexUpdater
import app.events.UploadLogListener
import app.events.UpgradeLevelListener
import app.events.ViolationListener
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlin.math.abs
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.log2.AppLogger
import network.ApiRequests
import observer.FlagsObserver
import app.offline.OfflineManager
import app.offline.offlineInitCoroutine
import app.ui.tabs.FragmentPagerModel
import app.ui.tabs.ModelFragmentStateAdapter
import app.permission.PermissionUtil
import app.status.TabManager
import app.device.JsonUtils
import request.execute
import request.onFailure
import request.onSuccess
import app.net.service.ChatApi
import app.net.service.RecoApi
import app.storage2.AppSettings
import app.storage2.UserSession
import app.ui.window.StatusBarHelper
import cloudconfig.ConfigSync
import app.util.AppUtils.appContext
import app.util.PayUtilsKt
import app.util.buildMediaList
import app.util.AppUtils.logInfo
import app.util.showToastRes
import app.viewmodel2.ConfPackHandler
import app.viewmodel2.GoodBallCountDown
import app.viewmodel2.HomeViewModel
import app.viewmodel2.SayHiAnchorsHandler
import galririx.GalriRix

@Creator
@SuppressLint("NonConstantResourceId")
class MainActivity : BaseHomeActivity<HomeViewModel>() {

    /**
     * The selected tab position. It starts at 1 and pageChangeCallback keeps it equal to the
     * pager's current page. createBinding opens the pager at this position, and isInterviewPage
     * returns true only when it is 0.
     */
    @Extra(true)
    private var index: Int = 1
    /**
     * Read only by handleJump, as the argument for the "chat" jump.
     */
    @Extra(true)
    private var targetId = ""
    /**
     * Names the screen handleJump opens: "system_msg", "who_like_me" or "chat". Any other value,
     * including empty, opens nothing.
     */
    @Extra(true)
    private var jumpTo = ""
    /**
     * Read only by showSayHiDialogIfNeeded, where it must be true and the user must be logged out
     * before the greeting request is sent.
     */
    @Extra(true)
    private var isShowSayHiDialog: Boolean = false
    /**
     * Assigned in createBinding. The TabManager listener, onDestroy and createBinding itself read
     * binding.viewPager, so it must be set before those run.
     */
    lateinit var binding: MainActivityBinding
    /**
     * Its fragment property hosts the permission popup and the notification dialog in reset. When
     * it is null, neither is shown.
     */
    val permissionHelper =
        OverlayPermissionHelper(this)
    /**
     * Set from the binder in serviceConnection.onServiceConnected and null until
     * AssistProcessService connects.
     */
    var mainToWebInterface: IFromMainToWebInterface? = null

    /**
     * Elapsed-realtime milliseconds of the last back press that showed the exit toast. 0 means
     * there has been none yet.
     */
    var lastBackPressTime: Long = 0

    /**
     * The page list that createBinding binds to the pager through pagerAdapter.
     */
    val fragmentItems: FragmentPagerModel = buildMediaList(entrance = AddCardFactories)

    fun getIndex(): Int {
        return index
    }

    fun getJumpTo(): String {
        return jumpTo
    }

    override fun onLogOut() {
        finish()
    }

    override fun isInterviewPage(): Boolean
        = index == 0

    /**
     * Created on first access, which happens in createBinding when the pager is bound.
     */
    val pagerAdapter by lazy {
        ModelFragmentStateAdapter(this)
    }

    /**
     * Selects the tab for index, but only when index is 0, 1, TAB_IDX_POST or TAB_IDX_ME; any
     * other value leaves the tab unchanged. It then opens the screen named by jumpTo. For example,
     * index 1, jumpTo "chat" and targetId "42" select tab 1 and start a chat with "42".
     */
    fun handleJump() {
        val tabManager = TabManager.instance
        if (index == 0) {
            tabManager.selectTab(0)
        } else if (index == 1) {
            tabManager.selectTab(1)
        } else if (index == TabManager.TAB_IDX_POST) {
            tabManager.selectTab(TabManager.TAB_IDX_POST)
        } else if (index == TabManager.TAB_IDX_ME) {
            tabManager.selectTab(TabManager.TAB_IDX_ME)
        }
        when (jumpTo) {
            "system_msg" -> {
                SystemMsgActivityCreator.create().start(this)
            }

            "who_like_me" -> {
                // "who_like_me" opens the match screen at its own index 1.
                MatchActivityCreator.create().index(1)
                    .start(this)
            }

            "chat" -> {
                ChatActivityCreator.create(targetId).start(this)
            }
        }
        // jumpTo is cleared so that a later onNewIntent or finish2 does not open the same screen
        // again.
        jumpTo = ""
    }

    fun setIndex(index: Int) {
        this.index = index
    }

    override fun getPageName(): String? {
        return null
    }

    fun setTargetId(targetId: String) {
        this.targetId = targetId
    }

    fun setJumpTo(jumpTo: String) {
        this.jumpTo = jumpTo
    }

    fun setShowSayHiDialog(showSayHiDialog: Boolean) {
        isShowSayHiDialog = showSayHiDialog
    }

    /**
     * Runs on every onResume. The dialog opens only when the stored "show_rating_dialog" flag is
     * true and isGpConfigEnabled is false. The flag is not changed here.
     */
    fun showRatingDialogIfNeeded() {
        if (!AppSettings.instance
                .store().getBoolean("show_rating_dialog", false)
        ) {
            return
        }
        if (ChatConfig2.INSTANCE.isGpConfigEnabled) return
        val ratingDialog = RateAppDialog(this)
        ratingDialog.show()
    }

    override fun stop2() {
        StatusBarHelper.setActivityStyle(this, Color.BLACK)
    }

    /**
     * Takes one of two permission paths: a daily permission popup for logged-in users, or a
     * one-time notification prompt and a daily report for users who are not logged in. After that
     * it registers every observer, bus subscription, listener and the service binding this screen
     * relies on.
     */
    override fun reset() {
        val userSession = UserSession.instance
        if (userSession.isLoggedIn()) {
            // The permission dialog is shown at most once a day per user
            val today = SimpleDateFormat("yyyy-MM-dd").format(Date(System.currentTimeMillis()))
            val settings = AppSettings.instance
            // Prefixing the user id gives each user a separate record, so one user's popup does
            // not suppress another's.
            val key = String.format("%s_key_show_permission_dialog", userSession.getUserId())
            val lastShownDay = settings.store().getString(key, "") ?: ""
            // An empty record means never shown, so it shows. A record equal to today skips the
            // popup. A record from any other day is cleared and the popup shows.
            val shouldShow = if (!TextUtils.isEmpty(lastShownDay)) {
                if (today == lastShownDay) {
                    false
                } else {
                    settings.savePermissionDialogDay("")
                    true
                }
            } else {
                true
            }
            if (shouldShow) {
                // The day is saved before the popup is launched, so a second reset on the same day
                // skips it even if the popup is still open.
                settings.savePermissionDialogDay(today)
                val activity = permissionHelper.fragment
                if (activity != null) {
                    // The popup coroutine runs in the host's lifecycleScope, so it is cancelled
                    // when that owner is destroyed.
                    activity.lifecycleScope.launch {
                        permissionHelper.permissionPopupCoroutine(activity)
                    }
                }
            }
        } else {
            // For a user who is not logged in and has notifications off, the prompt is governed by
            // "show_noti_setting", which defaults to true. The flag is set to false before the
            // dialog is built, so the prompt is offered once.
            if (!NotificationManagerCompat.from(appContext).areNotificationsEnabled()) {
                val settings = AppSettings.instance
                if (settings.store().getBoolean("show_noti_setting", true)) {
                    EventReporter.instance.report("basis_notifications_popup_show", false)
                    settings.put("show_noti_setting", false)
                    val activity = permissionHelper.fragment
                    if (activity != null) {
                        val dialog = PopupView(activity, title = appContext.getString(R.string.r_),
                            message = appContext.getString(R.string.gl),
                            cancelCallback = NotAllowAction, onConfirmClick = NotificationAllowAction(activity))
                        dialog.show()
                    }
                }
            } else {
                val settings = AppSettings.instance
                // DAY_OF_MONTH runs from 1 to 31 and is compared with the stored day; abs(...) !=
                // 0 is the same as inequality. For example, a stored 0 and today 15 reports and
                // stores 15, while a second call on day 15 gives 0 and reports nothing.
                val day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
                // Report the enabled notifications once a day
                val shouldReport =
                    if (abs(day - settings.store().getInt("report_notification_day", 0)) != 0) {
                        settings.put("report_notification_day", day)
                        true
                    } else {
                        false
                    }
                if (shouldReport) {
                    EventReporter.instance.report("basis_notifications_success", false)
                }
            }
        }
        val settings = AppSettings.instance
        // Uses the same day-of-month check as the notification report, but also needs
        // SYSTEM_ALERT_WINDOW to be granted. The day is stored only when a report is sent, so a
        // day without the permission stays eligible for a later call.
        if (abs(
                Calendar.getInstance().get(Calendar.DAY_OF_MONTH) -
                        settings.store().getInt("report_overlay_day", 0)
            ) != 0 &&
            PermissionUtil.isGranted(appContext, "android.permission.SYSTEM_ALERT_WINDOW")
        ) {
            settings.put("report_overlay_day", Calendar.getInstance().get(Calendar.DAY_OF_MONTH))
            EventReporter.instance.report("basis_top_success", false)
        }
        // These observers are bound to this activity's lifecycle.
        viewModel.pendingCount.observe(this, SelectedIndexUpdater)
        viewModel.clientConfAndTasks.observe(this, GuideTaskLoader(this))
        // Each subscription takes a fresh bus from of(this) and subscribes with that bus's own
        // lifecycleOwner and subject. Most pair an event name with a handler through
        // BusSubscriber; the listener classes take the bus and the name directly.
        val unreadBus = ModuleMarkerD.eventBus.of(this)
        unreadBus.subscribe(
            unreadBus.lifecycleOwner, unreadBus.subject,
            BusSubscriber(unreadBus, "update_total_unread_num", LiveStreamLoader(this))
        )
        val ratingBus = ModuleMarkerB.eventBus.of(this)
        ratingBus.subscribe(
            ratingBus.lifecycleOwner, ratingBus.subject,
            BusSubscriber(ratingBus, "show_rating_dialog", ReloadMainAction(this))
        )
        val overlayBus = ModuleMarkerB.eventBus.of(this)
        overlayBus.subscribe(
            overlayBus.lifecycleOwner, overlayBus.subject,
            BusSubscriber(overlayBus, "chat_finish_overlay_permission", OverlayPermissionCheck(this))
        )
        val imOverlayBus = ModuleMarkerB.eventBus.of(this)
        imOverlayBus.subscribe(
            imOverlayBus.lifecycleOwner, imOverlayBus.subject,
            BusSubscriber(imOverlayBus, "im_overlay_click", OpenImTab(this))
        )
        val rechargeBus = ModuleMarkerB.eventBus.of(this)
        rechargeBus.subscribe(
            rechargeBus.lifecycleOwner, rechargeBus.subject,
            RechargeStateListener(rechargeBus, "recharge_package_has_receive_item")
        )
        val upgradeBus = ModuleMarkerB.eventBus.of(this)
        upgradeBus.subscribe(
            upgradeBus.lifecycleOwner, upgradeBus.subject,
            UpgradeLevelListener(upgradeBus, "upgrade_level", this)
        )
        val callPageBus = ModuleMarkerA.eventBus.of(this)
        callPageBus.subscribe(
            callPageBus.lifecycleOwner, callPageBus.subject,
            BusSubscriber(callPageBus, "video_call_page_hide", InitMainScreen(this))
        )
        val callWaitBus = ModuleMarkerA.eventBus.of(this)
        callWaitBus.subscribe(
            callWaitBus.lifecycleOwner, callWaitBus.subject,
            BusSubscriber(callWaitBus, "video_call_wait_page_hide", ReloadMainOnly(this))
        )
        val uploadLogBus = ModuleMarkerD.eventBus.of(this)
        uploadLogBus.subscribe(
            uploadLogBus.lifecycleOwner, uploadLogBus.subject,
            UploadLogListener(uploadLogBus, "receive_upload_log_message", this)
        )
        // observeForever is not tied to a lifecycle, so onDestroy must call removeObserver with
        // the same appStateObserver instance.
        ActivityStack.foregroundState.observeForever(appStateObserver)
        val punishmentBus = ModuleMarkerB.eventBus.of(this)
        punishmentBus.subscribe(
            punishmentBus.lifecycleOwner, punishmentBus.subject,
            PunishmentListener(punishmentBus, "receive_punishment_message", this)
        )
        val violationBus = ModuleMarkerB.eventBus.of(this)
        violationBus.subscribe(
            violationBus.lifecycleOwner, violationBus.subject,
            ViolationListener(violationBus, "receive_violation_message", this)
        )
        viewModel.tagList.observe(this, ReportViolationMarquee)
        viewModel.userList.observe(this, SayHiLauncher(this))
        viewModel.combinedFlags.observe(this, FlagsObserver(this))
        val freeVideoBus = ModuleMarkerB.eventBus.of(this)
        freeVideoBus.subscribe(
            freeVideoBus.lifecycleOwner, freeVideoBus.subject,
            BusSubscriber(freeVideoBus, "FINISH_FREE_VIDEO_ACTIVITY", SetLoadingFlag(this))
        )
        val appStateBus = ModuleMarkerB.eventBus.of(this)
        appStateBus.subscribe(
            appStateBus.lifecycleOwner, appStateBus.subject,
            AppStateListener(appStateBus, "app_state_change", this)
        )
        LongConnService.start(appContext)
        // On every tab click, this lambda posts "bottom_tab_click" with the position and a
        // timestamp, then moves the pager to that page without animation. onDestroy clears the
        // listener list.
        TabManager.listeners.add { position, _ ->
            ModuleMarkerB.eventBus.events
                .send(BusEvent("bottom_tab_click", position, System.currentTimeMillis()))
            binding.viewPager.setCurrentItem(position, false)
        }
        val configManager = ConfigManager
        // The contains checks keep each listener object from being added twice if reset runs
        // again. onDestroy removes both.
        if (!configManager.globalListeners.value.contains(configFetchListener)) {
            configManager.globalListeners.value.add(configFetchListener)
        }
        if (!configManager.configListeners.value.contains(configUpdateListener)) {
            configManager.configListeners.value.add(configUpdateListener)
        }
        // Binding failures are printed and ignored. mainToWebInterface then stays null.
        try {
            bindService(
                Intent(this, AssistProcessService::class.java),
                serviceConnection,
                Context.BIND_AUTO_CREATE
            )
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Turns ConfigManager fetch start, success and failure into analytics events. A failure
     * reports its status and message as "result" and "reason".
     */
    val configFetchListener = object : LoadCallback {
        override fun onSuccess() {
            EventReporter.instance.report(
                "flbase_config_fetch_success", false
            )
        }

        override fun onError(status: Int, message: String) {
            EventReporter.instance.reportPairs(
                "flbase_config_fetch_fail",
                arrayOf(
                    Pair("result", status.toString()),
                    Pair("reason", message)
                ),
                false
            )
        }

        override fun onStart() {
            EventReporter.instance.report(
                "flbase_config_fetch", false
            )
        }
    }

    /**
     * Ignores its appInfo argument and reports the whole configCache, serialized with
     * ConfigManager.gson.
     */
    val configUpdateListener = object : ConfigUpdateListener {
        override fun onConfigUpdated(appInfo: String) {
            EventReporter.instance.reportPairs(
                "flbase_config_update",
                arrayOf(Pair("result", ConfigManager.gson.toJson(ConfigManager.configCache))),
                false
            )
        }
    }

    /**
     * Every step runs in one coroutine, in order. The pending jump comes first, so it is handled
     * even if a later check throws.
     */
    override fun finish2() {
        lifecycleScope.launch {
            if (getJumpTo() != "") handleJump()
            // Requires ConfigManager.appInfo to be non-empty before any config is read below.
            PayUtilsKt.assertNotEmpty(ConfigManager.appInfo, "please call init method first")
            ConfigSync.wakeProvider()
            val userSession = UserSession.instance
            // Only for logged-in users: the "violation" conf pack is fetched in viewModelScope and
            // its result goes to ConfPackHandler.
            if (userSession.isLoggedIn()) {
                val viewModel = viewModel
                val call = ApiRequests.wrap(
                    ApiServiceFactory.create(MiscApi::class.java).getCommonConfPack("violation")
                )
                call.onSuccess(block = ConfPackHandler(viewModel))
                call.execute(viewModel.viewModelScope)
            }

            // If OfflineManager is not ready, this throws and ends the coroutine, so neither the
            // offline init nor the free-call check runs.
            if (!OfflineManager.isReady) {
                throw IllegalStateException("must call OfflineResourceClient.init() first")
            }
            // resourceScope is nullable. When it is null, offline init is skipped without error.
            OfflineManager.resourceScope?.launch(block = offlineInitCoroutine())
            // When isAppContainer is true, the coroutine returns here, so the free-anchor request
            // is skipped and giftEnabledFlag is left untouched.
            if (AppContainer.get().isAppContainer.get()) {
                return@launch
            }
            val freeCallToggle = CloudConfigReader.readConfigValue(
                ConfigManager.appInfo, "please call init method first", ConfigManager,
                "app_ui", "visible", "free_call_for_new_user_toggle"
            )
            // Only when the toggle reads true (null counts as false) and the user is not logged
            // in. The coroutine then suspends until FreeAnchorResultHandler or
            // ResultFailureHandler resumes it with a Boolean. The request arguments are the user
            // id, Globals.counter and 3.
            val hasFreeAnchor =
                if ((freeCallToggle?.asBoolean() ?: false) && !userSession.isLoggedIn()) {
                    suspendCancellableCoroutine<Boolean> { continuation ->
                        val userId = userSession.getUserId()
                        val userCounter = Globals.counter
                        val call = ApiRequests.wrap(
                            ApiServiceFactory.create(ChatApi::class.java)
                                .getFreeAnchorReco(userId, userCounter, 3)
                        )
                        call.onSuccess(block = FreeAnchorResultHandler(continuation))
                        call.onFailure(block = ResultFailureHandler(continuation))
                        call.execute()
                    }
                } else {
                    false
                }
            // giftEnabledFlag becomes true whenever no free anchor is reported. That covers the
            // toggle being off, a logged-in user, or the request resuming with false.
            if (!hasFreeAnchor) {
                viewModel.giftEnabledFlag.value = true
            }
        }
    }

    /**
     * Forwards every result to the bus as a CommonActivityResult with a timestamp, after the base
     * handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        ModuleMarkerB.eventBus.events.send(
            BusEvent(
                "activity_result",
                CommonActivityResult(requestCode, resultCode, data),
                System.currentTimeMillis()
            )
        )
    }

    override fun onDestroy() {
        // Unbinding happens first, while the activity is still fully alive. The service was bound
        // with BIND_AUTO_CREATE in reset.
        unbindService(serviceConnection)
        super.onDestroy()
        // Removes the same listener instances that reset added, so ConfigManager no longer holds
        // this activity.
        ConfigManager.globalListeners.value.remove(configFetchListener)
        ConfigManager.configListeners.value.remove(configUpdateListener)
        ActivityStack.foregroundState.removeObserver(appStateObserver)
        // GoodBallCountDown is shared state that outlives this activity. Its timer is cancelled
        // and each field is put back to these defaults, so the next MainActivity starts from them.
        GoodBallCountDown.cancelTimer()
        GoodBallCountDown.goodBallEntry.value = null
        GoodBallCountDown.showGoodBallView.value = false
        GoodBallCountDown.showCountDown.value = false
        GoodBallCountDown.hasCanReceive.value = false
        GoodBallCountDown.showRewardForGift.value = false
        GoodBallCountDown.totalShowCoin.value = "0"
        GoodBallCountDown.giftImageUrl.value = ""
        GoodBallCountDown.giftNum.value = 0
        GoodBallCountDown.receiveAllCoins.value = "0"
        GoodBallCountDown.prePrice.value = "0.00"
        GoodBallCountDown.price.value = "0.00"
        GoodBallCountDown.coinListSize.value = "0"
        GoodBallCountDown.countDownEnd.value = -1L
        GoodBallCountDown.countDownText.value = GoodBallCountDown.formatTime(0L)
        // Clears every TabManager listener, including the pager lambda added in reset.
        TabManager.listeners.clear()
        // The callback was registered in createBinding.
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
        // When a media download path is recorded, its dispatcher task is paused if it is present,
        // and then the task is deleted. IgnoreBooleanResult drops the outcome of the delete.
        val lastFilePath = MediaDownloadUtil.lastFilePath
        if (lastFilePath != null) {
            DownloadManager2.checkConfigured()
            logInfo(
                "DownloadManger pauseTask = " +
                        lastFilePath
            )
            val taskMap = DownloadDispatcher.taskMap
            if (taskMap.containsKey(lastFilePath)) {
                // containsKey checks the key just before this lookup, and the !! relies on no
                // removal happening between the two calls.
                taskMap[lastFilePath]!!.onPause()
            }
            DownloadManager2.deleteTask(lastFilePath, true, IgnoreBooleanResult)
        }
        MediaDownloadUtil.initialized = false
    }

    /**
     * Back needs two presses within 2000 ms. For example, the first press at 10000 with
     * lastBackPressTime 0 gives more than 2000, so it stores 10000, shows the toast and consumes
     * the key. A second press at 11500 gives 1500, so it reports and passes the key to the default
     * handling. A press at 13000 instead would show the toast again.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return if (SystemClock.elapsedRealtime() - lastBackPressTime > 2 * 1000) {
                lastBackPressTime = SystemClock.elapsedRealtime()
                showToastRes(R.string.h_)
                true
            } else {
                EventReporter.instance.report("basis_back_click", false)
                super.onKeyDown(keyCode, event)
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Runs handleJump with the current index, jumpTo and targetId. The new intent itself is not
     * read here, so those fields must already hold the wanted values.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleJump()
    }

    /**
     * If an upload log is stored as JSON under the user key, it is parsed and passed to
     * viewModel.uploadLog. Each stored notice then opens a rule or warning dialog according to its
     * type, and notices of any other type are skipped. The list is replaced with an empty one
     * afterwards, so each notice is shown once.
     */
    override fun onResume() {
        super.onResume()
        showRatingDialogIfNeeded()
        val uploadLogJson = AppSettings.instance.getUserString("%s_key_receive_up_load_log")
        val uploadLog = if (uploadLogJson != null) {
            JsonUtils.fromJson(uploadLogJson, UploadLog::class.java) as UploadLog?
        } else {
            null
        }
        if (uploadLog != null) {
            viewModel.uploadLog(uploadLog)
        }
        val noticeMsgList = AppSettings.instance.getNoticeMsgList()
        if (noticeMsgList != null && !noticeMsgList.isEmpty()) {
            for (noticeMsg in noticeMsgList) {
                val type = noticeMsg.content?.type
                if (type == "rule") {
                    RuleDialogCreator.create()
                        .ruleText(noticeMsg.content?.rule?.desc)
                        .start(this)
                } else if (type == "punishment") {
                    WarningDialogCreator.create()
                        .warningText(noticeMsg.content?.punishment?.desc)
                        .start(this)
                }
            }
            AppSettings.instance
                .put("key_notice_msg_list", ArrayList<NoticeMsg>())
        }
    }

    /**
     * Setting lifecycleOwner lets the bound LiveData refresh the views. setSaveEnabled(false)
     * stops the pager from restoring its own saved position. The adapter is bound before
     * setCurrentItem so the page exists, and the callback is registered after the initial move.
     */
    override fun createBinding(): ViewDataBinding {
        val dataBinding = MainActivityBinding.inflate(layoutInflater)
        binding = dataBinding
        dataBinding.lifecycleOwner = this
        dataBinding.setInfo(viewModel)
        dataBinding.setActivity(this)
        dataBinding.viewPager.xViewPager2.setSaveEnabled(false)
        ViewPager2Binding.bindAdapter(binding.viewPager, pagerAdapter, fragmentItems)
        binding.viewPager.setCurrentItem(index, false)
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback)
        return binding
    }

    /**
     * Stores each selected position into index, so handleJump and isInterviewPage see swipes as
     * well as tab clicks.
     */
    val pageChangeCallback: ViewPager2.OnPageChangeCallback =
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                AppLogger.backend.logger
                    .i("MainActivity", "onPageSelected, index:$position")
                setIndex(position)
            }
        }

    /**
     * A null or false value counts as background. In either case it posts "app_state_change" with
     * the KeepAliveRepo state. Foreground starts keep-alive and asks the long connection to
     * reconnect, and an exception is logged instead of thrown. Background cancels the ViewModel's
     * activeJob and sets it to null. Nothing happens once the activity is finishing or destroyed.
     */
    val appStateObserver: Observer<Boolean?> = object : Observer<Boolean?> {
        override fun onChanged(value: Boolean?) {
            if (isFinishing || isDestroyed) return
            val isEnterForeground = value == true
            val state = (if (isEnterForeground) KeepAliveRepo.AppState.EnterForeground
            else KeepAliveRepo.AppState.EnterBackground).state
            ModuleMarkerB.eventBus.events.post(
                BusEvent("app_state_change", state, System.currentTimeMillis())
            )
            if (isEnterForeground) {
                viewModel.startKeepAlive()
                val longConn = LongConnService.getConnector()
                val result = runCatching {
                    longConn.reconnectManager.connect(true, true)
                }
                val e = result.exceptionOrNull()
                if (e != null) {
                    GalriRix.logError("autoReconnect, e:" + e.message, e)
                }
            } else {
                val viewModel = viewModel
                viewModel.activeJob?.cancel()
                viewModel.activeJob = null
            }
        }
    }

    /**
     * onServiceDisconnected leaves mainToWebInterface at its last value.
     */
    val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, binder: IBinder?) {
            mainToWebInterface = IFromMainToWebInterface.FromMainToWebStub.asInterface(binder)
        }

        override fun onServiceDisconnected(name: ComponentName) {
        }
    }

    /***
     * Static function
     */
    companion object {

        /**
         * Sends the greeting request only when both pair values are true, isShowSayHiDialog is
         * set, the user is not logged in and "free_greet_toggle" reads true (null counts as
         * false). The request uses 9 and "exampleapp", runs in viewModelScope and is handled by
         * SayHiAnchorsHandler.
         */
        @JvmStatic
        fun showSayHiDialogIfNeeded(
            activity: MainActivity,
            pair: Pair<Boolean, Boolean>
        ) {
            if (pair.component1() && pair.component2()) {
                if (activity.isShowSayHiDialog && !UserSession.instance.isLoggedIn()) {
                    val sayHiSwitch = CloudConfigReader.readConfigValue(
                        ConfigManager.appInfo, "please call init method first",
                        ConfigManager, "app_ui", "visible", "free_greet_toggle"
                    )
                    if (sayHiSwitch?.asBoolean() ?: false) {
                        val viewModel = activity.viewModel
                        val call = ApiRequests.wrap(
                            ApiServiceFactory.create(RecoApi::class.java)
                                .getGreetReco(9, "exampleapp")
                        )
                        call.onSuccess(block = SayHiAnchorsHandler(viewModel))
                        call.execute(viewModel.viewModelScope)
                    }
                }
            }
        }

        /**
         * Skipped while a CallActivity is on top or a call-wait screen exists. It pops one level,
         * then clears the rest, so one upgrade screen opens however many levels were queued. Any
         * exception is printed and dropped.
         */
        @JvmStatic
        fun showUpgradeLevelDialog(activity: MainActivity) {
            if (ActivityStack.INSTANCE.topActivity is CallActivity || ActivityStack.INSTANCE
                    .hasCallWaitActivity()
            ) {
                return
            }
            try {
                if (!activity.viewModel.intStack.isEmpty()) {
                    val pop = activity.viewModel.intStack.pop()
                    if (pop != null) {
                        activity.viewModel.intStack.clear()
                        UpgradeLevelActivityCreator.create().level(pop)
                            .start(activity)
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Like showUpgradeLevelDialog, but it checks only for a CallActivity on top. It pops one
         * warning text from keyStack, clears the rest and opens one warning dialog.
         */
        @JvmStatic
        fun showWarningDialog(activity: MainActivity) {
            if (ActivityStack.INSTANCE.topActivity is CallActivity) {
                return
            }
            try {
                if (!activity.viewModel.keyStack.isEmpty()) {
                    val pop = activity.viewModel.keyStack.pop()
                    if (pop != null) {
                        activity.viewModel.keyStack.clear()
                        WarningDialogCreator.create().warningText(pop)
                            .start(activity)
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Like showWarningDialog, but it pops from valueStack, clears the rest and opens one rule
         * dialog with that text.
         */
        @JvmStatic
        fun showRuleDialog(activity: MainActivity) {
            if (ActivityStack.INSTANCE.topActivity is CallActivity) {
                return
            }
            try {
                if (!activity.viewModel.valueStack.isEmpty()) {
                    val pop = activity.viewModel.valueStack.pop()
                    if (pop != null) {
                        activity.viewModel.valueStack.clear()
                        RuleDialogCreator.create().ruleText(pop).start(activity)
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

}
