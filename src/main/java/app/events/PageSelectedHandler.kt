/*
 * Page-change listener that acts only when isEmpty is true. It sets hasNext and isRefreshing based
 * on the selected position, stores the position in anchorBinder and redraws the card list.
 */
package app.events

import com.dradalio.app.sns.feature.frame.widget.list.HRecycleView
import com.dradalio.app.ui.activity.main.FreeVideoActivity

class PageSelectedHandler(private val activity: FreeVideoActivity) : (Int) -> Unit {
    override fun invoke(position: Int) {
        val viewModel = activity.viewModel
        if (viewModel.isEmpty.getValue() == true) {
            // Position 0 sets hasNext to false and isRefreshing to true. The last index sets them
            // to true and false. Any other position sets both to true. Case 0 is matched first, so
            // with a single follower, position 0 takes the first branch.
            when (position) {
                0 -> {
                    viewModel.hasNext.setValue(false)
                    viewModel.isRefreshing.setValue(true)
                }
                viewModel.followers.size() - 1 -> {
                    viewModel.hasNext.setValue(true)
                    viewModel.isRefreshing.setValue(false)
                }
                else -> {
                    viewModel.hasNext.setValue(true)
                    viewModel.isRefreshing.setValue(true)
                }
            }
            activity.anchorBinder.selectedPos = position
            val recyclerView = activity.rvCard
            val adapter = recyclerView.getAdapter()
            if (adapter != null) {
                adapter.notifyDataSetChanged()
            }
        }
    }
}
