/*
 * Horizontal list of free-call hosts, seeded from a passed-in user list and extended by paged
 * server requests. reset puts userInfos into viewModel.followers and attaches observers for
 * canLoadMore, followers, followerCount and canRefresh. On a resume where viewModel.loading is
 * set, the next page is fetched, with FreeAnchorFetcher and FetchMoreErrorHandler acting on the
 * view model. anchorBinder feeds a size back into followerCount. Destroying the screen sends
 * FINISH_FREE_VIDEO_ACTIVITY.
 */
package com.dradalio.app.ui.activity.main

import androidx.lifecycle.viewModelScope
import androidx.databinding.ViewDataBinding
import app.upload2.Globals
import app.api.ApiServiceFactory
import app.binding.FreeVideoBinding
import app.bus.ModuleMarkerB
import app.chat.alert.BaseHomeActivity
import app.event.sendEvent
import app.events.ExitConfirmDialog
import app.events.FinishOnConfirm
import app.events.PageSelectedHandler
import app.events.RecommendExposeReporter
import app.flow.LiveDataFactory
import app.frame.live.launch
import app.frame.live.onError
import app.frame.live.onSuccess
import app.im.ImManager
import app.list.LinearLayoutManagerFactory
import app.net.service.ChatApi
import app.storage2.UserSession
import app.view.findActivityView
import app.viewmodel2.FetchMoreErrorHandler
import app.viewmodel2.FollowListViewModel
import app.viewmodel2.FreeAnchorFetcher
import com.dradalio.app.R
import com.dradalio.app.bind.binder.FreeVideoAnchorBinder
import com.dradalio.app.model.UserInfo
import com.dradalio.app.sns.feature.annotation.Creator
import com.dradalio.app.sns.feature.annotation.Extra
import com.dradalio.app.sns.feature.frame.widget.list.HRecycleView
import com.dradalio.app.sns.feature.frame.widget.list.LayoutManagers

@Creator
class FreeVideoActivity : BaseHomeActivity<FollowListViewModel>() {
    @JvmField
    val pageName = "page_video_freecall"
    @Extra(true)
    var userInfos: List<UserInfo>? = null
    val rvCard: HRecycleView by findActivityView(R.id.a2v)
    @JvmField
    val cardLayoutManager = LinearLayoutManagerFactory(LayoutManagers.Orientation.HORIZONTAL, false)
    @JvmField
    var anchorBinder: FreeVideoAnchorBinder = FreeVideoAnchorBinder { size -> viewModel.followerCount.value = size }

    override fun reset() {
        ImManager.checkLoginAndConnect()
        // The list is set before the observers are attached. LiveData still delivers this current
        // value to RecommendExposeReporter once the activity becomes active.
        viewModel.followers.setValue(userInfos)
        viewModel.canLoadMore.observe(this, FinishOnConfirm(this))
        viewModel.followers.observe(this, RecommendExposeReporter(this))
        viewModel.followerCount.observe(this, PageSelectedHandler(this))
        viewModel.canRefresh.observe(this, ExitConfirmDialog(this))
    }

    override fun getPageName(): String = pageName

    override fun onDestroy() {
        // The event goes out before super.onDestroy runs.
        ModuleMarkerB.sendEvent("FINISH_FREE_VIDEO_ACTIVITY")
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // loading is cleared before the request starts, so later resumes skip fetching until
        // something sets it to true again.
        if (viewModel.loading) {
            viewModel.loading = false
            val uid = UserSession.instance.getUserId()
            // Globals.counter is shared process-wide and is incremented before it is read.
            // Example: with counter at 0, this request asks for page 1 and the next fetch asks for
            // page 2, across every instance of this screen.
            Globals.counter += 1
            val page = Globals.counter
            val binder = LiveDataFactory.createLiveData(ApiServiceFactory.getService(ChatApi::class.java).getFreeAnchorReco(uid, page, 3))
            binder.onSuccess(onSuccess = FreeAnchorFetcher(viewModel))
            binder.onError(onError = FetchMoreErrorHandler(viewModel))
            binder.launch(viewModel.viewModelScope)
        }
    }

    override fun createBinding(): ViewDataBinding {
        val binding = FreeVideoBinding.inflate(layoutInflater)
        binding.setActivity(this)
        // Setting the lifecycle owner lets layout expressions bound to view model LiveData update
        // while this activity is active.
        binding.setLifecycleOwner(this)
        binding.setViewModel(viewModel)
        return binding
    }

    fun isSwipeBackEnabled(): Boolean = true

    /**
     * The body is empty, so the back key runs none of the inherited handling.
     */
    override fun onBackPressed() {}
}
