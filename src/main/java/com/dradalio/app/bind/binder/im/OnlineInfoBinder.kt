/*
 * Binds a ShowOnlineInfo row to layout_im_on_line_info, passing this binder and the item as
 * binding variables; the holder from onLineClick runs the onlineChange callback supplied by the
 * owner.
 */
package com.dradalio.app.bind.binder.im

import androidx.databinding.ViewDataBinding
import app.binding.item.BaseBindingItem
import app.holder.ClickHolder
import com.dradalio.app.R
import com.dradalio.app.model.im.ShowOnlineInfo

class OnlineInfoBinder(private val onlineChange: () -> Unit) :
    BaseBindingItem<ShowOnlineInfo>() {
    /**
     * Builds a new holder on each call.
     */
    fun onLineClick(): ClickHolder {
        return ClickHolder {
            onlineChange()
        }
    }

    override fun onBindBinding(binding: ViewDataBinding, item: ShowOnlineInfo, position: Int) {
        binding.setVariable(1, this)
        binding.setVariable(20, item)
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_im_on_line_info
    }

    override fun getSpanSize(position: Int, totalSpanCount: Int): Int {
        return 1
    }
}
