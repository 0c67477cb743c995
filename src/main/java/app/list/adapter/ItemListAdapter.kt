/*
 * Binds a list of arbitrary items to RecyclerView rows through a list of binders, where a binder's
 * index in that list doubles as the view type. For each position, getItemViewType picks the first
 * binder whose canBindData accepts the item. onCreateViewHolder then inflates that binder's
 * layout, and onBindViewHolder hands the binding and item back to the same binder. updateItems
 * only sends change notifications and never assigns items, so the caller keeps items and the
 * notified counts in step. Click handlers are attached and cleared per row by a child attach
 * listener that exists only while the adapter is attached to a RecyclerView.
 */
package app.list.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import app.binding.item.BaseBindingItem
import app.extensions.AppScopeHolder
import app.list.BindingViewHolder
import app.list.SpanSizeProvider
import app.view.findLifecycleOwner
import app.view.setOnClick
import com.dradalio.app.sns.feature.frame.widget.list.adapter.ItemCompare
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ItemListAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>(), SpanSizeProvider {

    /**
     * Registered in onAttachedToRecyclerView and removed in onDetachedFromRecyclerView, so clicks
     * are wired only while attached.
     */
    val childAttachListener = ChildAttachListener()

    /**
     * Read directly by getItemCount and binding; a null list counts as zero rows.
     */
    @JvmField var items: List<Any?>? = null
    /**
     * Order matters: a binder's index is its view type, and an earlier binder wins when several
     * accept the same item.
     */
    @JvmField val binders = mutableListOf<BaseBindingItem<*>>()
    @JvmField var compareMode: ItemCompare = ItemCompare.RANGE_CHANGED

    /**
     * Returns the live list itself, so changes through it alter the view type mapping.
     */
    fun getBinders(): MutableList<BaseBindingItem<*>> {
        return binders
    }

    fun updateItems(oldItems: List<Any?>?, newItems: List<Any?>?, compare: ItemCompare) {
        // With both lists null there is nothing to notify.
        if (oldItems == null && newItems == null) return
        when (compare) {
            ItemCompare.DATASET_CHANGED -> {
                notifyDataSetChanged()
            }
            ItemCompare.DIFF -> {
                // DIFF needs two lists, so a null side falls back to the size-based path below.
                if (oldItems == null || newItems == null) {
                    updateItems(oldItems, newItems, ItemCompare.RANGE_CHANGED)
                    return
                }
                val callback = object : DiffUtil.Callback() {

                    override fun getOldListSize(): Int {
                        return oldItems.size
                    }

                    override fun getNewListSize(): Int {
                        return newItems.size
                    }

                    // This and areContentsTheSame always return false, so no old item is ever
                    // treated as matching a new one.
                    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                        oldItems.getOrNull(oldItemPosition)
                        newItems.getOrNull(newItemPosition)
                        return false
                    }

                    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                        oldItems.getOrNull(oldItemPosition)
                        newItems.getOrNull(newItemPosition)
                        return false
                    }

                    // The new item itself is sent as the change payload; the result of
                    // areContentsTheSame is ignored.
                    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
                        val newItem = newItems[newItemPosition]
                        areContentsTheSame(oldItemPosition, newItemPosition)
                        return newItem
                    }
                }
                // The diff is computed on Dispatchers.Default, so both lists must stay unchanged
                // until it finishes. The result is applied in AppScopeHolder.scope, and any
                // exception ends the flow without a notification.
                flow {
                    emit(DiffUtil.calculateDiff(callback, true))
                }.flowOn(Dispatchers.Default).onEach { result ->
                    // DiffResult wraps the forwarder in a BatchingListUpdateCallback, so
                    // consecutive events of the same kind are merged before they reach the adapter.
                    result.dispatchUpdatesTo(ListUpdateForwarder())
                }.catch {
                }.launchIn(AppScopeHolder.scope)

            }
            else -> {
                // Any mode other than DATASET_CHANGED and DIFF lands here. For example, old 3 and
                // new null gives removed(0, 3), and null and 4 gives inserted(0, 4). Sizes 5 and 5
                // give changed(0, 5), while 5 and 2, or an empty list against null, fall through
                // to a full refresh.
                when {
                    !oldItems.isNullOrEmpty() && newItems == null -> notifyItemRangeRemoved(0, oldItems.size)
                    oldItems == null && !newItems.isNullOrEmpty() -> notifyItemRangeInserted(0, newItems.size)
                    oldItems != null && newItems != null -> {
                        if (oldItems.size == newItems.size) {
                            notifyItemRangeChanged(0, oldItems.size)
                        } else {
                            notifyDataSetChanged()
                        }
                    }
                    else -> notifyDataSetChanged()
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        // A position outside the list or holding null yields -1. If no binder accepts a non-null
        // item, an exception is thrown.
        val item  = items?.getOrNull(position) ?: return -1
        for ((index, binder) in binders.withIndex()) {
            if (binder.canBindData(item)) {
                return index
            }
        }
        throw kotlin.NullPointerException("cant find itemType form binder")
    }

    override fun getSpanSize(position: Int, spanCount: Int): Int {
        // With no rows there is no item to ask, so one span is used.
        if (itemCount == 0) return 1
        return binders[getItemViewType(position)].getSpanSize(position, spanCount)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        recyclerView.addOnChildAttachStateChangeListener(childAttachListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only creates BindingViewHolder, so the cast holds for holders of this
        // adapter.
        holder as BindingViewHolder
        val binder = binders[getItemViewType(position)]
        val binding: ViewDataBinding? = holder.binding
        if (binding != null) {
            val item = items?.getOrNull(position)
            // A null binding or missing item leaves the holder with whatever it showed before.
            if (item != null) {
                binder.internalOnBindBinding(binding, item, position)
                // The owner is looked up from the root view only once per binding, so observable
                // fields in the layout can follow a lifecycle.
                if(binding.lifecycleOwner == null){
                    val findLifecycleOwner = binding.root.findLifecycleOwner()
                    if(findLifecycleOwner != null){
                        binding.lifecycleOwner = findLifecycleOwner
                    }
                }
                // Applies the bound values now instead of on the next frame, so the row is laid
                // out with its new content.
                binding.executePendingBindings()
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binder = binders[viewType]
        // attachToParent is false because RecyclerView adds the row view itself.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), binder.getLayoutId(), parent, false)
        val holder = BindingViewHolder(binding)
        return holder
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        recyclerView.removeOnChildAttachStateChangeListener(childAttachListener)
    }

    inner class ChildAttachListener: RecyclerView.OnChildAttachStateChangeListener{
        override fun onChildViewDetachedFromWindow(view: View) {
            // Remove the listeners set in onChildViewAttachedToWindow()
            view.setOnClickListener(null)
            view.isClickable = false
            view.setOnLongClickListener(null)
        }

        override fun onChildViewAttachedToWindow(view: View) {
            // With no items there is no binder to resolve.
            if(itemCount <= 0){
                return
            }
            val parent = view.parent as? RecyclerView ?: return
            val holder = parent.getChildViewHolder(view)
            // Skips rows owned by another adapter, for example when adapters are concatenated, and
            // holders that have no position yet.
            if (holder.bindingAdapter !== this@ItemListAdapter || holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return
            val binder = binders[getItemViewType(holder.bindingAdapterPosition)]
            val item = items?.getOrNull(holder.bindingAdapterPosition)
            if(item != null){
                // The item and the position are read again at each click: a changed row is bound
                // again in its attached holder (HRecycleView), so the item it attached with is old.
                holder.itemView.setOnClick {
                    // If the position is gone, getOrNull(-1) gives null and the item captured at
                    // attach time is used.
                    binder.internalOnItemClick(items?.getOrNull(holder.bindingAdapterPosition) ?: item, holder.bindingAdapterPosition)
                }
                holder.itemView.setOnLongClickListener {
                    return@setOnLongClickListener binder.internalOnItemLongClick(items?.getOrNull(holder.bindingAdapterPosition) ?: item, holder.bindingAdapterPosition)
                }

            }
        }
    }

    /**
     * Turns list update events into adapter notifications: inserts, removes, moves, and onChanged
     * refreshes with a payload.
     */
    inner class ListUpdateForwarder : ListUpdateCallback {
        override fun onInserted(positionStart: Int, itemCount: Int) {
            notifyItemRangeInserted(positionStart, itemCount)
        }
        override fun onRemoved(positionStart: Int, itemCount: Int) {
            notifyItemRangeRemoved(positionStart, itemCount)
        }
        override fun onMoved(fromPosition: Int, toPosition: Int) {
            notifyItemMoved(fromPosition, toPosition)
        }
        /**
         * No payload-aware onBindViewHolder is overridden, so RecyclerView's default rebinds the
         * whole row through the two-argument onBindViewHolder.
         */
        override fun onChanged(positionStart: Int, itemCount: Int, changePayload: Any?) {
            notifyItemRangeChanged(positionStart, itemCount, changePayload)
        }
    }

}

/**
 * 아이템 업데이트시 비교 방식
 *
 * [RANGE_CHANGED] 이전/새 아이템 개수만 비교하여 같으면 notifyItemRangeChanged, 다르면 notifyDataSetChanged 실행
 *
 * [DIFF] 기본 DiffUtil 사용하여 처리
 *
 * [DATASET_CHANGED] notifyDataSetChanged() 호출
 */
