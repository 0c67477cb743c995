/*
 * Binds rows of users who liked this user, passing the binder itself to the layout so the layout
 * can build click handlers. An avatar click opens the profile with source "who_like" and say-hi
 * shown. A like click forwards the user and position to the constructor callback.
 */
package com.dradalio.app.bind.binder

import androidx.databinding.ViewDataBinding
import app.binding.item.BaseBindingItem
import app.holder.ClickHolder
import app.log2.AppLogger
import com.dradalio.app.R
import com.dradalio.app.model.UserInfo
import com.dradalio.app.ui.activity.main.me.ProfileActivityCreator

class LikeMeBinder(private val clickLike: (UserInfo, Int) -> Unit) : BaseBindingItem<UserInfo>() {

    fun onClickAvatar(userId: String): ClickHolder {
        return ClickHolder {
            AppLogger.debug("LikeMeBinder", "click avatar $userId")
            ProfileActivityCreator.create(userId)
                .from("who_like")
                .showSayHi(true)
                .start(it.context)
        }
    }

    /**
     * The item and position are captured when the holder is built, so the callback gets the values
     * from the bind that created it.
     */
    fun onClickLike(item: UserInfo, position: Int): ClickHolder {
        return ClickHolder {
            clickLike.invoke(item, position)
        }
    }

    override fun onBindBinding(binding: ViewDataBinding, data: UserInfo, position: Int) {
        binding.setVariable(1, this)
        binding.setVariable(20, data)
        binding.setVariable(28, position)
    }

    override fun getSpanSize(position: Int, totalSpanSize: Int): Int = 1
    override fun getLayoutId(): Int = R.layout.item_like_me
}
