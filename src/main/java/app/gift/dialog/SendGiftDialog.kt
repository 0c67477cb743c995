/*
 * Shows a bottom gift picker with one tab for anchors and two tabs for other users, then sends the
 * chosen gift to args.targetId. The view model loads gift and bag lists, and the observers pass
 * each list to both tab fragments and select its first item. Page swipes, bus events and the count
 * popup all write the same view model selection. Send clicks call the view model, or first check
 * the invite endpoint. A needPay signal starts SendGiftPayCheck, which resends after payment, and
 * sendingInProgress closes the dialog.
 */
package app.gift.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2

import com.airbnb.lottie.LottieAnimationView
import com.dradalio.app.R
import com.dradalio.app.model.alive.PayArrive
import com.dradalio.app.model.gift.GiftEntity
import com.dradalio.app.sns.feature.cloudconfig.core.ConfigManager
import com.dradalio.app.sns.feature.frame.base.bus.Bus
import com.dradalio.app.sns.feature.frame.widget.viewpager.HViewPager2
import com.dradalio.app.ui.dialog.main.gift.GiftListFragmentCreator
import com.dradalio.app.ui.dialog.main.gift.GiftScene

import app.storage2.UserSession

import app.upload2.EventReporter

import app.api.ApiServiceFactory

import bus.GiftBus
import bus.PayBus

import app.holder.ClickHolder

import app.config.ChatConfig2

import coroutine.launchInLifecycle

import app.binding.HomeBinding

import app.event.BusEvent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import app.log2.AppLogger

import request.toRequestFlow

import app.net.service.ChatApi

import app.util.AppUtils
import app.util.AppUtils.appContext
import app.util.calculateScale as dp

import app.view.findDialogFragmentView as bindView
import app.view.setMargins

import app.viewmodel2.GiftSendViewModel

/**
 * 送礼 dialog
 */
class SendGiftDialog(@JvmField val args: GiftViewInitParameter) :
    BaseDialogFragment<GiftSendViewModel>() {

    private val viewPager: HViewPager2 by bindView(R.id.acp)
    private val selectNumLayout: LinearLayout by bindView(R.id.a3u)
    private val maskRl: ConstraintLayout by bindView(R.id.a2d)
    private val tipsTv: TextView by bindView(R.id.aak)
    private val fingerLav: LottieAnimationView by bindView(R.id.s2)
    private val emptyTv: TextView by bindView(R.id.`is`)

    /**
     * Both tab fragments are built when the dialog is constructed, even for anchors who see no
     * second tab, and both receive every gift list. The two booleans are true except in the VIDEO
     * scene.
     */
    val firstGiftFragment = GiftListFragmentCreator.create(
        1,
        args.giftScene != GiftScene.VIDEO,
        args.giftScene != GiftScene.VIDEO
    ).get()

    val secondGiftFragment = GiftListFragmentCreator.create(
        2,
        args.giftScene != GiftScene.VIDEO,
        args.giftScene != GiftScene.VIDEO
    ).get()

    /**
     * Fragment lambdas are added in the same order and under the same isAnchor test as
     * buildTabTitles. Anchors get one title and one page, and others get two of each, so titles
     * stay aligned with pages.
     */
    @JvmField
    val tabMediator = AppUtils.createTabs(buildTabTitles()) {
        it.add(FirstGiftFragmentLambda(this))
        if (!UserSession.isAnchor())
            it.add(SecondGiftFragmentLambda(this))
    }

    /**
     * Read once, at construction. If ConfigManager.appInfo is not yet set, this throws
     * IllegalStateException and the dialog cannot be created. A null config value becomes an empty
     * string.
     */
    val alertText: String = if (UserSession.isAnchor()) {
        checkNotNull(ConfigManager.appInfo) { "please call init method first" }
        ConfigManager.getOrCreateValue("chat", "gift")
            .getString("anchor_alert_text", "Your gems will be returned if she doesn\u2019t receive within 12 hours.") ?: ""
    } else {
        checkNotNull(ConfigManager.appInfo) { "please call init method first" }
        ConfigManager.getOrCreateValue("chat", "gift")
            .getString("alert_text", "Your gems will be returned if she doesn\u2019t receive within 12 hours.") ?: ""
    }

    /**
     * These flags are fixed from the scene at construction, and nothing shown here updates them
     * afterwards.
     */
    var isNotVideoOrPost: Boolean = args.giftScene != GiftScene.VIDEO && args.giftScene != GiftScene.POST

    var isNotVideo: Boolean = args.giftScene != GiftScene.VIDEO

    /**
     * Passed unchanged to GiftSendSelectNumPopup each time it opens.
     */
    var numberPopupFlag: Boolean = args.giftScene != GiftScene.VIDEO

    /**
     * Called on every dismissal, before the framework's own handling.
     */
    var onDismissCallback: (() -> Unit)? = null

    /**
     * The fragment manager re-creates a shown dialog (rotation, process restore) through this
     * constructor. The copy has lost its args and callback, so onCreate closes it.
     */
    constructor() : this(GiftViewInitParameter(GiftScene.IM, "", "", "", 0))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null state marks the re-created copy described at the no-arg constructor.
        if (savedInstanceState != null) dismiss()
    }


    companion object {

        /**
         * Any dialog under the same tag that is not already being removed goes in one transaction,
         * and the new dialog is added in a second one. Both commits run asynchronously. The
         * returned instance lets the caller set onDismissCallback before the dialog shows.
         */
        fun show(manager: FragmentManager, args: GiftViewInitParameter): SendGiftDialog {
            //销毁旧的
            val oldDialog: Fragment? =
                manager.findFragmentByTag("SendGiftDialogV2")
            if (oldDialog != null && !oldDialog.isRemoving)
                manager.beginTransaction().remove(oldDialog).commit()

            //新的
            val dialog = SendGiftDialog(args)
            val tag = "SendGiftDialogV2"
            manager.beginTransaction().add(dialog, tag).commit()
            return dialog
        }

    }


    override fun createBinding(): ViewDataBinding {
        // The layout gets the view model and this dialog, so it can reach the ClickHolder fields.
        val binding = HomeBinding.inflate(layoutInflater)
        binding.setPageInfo(viewModel)
        binding.setTabInfo(this)
        return binding
    }


    override fun initView() {
        // Margins are in dp. Anchors get wider right margins for the finger animation and the tips
        // text.
        viewModel.loadGiftList()
        fingerLav.setMargins(
            0,
            0,
            (if (UserSession.isAnchor()) 83 else 30).dp(),
            64.dp()
        )
        tipsTv.setMargins(
            0,
            0,
            (if (UserSession.isAnchor()) 61 else 8).dp(),
            0
        )
    }


    override fun observeViewModel() {
        // Registered here and unregistered in onDestroyView, so it lives exactly as long as the
        // view.
        viewPager.registerOnPageChangeCallback(pageChangeCallback)
        // For a non-empty list, the first gift becomes selected. Whichever list arrives later, all
        // gifts or bag gifts, decides the final selection. An empty list still reaches both
        // fragments but leaves the selection unchanged.
        viewModel.allGifts.observe(this) {
            if (it.isNotEmpty()) {
                viewModel.selectGift(it[0])
                viewModel.selectedGiftId.value = it[0].id
            }
            firstGiftFragment.receiveGifts(it)
            secondGiftFragment.receiveGifts(it)

        }

        viewModel.bagGifts.observe(this) {
            if (it.isNotEmpty()) {
                viewModel.selectGift(it[0])
                viewModel.selectedGiftId.value = it[0].id
            }
            firstGiftFragment.receiveBagGifts(it)
            secondGiftFragment.receiveBagGifts(it)

        }

        viewModel.needPay.observe(this) {
            if (it == true) {
                // SendGiftPayCheck suspends until the pay flow returns, so it runs in a
                // lifecycle-bound coroutine.
                launchInLifecycle(this) { SendGiftPayCheck(this@SendGiftDialog).run() }
            }
        }

        viewModel.loadingGifts.observe(this) {
            // Switches the empty-state text between two strings while loading is true or false.
            emptyTv.setText(if (it == true) R.string.c7 else R.string.c6)
        }
        viewModel.sendingInProgress.observe(this) {
            if (it == true) {
                // Once a send is under way, the dialog closes itself.
                dismiss()
            }
        }


        // Each listener checks its owner's lifecycle and its own event key. The three gift bus
        // subscriptions share one provider and differ only in the key they accept.
        val payBus = PayBus.provider.of(this)
        payBus.subscribe(payBus.lifecycleOwner, payBus.subject, PaySuccessListener(payBus, this))

        val giftBusProvider = GiftBus.provider
        val sendSuccessBus = giftBusProvider.of(this)
        sendSuccessBus.subscribe(
            sendSuccessBus.lifecycleOwner, sendSuccessBus.subject, GiftSendSuccessListener(sendSuccessBus, this)
        )
        val coinBus = giftBusProvider.of(this)
        coinBus.subscribe(
            coinBus.lifecycleOwner, coinBus.subject, CoinUpdateListener(coinBus, this)
        )
        val selectBus = giftBusProvider.of(this)
        selectBus.subscribe(
            selectBus.lifecycleOwner, selectBus.subject, GiftSelectListener(selectBus, this)
        )
        // onInviteSendClick raises this flag after the server check succeeds. If no gift or no
        // count is selected, nothing is sent and nothing is logged as an error.
        viewModel.inviteSend.observe(this) {
            if (it == true) {
                val targetId = args.targetId
                AppLogger.backend.logger().i("GiftSendViewModel", "inviteSendGift, targetId:$targetId")
                val entity = viewModel.selectedGift.value
                if (entity != null) {
                    val count = viewModel.selectedCount.value
                    if (count != null) {
                        viewModel.viewModelScope.launch(Dispatchers.Main) {
                            viewModel.sendInviteGift(count, entity, targetId)
                        }
                    }
                }
            }
        }
    }


    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Position 0 takes the first fragment's selection, and any other position takes the
            // second's. A null id is stored as an empty string.
            if (position == 0) {
                viewModel.selectGift(firstGiftFragment.selectedGift.value)
                viewModel.selectedGiftId.value = firstGiftFragment.selectedGiftId.value ?: ""
            } else {
                viewModel.selectGift(secondGiftFragment.selectedGift.value)
                viewModel.selectedGiftId.value = secondGiftFragment.selectedGiftId.value ?: ""

            }
        }
    }

    override fun onDestroyView() {
        // Animation and callback are released before super tears the view down, so neither
        // outlives the view.
        fingerLav.cancelAnimation()
        viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
        viewPager.removeAllViews()
        super.onDestroyView()
    }

    override fun onDismiss(di: DialogInterface) {
        // Runs before super.onDismiss, so the callback sees the dialog still attached.
        onDismissCallback?.invoke()
        super.onDismiss(di)
    }


    fun buildTabTitles(): ArrayList<String> {
        // Its order and anchor check must match the fragment list in tabMediator.
        return ArrayList<String>().let { list ->
            list.add(appContext.getString(R.string.jz))
            if (!UserSession.isAnchor())
                list.add(appContext.getString(R.string.b8))
            list
        }
    }

    val onCloseClick = ClickHolder {
        // Dismissal is posted through the lifecycle helper instead of being called directly.
        launchInLifecycle(this) { dismiss() }
    }


    val onRechargeClick = ClickHolder {
        viewModel.loadGiftList()
    }


    val onRefreshClick = ClickHolder {
        // With an empty targetId, the click does nothing and no click event is reported.
        if (args.targetId.isNotEmpty()) {
            hideMask()
            viewModel.sendGift(args)
            EventReporter.instance.reportInternal("gift_send_click", viewModel.buildGiftParams(args), false)

        }
    }


    //发送礼物按钮点击
    val onInviteSendClick = ClickHolder {
        // Same guard as onRefreshClick. The mask hides before the server check starts.
        if (args.targetId.isNotEmpty()) {
            hideMask()
            AppLogger.backend.logger().i("SendGiftDialogV2", "onClickInviteSendGiftClick targetId:${args.targetId}")
            val userId = UserSession.userId()
            val request = ApiServiceFactory.create(ChatApi::class.java).canInviteGift(userId, args.targetId)
                .toRequestFlow()
            // Success raises inviteSend, and its observer in observeViewModel performs the actual
            // send. Errors show the app's error toast.
            request.onSuccess { viewModel.inviteSend.value = true }
            request.handleError()
            request.execute(viewModel.viewModelScope)
            // The request is tied to the activity as well as to the view model scope.
            request.bindTo(requireActivity())
            EventReporter.instance.reportInternal("gift_send_click", viewModel.buildGiftParams(args), false)

        }
    }

    //多个礼物按钮
    val onNumberClick = ClickHolder {
        // The popup reports a position, which indexes items. Both getGiftCounts() calls must
        // therefore return the same list.
        val items = ChatConfig2.INSTANCE.getGiftCounts()
        // Without an attached activity, no popup opens and no event is reported.
        if (activity != null) {
            val popup = GiftSendSelectNumPopup(
                requireActivity(),
                ChatConfig2.INSTANCE.getGiftCounts(),
                numberPopupFlag
            ) { position ->
                viewModel.selectedCount.value = items[position]
            }
            val anchor: View? = selectNumLayout
            if (anchor != null && popup.contentView != null) {
                popup.contentView.measure(
                    View.MeasureSpec.UNSPECIFIED,
                    View.MeasureSpec.UNSPECIFIED

                )
                val measuredWidth = popup.contentView.measuredWidth
                // Height comes from the item count at 40dp per row rather than from the measured
                // view, because the popup is placed above the anchor.
                val contentHeight = popup.numbers.size * 40.dp()
                val location = IntArray(2)
                anchor.getLocationInWindow(location)
                //这里弹窗位于数量按钮的正上方对齐
                val verticalOffset = location[1] - contentHeight - 6.dp() - 4.dp()
                val horizontalOffset = location[0] + anchor.width / 2 - (measuredWidth + 4.dp()) / 2

                // Gravity 0 measures the offsets from the window's top-left, which matches
                // getLocationInWindow.
                popup.showAtLocation(anchor, 0, horizontalOffset, verticalOffset)
            }
            // Reported whenever an activity exists, even if the popup was not shown.
            EventReporter.instance.reportPairs(
                "gift_number_click",
                arrayOf("touid" to args.targetId, "referer" to viewModel.giftSceneCode(args)),
                false
            )
        }
    }

    val onClickClose = ClickHolder {
        // Only hides the mask, and leaves the dialog open.
        hideMask()
    }


    private fun hideMask() {
        // Does nothing if the mask is already gone or invisible.
        if (maskRl.visibility == View.VISIBLE) {
            maskRl.visibility = View.GONE
        }
    }


    /**
     * Only a PayArrive payload with a non-null coin updates the balance. Other keys and payloads
     * are ignored.
     */
    class PaySuccessListener(private val bus: Bus, private val dialog: SendGiftDialog) : Observer<BusEvent> {
        override fun onChanged(value: BusEvent) {
            // Events arriving after the owner is destroyed are dropped.
            val event = value
            if (bus.lifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED) return
            if (event.key == "pay_suc") {
                event.data?.let {
                    if (it is PayArrive) {
                        it.coin?.apply {
                            dialog.viewModel.coinBalance.value = this
                        }
                    }
                }
            }
        }
    }

    /**
     * The send-success event carries the new balance as a String. Any other payload type is
     * ignored.
     */
    class GiftSendSuccessListener(private val bus: Bus, private val dialog: SendGiftDialog) : Observer<BusEvent> {
        override fun onChanged(value: BusEvent) {
            val event = value
            if (bus.lifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED) return
            if (event.key == "call_page_gift_send_success") {
                event.data?.let {
                    if (it is String) {
                        dialog.viewModel.coinBalance.value = it
                    }
                }
            }
        }
    }

    /**
     * Same handling as GiftSendSuccessListener, but for the coin update key.
     */
    class CoinUpdateListener(private val bus: Bus, private val dialog: SendGiftDialog) : Observer<BusEvent> {
        override fun onChanged(value: BusEvent) {
            val event = value
            if (bus.lifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED) return
            if (event.key == "call_update_coin") {
                event.data?.let {
                    if (it is String) {
                        dialog.viewModel.coinBalance.value = it
                    }
                }
            }
        }
    }

    /**
     * Selection from the bus takes the same two steps as the list observers: select the entity,
     * then store its id.
     */
    class GiftSelectListener(private val bus: Bus, private val dialog: SendGiftDialog) : Observer<BusEvent> {
        override fun onChanged(value: BusEvent) {
            val event = value
            if (bus.lifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED) return
            if (event.key == "gift_select_gift_entity") {
                event.data?.let {
                    if (it is GiftEntity) {
                        dialog.viewModel.selectGift(it)
                        dialog.viewModel.selectedGiftId.value = it.id
                    }
                }
            }
        }
    }

}
