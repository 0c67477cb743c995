/*
 * Binds go-online notice messages into item_msg_go_online_notice and gives the layout this binder
 * and the item, so the layout can reach the notice text and the click handler.
 */
package com.dradalio.app.bind.binder.im

import androidx.databinding.ViewDataBinding
import app.binding.item.BaseBindingItem
import app.holder.ClickHolder
import app.im.ImMessageCallback
import com.dradalio.app.R
import com.dradalio.app.model.im.ImGoOnlineNoticeMsg
import com.dradalio.app.model.im.msg.GoOnlineNoticeMessageWrapper
import com.dradalio.app.model.im.msg.MessageWrapper

class GoOnlineNoticeMsgBinder(private val imEventListener: ImMessageCallback) :
    BaseBindingItem<GoOnlineNoticeMessageWrapper>() {

    /**
     * Returns "" when the content is not an ImGoOnlineNoticeMsg or its inner text is null, so the
     * layout never receives null.
     */
    fun getContentStr(item: GoOnlineNoticeMessageWrapper): String {
        var result = ""
        val content = item.content
        if (content is ImGoOnlineNoticeMsg) {
            result = content.content?.content ?: ""
        }
        return result
    }

    override fun getLayoutId(): Int {
        return R.layout.item_msg_go_online_notice
    }

    override fun onBindBinding(
        binding: ViewDataBinding,
        item: GoOnlineNoticeMessageWrapper,
        position: Int
    ) {
        binding.setVariable(20, item)
        binding.setVariable(1, this)
    }

    override fun getSpanSize(position: Int, spanCount: Int): Int {
        return 1
    }

    fun goOnlineClick(d: MessageWrapper): ClickHolder {
        return ClickHolder {
            // Passes the message to imEventListener with code -16, and the listener decides what
            // the tap does.
            imEventListener.onMessageReceived(-16, d)
        }
    }


}
