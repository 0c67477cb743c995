/*
 * Binds a SystemNoticePublicScreenMsg row to layout_item_call_system_notice_msg. It hands the
 * layout this binder and the item as binding variables, so the text from getMsg and the
 * movementMethod are reachable from it, and each item takes one span.
 */
package com.dradalio.app.bind.binder.im

import android.text.method.LinkMovementMethod
import android.text.method.MovementMethod
import androidx.databinding.ViewDataBinding
import app.binding.item.BaseBindingItem
import com.dradalio.app.R
import com.dradalio.app.model.im.bean.SystemNoticePublicScreenMsg

class SystemNoticePublicMessageBinder : BaseBindingItem<SystemNoticePublicScreenMsg>() {

    val movementMethod: MovementMethod by lazy {
        LinkMovementMethod.getInstance()
    }

    /**
     * Returns the item's content unchanged; a null content passes through as null.
     */
    fun getMsg(msg: SystemNoticePublicScreenMsg): CharSequence? {
        return msg.content
    }

    override fun onBindBinding(
        binding: ViewDataBinding,
        item: SystemNoticePublicScreenMsg,
        position: Int
    ) {
        binding.setVariable(4, this)
        binding.setVariable(20, item)
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_item_call_system_notice_msg
    }

    override fun getSpanSize(position: Int, totalSpanCount: Int): Int {
        return 1
    }
}
