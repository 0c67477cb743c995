/*
 * Binds a VideoHistory entry to item_video_history and decides what an avatar click does. When
 * nameShowAndCanLight is set, onBindBinding shows the ab1 text view and clicks go to the mClick
 * callback. Otherwise the view is hidden, and clicks open the profile for the entry's fuid with
 * source "video_history" and showSayHi enabled.
 */
package com.dradalio.app.bind.binder.im

import android.widget.TextView
import androidx.core.view.isVisible
import androidx.databinding.ViewDataBinding
import app.binding.item.BaseBindingItem
import app.holder.ClickHolder
import com.dradalio.app.R
import com.dradalio.app.model.im.VideoHistory
import com.dradalio.app.ui.activity.main.me.ProfileActivityCreator

class VideoHistoryBinder(val nameShowAndCanLight: Boolean) :
    BaseBindingItem<VideoHistory>() {
    var mClick: ((video: VideoHistory) -> Unit)? = null
    fun onClickAvatar(d: VideoHistory): ClickHolder {
        return ClickHolder { view ->
            if (nameShowAndCanLight) {
                // Does nothing when mClick has not been assigned.
                mClick?.invoke(d)
            } else {
                ProfileActivityCreator.create(d.fuid)
                    .from("video_history")
                    .showSayHi(true).start(view.context)
            }
        }
    }

    override fun onBindBinding(binding: ViewDataBinding, item: VideoHistory, position: Int) {
        binding.root.findViewById<TextView>(R.id.ab1)?.isVisible = nameShowAndCanLight
        binding.setVariable(20, item)
        binding.setVariable(4, this)
    }

    override fun getLayoutId(): Int {
        return R.layout.item_video_history
    }

    override fun getSpanSize(position: Int, totalSpanCount: Int): Int {
        return 1
    }
}
