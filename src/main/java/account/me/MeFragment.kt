/*
 * Drives the account tab: it binds a layout to the fragment and its MeViewModel, exposes one
 * public click handler per entry (verification, points redemption, level, tasks, invite, settings,
 * VIP, salary, anchor rules), and wires event-bus subscriptions in initView. createBinding hands
 * the fragment itself to the binding as viewModel, so the handler fields are reachable from layout
 * expressions, while MeViewModel supplies userInfo and signedIn. initView loads good-ball data,
 * restores the rule red-point flag, observes userInfo and registers subscribers that receive this
 * fragment. onResume refreshes user info each time the tab comes back.
 */
package account.me

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.Gravity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import app.binding.LiveRoomBinding
import app.bus.AppEventBus
import app.bus.MessageEventBus
import app.bus.PayEventBus
import app.bus.TaskEventBus
import app.event.BusSubscriber
import app.page.ProfileFormPage
import app.storage2.AppSettings
import app.storage2.UserSession
import app.ui.window.ScreenMetrics
import app.upload2.EventReporter
import app.upload2.RouterUtil
import app.util.AppUtils
import app.util.PayUtilsKt
import app.util.calculateScale
import app.util.showToastFromFragment
import app.util.startPayActivity
import app.view.findFragmentView
import app.view.setMargins as setMarginsWithDefaults
import app.viewmodel2.GoodBallCountDown
import app.viewmodel2.MeViewModel
import app.holder.ClickHolder
import base.SafeBaseFragment
import com.dradalio.app.R
import com.dradalio.app.model.UserVerifyStatus
import com.dradalio.app.sns.feature.cloudconfig.core.ConfigManager
import com.dradalio.app.sns.feature.frame.base.ext.Res
import com.dradalio.app.ui.activity.main.me.FromScene
import com.dradalio.app.ui.activity.main.me.InviteFriendsActivityCreator
import com.dradalio.app.ui.activity.main.me.LevelActivityCreator
import com.dradalio.app.ui.activity.main.me.MyProfileActivityCreator
import com.dradalio.app.ui.activity.main.me.ProfileActivityCreator
import com.dradalio.app.ui.activity.main.me.TaskActivityCreator
import com.dradalio.app.ui.activity.main.me.VipActivityCreator
import com.dradalio.app.ui.activity.main.me.VipSubscribeActivityCreator
import com.dradalio.app.ui.activity.setting.SettingActivityCreator
import com.dradalio.app.ui.activity.verify.VerifyAccountFirstActivityCreator
import com.dradalio.app.ui.activity.web.CommonWebActivityCreator
import com.dradalio.app.utils.PayScene
import com.dradalio.app.widgets.MarqueeView

class MeFragment : SafeBaseFragment<MeViewModel>() {

    override val pageName: String
        get() = "page_tab_mine"
    /**
     * Both views are looked up by id through findFragmentView, so they are only usable once the
     * fragment's view exists.
     */
    private val layoutViolation: ConstraintLayout by findFragmentView(R.id.su)
    private val violationMarqueeView: MarqueeView<*> by findFragmentView(R.id.ab2)

    /**
     * Resolved on first use; stays null if the fragment has no context at that moment or the
     * service is not a ClipboardManager, and the lazy value is never recomputed afterwards.
     */
    private val clipboardManager: ClipboardManager? by lazy {
        context?.getSystemService(Context.CLIPBOARD_SERVICE).let { if (it is ClipboardManager) it else null }
    }

    /**
     * 去认证
     */
    val verifyButton = ClickHolder {
        // Reports the click before opening the first verification screen.
        EventReporter.instance.report("personcenter_verify_click", false)
        VerifyAccountFirstActivityCreator.create().start(context)
    }

    /**
     * 积分兑换
     */
    val pointButton = ClickHolder {
        // The gate reads the cached session user, while the verification branch below reads
        // viewModel.userInfo, so the two sources must agree for the flow to make sense; any user
        // without chatGetPoint == 1 goes straight to the pay screen.
        val userInfo = UserSession.ConfigHolder.getUserInfo()
        if (userInfo != null && userInfo.chatGetPoint == 1) {
            EventReporter.instance.report("personcenter_point_click", false)
            val openWithdrawPageAction = OpenWithdrawPageAction(this)
            // A null userInfo value matches neither PASS nor REVIEW and therefore falls through to
            // the verification popup.
            if (viewModel.userInfo.value?.verifyStatus == UserVerifyStatus.PASS.status) {
                openWithdrawPageAction.invoke()
            } else {
                if (viewModel.userInfo.value?.verifyStatus == UserVerifyStatus.REVIEW.status) {
                    showToastFromFragment(AppUtils.appContext.getString(R.string.z1), bgColor = -1, txtColor = Res.getColor(R.color.fu), gravity = Gravity.TOP, hPadding = calculateScale(4), vPadding = calculateScale(4))
                } else {
                    // 兑换页弹窗-展示
                    EventReporter.instance.reportPairs("redeempage_verifypopup_expose", arrayOf("referer" to "1"), false)
                    // The profile form is reused as a verification prompt: its fields hold fixed
                    // strings, confirm opens verification and cancel only reports the dismissal.
                    val popupMenu = ProfileFormPage(requireContext())
                    popupMenu.setName(AppUtils.appContext.getString(R.string.yw))
                    popupMenu.setPhone(AppUtils.appContext.getString(R.string.z5))
                    popupMenu.phoneHint.value = AppUtils.appContext.getString(R.string.yw)
                    popupMenu.onConfirm = VerifyPopupConfirmAction(this)
                    popupMenu.onCancel = VerifyPopupCancelAction
                    popupMenu.show()
                }
            }
        } else {
            activity?.startPayActivity(PayScene.MeCharge)
        }
    }

    /**
     * 跳转到等级详情页
     */
    val levelButton = ClickHolder {
        EventReporter.instance.report("personcenter_levelclick", false)
        LevelActivityCreator.create().start(context)
    }

    /**
     * 跳转到积分规则页
     */
    val pointRulesButton = ClickHolder {
        EventReporter.instance.report("personcenter_pointrules_click", false)
        // Throws if the config manager has no appInfo yet, so the URL lookup below never runs
        // against an uninitialised config; the same guard precedes the salary and anchor rule
        // lookups.
        PayUtilsKt.assertNotEmpty(ConfigManager.appInfo, "please call init method first")
        // Falls back to the built-in default when the config has no point_rule entry.
        val url = ConfigManager.getOrCreateValue("update", "url").getString("point_rule", "https://www.vendor.example/point-policy")
        CommonWebActivityCreator.create(url).title(AppUtils.appContext.getString(R.string.p7)).start(context)
    }

    /**
     * 跳转到任务页
     */
    val taskButton = ClickHolder {
        EventReporter.instance.report("personcenter_task_click", false)
        TaskActivityCreator.create().start(context)
    }

    /**
     * 跳转到我的资料页
     */
    val myProfileButton = ClickHolder {
        // Passes whatever userInfo currently holds, which may be null before the first load
        // completes.
        MyProfileActivityCreator.create(viewModel.userInfo.value).from("2").start(context)
    }

    /**
     * 邀请好友
     */
    val inviteButton = ClickHolder {
        EventReporter.instance.report("personcenter_invite_click", false)
        InviteFriendsActivityCreator.create().start(context)
    }

    /**
     * 点击设置
     */
    val settingButton = ClickHolder {
        SettingActivityCreator.create().start(context)
    }

    /**
     * 跳转到个人主页
     */
    val profileButton = ClickHolder {
        ProfileActivityCreator.create(UserSession.ConfigHolder.getUid()).start(context)
    }

    /**
     * 点击复制
     */
    val copyUidButton = ClickHolder {
        // With no loaded user the clip text is null, and with a null clipboardManager nothing is
        // copied, yet the toast is shown in every case.
        val clipData = ClipData.newPlainText(null, viewModel.userInfo.value?.uid)
        clipboardManager?.setPrimaryClip(clipData)
        showToastFromFragment(AppUtils.appContext.getString(R.string.p0))
    }

    val vipButton = ClickHolder {
        // VIP members open the VIP page; anyone else, including a missing session user, gets the
        // subscribe page tagged with the account-center scene.
        val userInfo = UserSession.ConfigHolder.getUserInfo()
        if (userInfo != null && userInfo.vip) {
            VipActivityCreator.create().start(context)
        } else {
            VipSubscribeActivityCreator.create(FromScene.MeCenter.scene).start(context)
        }
    }
    val salaryButton = ClickHolder {
        PayUtilsKt.assertNotEmpty(ConfigManager.appInfo, "please call init method first")
        val url = ConfigManager.getOrCreateValue("update", "url")
            .getString("basic_salary_reward_event", "https://www.vendor.example/base-salary")
        // Starts from the host activity rather than the context used by the other handlers.
        CommonWebActivityCreator.create(url).title(AppUtils.appContext.getString(R.string.d8)).start(activity)
    }
    val anchorRuleButton = ClickHolder {
        // requireActivity throws if the fragment is detached at click time.
        val hostActivity = requireActivity()
        PayUtilsKt.assertNotEmpty(ConfigManager.appInfo, "please call init method first")
        RouterUtil.routeUrl(
            hostActivity,
            ConfigManager.getOrCreateValue("update", "url").getString("anchor_rule", "https://www.vendor.example/anchor-rule").orEmpty()
        )
        // Clears the persisted red-point flag and the bound signedIn value together, so the dot
        // disappears at once and stays hidden on the next initView.
        AppSettings.setShowRuleRedPoint(false)
        viewModel.signedIn.value = false
    }

    /**
     * Always true, which makes isLazyLoad always request lazy loading.
     */
    private val enableNav: Boolean
        get() = true

    override fun createBinding(): ViewDataBinding {
        // The layout gets three models: this fragment for click handlers, MeViewModel as userModel
        // for data, and the GoodBallCountDown object as liveModel.
        return LiveRoomBinding.inflate(layoutInflater).apply {
            this.viewModel = this@MeFragment
            this.userModel = this@MeFragment.viewModel
            this.liveModel = GoodBallCountDown
        }
    }

    @SuppressLint("FragmentLiveDataObserve")
    override fun initView() {
        // Starts the good-ball load before any observers are attached.
        viewModel.loadGoodBall()
        // 已认证用户才读取规则红点状态
        UserSession.ConfigHolder.let { holder ->
            if (holder.isLogin()) {
                holder.getUserInfo()?.let {
                    if (it.isVerify)
                        // Only logged-in, verified users read the flag; the storage key is
                        // prefixed with the uid and defaults to true, so a verified user who never
                        // opened the anchor rules sees the dot. Everyone else keeps signedIn at
                        // its existing value.
                        viewModel.signedIn.value = AppSettings.storage.getBoolean(String.format("%s_key_show_rule_red_point", holder.getUid()), true)
                }
            }
        }
        // Observes with the fragment itself as lifecycle owner instead of the view lifecycle,
        // which is what the lint suppression above covers.
        viewModel.userInfo.observe(this@MeFragment, UserInfoObserver(this))
        // These subscriptions are only made when an activity is attached; each subscriber is keyed
        // by an event name and subscribed with its bus's own lifecycle owner and subject.
        activity?.let { activity ->
            val payBus = PayEventBus.of(activity)
            val paySubscriber =
                PaySuccessSubscriber(
                    payBus,
                    "pay_suc",
                    this
                )
            payBus.subscribe(payBus.lifecycleOwner, payBus.subject, paySubscriber)
            // Refund events go through the same PayEventBus lookup as payment events and differ
            // only by event name.
            val refundBus = PayEventBus.of(activity)
            val refundSuccessSubscriber =
                RefundSuccessSubscriber(
                    refundBus,
                    "refund_suc",
                    this
                )
            refundBus.subscribe(refundBus.lifecycleOwner, refundBus.subject, refundSuccessSubscriber)
            val taskBus = TaskEventBus.of(activity)
            val taskFinishObserver =
                BusSubscriber(
                    taskBus,
                    "task_finish",
                    RatingExposeTask
                )
            taskBus.subscribe(taskBus.lifecycleOwner, taskBus.subject, taskFinishObserver)

            val messageBus = MessageEventBus.of(activity)
            val receiveMessageSubscriber =
                ReceiveMessageSubscriber(
                    messageBus,
                    "receive_message",
                    this
                )
            messageBus.subscribe(messageBus.lifecycleOwner, messageBus.subject, receiveMessageSubscriber)

            val updateBus = AppEventBus.of(activity)
            val updateMessageSubscriber =
                UpdateSubscriber(
                    updateBus,
                    "update",
                    this
                )
            updateBus.subscribe(updateBus.lifecycleOwner, updateBus.subject, updateMessageSubscriber)

            val bottomTabBus = AppEventBus.of(activity)
            val bottomTabClickSubscriber =
                BottomTabClickSubscriber(
                    bottomTabBus,
                    "bottom_tab_click",
                    this
                )
            bottomTabBus.subscribe(bottomTabBus.lifecycleOwner, bottomTabBus.subject, bottomTabClickSubscriber)

            val rechargeBus = AppEventBus.of(activity)
            val updateRechargePackageInfo =
                BusSubscriber(
                    rechargeBus,
                    "update_recharge_package_info",
                    DialogShowAction(this)
                )
            rechargeBus.subscribe(rechargeBus.lifecycleOwner, rechargeBus.subject, updateRechargePackageInfo)

            val hostPointBus = AppEventBus.of(activity)
            val hostPointChangeSubscriber =
                HostPointChangeSubscriber(
                    hostPointBus,
                    "host_point_change",
                    this
                )
            hostPointBus.subscribe(hostPointBus.lifecycleOwner, hostPointBus.subject, hostPointChangeSubscriber)

            val violationBus = AppEventBus.of(activity)
            val receiveViolationMessageSubscriber =
                ViolationMessageSubscriber(
                    violationBus,
                    "receive_violation_message",
                    this
                )
            violationBus.subscribe(violationBus.lifecycleOwner, violationBus.subject, receiveViolationMessageSubscriber)
            // Unlike the buses above, this one is obtained for the fragment, not the activity.
            val canShowBus = AppEventBus.of(this)
            val canShowViolationMessageService =
                CanShowMessageSubscriber(
                    canShowBus,
                    "receive_can_on_show_msg",
                    this
                )
            canShowBus.subscribe(canShowBus.lifecycleOwner, canShowBus.subject, canShowViolationMessageService)
        }
        // Registered outside the activity check, so this subscription is made even when no
        // activity is attached.
        val marqueeBus = AppEventBus.of(this)
        val initViolationMarqueeView =
            MarqueeViewSubscriber(
                marqueeBus,
                "init_violation_marqueeview",
                this
            )
        marqueeBus.subscribe(marqueeBus.lifecycleOwner, marqueeBus.subject, initViolationMarqueeView)
        UserSession.ConfigHolder.let { holder ->
            if (holder.isViolationEnabled()) {
                // Pushes the violation banner below the status bar only when the session enables
                // violation display.
                this.layoutViolation.setMarginsWithDefaults(top = ScreenMetrics.statusBarHeight)
            }
        }
    }

    /**
     * The marquee is declared with a star type, so it is cast to accept Any? elements before the
     * list is passed in unchanged.
     */
    @Suppress("UNCHECKED_CAST")
    fun startViolationMarquee(list: List<*>) {
        (violationMarqueeView as MarqueeView<Any?>).startMarquee(list)
    }

    override fun isLazyLoad(): Boolean {
        return enableNav
    }
    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from verification, VIP or profile screens reloads the
        // user data behind the bindings.
        viewModel.refreshUserInfo(true)
    }
}
