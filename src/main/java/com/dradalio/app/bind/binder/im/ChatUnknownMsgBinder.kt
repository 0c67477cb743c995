/*
 * Binds messages of an unsupported type into a fixed layout that is given only this binder.
 * Tapping the not-supported text runs the onNoSupportTextClick callback from the owner, wrapped in
 * a ClickHolder.
 */
package com.dradalio.app.bind.binder.im

import androidx.databinding.ViewDataBinding
import app.binding.item.BaseBindingItem
import com.dradalio.app.R
import com.dradalio.app.model.im.msg.UnknownMessageWrapper
import app.holder.ClickHolder

class ChatUnknownMsgBinder(
    private val onNoSupportTextClick: () -> Unit
) : BaseBindingItem<UnknownMessageWrapper>() {

  override fun onBindBinding(binding: ViewDataBinding, data: UnknownMessageWrapper, position: Int) {
    binding.setVariable(1,this)
  }

  override fun getLayoutId(): Int {
    return R.layout.item_msg_unknown
  }

  override fun getSpanSize(position: Int, spanCount: Int): Int {
    return 1
  }

  fun onClickNoSupportText(): ClickHolder {
    return ClickHolder({
      onNoSupportTextClick()
    })
  }
}
