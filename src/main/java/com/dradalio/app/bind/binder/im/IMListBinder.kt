/*
 * Binds each SelfConversation into item_im_list and gives the layout visibility and icon helpers.
 * The sender id 10001 is handled apart throughout: it gets the launcher icon as its avatar, never
 * shows the video-call button, and opens SystemMsgActivityCreator's screen instead of a chat.
 * Video-call taps go to the callback passed to the constructor, with the user id and avatar URL.
 */
package com.dradalio.app.bind.binder.im

import android.view.View
import androidx.databinding.ViewDataBinding
import app.binding.item.BaseBindingItem
import app.holder.ClickHolder
import app.storage2.UserSession
import app.upload2.EventReporter
import app.util.AppUtils
import com.dradalio.app.R
import com.dradalio.app.model.im.SelfConversation
import com.dradalio.app.ui.activity.main.im.ChatActivityCreator
import com.dradalio.app.ui.activity.main.im.SystemMsgActivityCreator

class IMListBinder(private val videoCall: (userId: String, avatar: String?) -> Unit) :
    BaseBindingItem<SelfConversation>() {

    fun statusIconShow(item: SelfConversation): Int {
        return if (item.verifyStatus == "pass") {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun getOffAvatar(item: SelfConversation): Int? {
        if (item.msgSenderId == "10001") {
            return R.mipmap.ic_launcher
        }
        return null
    }

    fun getVideoCallShow(item: SelfConversation): Int {
        // Hidden for sender 10001 and whenever isLoggedIn is true, and shown otherwise.
        if (item.msgSenderId == "10001" || UserSession.ConfigHolder.isLoggedIn()) {
            return View.GONE
        } else {
            return View.VISIBLE
        }
    }

    val passStatusIcon = R.drawable.oy

    override fun getLayoutId(): Int {
        return R.layout.item_im_list
    }

    override fun onBindBinding(
        binding: ViewDataBinding,
        item: SelfConversation,
        position: Int
    ) {
        app.log2.AppLogger.debug("IMListBinder", "avatar url is ${item.avatarUrl}")
        binding.setVariable(1, this)
        binding.setVariable(20, item)
    }

    override fun onItemClick(item: SelfConversation, position: Int) {
        super.onItemClick(item, position)
        // The unread count is cleared on the item before navigation, so unreadVisible returns GONE
        // when the row is bound again.
        item.unReadNum = 0
        // 消息列表点击进入聊天页
        if (item.msgSenderId == "10001") {
            SystemMsgActivityCreator.create().start(AppUtils.appContext)
            EventReporter.instance.report("chatlist_push_click", false)
        } else {
            // Both screens start from the application context, not from the context of the clicked
            // view.
            ChatActivityCreator.create(item.userId).start(AppUtils.appContext)
        }

    }

    override fun getSpanSize(position: Int, spanCount: Int): Int {
        return 1
    }

    fun unreadVisible(item: SelfConversation): Int {
        // A count of 1 or more shows the badge, and 0 or a negative count hides it.
        if (item.unReadNum > 0) {
            return View.VISIBLE
        } else {
            return View.GONE
        }
    }

    fun videoCallClick(d: SelfConversation): ClickHolder {
        return ClickHolder {
            videoCall.invoke(d.userId, d.avatarUrl)
        }
    }


}
