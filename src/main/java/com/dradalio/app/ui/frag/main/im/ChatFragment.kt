package com.dradalio.app.ui.frag.main.im

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.analytics.LaunchRechargeFlow
import app.analytics.MessageExpansionListener
import app.analytics.ShowMountAnimationOnce
import app.analytics.StartCallFromMessage
import app.binding.ChatFragmentBinding
import app.bus.ModuleMarkerD
import app.chat.session.ChatViewModel
import base.SafeBaseFragment
import com.dradalio.app.R
import com.dradalio.app.im.widget.InputBar
import com.dradalio.app.sns.feature.annotation.Creator
import io.rong.imlib.model.Conversation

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
        val expansionBus = ModuleMarkerD.INSTANCE.bind(owner)
        expansionBus.subscribe(
            expansionBus.lifecycleOwner,
            expansionBus.subject,
            MessageExpansionListener<Any>(expansionBus, "message_expansion_update", this)
        )
    }

    /** The first page of the history, after which the list jumps to its end. */
    override fun loadData() {
        viewModel.fetchHistoryMessages(conversationType, targetUid ?: "", 0, needResetCursor = true)
    }
}
