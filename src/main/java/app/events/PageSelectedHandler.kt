package app.events

import com.dradalio.app.sns.feature.frame.widget.list.HRecycleView
import com.dradalio.app.ui.activity.main.FreeVideoActivity

class PageSelectedHandler(private val activity: FreeVideoActivity) : (Int) -> Unit {
    override fun invoke(position: Int) {
        val viewModel = activity.getViewModel()
        // Acts only when isEmpty is true; null or false ignores the page change.
        if (viewModel.isEmpty.d() == true) {
            // The first page clears hasNext, the last page clears isRefreshing, and middle pages
            // set both.
            when (position) {
                0 -> {
                    viewModel.hasNext.l(false)
                    viewModel.isRefreshing.l(true)
                }
                viewModel.followers.size() - 1 -> {
                    viewModel.hasNext.l(true)
                    viewModel.isRefreshing.l(false)
                }
                else -> {
                    viewModel.hasNext.l(true)
                    viewModel.isRefreshing.l(true)
                }
            }
            activity.getAnchorBinder().setSelectedPos(position)
            val recyclerView = activity.rvCardDelegate.getValue(activity, FreeVideoActivity.delegateProperties[0]) as HRecycleView
            val adapter = recyclerView.getAdapter()
            if (adapter != null) {
                // Full refresh so every card redraws against the new selected position.
                adapter.notifyDataSetChanged()
            }
        }
    }
}
