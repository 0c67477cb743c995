/*
 * Creates a new EmptyStateObserver on each call, passing in this factory, which exposes the view.
 */
package app.list

import androidx.recyclerview.widget.RecyclerView
import com.dradalio.app.sns.feature.frame.widget.list.HRecycleView

class AdapterFactory(val view: HRecycleView) : () -> RecyclerView.AdapterDataObserver {
    override fun invoke(): RecyclerView.AdapterDataObserver {
        return EmptyStateObserver(this)
    }
}
