package com.dradalio.app.ui.frag.main.im

import android.util.Base64
import android.view.View
import app.api.ApiServiceFactory
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.analytics.ActivityCloseListener
import app.analytics.ChatMessageReceiver
import app.analytics.DeleteUserMessageListener
import app.analytics.GiftPayResultHandler
import app.analytics.HideChatViewAction
import app.analytics.ImTickListener
import app.analytics.LaunchRechargeFlow
import app.analytics.LocalMessageListener
import app.analytics.MessageExpansionListener
import app.analytics.PostDelayedRefreshOnTrue
import app.analytics.RefreshMessageListOnToggle
import app.analytics.RefreshStopHandler
import app.analytics.SetSendableState
import app.analytics.ShowMountAnimationOnce
import app.analytics.StartCallFromMessage
import app.analytics.StartCallWaitPageFromChat
import app.analytics.ToggleVoicePanel
import app.appbar.AppBarView
import app.holder.ClickHolder
import app.list.LinearLayoutManagerFactory
import com.dradalio.app.model.im.msg.MessageWrapper
import com.dradalio.app.sns.feature.frame.widget.list.LayoutManagers
import text2.CallbackHolder
import app.binding.ChatFragmentBinding
import androidx.lifecycle.Observer
import app.bus.ModuleMarkerB
import app.gift.dialog.GiftPreViewData
import app.gift.dialog.SvgaGiftItemView
import app.bus.ModuleMarkerD
import app.chat.session.ChatViewModel
import app.chat.session.LoadHistoryCallback
import app.chat.session.ScrollToBottomCallback
import app.chat.session.UserInfoLoadCoroutine
import app.im.observeHistory
import androidx.lifecycle.viewModelScope
import com.dradalio.app.viewmodel.chat.ReversedHistoryFlow
import kotlinx.coroutines.launch
import app.event.BusEvent
import app.event.EventBus
import app.overlay.LoadingDialog
import app.storage2.UserSession
import app.util.AppUtils
import base.SafeBaseFragment
import com.dradalio.app.R
import com.dradalio.app.im.widget.InputBar
import com.dradalio.app.net.api.MiscApi
import com.dradalio.app.sns.feature.annotation.Creator
import com.dradalio.app.sns.feature.frame.base.ui.appbar.AppBarStyle
import com.dradalio.app.sns.feature.frame.widget.refresh.SwipeRefreshLayout
import app.async.StatusState
import io.rong.imlib.model.Conversation
import request.asBinder

/**
 * The 1:1 chat page that ChatActivity hosts: the message list and input bar of the chat with the
 * user whose uid ChatFragmentCreator puts in the arguments.
 */
@Creator
class ChatFragment : SafeBaseFragment<ChatViewModel>() {

    /** The chat target's uid, set from the arguments by ChatFragmentCreator.inject on creation. */
    var targetUid: String? = null

    @JvmField
    val conversationType: Conversation.ConversationType = Conversation.ConversationType.PRIVATE

    lateinit var binding: ChatFragmentBinding

    fun getTargetId(): String? = targetUid

    fun getInputBar(): InputBar = binding.inputBar

    fun inputBar(): InputBar = binding.inputBar

    fun targetId(): String = targetUid ?: ""

    /** The tip line above the input bar: the view model's tip text; a click on it hides it. */
    val tipView: View
        get() = (binding as app.binding.ChatBinding).hintText

    val swipeRefresh: SwipeRefreshLayout
        get() = binding.refreshLayout

    /** The message list, while the view exists. */
    fun listContainer(): View? = if (container == null) null else binding.recyclerView

    /** Scrolls the message list to its newest (last) row. */
    val refreshRunnable = Runnable {
        val count = binding.recyclerView.adapter?.itemCount ?: 0
        if (count > 0) binding.recyclerView.scrollToPosition(count - 1)
    }

    /** The list follows new rows only while the page is in front. */
    val refreshEnabled: Boolean
        get() = isResumed

    val loadingDialog = lazy { LoadingDialog(requireContext()) }

    /** The message list: one column, oldest row on top. */
    @JvmField
    val layoutManagerFactory = lazy { LinearLayoutManagerFactory(LayoutManagers.Orientation.VERTICAL, false) }

    /** Pull-to-refresh loads the page older than the oldest message shown; isLoading ends it. */
    @JvmField
    val refreshCallback = CallbackHolder({ _: SwipeRefreshLayout ->
        val oldest = viewModel.messageList.value?.firstNotNullOfOrNull { (it as? MessageWrapper)?.messageId } ?: -1
        viewModel.fetchHistoryMessages(conversationType, targetId(), oldest, needResetCursor = false)
    }, 2)

    /** A click on the tip line hides it. */
    @JvmField
    val clickHolder = ClickHolder { _: View -> HideChatViewAction(this).invoke() }

    /** The chat fills ChatActivity's page; it is never shown as a panel. */
    @JvmField
    val isPanel = false

    fun isAlive(): Boolean = isActivityAlive()

    /** Going online from the chat is for a user the server lets go on show. */
    fun canOperate(): Boolean = isActivityAlive() && UserSession.userInfo()?.canOnShow == 1

    fun appBar(): AppBarView = getTitleBar()

    /**
     * After the user is blocked or reported from the more menu: a report's reason goes to the
     * backend's feedback as a report on the target; then the conversation is taken off the message
     * list and this chat closes (both listen for "temp_delete_message" with the target).
     */
    fun onActionDone(reason: String? = null) {
        if (reason != null) {
            val text = Base64.encodeToString(reason.toByteArray(), Base64.NO_WRAP)
            ApiServiceFactory.create(MiscApi::class.java)
                .submitFeedback(targetId(), "", text, "", "report", reason, "", "", "", "")
                .asBinder().handleError().bind()
        }
        EventBus.bus.post(BusEvent("temp_delete_message", targetId(), System.currentTimeMillis()))
    }

    override fun getAppBarStyle(): AppBarStyle = AppBarStyle.LINEAR

    override fun setupToolbar() {
        appBar().start.addIconView {
            it.icon = StatusState.Finished(R.drawable.scr_main_icon)
            it.word = AppUtils.appContext.getString(R.string.app_bar_back)
            it.clickListener = { requireActivity().onBackPressed() }
        }
        val items = listOf(AppUtils.appContext.getString(R.string.chat_menu_block), AppUtils.appContext.getString(R.string.chat_menu_report))
        appBar().end.addIconView {
            it.icon = StatusState.Finished(R.drawable.ctl_close)
            it.word = AppUtils.appContext.getString(R.string.post_more)
            it.clickListener = ShowMoreMenuAction(this, items, it)
        }
    }

    override fun createBinding(): ViewDataBinding {
        viewModel.targetId = targetUid
        val chatBinding: ChatFragmentBinding =
            DataBindingUtil.inflate(layoutInflater, R.layout.frag_chat, null, false)
        chatBinding.setFragment(this)
        chatBinding.setViewModel(viewModel)
        binding = chatBinding
        return chatBinding
    }

    override fun initObservers() {
        val owner = viewLifecycleOwner
        viewModel.imagePayResult.observe(owner, LaunchRechargeFlow(this))
        viewModel.recallResult.observe(owner, StartCallFromMessage(this))
        viewModel.userInfo.observe(owner, ShowMountAnimationOnce(this))
        viewModel.giftSendResult.observe(owner, GiftPayResultHandler(this))
        viewModel.scrollState.observe(owner, PostDelayedRefreshOnTrue(this))
        viewModel.isLoading.observe(owner, RefreshStopHandler(this))
        // Only a raised flag refetches: its first value (false) would load the history twice.
        viewModel.needRefresh.observe(owner) { if (it) RefreshMessageListOnToggle(this)(it) }
        viewModel.canSendFlag.observe(owner, SetSendableState(this))
        viewModel.payLoading.observe(owner, ToggleVoicePanel(this))
        viewModel.actionResult.observe(owner, StartCallWaitPageFromChat(this))
        viewModel.onTipClick = { OnlineStatusChangeAction(this).invoke(true) }
        val bus = ModuleMarkerD.INSTANCE.bind(owner)
        bus.subscribe(bus.lifecycleOwner, bus.subject, ChatMessageReceiver<Any>(bus, "receive_message", this))
        bus.subscribe(bus.lifecycleOwner, bus.subject, LocalMessageListener<Any>(bus, "local_msg", this))
        bus.subscribe(bus.lifecycleOwner, bus.subject, ImTickListener<Any>(bus, "im_tick", this))
        val deleteBus = ModuleMarkerB.INSTANCE.bind(owner)
        deleteBus.subscribe(deleteBus.lifecycleOwner, deleteBus.subject, ActivityCloseListener<Any>(deleteBus, "temp_delete_message", this))
        deleteBus.subscribe(deleteBus.lifecycleOwner, deleteBus.subject, DeleteUserMessageListener<Any>(deleteBus, "delete_user_message", this))
        // A sent or opened gift's animation (posted by GiftSendLambda and ChatViewModel) plays here.
        val since = System.currentTimeMillis()
        deleteBus.subscribe(deleteBus.lifecycleOwner, deleteBus.subject, Observer<BusEvent> {
            if (it.name == "gift_send_success_play_anim" && it.time >= since) SvgaGiftItemView(requireActivity(), it.data as GiftPreViewData).show()
        })
        val expansionBus = ModuleMarkerD.INSTANCE.bind(owner)
        expansionBus.subscribe(
            expansionBus.lifecycleOwner,
            expansionBus.subject,
            MessageExpansionListener<Any>(expansionBus, "message_expansion_update", this)
        )
    }

    /**
     * The peer's card (UserInfoLoadCoroutine) and the first page of the history, oldest first
     * below it (LoadHistoryCallback: read receipts, the list jumps to its end, unread cleared).
     */
    override fun loadData() {
        viewModel.viewModelScope.launch { UserInfoLoadCoroutine(viewModel)(this) }
        ReversedHistoryFlow(observeHistory(conversationType, targetId(), -1, 20)).asBinder()
            .onSuccess(LoadHistoryCallback(20, viewModel, false, -1))
            .onFailure(ScrollToBottomCallback(viewModel))
            .bind(viewModel.viewModelScope)
    }
}
