/*
 * Shows one swipe-refreshable, load-more vertical list of posts whose query and item layout depend
 * on the integer `type` extra. initView subscribes to post and user bus events and to one-shot
 * view model events, maps `type` to a query type, and starts the first load; for type 0 it also
 * asks the server whether the current user may post. A scroll listener hides the add-post button
 * while the list moves and fades it back in or out once scrolling stops, depending on the last
 * scroll direction. createBinder picks the item binder and wires the per-post actions: more menu,
 * like, follow, gift, download and pay. onDestroyView dismisses the popup, cancels and drops the
 * animators, and removes the scroll listener, so nothing keeps pointing at the destroyed view.
 */
package com.dradalio.app.ui.frag.main.post

import androidx.lifecycle.viewModelScope
import android.animation.ObjectAnimator
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiServiceFactory
import base.SafeBaseFragment
import app.binding.item.BaseBindingItem
import app.bus.PostEvents
import app.bus.UserEvents
import com.dradalio.app.R
import com.dradalio.app.bind.binder.main.post.PostBinder
import com.dradalio.app.bind.binder.main.post.PostReviewBinder
import com.dradalio.app.model.PermissionRequester
import com.dradalio.app.model.StoragePermissionRequester
import com.dradalio.app.model.main.post.PostItem
import com.dradalio.app.repo.main.post.PostAction
import com.dradalio.app.repo.main.post.QueryPostType
import com.dradalio.app.sns.feature.annotation.Creator
import com.dradalio.app.sns.feature.annotation.Extra
import com.dradalio.app.sns.feature.frame.widget.list.HRecycleView
import com.dradalio.app.sns.feature.frame.widget.list.LayoutManagers
import com.dradalio.app.sns.feature.frame.widget.list.adapter.LoadMore
import com.dradalio.app.sns.feature.frame.widget.refresh.SwipeRefreshLayout
import com.dradalio.app.ui.dialog.main.gift.GiftScene
import com.dradalio.lib_basic.ext.bindErrorMessages
import com.dradalio.lib_basic.ext.bindFragment
import com.dradalio.lib_basic.ext.bindPostList
import com.dradalio.lib_basic.ext.bindSwipeRefresh
import androidx.core.widget.PopupWindowCompat
import app.binding.PostCategoryBinding
import app.util.calculateScale as dp
import app.event.BusEvent
import app.gift.dialog.GiftViewInitParameter
import app.gift.dialog.SendGiftDialog
import app.holder.ClickHolder
import app.holder.LoadMoreHolder
import app.list.LinearLayoutManagerFactory
import request.toRequestFlow
import app.media3.PermissionChecker
import app.captcha.FadePopupWindow
import app.feature.post.DownloadClickHandler
import app.feature.post.DownloadPostHandler
import postcategory.FadeInAnimatorListener
import app.feature.post.FollowPostObserver
import app.feature.post.FollowUserObserver
import app.feature.post.LikePostAction
import app.feature.post.LikePostObserver
import app.feature.post.RemovePostAction
import app.feature.post.PayPostObserver
import app.feature.post.ShowPostDetailHandler
import app.feature.post.PostCategoryObserver
import app.feature.post.PostDislikeAction
import app.feature.post.PostDownloadObserver
import app.feature.post.PostGiftObserver
import app.feature.post.PostReportAction
import app.feature.post.PostSortObserver
import app.feature.post.PostCategoryTabObserver
import app.feature.post.RemovePostObserver
import app.feature.post.FollowPostAction
import app.feature.post.PayPostAction
import text2.CallbackHolder
import app.upload2.EventReporter
import app.net.service.PostApi
import app.storage2.UserSession
import app.view.findFragmentView
import app.view.hide
import app.view.setOnClickDebounced
import app.post.publish.CanShowAddPostErrorHandler
import app.post.publish.CanShowAddPostSuccessHandler
import app.post.publish.SharePostCallback
import app.post.publish.LikePostCallback
import app.post.publish.PostViewModel
import dispatch.PostListObserver

@Creator
class PostCategoryFrag : SafeBaseFragment<PostViewModel>() {

    /**
     * Accepted values are 0 to 4, which initView maps to a query type: 0 and 2 become ALL, 1
     * REVIEW, 3 FOLLOW and 4 FUID. Any other value throws in initView.
     */
    @Extra
    var type: Int = 0

    /**
     * Copied into viewModel.keyword in initView, so an empty value is what the view model receives
     * when the extra is absent.
     */
    @Extra(value = true)
    var fuid = ""

    /**
     * Passed as the `type` argument of every loadPosts call in this class, separately from the
     * `type` field above.
     */
    @Extra(value = true)
    var fake: Int = 1

    /**
     * Last more-menu popup shown from createBinder, kept so onDestroyView can dismiss it.
     */
    var popupWindow: FadePopupWindow? = null

    private val swipeRefreshLayout: SwipeRefreshLayout by findFragmentView(R.id.vp_swipe_layout)
    val recycleView: HRecycleView by findFragmentView(R.id.recycle_view)
    val addPostBtn: LinearLayout by findFragmentView(R.id.ll_add_post)

    /**
     * Cache behind fadeIn. It is null until first use and reset to null in onDestroyView.
     */
    private var fadeInAnimator: ObjectAnimator? = null

    private var fadeOutAnimator: ObjectAnimator? = null

    /**
     * Built on first use, after the view that addPostBtn resolves to exists, and dropped in
     * onDestroyView so that a new view gets its own animator.
     */
    val fadeIn: ObjectAnimator
        get() = fadeInAnimator ?: ObjectAnimator.ofFloat(addPostBtn, "alpha", 0f, 1f).apply {
            addListener(FadeInAnimatorListener(this@PostCategoryFrag))
        }.also { fadeInAnimator = it }

    /**
     * Built and cached the same way as fadeIn, but with no listener attached.
     */
    private val fadeOut: ObjectAnimator
        get() = fadeOutAnimator ?: ObjectAnimator.ofFloat(addPostBtn, "alpha", 1f, 0f)
            .also { fadeOutAnimator = it }

    /**
     * Only the type 0 list animates, and only while more pages can load. cancelAnimators does
     * nothing when this is false.
     */
    val canAnimate: Boolean
        get() = type == 0 && viewModel.canLoadMore.value == true

    val scrollListener = object : RecyclerView.OnScrollListener() {

        // Last vertical delta from onScrolled. A negative value means the list last moved toward
        // its top, and only that case leads to a fade-in.
        var dy = 0

        // Set on the first state change and never cleared. Until then, onScrolled calls such as
        // the one RecyclerView makes after layout do not hide the button.
        private var scrolled = false

        override fun onScrollStateChanged(scrollView: RecyclerView, newState: Int) {
            scrolled = true
            // When scrolling stops, any running fade is cancelled first so the two fades never run
            // together. For example, a last delta of -12 starts fadeIn, while a delta of 0 or 8
            // starts fadeOut.
            if (RecyclerView.SCROLL_STATE_IDLE == newState) {
                cancelAnimators()
                if (dy < 0) {
                    fadeIn.start()
                } else {
                    fadeOut.start()
                }
            } else {
                // While dragging or settling, the button is hidden immediately rather than
                // animated.
                addPostBtn.hide()
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            this.dy = dy
            if (scrolled) {
                addPostBtn.hide()
            }
        }

    }

    /**
     * Pull-to-refresh reloads the list and binds the result to the refresh spinner, the list and
     * the error messages. It then broadcasts post_refresh_data for this fragment's tab.
     */
    val refreshHolder = CallbackHolder({ layout: SwipeRefreshLayout ->
        val request = viewModel.loadPosts(type = fake)
        request.bindSwipeRefresh(this, layout)
        request.bindPostList(this, recycleView, true)
        request.bindErrorMessages()
        postRefreshEvent(this)
    }, 2)

    /**
     * Passes false as the first argument, where refresh leaves it at its default, and binds only
     * the list and the errors.
     */
    val loadMoreHolder = LoadMoreHolder { view: HRecycleView, _: LoadMore.State ->
        val request = viewModel.loadPosts(false, fake)
        request.bindPostList(this, view, true)
        request.bindErrorMessages()
    }

    val layoutManager by lazy {
        LinearLayoutManagerFactory(LayoutManagers.Orientation.VERTICAL, false)
    }

    /**
     * Clicks count only when the button is fully opaque, so taps during a fade or after a fade-out
     * are ignored. A counted click reports the publish click with referer "1" and posts add_post
     * with no payload.
     */
    val addPostHolder = ClickHolder { _: View ->
        if (addPostBtn.alpha == 1f) {
            EventReporter.instance.reportPairs("post_host_publish_click",
                arrayOf("referer" to "1"),
                false
            )
            PostEvents.bus.post("add_post", null)
        }
    }

    /**
     * Hands the fragment and view model to the layout so its bindings can reach the holders and
     * listeners above.
     */
    override fun createBinding(): ViewDataBinding {
        val mViewBinding = PostCategoryBinding.inflate(layoutInflater)
        mViewBinding.fragment = this
        mViewBinding.viewModel = viewModel
        return mViewBinding
    }

    companion object {
        @JvmStatic
        fun matchesTab(frag: PostCategoryFrag, tabIndex: Int): Boolean {
            val type = frag.type
            return (type == 4) ||
                (tabIndex == 0 && (type == 0 || type == 2)) ||
                (tabIndex == 1 && (type == 1 || type == 3))
        }

        @JvmStatic
        fun scrollToTopAndRefresh(frag: PostCategoryFrag) {
            // Jumps to the first item before triggering the refresh, so the refreshed page is
            // shown from the top.
            frag.recycleView.scrollToPosition(0)
            frag.swipeRefreshLayout.postRefresh(true, true)
        }

        @JvmStatic
        fun postRefreshEvent(frag: PostCategoryFrag) {
            val type = frag.type
            // Groups types as matchesTab does, except that type 4 goes to tab 0. For example, type
            // 3 gives 1 and type 4 gives 0. The event carries the current time.
            val tab = if (type != 1 && type != 3) 0 else 1
            PostEvents.bus.events.send(BusEvent("post_refresh_data", tab, System.currentTimeMillis()))
        }
    }

    /**
     * Each subscription gets its own handle from with(this), and its observer receives that
     * handle, the event name and this fragment. Only follow_user_success comes from the user bus;
     * the rest come from the post bus.
     */
    override fun initView() {
        val removeBus = PostEvents.bus.with(this)
        removeBus.subscribe(removeBus.lifecycleOwner, removeBus.subject, RemovePostObserver(removeBus, "remove_post", this))
        val likeBus = PostEvents.bus.with(this)
        likeBus.subscribe(likeBus.lifecycleOwner, likeBus.subject, LikePostObserver(likeBus, "like_operate_post", this))
        val followBus = PostEvents.bus.with(this)
        followBus.subscribe(followBus.lifecycleOwner, followBus.subject, FollowPostObserver(followBus, "follow_post", this))
        val giftBus = PostEvents.bus.with(this)
        giftBus.subscribe(giftBus.lifecycleOwner, giftBus.subject, PostGiftObserver(giftBus, "post_gift_send_success", this))
        val sortBus = PostEvents.bus.with(this)
        sortBus.subscribe(sortBus.lifecycleOwner, sortBus.subject, PostSortObserver(sortBus, "post_sort_select_done", this))
        val followUserBus = UserEvents.bus.with(this)
        followUserBus.subscribe(followUserBus.lifecycleOwner, followUserBus.subject, FollowUserObserver(followUserBus, "follow_user_success", this))
        val payBus = PostEvents.bus.with(this)
        payBus.subscribe(payBus.lifecycleOwner, payBus.subject, PayPostObserver(payBus, "pay_post", this))
        val tabBus = PostEvents.bus.with(this)
        tabBus.subscribe(tabBus.lifecycleOwner, tabBus.subject, PostCategoryTabObserver(tabBus, "post_tab_page_change", this))
        val downloadBus = PostEvents.bus.with(this)
        downloadBus.subscribe(downloadBus.lifecycleOwner, downloadBus.subject, PostDownloadObserver(downloadBus, "download_post_ui_update", this))

        // Every view model event is observed with the fragment as lifecycle owner, so the handlers
        // stop receiving events when the fragment is destroyed.
        viewModel.openDetailEvent.observe(this, RemovePostAction)
        viewModel.shareEvent.observe(this, FollowPostAction)
        viewModel.likeEvent.observe(this, LikePostAction)
        viewModel.unlockEvent.observe(this, PayPostAction)
        viewModel.payRequiredEvent.observe(this, ShowPostDetailHandler(this))
        viewModel.downloadEvent.observe(this, DownloadPostHandler(this))

        // Combines the post list and the load-more flag into one pair, so PostListObserver gets
        // both in a single callback.
        PostMediator(viewModel.posts, viewModel.canLoadMore).observe(this, PostListObserver(this))

        // The query type must be set before the loadPosts call below, which reads the view model
        // state.
        viewModel.queryType.value = when (type) {
            0 -> QueryPostType.ALL.type
            1 -> QueryPostType.REVIEW.type
            2 -> QueryPostType.ALL.type
            3 -> QueryPostType.FOLLOW.type
            4 -> QueryPostType.FUID.type
            else -> throw IllegalArgumentException("error post type")
        }
        viewModel.keyword.value = fuid
        val request = viewModel.loadPosts(type = fake)
        request.bindFragment(this)
        request.bindPostList(this, recycleView, true)
        // Only the type 0 list checks whether the current user may post. The failure handler is
        // given the view model, while the success handler takes no arguments.
        if (type == 0) {
            val canPostRequest = ApiServiceFactory.create(PostApi::class.java).canPost(UserSession.uid).toRequestFlow()
            canPostRequest.onFailure(block = CanShowAddPostErrorHandler(viewModel))
            canPostRequest.onSuccess(block = CanShowAddPostSuccessHandler)
            canPostRequest.launch(viewModel.viewModelScope)
        }
    }

    /**
     * Maps types 2, 3 and 4 to "1", "2" and "3", and every other type to an empty string.
     * onClickPay uses this both for the unlock request and for the reported referer.
     */
    fun typeParam(): String {
        return when (type) {
            2 -> "1"
            3 -> "2"
            4 -> "3"
            else -> ""
        }
    }

    /**
     * Repeats the initial load without setting the query type again, so it relies on initView
     * having already done so.
     */
    override fun loadData() {
        val request = viewModel.loadPosts(type = fake)
        request.bindFragment(this)
        request.bindPostList(this, recycleView, true)
    }

    /**
     * cancelAnimators acts only when canAnimate is true, so the cached animators are also
     * cancelled directly here. Clearing them makes the next view build animators that target its
     * own button.
     */
    override fun onDestroyView() {
        popupWindow?.dismiss()
        cancelAnimators()
        fadeInAnimator?.cancel()
        fadeOutAnimator?.cancel()
        fadeInAnimator = null
        fadeOutAnimator = null
        recycleView.removeOnScrollListener(scrollListener)
        super.onDestroyView()
    }

    /**
     * Changes the matching items in place without posting a new list, so this call alone does not
     * notify observers of posts. A null list is skipped.
     */
    fun markFollowed(uid: String) {
        viewModel.posts.value?.filter { it.uid == uid }?.forEach { it.isFollow = true }
    }

    /**
     * Only types 1 and 3 report a page name; every other type reports an empty string.
     */
    override val pageName: String get() {
        return when (type) {
            1 -> "post_host_review_expose"
            3 -> "post_follow_expose"
            else -> ""
        }
    }

    /**
     * Loads lazily only for types 1 and 3, the same types that matchesTab and postRefreshEvent
     * assign to tab 1.
     */
    override fun isLazyLoad(): Boolean {
        return type == 1 || type == 3
    }

    /**
     * Reading fadeIn and fadeOut here builds and caches them if they do not exist yet.
     */
    fun cancelAnimators() {
        if(this.canAnimate){
            if(fadeIn.isRunning){
                fadeIn.cancel()
            }
            if(fadeOut.isRunning){
                fadeOut.cancel()
            }
        }
    }

    /**
     * Keeps the latest list and flag in public fields and republishes them as one pair. Its
     * initial value is an empty list with true, so an observer sees an empty state as soon as it
     * becomes active.
     */
    inner class PostMediator(
        posts: MutableLiveData<List<PostItem>>,
        canLoadMore: MutableLiveData<Boolean>
    ) : MediatorLiveData<Pair<List<PostItem>, Boolean>>() {

        @JvmField
        var latestList: List<PostItem> = ArrayList()

        @JvmField
        var latestFlag = true

        init {
            value = Pair(this.latestList, true)

            // The second argument marks the source: 0 for the post list and 1 for the load-more
            // flag.
            addSource(posts, PostCategoryObserver(this, 0))
            addSource(canLoadMore, PostCategoryObserver(this, 1))
        }

    }

    /**
     * Type 1 uses the review binder with no click callbacks. Every other type gets a PostBinder
     * with the handlers below.
     */
    fun createBinder(): BaseBindingItem<PostItem> {
        return if (type == 1) {
            PostReviewBinder()
        } else {
            PostBinder().apply {
                onClickMore = { item, clickView ->
                    if (isActivityAlive()) {
                        val popup = FadePopupWindow(requireActivity(), 1f)
                        popup.width = 173.dp()
                        val contentView = LayoutInflater.from(popup.activity)
                            .inflate(R.layout.post_remove_popup_menu, null)
                        contentView.findViewById<View>(R.id.tv_content_remove)?.setOnClickDebounced(PostDislikeAction(this@PostCategoryFrag, item, popup))
                        contentView.findViewById<View>(R.id.tv_content_report)?.setOnClickDebounced(PostReportAction(item, popup))
                        popup.contentView = contentView
                        popup.isTouchable = true
                        popup.isOutsideTouchable = true
                        popup.isFocusable = false
                        // Measure the menu so it can be placed right above the clicked view
                        val menuView = popup.contentView
                        // WRAP_CONTENT is measured as unspecified and any other size as exact. The
                        // width set just above is therefore measured exactly.
                        val widthMode = when (popup.width) {
                            ViewGroup.LayoutParams.WRAP_CONTENT -> View.MeasureSpec.UNSPECIFIED
                            else -> View.MeasureSpec.EXACTLY
                        }
                        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                            View.MeasureSpec.getSize(popup.width), widthMode)

                        val heightMode = when (popup.height) {
                            ViewGroup.LayoutParams.WRAP_CONTENT -> View.MeasureSpec.UNSPECIFIED
                            else -> View.MeasureSpec.EXACTLY
                        }
                        val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                            View.MeasureSpec.getSize(popup.height), heightMode)

                        menuView.measure(widthMeasureSpec, heightMeasureSpec)
                        val measuredHeight = menuView.measuredHeight
                        // Measures the anchor with no constraints to get its natural height for
                        // the offset below.
                        clickView.measure(
                            View.MeasureSpec.makeMeasureSpec(
                                0,
                                View.MeasureSpec.UNSPECIFIED
                            ),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                        )
                        // A drop-down normally opens below its anchor. Shifting it up by the
                        // anchor height plus the menu height puts the menu's bottom edge at the
                        // anchor's top. For example, a 60 px anchor and a 200 px menu give an
                        // offset of -260.
                        PopupWindowCompat.showAsDropDown(
                            popup,
                            clickView,
                            0,
                            -(clickView.measuredHeight + measuredHeight),
                            Gravity.TOP or Gravity.END
                        )
                        // Replaces any earlier popup reference without dismissing that popup.
                        popupWindow = popup
                    }
                }
                // Sends UNLIKE when the item is already liked and LIKE otherwise. LikePostCallback
                // runs only on success.
                onClickLike = { item ->
                    val likeRequest = viewModel.postRepository.operatePost(
                        item.postId,
                        (if (item.isLike) PostAction.UNLIKE else PostAction.LIKE).action
                    ).toRequestFlow()
                    likeRequest.onSuccess(block = LikePostCallback(viewModel, item))
                    likeRequest.launch(viewModel.viewModelScope).handleError()
                }
                // Calls the API directly with the FOLLOW action and the author's uid, and binds
                // the request to this fragment. SharePostCallback runs on success.
                onClickFollow = { item ->
                    val followRequest = ApiServiceFactory.create(PostApi::class.java)
                        .operatePost(item.postId, PostAction.FOLLOW.action, item.uid).toRequestFlow()
                    followRequest.onSuccess(block = SharePostCallback(viewModel, item))
                    val launched = followRequest.launch(viewModel.viewModelScope)
                    launched.binder.bindFragment(this@PostCategoryFrag)
                    launched.handleError()
                }
                // Does nothing when the post has no author uid. Otherwise it opens the gift dialog
                // for this post and reports gift_click with that uid and referer "4".
                onClickTips = { item ->
                    val uid = item.uid
                    if (uid != null) {
                        SendGiftDialog.show(
                            childFragmentManager, GiftViewInitParameter(
                                GiftScene.POST,
                                uid,
                                null,
                                item.postId,
                                4
                            )
                        )

                        EventReporter.instance.reportPairs("gift_click",
                            arrayOf("touid" to uid, "referer" to "4"),
                            false
                        )
                    }
                }
                // Runs only while the fragment has an activity. It asks for storage permission and
                // passes DownloadClickHandler as the callback.
                onClickDownload = { item ->
                    activity?.let { hostActivity ->
                        PermissionChecker.request(
                            hostActivity,
                            arrayOf<PermissionRequester>(StoragePermissionRequester()),
                            true,
                            DownloadClickHandler(item, this@PostCategoryFrag)
                        )
                    }
                }
                // Calls typeParam twice, so the unlock request and the reported referer always
                // carry the same value.
                onClickPay = { item ->
                    viewModel.unlockPost(item, typeParam()).bindFragment(this@PostCategoryFrag)
                    EventReporter.instance.reportPairs("post_view_click",
                        arrayOf("referer" to typeParam()),
                        false
                    )
                }
            }
        }
    }

}
