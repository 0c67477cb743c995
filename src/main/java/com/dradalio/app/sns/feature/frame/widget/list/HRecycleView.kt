package com.dradalio.app.sns.feature.frame.widget.list

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.list.AdapterCreator
import app.list.AdapterFactory
import app.list.BindingViewHolder
import app.list.ServiceFactory
import app.list.adapter.ItemListAdapter
import app.list.adapter.LoadMoreAdapter
import app.list.adapter.LoadMoreListener
import app.list.adapter.SingleItemAdapter
import com.dradalio.app.sns.feature.frame.widget.list.adapter.LoadMore

/**
 * RecyclerView of the app's lists: a loading row, the empty-state row (emptyAdapter, shown while
 * there are no items), the items (ItemListAdapter) and the load-more footer, joined in one
 * ConcatAdapter by setAdapters. Without a layout manager from its layout or code, one column.
 */
open class HRecycleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    init {
        if (layoutManager == null) layoutManager = LinearLayoutManager(context)
        // A changed row is bound again in its own holder: a row binder's one nested layout manager
        // (VideoHistoryListBinder's) can't go to a second holder.
        (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
    }

    @JvmField
    var listAdapter: ItemListAdapter? = null

    /** Set before setAdapters to have an empty-state row. */
    @JvmField
    var emptyAdapter: SingleItemAdapter? = null

    private val loadingAdapter by lazy(LazyThreadSafetyMode.NONE, AdapterCreator(this, context))
    private val emptyObserver by lazy(LazyThreadSafetyMode.NONE, AdapterFactory(this))
    private val loadMoreAdapter by lazy(LazyThreadSafetyMode.NONE, ServiceFactory(context))

    /** Items that arrive after enableLoadMore (the list was still empty then) show the footer ready. */
    private val footerObserver = object : AdapterDataObserver() {
        override fun onChanged() = showFooter()

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = showFooter()
    }

    private fun showFooter() {
        if (loadMoreAdapter.enabled && loadMoreAdapter.state == LoadMore.State.DETACH && (listAdapter?.itemCount ?: 0) > 0) {
            loadMoreAdapter.state = LoadMore.State.READY
        }
    }

    fun getItemAdapter(): ItemListAdapter? = listAdapter

    fun setAdapters(adapter: ItemListAdapter) {
        listAdapter?.unregisterAdapterDataObserver(emptyObserver)
        listAdapter?.unregisterAdapterDataObserver(footerObserver)
        listAdapter = adapter
        adapter.registerAdapterDataObserver(emptyObserver)
        adapter.registerAdapterDataObserver(footerObserver)
        val parts = ArrayList<Adapter<out ViewHolder>>()
        parts.add(loadingAdapter)
        // The empty row goes above the items: when the first items arrive and it leaves, the list
        // keeps its top (a row below them would anchor the list at its last item).
        emptyAdapter?.let { parts.add(it) }
        parts.add(adapter)
        parts.add(loadMoreAdapter)
        setAdapter(ConcatAdapter(parts))
        emptyObserver.onChanged()
    }

    fun setOnLoadMoreListener(listener: LoadMoreListener?) {
        loadMoreAdapter.loadMoreListener = listener
    }

    /** More pages may follow: the footer is shown ready and scrolling near the end loads. */
    fun enableLoadMore() {
        loadMoreAdapter.loadingMore = false
        loadMoreAdapter.enabled = true
        loadMoreAdapter.state =
            if ((listAdapter?.itemCount ?: 0) > 0) LoadMore.State.READY else LoadMore.State.DETACH
    }

    /** No more loading: after an error the footer offers a retry, otherwise it shows the end. */
    fun disableLoadMore(error: Boolean) {
        loadMoreAdapter.loadingMore = false
        loadMoreAdapter.enabled = false
        loadMoreAdapter.state = when {
            (listAdapter?.itemCount ?: 0) == 0 -> LoadMore.State.DETACH
            error -> LoadMore.State.ERROR
            else -> LoadMore.State.NO_MORE
        }
    }

    fun setLoadingVisible(visible: Boolean) {
        loadingAdapter.visible = visible
    }

    /** The loading row: one centred progress bar while visible. */
    inner class SimpleAdapter(private val context: Context) : Adapter<ViewHolder>() {

        var visible: Boolean = false
            set(value) {
                if (field == value) return
                field = value
                if (value) notifyItemInserted(0) else notifyItemRemoved(0)
            }

        override fun getItemCount(): Int = if (visible) 1 else 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val frame = FrameLayout(context)
            frame.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            frame.addView(
                ProgressBar(context),
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER
                )
            )
            return BindingViewHolder(frame)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        }
    }
}
