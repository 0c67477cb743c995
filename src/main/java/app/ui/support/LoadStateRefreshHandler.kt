package app.ui.support

import com.dradalio.app.sns.feature.frame.network.model.NLive
import com.dradalio.app.sns.feature.frame.widget.refresh.SwipeRefreshLayout

class LoadStateRefreshHandler(
    private val refreshLayout: SwipeRefreshLayout
) : (NLive.State) -> Unit {

    override fun invoke(state: NLive.State) {
        // SUCCESS, ERROR and CANCEL all end the refresh; LOADING leaves the layout untouched.
        if (state != NLive.State.LOADING) {
            refreshLayout.finishRefresh()
        }
    }
}
