/*
 * Handles a free-anchor fetch result in one of three ways. A non-empty anchor list replaces the
 * followers. No free times today but some tomorrow enables refresh. Anything else, null data
 * included, enables load-more and logs.
 */
package app.viewmodel2

import app.log2.AppLogger
import com.dradalio.app.model.call.FreeAnchorData

class FreeAnchorFetcher(private val viewModel: FollowListViewModel) : Function1<FreeAnchorData?, Unit> {
        override fun invoke(it: FreeAnchorData?) {

            if (it?.anchorList != null && it.anchorList?.isNotEmpty() == true) {
                with(viewModel.followers) {
                    value?.clear()
                     refresh()
                    addAll(it.anchorList!!)
                }
            } else if (it != null && it.todayFreeTimes == 0 && it.tomorrowFreeTimes > 0) {
                viewModel.canRefresh.setValue( true)
            } else {
                viewModel.canLoadMore.setValue( true)
                AppLogger.backend.logger().d("FreeVideoViewModel", "fetchMoreAnchor no more data")
            }
        }
}
