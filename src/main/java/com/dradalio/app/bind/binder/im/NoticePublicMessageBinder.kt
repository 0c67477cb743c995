/*
 * Binds a NoticePublicScreenMsg row to layout_item_call_notice_msg. onBindBinding hands the layout
 * this binder and the item as two binding variables, which exposes getMsg and movementMethod to
 * it, and each item takes a single span.
 */
package com.dradalio.app.bind.binder.im

import android.text.method.LinkMovementMethod
import android.text.method.MovementMethod
import androidx.databinding.ViewDataBinding
import app.binding.item.BaseBindingItem
import com.dradalio.app.R
import com.dradalio.app.model.im.bean.NoticePublicScreenMsg

class NoticePublicMessageBinder : BaseBindingItem<NoticePublicScreenMsg>() {

    /**
     * Created on first access, once per binder; LinkMovementMethod lets clickable spans in a
     * TextView respond to taps.
     */
    val movementMethod: MovementMethod by lazy {
        LinkMovementMethod.getInstance()
    }

    fun getMsg(msg: NoticePublicScreenMsg): CharSequence? {
        return msg.content
    }

    override fun onBindBinding(
        binding: ViewDataBinding,
        item: NoticePublicScreenMsg,
        position: Int
    ) {
        binding.setVariable(4, this)
        binding.setVariable(20, item)
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_item_call_notice_msg
    }

    override fun getSpanSize(position: Int, totalSpanCount: Int): Int {
        return 1
    }

}
