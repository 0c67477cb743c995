/*
 * Binds one post into a list row: it sizes and loads the cover image, keeps the cover in step with
 * later changes to the item, and gives the layout visibility checks and click handlers.
 * onBindBinding sets the binder and the item as binding variables. setImage then gets a height
 * from the cover's aspect ratio through calculationHeight and legalHeight, and loads the cover at
 * that size. Covers of locked non-video posts go through the blur chain. Pay, follow, like,
 * download, tips and more clicks go to nullable callback fields that the owner assigns, while
 * profile and preview screens are opened directly.
 */
package com.dradalio.app.bind.binder.main.post

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.databinding.Observable
import androidx.databinding.ViewDataBinding
import app.binding.item.BaseBindingItem
import app.blur.BlurInterceptor
import app.holder.ClickHolder
import app.image.BitmapInterceptor
import app.storage2.UserSession
import app.transform.TransformationChain
import app.util.AppUtils.appContext
import app.util.calculateScale
import app.util.getRequestManager
import app.view.setHeight
import com.dradalio.app.R
import com.dradalio.app.model.main.post.PostItem
import com.dradalio.app.model.main.post.ResourceType
import com.dradalio.app.ui.activity.PhotoPreviewActivityCreator
import com.dradalio.app.ui.activity.VideoPreviewActivityCreator
import com.dradalio.app.ui.activity.main.me.ProfileActivityCreator

class PostBinder : BaseBindingItem<PostItem>() {
    // Applied to covers of locked, non-video posts
    private val interceptors = listOf(
        BlurInterceptor(
            15,
            scale = 3
        )
    )

    /**
     * Passed for videos and unlocked posts so the chain applies no interceptor; both lists are
     * built once per binder and reused on every bind.
     */
    private val emptyInterceptors = emptyList<BitmapInterceptor>()

    /**
     * Each callback stays null until the owner sets it, and until then the matching click handler
     * does nothing.
     */
    var onClickDownload: ((PostItem) -> Unit)? = null
    var onClickFollow: ((PostItem) -> Unit)? = null
    var onClickLike: ((PostItem) -> Unit)? = null
    var onClickMore: ((PostItem, View) -> Unit)? = null
    var onClickPay: ((PostItem) -> Unit)? = null
    var onClickTips: ((PostItem) -> Unit)? = null

    /**
     * Scales the cover to the row width (screen width minus calculateScale(30)) and keeps its
     * aspect ratio, then clamps the result. For example, a target width of 1000 and an 800x600
     * cover give 1000*600/800 = 750 before clamping. If either cover dimension or the target width
     * is zero, it returns MIN_HEIGHT_DP, which also avoids a division by zero.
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

    /**
     * Keeps every row height within MIN_HEIGHT_DP..MAX_HEIGHT_DP, so very tall or very flat covers
     * cannot give extreme rows.
     */
    private fun legalHeight(height: Int): Int {
        if (height < MIN_HEIGHT_DP) return MIN_HEIGHT_DP
        if (height > MAX_HEIGHT_DP) return MAX_HEIGHT_DP
        return height
    }

    /**
     * Sets the view height before loading so the row already has its final size while the
     * placeholder shows. The override uses the same width and height, so the loaded bitmap matches
     * the view. It runs on every bind and again from the property callback.
     */
    private fun setImage(item: PostItem, view: ImageView) {
        val height = calculationHeight(item.coverWidth, item.coverHeight)
        view.setHeight(height)
        val request = getRequestManager(view)
            .load(item.coverUrl)
            .transform(
                TransformationChain(
                    (if (item.isVideo || !item.isLock) emptyInterceptors else interceptors)
                )
            )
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
        return R.layout.item_post
    }

    /**
     * The binder itself is a binding variable, which gives the layout access to its public helpers
     * below.
     */
    override fun onBindBinding(binding: ViewDataBinding, item: PostItem, position: Int) {
        binding.setVariable(1, this)
        binding.setVariable(20, item)
        // The layout must contain this ImageView, or the !! throws.
        val viewById = binding.root.findViewById<ImageView>(R.id.q0)!!
        // After the load, a recycled view may still hold its previous item's callback in the q0
        // tag. That callback is removed so the old item's changes cannot redraw a view that now
        // shows another post, and callbacks do not pile up.
        setImage(item, viewById)
        (viewById.getTag(R.id.q0) as? Pair<*, *>)?.let { (oldItem, oldCallback) ->
            (oldItem as? PostItem)?.removeOnPropertyChangedCallback(oldCallback as Observable.OnPropertyChangedCallback)
        }
        val callback = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                setImage(item, viewById)
            }
        }
        // Any property change of the item, whatever its id, resizes and reloads the cover.
        item.addOnPropertyChangedCallback(callback)
        // Storing the item together with its callback lets the next bind of this view find and
        // detach it.
        viewById.setTag(R.id.q0, item to callback)
    }

    /**
     * Every row takes one span, whatever the total span count.
     */
    override fun getSpanSize(position: Int, totalSpanCount: Int): Int {
        return 1
    }

    /**
     * Does nothing for a post with no uid or for the viewer's own post; otherwise it opens that
     * user's profile.
     */
    fun avatarClick(item: PostItem): ClickHolder {
        return ClickHolder {
            val uid = item.uid
            if (uid == null || uid == UserSession.currentUid()) return@ClickHolder

            ProfileActivityCreator.create(uid)
                .from("post")
                .showSayHi(false)
                .showVideoCall(true)
                .start(appContext)
        }
    }

    /**
     * Visitors never see the follow button, and no one sees it for a user already followed.
     */
    fun followBtnShow(followed: Boolean): Boolean {
        return !UserSession.isVisitor && !followed
    }

    /**
     * For example, 1000 gives "999+" and 999 gives "999"; negative numbers are returned unchanged.
     */
    fun format3digits(num: Int): String {
        return if (num > 999) "999+" else num.toString()
    }

    /**
     * Locked posts, and posts with a null or empty resourceUrl, do nothing. A resourceType equal
     * to VIDEO's type opens the video preview, and any other type opens the photo preview.
     */
    fun onPostClick(item: PostItem): ClickHolder {
        return ClickHolder {
            if (item.isLock) return@ClickHolder
            val resourceUrl = item.resourceUrl
            if (resourceUrl != null && !resourceUrl.isEmpty()) {
                if (item.resourceType == ResourceType.VIDEO.type) {
                    VideoPreviewActivityCreator.create(item.resourceUrl)
                        .start(appContext)
                } else {
                    PhotoPreviewActivityCreator.create(null, item.resourceUrl)
                        .start(appContext)
                }
            }
        }
    }

    fun onUnlockClick(item: PostItem): ClickHolder {
        return ClickHolder {
            // Unlocking is left entirely to onClickPay, so the click does nothing if it is unset.
            if (null != onClickPay) onClickPay!!.invoke(item)
        }
    }

    /**
     * A locked video shows no play icon.
     */
    fun playIconShow(video: Boolean, lock: Boolean): Boolean {
        return video && !lock
    }

    fun postDownloadClick(item: PostItem): ClickHolder {
        return ClickHolder {
            onClickDownload?.invoke(item)
        }
    }

    /**
     * Pairs with postDownloadNormalShow: own posts show this one, and others show that one.
     * Because of isMe they never both show, and visitors see neither.
     */
    fun postDownloadDoingShow(isMe: Boolean): Boolean {
        return !UserSession.isVisitor && isMe
    }

    /**
     * Only for other users' posts with a nonzero download count.
     */
    fun postDownloadNormalShow(isMe: Boolean, downloadCount: Int): Boolean {
        return !UserSession.isVisitor && !isMe && downloadCount != 0
    }

    fun postFollowClick(item: PostItem): ClickHolder {
        return ClickHolder {
            onClickFollow?.invoke(item)
        }
    }

    fun postLikeClick(item: PostItem): ClickHolder {
        return ClickHolder {
            onClickLike?.invoke(item)
        }
    }

    fun postMoreClick(item: PostItem): ClickHolder {
        // The only callback that also receives the clicked view.
        return ClickHolder { v ->
            onClickMore?.invoke(item, v)
        }
    }

    fun postTipsClick(item: PostItem): ClickHolder {
        return ClickHolder {
            onClickTips?.invoke(item)
        }
    }

    companion object {
        /**
         * Both bounds are computed once through calculateScale when the class loads, and
         * PostBinder's height helpers use them.
         */
        private val MIN_HEIGHT_DP: Int = calculateScale(173)
        private val MAX_HEIGHT_DP: Int = calculateScale(411)
    }
}
