/*
 * Binds a VideoHistoryData block to layout_im_list_video_history and exposes a nested
 * VideoHistoryBinder with nameShowAndCanLight off, plus a horizontal LinearLayoutManager.
 * onBindBinding stores the item in videoHistory, and goToDetail reads that field to open the
 * detail screen from the application context. goToDetail must therefore run only after a bind,
 * because the lateinit field is unset until then.
 */
package com.dradalio.app.bind.binder.im

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.item.BaseBindingItem
import app.holder.ClickHolder
import app.util.AppUtils
import com.dradalio.app.R
import com.dradalio.app.model.im.VideoHistoryData
import com.dradalio.app.ui.activity.VideoHistoryActivityCreator

class VideoHistoryListBinder : BaseBindingItem<VideoHistoryData>() {
    lateinit var videoHistory: VideoHistoryData

    val binder = VideoHistoryBinder(false)
    val videoHistoryLayoutManager = object : LinearLayoutManager(AppUtils.appContext, LinearLayoutManager.HORIZONTAL, false) {
            // Horizontal scrolling is turned off, so a RecyclerView that uses this manager cannot
            // be scrolled sideways.
            override fun canScrollHorizontally(): Boolean {
                return false
            }
        }
    val goToDetail = ClickHolder {
        VideoHistoryActivityCreator.create(videoHistory).start(AppUtils.appContext)
    }

    override fun onBindBinding(binding: ViewDataBinding, item: VideoHistoryData, position: Int) {
        videoHistory = item
        binding.setVariable(20, item)
        binding.setVariable(1, this)
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_im_list_video_history
    }

    override fun getSpanSize(position: Int, totalSpanCount: Int): Int {
        return 1
    }
}
