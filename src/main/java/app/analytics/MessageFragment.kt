/*
 * Hosts the message tab. It builds the list page binding, and initObservers wires IMViewModel live
 * data and many bus events to handler objects. loadData loads conversations and starts the remote
 * sync, and every onResume reconnects the long connection. Public @JvmField holders supply the
 * refresh, load-more and click callbacks. The fragment also keeps the carousel state used by
 * runCardSwapAnimation: imageUrls, the round-robin imageIndex and the two AnimatorSets that
 * onDestroy cancels. A showDialogOnResume flag defers the overlay permission dialog to the next
 * onResume.
 */
package app.analytics

import androidx.lifecycle.coroutineScope
import androidx.lifecycle.viewModelScope
import android.animation.AnimatorSet
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.databinding.ViewDataBinding
import app.api.ApiServiceFactory
import base.LazyLoadVmFragment
import app.bus.ModuleMarkerA
import app.bus.ModuleMarkerB
import app.bus.ModuleMarkerD
import app.config.ChatConfig2
import app.config5.GlobalConfig
import kotlinx.coroutines.launch
import app.event.BusSubscriber
import app.event.EventBus
import app.frame.live.FlowLiveBinder
import app.holder.ClickHolder
import app.holder.LoadMoreHolder
import app.im.ImManager
import app.binding.ListPageBinding
import app.log2.AppLogger
import app.media3.PermissionChecker
import app.net.service.RecoApi
import app.page.OverlayPermissionPage
import app.socket.WebSocketManager
import app.storage2.AppConfig
import app.storage2.AppSettings
import app.storage2.UserSession
import app.upload2.EventReporter
import app.util.AppUtils
import app.util.calculateScale
import app.util.startPayActivity
import app.frame.live.launchIn
import app.frame.live.onSuccess
import androidx.core.graphics.ColorUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import app.view.findFragmentView
import app.viewmodel2.IMViewModel
import app.viewmodel2.OverlayPermissionConfirmTask
import app.viewmodel2.QuickIconsCallback
import com.dradalio.app.R
import com.dradalio.app.model.CameraPermissionRequester
import com.dradalio.app.model.PermissionRequester
import com.dradalio.app.model.RecordAudioPermissionRequester
import com.dradalio.app.service.LongConnService
import com.dradalio.app.sns.feature.frame.widget.list.HRecycleView
import com.dradalio.app.sns.feature.frame.widget.list.adapter.LoadMore
import com.dradalio.app.sns.feature.frame.widget.refresh.SwipeRefreshLayout
import com.dradalio.app.utils.PayScene
import com.dradalio.lib_basic.ext.bindSwipeRefresh
import com.dradalio.lib_basic.ext.bindViewStateWithDefaults
import io.rong.imlib.RongIMClient
import io.rong.imlib.common.NetUtils
import galririx.GalriRix
import observer.HomeObserver
import app.permission.PermissionUtil
import text2.CallbackHolder
import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation
import java.util.Calendar

/**
 * 首页消息 Tab 页面。
 */
class MessageFragment : LazyLoadVmFragment<IMViewModel>() {

    /** 卡片容器 */
    private val cardView: CardView by findFragmentView(R.id.acc)

    /** 主列表 */
    internal val recycleView: HRecycleView by findFragmentView(R.id.np)


    override val pageName: String? = "page_tab_message"

    override fun shouldTrack(): Boolean {
        return true
    }

    /**
     * 为 true 时在下一次 onResume 弹出悬浮窗权限引导，弹出后置 false。
     */
    var showDialogOnResume: Boolean = false

    /** 前卡片的动画集（平移 + 淡出） */
    internal var firstAnimatorSet: AnimatorSet? = null

    /** 前后卡片交换后的动画集 */
    internal var secondAnimatorSet: AnimatorSet? = null

    /** 下一张要加载的轮播图在 [imageUrls] 中的下标 */
    internal var imageIndex = 0

    /** 中心卡片轮播图 URL 列表 */
    internal val imageUrls = ArrayList<String>()

    /**
     * 加载下一张轮播图到 [imageView]。
     *
     * 按顺序轮询 [imageUrls]，加载时使用 [R.drawable.oh]。
     */
    internal fun loadNextImage(imageView: ImageView?) {
        // With no view or no URLs nothing loads, yet the carousel keeps animating the images it
        // already shows.
        if (imageView == null || imageUrls.isEmpty()) return
        val carView = imageUrls[imageIndex]
        // Round robin: with three URLs and imageIndex 2, URL 2 loads and the index reaches 3 and
        // wraps to 0, so the next call loads URL 0.
        imageIndex++
        if (imageIndex >= imageUrls.size) imageIndex = 0
        // Transforms apply in order: blur, then center crop, then a circular crop whose border
        // width comes from calculateScale(1) and whose color is a1q.
        val requestOptions = RequestOptions()
            .transform(
                BlurTransformation(1, 2), com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                CropCircleWithBorderTransformation(calculateScale(1), AppUtils.getColorCompat(R.color.a1q, AppUtils.appContext))
            )
        // Glide.with(this) binds the request to this fragment's lifecycle.
        Glide.with(this).load(carView)
            .placeholder(R.drawable.oh)
            .apply(requestOptions)
            .into(imageView)
    }

    /**
     * 刷新动作：刷新会话、视频历史，若为 VIP 还刷新 Banner。
     *
     * 回调触发：下拉刷新。
     */
    @JvmField
    val refreshAction = CallbackHolder({ refreshView: SwipeRefreshLayout ->
        viewModel.getConversationList(this, 0L, true).bindSwipeRefresh(this, refreshView)
        // Each of the up to three loads is bound to the same refreshView, and the banner load runs
        // only for premium users.
        viewModel.getVideoHistory().bindSwipeRefresh(this, refreshView)
        if (UserSession.isPremium()) {
            // The exposure records are cleared before the banner reload starts, so that load
            // begins from an empty set.
            viewModel.bannerBinder.exposeRecords.clear()
            viewModel.loadHomeBanner().bindSwipeRefresh(this, refreshView)
        }
    }, 2)

    /**
     * 加载更多动作。
     *
     * 回调触发：上拉触底加载下一页。
     */
    @JvmField
    val loadMoreAction = LoadMoreHolder { callbackView: HRecycleView, _: LoadMore.State ->
        lifecycle.coroutineScope.launch {
            // Lifecycle.coroutineScope cancels this job when the fragment's lifecycle is
            // destroyed. The load-more state argument is ignored.
            ListBindCoroutine(this@MessageFragment, callbackView)
        }
    }

    /**
     * "去视频匹配"入口。
     *
     * 判断逻辑：
     * - 未登录且 gem 少于配置 `call_poor_gem`（默认 40）→ 跳支付页
     * - 其余情况 → 申请摄像头/录音权限，授权后进 [VideoMatchStarter]
     *
     * 上报事件：`video_match_click`。
     */
    @JvmField
    val videoMatchAction = ClickHolder {
        EventReporter.instance.reportBuilder("video_match_click", ReferrerTagger)
        val currentUser = UserSession.currentUser()
        // A null user or null coin counts as 0. Trace: a logged-out user with 30 coins and the
        // default limit of 40 goes to the pay page. With 40 coins, or when logged in, permissions
        // are requested.
        val coin = currentUser?.coin?.toInt() ?: 0
        if (!UserSession.isLoggedIn() && coin < AppConfig.getStorage()
                .getInt("call_poor_gem", 40)
        ) {
            getActivity()?.startPayActivity(PayScene.QuickVideoClick)
        } else {
            val context_ = getContext()
            // Without a context nothing happens: neither the pay page nor the permission request
            // appears.
            if (context_ != null) {
                PermissionChecker.requestPermissions(
                    context_, arrayOf<PermissionRequester>(
                        CameraPermissionRequester("after_loggin"),
                        RecordAudioPermissionRequester()
                    ),
                    true,
                    VideoMatchStarter(this)
                )
            }
        }
    }

    /**
     * 顶部通知覆盖层点击：发送 im_overlay_click 事件 + 上报 allow_click。
     */
    @JvmField
    val overlayClickAction = ClickHolder {
        // Unlike overlayCloseAction, this handler changes neither the close counters nor
        // sessionFlag.
        EventBus.post(ModuleMarkerB.INSTANCE, "im_overlay_click")
        EventReporter.instance.report("basis_top_allow_click", false)
    }

    /**
     * 关闭通知覆盖层：记录关闭次数与日期，上报 `basis_top_close_click` 并隐藏。
     */
    @JvmField
    val overlayCloseAction = ClickHolder {
        // 关闭次数与日期用于决定之后是否再次提示
        val closeCount = (AppSettings.getStorage().getInt("overlay_guide_close_count", 0))
        // initObservers reads both keys. For a logged-in user the overlay is raised again only if
        // the count is at most 2 and the last close was not on today's day of year. Trace: a third
        // close stores 3, so the check 3 <= 2 fails.
        AppSettings.put("overlay_guide_close_count", closeCount + 1)
        AppSettings.put("overlay_guide_close_day", Calendar.getInstance().get(Calendar.DAY_OF_YEAR))
        EventReporter.instance.report("basis_top_close_click", false)
        // initObservers raises this same flag.
        viewModel.sessionFlag.setValue(false)
    }

    override fun setupToolbar() {
        // A luminance below 0.5 counts as a dark background. The four branches pick window flags
        // by dark or light color and by the immersive setting.
        val entranceBackgroundColor = resources.getColor(R.color.ib)
        val window = activity?.window
        if (ColorUtils.calculateLuminance(entranceBackgroundColor) < 0.5) {
            if (GlobalConfig.cacheConfig.immersive) {
                window?.decorView?.systemUiVisibility = 9216
            } else {
                // Outside immersive mode the window is set to draw its system bar backgrounds
                // before the visibility flags are set.
                window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        } else if (GlobalConfig.cacheConfig.immersive) {
            window?.decorView?.systemUiVisibility = 1280
        } else {
            window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        setTitleBarBackground(R.drawable.fi)
        cardView.setBackgroundResource(R.drawable.r9)
        // Alpha 0 keeps the title bar background transparent after its drawable is set.
        getTitleBar().setBackgroundAlpha(0)
    }

    override fun createBinding(): ViewDataBinding {
        // The layout gets this fragment as userInfo and the view model as pageModel. Through these
        // variables it can reach the fragment's public @JvmField handlers.
        val listPageBinding = ListPageBinding.inflate(layoutInflater)
        listPageBinding.setUserInfo(this)
        listPageBinding.setPageModel(viewModel)
        return listPageBinding
    }

    override fun initObservers() {
        AppLogger.debug("imf", "flow of setup")
        // Logged-in users see the overlay only when all of these hold: overlay_dialog_show was
        // stored false (it defaults to true), the overlay permission is missing, the last close
        // was not on today's day of year, and at most two closes are recorded.
        if (UserSession.isLoggedIn()) {
            if (!AppSettings.getStorage().getBoolean("overlay_dialog_show", true)) {
                val calendar = Calendar.getInstance()
                val day = calendar[Calendar.DAY_OF_YEAR]
                // Day of year runs from 1 to 366, so a close day that was never stored (0) always
                // gives a nonzero diff. Trace: closed on day 45, today 45 gives 0 and no overlay;
                // today 46 gives 1.
                val diff =
                    Math.abs(day - AppSettings.getStorage().getInt("overlay_guide_close_day", 0))
                if (!PermissionUtil.isGranted(
                        AppUtils.appContext,
                        "android.permission.SYSTEM_ALERT_WINDOW"
                    )
                    && diff != 0
                    && AppSettings.getStorage().getInt("overlay_guide_close_count", 0) <= 2
                ) {
                    // This branch only ever raises the flag; in every other case the flag keeps
                    // its prior value.
                    viewModel.sessionFlag.setValue(true)
                }
            }
        } else {
            // Logged-out users see the overlay exactly when the overlay permission is not granted.
            viewModel.sessionFlag.setValue(
                !PermissionUtil.isGranted(
                    AppUtils.appContext,
                    "android.permission.SYSTEM_ALERT_WINDOW"
                ))
        }
        // quickVideoIcons is filled by the icon request that onResume starts.
        viewModel.quickVideoIcons.observe(this, OnQuickVideoIconsLoaded(this))

        viewModel.sessionFlag.observe(this, ClearBasisTopShown)

        viewModel.historyFlag.observe(this, ResumeOrDeferUpdate(this))

        viewModel.homeMediator.observe(
            this,
            HomeObserver(this)
        )
        // Each subscription binds its own bus instance to this fragment. It hands the handler the
        // bind result plus one event key, so each key has a separate subscription on the D, B or A
        // bus.
        val liveBusD =
            ModuleMarkerD.INSTANCE.bind(this)
        liveBusD.subscribe(
            liveBusD.lifecycleOwner,
            liveBusD.subject,
            ReceiveMessageRefresher<Any>(liveBusD, "receive_message", this)
        )
        val liveBusB =
            ModuleMarkerB.INSTANCE.bind(this)
        liveBusB.subscribe(
            liveBusB.lifecycleOwner,
            liveBusB.subject,
            TempDeleteMessageHandler<Any>(liveBusB, "temp_delete_message", this)
        )
        val liveBusB2 =
            ModuleMarkerB.INSTANCE.bind(this)
        liveBusB2.subscribe(
            liveBusB2.lifecycleOwner,
            liveBusB2.subject,
            DeleteUserMessageHandler<Any>(liveBusB2, "delete_user_message", this)
        )
        val liveBusD2 =
            ModuleMarkerD.INSTANCE.bind(this)
        liveBusD2.subscribe(
            liveBusD2.lifecycleOwner,
            liveBusD2.subject,
            BusSubscriber(
                liveBusD2,
                "connect_success",
                LaunchImConnectAction(this)
            )
        )
        val liveBusD3 =
            ModuleMarkerD.INSTANCE.bind(this)
        liveBusD3.subscribe(
            liveBusD3.lifecycleOwner,
            liveBusD3.subject,
            BusSubscriber(
                liveBusD3,
                "r_database_open",
                DatabaseOpenedAction(this)
            )
        )
        val liveBusD4 =
            ModuleMarkerD.INSTANCE.bind(this)
        liveBusD4.subscribe(
            liveBusD4.lifecycleOwner,
            liveBusD4.subject,
            UpdateCurrentMessageHandler<Any>(liveBusD4, "update_cur_msg", this)
        )
        val liveBusD5 =
            ModuleMarkerD.INSTANCE.bind(this)
        liveBusD5.subscribe(
            liveBusD5.lifecycleOwner,
            liveBusD5.subject,
            MessageExpansionUpdateHandler<Any>(liveBusD5, "message_expansion_update", this)
        )
        val liveBusD6 =
            ModuleMarkerD.INSTANCE.bind(this)
        liveBusD6.subscribe(
            liveBusD6.lifecycleOwner,
            liveBusD6.subject,
            BusSubscriber(
                liveBusD6,
                "sync_first_remote_message_finish",
                SyncRemoteMessagesWithPrompt(this)
            )
        )
        val liveBusD7 =
            ModuleMarkerD.INSTANCE.bind(this)
        liveBusD7.subscribe(
            liveBusD7.lifecycleOwner,
            liveBusD7.subject,
            BusSubscriber(
                liveBusD7,
                "sync_first_remote_message_first_page_finish",
                SyncFirstRemotePage(this)
            )
        )
        val liveBusA =
            ModuleMarkerA.INSTANCE.bind(this)
        liveBusA.subscribe(
            liveBusA.lifecycleOwner,
            liveBusA.subject,
            VideoCallFinishHandler<Any>(liveBusA, "video_call_finish", this)
        )
        // connectState is observed with this fragment as owner, so its updates stop when the
        // fragment's lifecycle is destroyed.
        ImManager.connectState.observe(
            this,
            OnImConnectStateChanged(this)
        )
        val liveBusB3 =
            ModuleMarkerB.INSTANCE.bind(this)
        liveBusB3.subscribe(
            liveBusB3.lifecycleOwner,
            liveBusB3.subject,
            OverlayPermissionHandler<Any>(liveBusB3, "overlay_permission", this)
        )
        // The view model calls back through onItemClick and onOnlineInfoClick, which are set to
        // fragment-bound handlers.
        viewModel.onItemClick =
            StartImVoiceCall(this)
        val liveBusB4 =
            ModuleMarkerB.INSTANCE.bind(this)
        liveBusB4.subscribe(
            liveBusB4.lifecycleOwner,
            liveBusB4.subject,
            CanOnShowMessageHandler<Any>(liveBusB4, "receive_can_on_show_msg", this)
        )
        viewModel.emptyLiveData.observe(
            this,
            StartCallWaitPageOnCheck(this)
        )
        viewModel.onOnlineInfoClick =
            OnHostOnlineClick(this)
        // Video history loads on setup, and the banner loads only for premium users; refreshAction
        // repeats the same calls.
        viewModel.getVideoHistory()
        if (UserSession.isPremium()) {
            viewModel.loadHomeBanner()
        }
    }

    /** 拉取消息：网络不可用或融云已连接时加载会话列表，随后同步远端消息 */
    override fun loadData() {
        // When the network is up but the connection is not CONNECTED, the conversation list is not
        // loaded here. syncAllRemoteMessage still runs in every case.
        if (!NetUtils.isNetWorkAvailable(getActivity()) || RongIMClient.getInstance().currentConnectionStatus == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            AppLogger.debug("imf", "flowOfData, connected")
            val loadMessagesBinder =
                viewModel.getConversationList(this, 0L)
            // handleMsgSync runs on each value the conversation list binder emits, observed with
            // this fragment as owner.
            loadMessagesBinder.valueObserver.observe(this) {
                viewModel.handleMsgSync(this)
            }
            loadMessagesBinder.bindViewStateWithDefaults(this)
        }
        viewModel.syncAllRemoteMessage()


    }

    override fun onDestroy() {
        // Only running sets are cancelled, and this happens before super.onDestroy, so their
        // animators stop updating views of a destroyed fragment.
        val animatorSet = firstAnimatorSet
        if (animatorSet != null) {
            val isRunning = animatorSet.isRunning
            val animatorSet2 = if (isRunning) animatorSet else null
            animatorSet2?.cancel()
        }
        val animatorSet3 = secondAnimatorSet
        if (animatorSet3 != null) {
            val isRunning2 = animatorSet3.isRunning
            val animatorSet4 = if (isRunning2) animatorSet3 else null
            animatorSet4?.cancel()
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Reconnection runs on every resume. Any Throwable is caught and logged, so the rest of
        // onResume still runs.
        val connectConfig = LongConnService.getConnector()
        try {
            connectConfig.reconnectManager.connect(true, true)
        } catch (autoReconnectThrowable: Throwable) {
            GalriRix.logError("autoReconnect, e:" + autoReconnectThrowable.message, autoReconnectThrowable)
        }
        AppLogger.debug("imf", "updateMatchIconVisibleStatus: ${ChatConfig2.INSTANCE.isQuickVideoToggleEnabled()}")
        if (ChatConfig2.INSTANCE.isQuickVideoToggleEnabled()) {
            if (!UserSession.isLoggedIn()) {
                // Icons are requested only while the quick video toggle is on, the user is logged
                // out and imageUrls is still empty. The result goes into
                // viewModel.quickVideoIcons, which initObservers observes.
                if (imageUrls.isEmpty()) {
                    val iconsBinder = FlowLiveBinder(
                        ApiServiceFactory.create(RecoApi::class.java).getUserIcon("reco", "quick_video_icons"),
                        viewModel.quickVideoIcons
                    )
                    iconsBinder.onSuccess(onSuccess = QuickIconsCallback(viewModel))
                    // launchIn viewModelScope ties the request to the view model's lifetime rather
                    // than to the fragment's.
                    iconsBinder.launchIn(viewModel.viewModelScope)
                }
            }
        } else {
            // With the toggle off, the online state is set to false whatever the login state.
            viewModel.setOnlineState(false)
        }
        if (showDialogOnResume) {
            // The flag is cleared before the dialog opens, so one request yields one dialog.
            showDialogOnResume = false
            showPermissionDialog()
        }
    }

    /**
     * 弹出悬浮窗权限引导对话框。
     */
    fun showPermissionDialog() {
        // Without an activity no dialog is shown. Confirming launches OverlayPermissionConfirmTask
        // in viewModelScope; cancelling marks the overlay dismissed and disabled in AppSettings.
        val context_ = getActivity()
        if (context_ != null) {
            val overlayPermissionDialog = OverlayPermissionPage(context_) {
                viewModel.viewModelScope.launch(block = OverlayPermissionConfirmTask(viewModel))
            }
            overlayPermissionDialog.setOnCancel {
                AppSettings.setOverlayDismissed(true)
                AppSettings.setOverlayEnabled(false)
            }
            overlayPermissionDialog.show()
        }
    }
}
