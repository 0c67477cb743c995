/*
 * Binds a one-span recommended-user card. Tapping the card opens a profile or a video intro, while
 * the call button forwards to the onClickCall callback supplied by the owner.
 */
package com.dradalio.app.bind.binder.main

import androidx.databinding.ViewDataBinding
import app.binding.item.BaseBindingItem
import app.holder.ClickHolder
import app.util.AppUtils
import com.dradalio.app.R
import com.dradalio.app.model.main.reco.RecoUser
import com.dradalio.app.ui.activity.main.me.ProfileActivityCreator
import com.dradalio.app.ui.activity.main.me.VideoIntroActivityCreator

class RecUserBinder(var onClickCall: ((RecoUser?) -> Unit)? = null) : BaseBindingItem<RecoUser>() {
    override fun getLayoutId(): Int {
        return R.layout.layout_item_rec_user_binder
    }

    override fun getSpanSize(position: Int, maxSize: Int): Int {
        return 1
    }

    /**
     * Builds a new ClickHolder on each call that passes the user to the callback property. When
     * that property is null, the click does nothing.
     */
    fun onClickCall(user: RecoUser?) = ClickHolder {
        onClickCall?.invoke(user)
    }

    override fun onBindBinding(binding: ViewDataBinding, data: RecoUser, position: Int) {
        binding.setVariable(4, this)
        binding.setVariable(20, data)
    }

    override fun onItemClick(data: RecoUser, position: Int) {
        super.onItemClick(data, position)
        // Only hadVideo equal to 1 opens the video intro. Null, 0 or any other value opens the
        // profile with video call shown.
        val hadVideoIntro = data?.hadVideo ?: 0
        if (hadVideoIntro != 1) {
            ProfileActivityCreator.create(data?.uid)
                .from("recommend")
                .showSayHi(false)
                .showVideoCall(true)
                .start(AppUtils.appContext)
        } else {
            VideoIntroActivityCreator.create()
                .userId(data?.uid)
                .start(AppUtils.appContext)
        }

    }
}
