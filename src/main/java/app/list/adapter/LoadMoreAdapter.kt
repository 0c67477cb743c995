/*
 * A footer adapter with zero or one item that shows a LoadMoreView and asks loadMoreListener for
 * more data as the list nears its end. A scroll listener is added on attach and removed on detach.
 * It fires past 80% of items while scrolling, or when the list sits idle at the very end; retry
 * taps go through triggerLoad. Each trigger reports the current state to the listener and then
 * moves state to LOADING. The state setter inserts or removes the footer row and repaints it. Set
 * footer before any view holder is created.
 */
package app.list.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.list.BindingViewHolder
import app.loadmore.LoadMoreView
import app.util.PayUtilsKt.findFirstVisiblePosition
import com.dradalio.app.sns.feature.frame.widget.list.adapter.LoadMore
import java.util.Objects

class LoadMoreAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // This path stays shut while loadingMore is true, and this class only ever sets it to
            // true.
            if (!enabled || state != LoadMore.State.READY || loadingMore) return
            val lm = recyclerView.layoutManager ?: return
            // total approximates the position just past the last visible row: a first visible
            // position of 12 plus 5 attached children gives 17, which with 20 items reaches the 16
            // threshold.
            val total = lm.run {
                val child = childCount
                val first = findFirstVisiblePosition(this)
                child + first
            }
            // 走到最后80%时开始显示loading并触发回调
            if (total >= lm.itemCount * 0.8f) {
                loadingMore = true
                // The listener receives READY, the state before the switch to LOADING.
                loadMoreListener?.onStateChanged(state)
                state = LoadMore.State.LOADING
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // 停止滚动时如果已到达底部，直接触发加载
            if (enabled && newState == RecyclerView.SCROLL_STATE_IDLE && state == LoadMore.State.READY) {
                val lm = recyclerView.layoutManager ?: return
                val total = lm.run {
                    childCount + findFirstVisiblePosition(lm)
                }
                // Unlike onScrolled, this ignores loadingMore and needs the full count, for
                // example a first position of 15 plus 5 children with 20 items.
                if (total >= lm.itemCount) {
                    triggerLoad()
                }
            }
        }
    }

    /**
     * Both scroll paths do nothing until this is true; triggerLoad and retry ignore it.
     */
    var enabled: Boolean = false
    var state = LoadMore.State.DETACH
        set(value) {
            // The footer row exists only outside DETACH: leaving DETACH inserts position 0,
            // entering it removes position 0, and other changes only repaint the footer.
            if (field == value) return
            when {
                field == LoadMore.State.DETACH -> notifyItemInserted(0)
                value == LoadMore.State.DETACH -> notifyItemRemoved(0)
            }
            field = value
            footer?.applyState(state)
        }
    var loadingMore: Boolean = false
    var footer: LoadMoreView? = null
    var loadMoreListener: LoadMoreListener? = null

    private val lazyHelper = lazy(LazyThreadSafetyMode.NONE) {
        DataChangeObserver(this)
    }

    /**
     * Reports the current state, then moves to LOADING; it checks neither enabled nor loadingMore.
     */
    fun triggerLoad() {
        loadMoreListener?.onStateChanged(state)
        state = LoadMore.State.LOADING
    }

    override fun getItemCount(): Int {
        return if (state == LoadMore.State.DETACH) 0 else 1
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        recyclerView.addOnScrollListener(scrollListener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        recyclerView.removeOnScrollListener(scrollListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Throws NullPointerException with this message when no footer is set; every holder
        // created wraps this same footer view.
        Objects.requireNonNull(footer, "Cannot find footer,you need to create footer first")
        footer?.apply {
            if (layoutParams == null) {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        }
        footer?.setOnRetryClick { triggerLoad() }
        return BindingViewHolder(footer!!)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        ((holder as BindingViewHolder).itemView as? LoadMoreView)?.applyState(state)
    }

    private inner class DataChangeObserver(
        private val adapter: LoadMoreAdapter
    ) : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)
            if (state > LoadMore.State.DETACH) return
            val blank = itemCount == adapter.itemCount
            if (positionStart != 0 || !blank) return
            adapter.state = LoadMore.State.READY
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            super.onItemRangeRemoved(positionStart, itemCount)
            if (state > LoadMore.State.DETACH) return
            val blank = itemCount == adapter.itemCount
            if (positionStart != 0 || !blank) return
            adapter.state = LoadMore.State.DETACH
        }
    }
}
