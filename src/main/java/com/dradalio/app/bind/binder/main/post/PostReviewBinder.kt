/*
 * Binds a post into a review row. It uses the same cover sizing as PostBinder but has no blur, no
 * click callbacks and no property listener. The cover is sized and loaded once per bind and is not
 * refreshed when the item changes afterwards. Tapping the post opens a video or photo preview
 * whether or not the post is locked.
 */
package com.dradalio.app.bind.binder.main.post

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import android.widget.ImageView
import androidx.databinding.ViewDataBinding
import app.binding.item.BaseBindingItem
import app.holder.ClickHolder
import app.util.AppUtils.appContext
import app.util.calculateScale
import app.util.getRequestManager
import app.view.setHeight
import com.dradalio.app.R
import com.dradalio.app.model.main.post.PostItem
import com.dradalio.app.model.main.post.ResourceType
import com.dradalio.app.ui.activity.PhotoPreviewActivityCreator
import com.dradalio.app.ui.activity.VideoPreviewActivityCreator

class PostReviewBinder : BaseBindingItem<PostItem>() {
    /**
     * Row height follows the cover's aspect ratio over the screen width minus calculateScale(30).
     * For example, a target width of 900 and a 600x1200 cover give 1800, which then drops to
     * MAX_HEIGHT_DP if it is larger. A zero cover dimension or zero target width gives
     * MIN_HEIGHT_DP.
     */
    private fun calculationHeight(coverWidth: Int, coverHeight: Int): Int {
        val wm = appContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val dm = DisplayMetrics()
        display.getMetrics(dm)
        val widthPixels = dm.widthPixels
        val targetWidth = widthPixels - calculateScale(30)
        if (coverWidth != 0 && coverHeight != 0 && targetWidth != 0) {
            return legalHeight((targetWidth * coverHeight / coverWidth.toFloat()).toInt())
        }
        return MIN_HEIGHT_DP
    }

    private fun legalHeight(height: Int): Int {
        if (height < MIN_HEIGHT_DP) return MIN_HEIGHT_DP
        if (height > MAX_HEIGHT_DP) return MAX_HEIGHT_DP
        return height
    }

    /**
     * Loads with no transformation, so locked covers show unblurred here; the override matches the
     * row width and the height set just before.
     */
    private fun setImage(item: PostItem, view: ImageView) {
        val height = calculationHeight(item.coverWidth, item.coverHeight)
        view.setHeight(height)
        val request = getRequestManager(view)
            .load(item.coverUrl)
            .placeholder(R.drawable.gm)
            .error(R.drawable.gm)
        val dm = DisplayMetrics()
        (appContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(dm)
        request
            .override(
                dm.widthPixels - calculateScale(30),
                height
            )
            .into(view)
    }

    override fun getLayoutId(): Int {
        return R.layout.item_post_review
    }


    /**
     * Sets no tag or callback on the cover view, so nothing needs detaching when the view is
     * recycled.
     */
    override fun onBindBinding(binding: ViewDataBinding, item: PostItem, position: Int) {
        binding.setVariable(1, this)
        binding.setVariable(20, item)
        val viewById = binding.root.findViewById<ImageView>(R.id.q0)!!
        setImage(item, viewById)
    }

    override fun getSpanSize(position: Int, totalSpanCount: Int): Int {
        return 1
    }

    /**
     * Has no lock check: any post with a non-empty resourceUrl opens the preview, video when its
     * type equals VIDEO's and photo otherwise.
     */
    fun onPostClick(item: PostItem): ClickHolder {
        return ClickHolder {
            val resourceUrl = item.resourceUrl
            if (resourceUrl != null && !resourceUrl.isEmpty()) {
                if (item.resourceType == ResourceType.VIDEO.type)
                    VideoPreviewActivityCreator.create(item.resourceUrl).start(
                        appContext
                    )
                else
                    PhotoPreviewActivityCreator.create(
                        null,
                        item.resourceUrl
                    ).start(appContext)
            }
        }
    }

    companion object {
        private val MIN_HEIGHT_DP: Int = calculateScale(173)
        private val MAX_HEIGHT_DP: Int = calculateScale(411)
    }
}
