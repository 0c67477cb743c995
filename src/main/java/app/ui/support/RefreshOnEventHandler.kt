/*
 * Ends the pull-to-refresh animation on every error event; the ErrorInfo contents are not read.
 */
package app.ui.support

import com.dradalio.app.sns.feature.frame.widget.refresh.SwipeRefreshLayout
import error.ErrorInfo

class RefreshOnEventHandler(
    private val refreshLayout: SwipeRefreshLayout
) : (ErrorInfo) -> Unit {

    override fun invoke(info: ErrorInfo) {
        refreshLayout.finishRefresh()
    }
}
