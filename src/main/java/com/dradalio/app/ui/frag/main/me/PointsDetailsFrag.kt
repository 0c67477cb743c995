/*
 * Shows a paged list of points records for the category held in fragTag. Initial display,
 * refreshData, swipe-to-refresh and load-more all call loadList, which fetches one page through
 * WithdrawApi and merges it into the view model's pointsDetails. Each caller then binds the
 * returned loader to a different piece of UI.
 */
package com.dradalio.app.ui.frag.main.me

import androidx.lifecycle.viewModelScope
import app.api.ApiServiceFactory
import base.SafeBaseFragment
import app.binding.PointsDetailsBinding2
import com.dradalio.app.bind.binder.main.PointsDetailBinder
import com.dradalio.app.model.Page
import com.dradalio.app.model.main.me.PointsDetail
import com.dradalio.app.sns.feature.annotation.Creator
import com.dradalio.app.sns.feature.annotation.Extra
import com.dradalio.app.sns.feature.frame.network.ext.unpackList
import com.dradalio.app.sns.feature.frame.widget.list.adapter.LoadMore
import com.dradalio.lib_basic.ext.bindErrorMessages
import com.dradalio.lib_basic.ext.bindListState
import com.dradalio.lib_basic.ext.bindSwipeRefresh
import com.dradalio.lib_basic.ext.bindViewStateWithDefaults
import app.config5.GlobalConfig
import app.flow.ListMergeLambda
import app.holder.LoadMoreHolder
import app.frame.live.BaseBinder
import app.frame.live.FlowLiveBinder
import app.frame.live.launchIn
import com.dradalio.app.sns.feature.frame.widget.refresh.SwipeRefreshLayout
import text2.CallbackHolder
import app.net.service.WithdrawApi
import app.viewmodel2.PointsHistoryViewModel

@Creator
class PointsDetailsFrag : SafeBaseFragment<PointsHistoryViewModel>() {
    @Extra
    private var fragTag: String = "today"
    val binder = PointsDetailBinder()
    /**
     * Swipe-to-refresh calls loadList with no state, then ties the loader to the layout's
     * refreshing indicator.
     */
    @JvmField val refreshBinder = CallbackHolder({ layout: SwipeRefreshLayout ->
        val loader = loadList()
        loader.bindSwipeRefresh(this, layout)
        loader.bindErrorMessages()
    }, 2)
    /**
     * Load-more passes the adapter's LoadMore state, so page.change can choose the next page
     * rather than the first.
     */
    @JvmField val loadMoreBinder = LoadMoreHolder { view, state ->
        val loader = loadList(state)
        loader.bindListState(this, view)
        loader.bindErrorMessages()
    }


    override fun createBinding() = PointsDetailsBinding2.inflate(layoutInflater).also { binding ->
        binding.fragment = this
        binding.viewModel = viewModel
    }


    /**
     * The initial load binds only the view state, while refreshData also binds error messages.
     */
    override fun bindViewState() {
        loadList().bindViewStateWithDefaults(this)
    }


    override fun refreshData() {
        val loader = loadList()
        loader.bindViewStateWithDefaults(this)
        loader.bindErrorMessages()
    }


    /**
     * Builds the request for the page chosen by page.change(state), then wraps it in a
     * FlowLiveBinder that writes into pointsDetails.
     */
    fun loadList(state: LoadMore.State? = null): BaseBinder<List<PointsDetail>> {
        val viewModel = viewModel
        val fragTag = fragTag
        val page: Page = viewModel.page.change(state)
        val flow = ApiServiceFactory.create(WithdrawApi::class.java)
            .getPointsList(fragTag, page.num, GlobalConfig.frameConfig.pageSize, "profit_point", "list")
            .unpackList()
        val pointsDetails = viewModel.pointsDetails
        // Read after page.change(state) has run, then given to ListMergeLambda for combining the
        // results.
        val refresh = viewModel.page.refresh()
        val loader: BaseBinder<List<PointsDetail>> = FlowLiveBinder(flow, pointsDetails)
        val merge = ListMergeLambda<PointsDetail>(refresh)
        loader.combiner = BaseBinder.CombineAdapter(loader, merge)
        // Launched in viewModelScope, so the request is cancelled when the ViewModel is cleared,
        // not when the fragment's view goes away.
        return loader.launchIn(viewModel.viewModelScope)
    }


    fun setFragTag(fragTag: String) { this.fragTag = fragTag }
}
