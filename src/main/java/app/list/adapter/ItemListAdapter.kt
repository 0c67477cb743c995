package app.list.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.BatchingListUpdateCallback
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
import java.util.ArrayDeque
import java.util.Collections
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ItemListAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>(), SpanSizeProvider {

    val childAttachListener = ChildAttachListener()

    var items: List<Any?>? = null
    private val binders = mutableListOf<BaseBindingItem<*>>()
    var compareMode: ItemCompare = ItemCompare.RANGE_CHANGED

    fun getBinders(): MutableList<BaseBindingItem<*>> {
        return binders
    }

    /**
     * Notifies the adapter of the change between oldItems and newItems; it never assigns items, so
     * getItemCount must already reflect newItems by the time the notifications arrive.
     */
    fun updateItems(oldItems: List<Any?>?, newItems: List<Any?>?, compare: ItemCompare) {
        // With both lists null nothing is notified, not even for DATASET_CHANGED.
        if (oldItems == null && newItems == null) return
        when (compare) {
            ItemCompare.DATASET_CHANGED -> {
                notifyDataSetChanged()
            }
            ItemCompare.DIFF -> {
                // DIFF needs both lists, so a null side falls back to the count-only RANGE_CHANGED
                // handling.
                if (oldItems == null || newItems == null) {
                    updateItems(oldItems, newItems, ItemCompare.RANGE_CHANGED)
                    return
                }
                val callback = object : DiffUtil.Callback() {

                    override fun e(): Int {
                        return oldItems.size
                    }

                    override fun d(): Int {
                        return newItems.size
                    }

                    // This and a() always return false, so no old item is ever treated as matching
                    // a new one, and the scan loops at 115 and 150 never advance.
                    override fun b(oldItemPosition: Int, newItemPosition: Int): Boolean {
                        oldItems.getOrNull(oldItemPosition)
                        newItems.getOrNull(newItemPosition)
                        return false
                    }

                    override fun a(oldItemPosition: Int, newItemPosition: Int): Boolean {
                        oldItems.getOrNull(oldItemPosition)
                        newItems.getOrNull(newItemPosition)
                        return false
                    }

                    // The new item itself is sent as the change payload; the result of a() is
                    // ignored.
                    override fun c(oldItemPosition: Int, newItemPosition: Int): Any? {
                        val newItem = newItems[newItemPosition]
                        a(oldItemPosition, newItemPosition)
                        return newItem
                    }
                }
                // The diff runs on Dispatchers.Default, but flowOn moves only the upstream, so the
                // notify calls in onEach run on the dispatcher of AppScopeHolder.scope. The
                // notifications therefore reach the adapter only after updateItems has returned.
                flow {
                    val oldSize = callback.e()
                    val newSize = callback.d()
                    val diagonals = ArrayList<DiffUtil.Diagonal>()
                    val ranges = ArrayList<DiffUtil.Range>()
                    ranges.add(DiffUtil.Range(0, oldSize, 0, newSize))
                    // This is sized for every diagonal k in -step..step around center. For
                    // example, 3 old and 4 new items give (8)/2*2+1 = 9 slots, with center 4.
                    val max = (oldSize + newSize + 1) / 2 * 2 + 1
                    val forward = IntArray(max)
                    val center = max / 2
                    val backward = IntArray(max)
                    val rangePool = ArrayList<DiffUtil.Range>()

                    // Myers middle snake of the range, searched from both ends at once
                    fun midPoint(range: DiffUtil.Range): DiffUtil.Snake? {
                        if (range.b() < 1 || range.a() < 1) return null
                        val maxStep = (range.a() + range.b() + 1) / 2
                        // Seeds slot k=1 so that at step 0 the k=0 diagonal takes the else branch
                        // and starts from the range edge.
                        forward[1 + center] = range.a
                        backward[1 + center] = range.b
                        for (step in 0 until maxStep) {
                            // abs is needed because Kotlin's % keeps the sign, so -3 % 2 is -1.
                            // Without it, a negative odd difference would be checked in neither
                            // pass. Odd differences are checked here and even ones at 135, so each
                            // step checks exactly one direction.
                            val checkInForward = abs(range.b() - range.a()) % 2 == 1
                            val forwardDelta = range.b() - range.a()
                            var k = -step
                            while (k <= step) {
                                val startX: Int
                                var x: Int
                                // Continues either from diagonal k-1, advancing x by one, or from
                                // k+1, keeping x; a tie goes to k+1.
                                if (k != -step && (k == step || forward[k + 1 + center] <= forward[k - 1 + center])) {
                                    startX = forward[k - 1 + center]
                                    x = startX + 1
                                } else {
                                    startX = forward[k + 1 + center]
                                    x = startX
                                }
                                var y = x - range.a + range.c - k
                                val startY = if (step != 0 && x == startX) y - 1 else y
                                while (x < range.b && y < range.d && callback.b(x, y)) {
                                    x++
                                    y++
                                }
                                forward[k + center] = x
                                if (checkInForward) {
                                    val backwardK = forwardDelta - k
                                    // Only backward diagonals -step+1..step-1 hold values yet,
                                    // because the backward pass for this step has not run.
                                    if (backwardK >= -step + 1 && backwardK <= step - 1 && backward[backwardK + center] <= x) {
                                        val snake = DiffUtil.Snake()
                                        snake.a = startX
                                        snake.b = startY
                                        snake.c = x
                                        snake.d = y
                                        snake.e = false
                                        return snake
                                    }
                                }
                                k += 2
                            }

                            val checkInBackward = (range.b() - range.a()) % 2 == 0
                            val backwardDelta = range.b() - range.a()
                            k = -step
                            while (k <= step) {
                                val startX: Int
                                var x: Int
                                if (k != -step && (k == step || backward[k + 1 + center] >= backward[k - 1 + center])) {
                                    startX = backward[k - 1 + center]
                                    x = startX - 1
                                } else {
                                    startX = backward[k + 1 + center]
                                    x = startX
                                }
                                var y = range.d - (range.b - x - k)
                                val startY = if (step != 0 && x == startX) y + 1 else y
                                while (x > range.a && y > range.c && callback.b(x - 1, y - 1)) {
                                    x--
                                    y--
                                }
                                backward[k + center] = x
                                if (checkInBackward) {
                                    val forwardK = backwardDelta - k
                                    // Here the forward pass for this step has already run, so the
                                    // whole range -step..step is valid.
                                    if (forwardK >= -step && forwardK <= step && forward[forwardK + center] >= x) {
                                        val snake = DiffUtil.Snake()
                                        snake.a = x
                                        snake.b = y
                                        snake.c = startX
                                        snake.d = startY
                                        snake.e = true
                                        return snake
                                    }
                                }
                                k += 2
                            }
                        }
                        return null
                    }

                    // Ranges are taken from the end of the list, so the part after a snake, which
                    // is pushed last, is searched first.
                    while (ranges.isNotEmpty()) {
                        val range = ranges.removeAt(ranges.size - 1)
                        val snake = midPoint(range)
                        if (snake != null) {
                            if (snake.a() > 0) {
                                val yDiff = snake.d - snake.b
                                val xDiff = snake.c - snake.a
                                // When the two extents differ, the snake opened with one
                                // non-diagonal step. A forward snake skips it by starting one
                                // further along the longer side, while a backward snake keeps its
                                // start.
                                val diagonal = if (yDiff != xDiff) {
                                    if (snake.e) {
                                        DiffUtil.Diagonal(snake.a, snake.b, snake.a())
                                    } else if (yDiff > xDiff) {
                                        DiffUtil.Diagonal(snake.a, snake.b + 1, snake.a())
                                    } else {
                                        DiffUtil.Diagonal(snake.a + 1, snake.b, snake.a())
                                    }
                                } else {
                                    DiffUtil.Diagonal(snake.a, snake.b, xDiff)
                                }
                                diagonals.add(diagonal)
                            }
                            // Split the range around the snake: the part before it and the part after it
                            val left = if (rangePool.isEmpty()) DiffUtil.Range() else rangePool.removeAt(rangePool.size - 1)
                            left.a = range.a
                            left.c = range.c
                            left.b = snake.a
                            left.d = snake.b
                            ranges.add(left)
                            // The popped range object is reused for the part after the snake
                            // instead of allocating a new one.
                            range.a = snake.c
                            range.c = snake.d
                            ranges.add(range)
                        } else {
                            // Ranges with no snake go back to the pool and are reused at 194.
                            rangePool.add(range)
                        }
                    }
                    // Diagonals are collected in last-in first-out order, so they must be sorted
                    // before the result is built.
                    Collections.sort(diagonals, DiffUtil.a)
                    val result = DiffUtil.DiffResult(callback, diagonals, forward, backward, true)
                    emit(result)
                }.flowOn(Dispatchers.Default).onEach { result ->
                    val forwarder: ListUpdateCallback = ListUpdateForwarder()
                    // ListUpdateForwarder is never a BatchingListUpdateCallback, so it is always
                    // wrapped. Consecutive events of the same kind are merged before they reach
                    // the adapter.
                    val updateCallback = if (forwarder is BatchingListUpdateCallback) forwarder else BatchingListUpdateCallback(forwarder)

                    var postponedUpdates = ArrayDeque<DiffUtil.PostponedUpdate>()
                    var posOld = result.e
                    var posNew = result.f
                    var listSize = result.e

                    // Diagonals are walked from the end so that each notification only shifts
                    // positions after those still to be dispatched.
                    for (i in result.a.indices.reversed()) {
                        val snake: DiffUtil.Diagonal = result.a[i]
                        val snakeSize: Int = snake.c
                        val endX: Int = snake.a + snakeSize
                        val endY: Int = snake.b + snakeSize
                        while (posOld > endX) {
                            posOld--
                            val status: Int = result.b[posOld]
                            if (status and 12 != 0) {
                                val newPos = status shr 4
                                val update: DiffUtil.PostponedUpdate? = DiffUtil.DiffResult.getPostponedUpdate(postponedUpdates, newPos, false)
                                if (update != null) {
                                    val updatedNewPos = listSize - update.b - 1
                                    updateCallback.a(posOld, updatedNewPos)
                                    if (status and 4 != 0) {
                                        updateCallback.onChanged(
                                            updatedNewPos,
                                            1,
                                            result.d.c(posOld, newPos)
                                        )
                                    }
                                } else {
                                    // There is no partner yet, so the update is recorded and the
                                    // matching entry on the other side turns it into a move.
                                    postponedUpdates.add(DiffUtil.PostponedUpdate(posOld, listSize - posOld - 1, true))
                                }
                            } else {
                                // A removal shrinks the running list size used for the postponed
                                // positions.
                                updateCallback.c(posOld, 1)
                                listSize--
                            }
                        }
                        while (posNew > endY) {
                            posNew--
                            val status: Int = result.c[posNew]
                            if (status and 12 != 0) {
                                val oldPos = status shr 4
                                val update: DiffUtil.PostponedUpdate? = DiffUtil.DiffResult.getPostponedUpdate(postponedUpdates, oldPos, true)
                                if (update == null) {
                                    postponedUpdates.add(DiffUtil.PostponedUpdate(posNew, listSize - posOld, false))
                                } else {
                                    val localPos = listSize - update.b - 1
                                    updateCallback.a(localPos, posOld)
                                    if (status and 4 != 0) {
                                        updateCallback.onChanged(posOld, 1, result.d.c(posNew, oldPos))
                                    }
                                }
                            } else {
                                // Because the walk is backwards, an insert lands at the current
                                // old position.
                                updateCallback.b(posOld, 1)
                                listSize++
                            }
                        }
                        posOld = snake.a
                        posNew = snake.b
                        for (j in 0 until snakeSize) {
                            if (result.b[posOld] and 15 == 2) {
                                updateCallback.onChanged(posOld, 1, result.d.c(posOld, posNew))
                            }
                            posOld++
                            posNew++
                        }
                        // Resets to the start of this diagonal, so the gaps before it are walked
                        // from here on the next pass.
                        posOld = snake.a
                        posNew = snake.b
                    }

                    // This flushes the last batched event; without it, that event would never
                    // reach the adapter.
                    updateCallback.dispatchLastEvent()

                }.catch {
                }.launchIn(AppScopeHolder.scope)

            }
            else -> {
                when {
                    !oldItems.isNullOrEmpty() && newItems == null -> notifyItemRangeRemoved(0, oldItems.size)
                    oldItems == null && !newItems.isNullOrEmpty() -> notifyItemRangeInserted(0, newItems.size)
                    oldItems != null && newItems != null -> {
                        // Equal counts refresh every row in place; differing counts fall back to a
                        // full refresh.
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
        // The view type is the index of the first binder whose canBindData accepts the item, so
        // binder order decides priority. It throws if no binder matches.
        val item  = items?.getOrNull(position) ?: return -1
        for ((index, binder) in binders.withIndex()) {
            if (binder.canBindData(item)) {
                return index
            }
        }
        throw kotlin.NullPointerException("cant find itemType form binder")
    }

    override fun getSpanSize(position: Int, spanCount: Int): Int {
        // With no items, the binders are not consulted.
        if (itemCount == 0) return 1
        return binders[getItemViewType(position)].getSpanSize(position, spanCount)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        recyclerView.addOnChildAttachStateChangeListener(childAttachListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever creates BindingViewHolder, so this cast holds for holders
        // from this adapter.
        holder as BindingViewHolder
        val binder = binders[getItemViewType(position)]
        val binding: ViewDataBinding? = holder.binding
        if (binding != null) {
            val item = items?.getOrNull(position)
            if (item != null) {
                binder.internalOnBindBinding(binding, item, position)
                if(binding.n == null){
                    val findLifecycleOwner = binding.g.findLifecycleOwner()
                    if(findLifecycleOwner != null){
                        binding.r(findLifecycleOwner)
                    }
                }
                binding.d()
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binder = binders[viewType]
        // attachToParent must be false because RecyclerView adds the item view itself.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), binder.layoutId, parent, false)
        val holder = BindingViewHolder(binding)
        return holder
    }

    /**
     * This pairs with onAttachedToRecyclerView, so the shared listener does not outlive the
     * attachment.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        recyclerView.removeOnChildAttachStateChangeListener(childAttachListener)
    }

    inner class ChildAttachListener: RecyclerView.OnChildAttachStateChangeListener{
        override fun a(view: View) {
            // Remove the listeners set in b()
            view.setOnClickListener(null)
            // setOnClickListener makes the view clickable even when given null, so clickability
            // has to be cleared separately.
            view.isClickable = false
            view.setOnLongClickListener(null)
        }

        override fun b(view: View) {
            // With no items there is nothing to bind clicks to.
            if(itemCount <= 0){
                return
            }
            val parent = view.parent as? RecyclerView ?: return
            val holder = parent.getChildViewHolder(view)
            val binder = binders[getItemViewType(holder.bindingAdapterPosition)]
            val item = items?.getOrNull(holder.bindingAdapterPosition)
            if(item != null){
                // The item is captured when the view attaches, while the position is read again at
                // each click.
                holder.itemView.setOnClick {
                    binder.internalOnItemClick(item, holder.bindingAdapterPosition)
                }
                holder.itemView.setOnLongClickListener {
                    return@setOnLongClickListener binder.internalOnItemLongClick(item, holder.bindingAdapterPosition)
                }

            }
        }
    }

    /**
     * Turns list update events into adapter notifications: b inserts, c removes, a moves, and
     * onChanged refreshes with a payload.
     */
    inner class ListUpdateForwarder : ListUpdateCallback {
        override fun b(positionStart: Int, itemCount: Int) {
            notifyItemRangeInserted(positionStart, itemCount)
        }
        override fun c(positionStart: Int, itemCount: Int) {
            notifyItemRangeRemoved(positionStart, itemCount)
        }
        override fun a(fromPosition: Int, toPosition: Int) {
            notifyItemMoved(fromPosition, toPosition)
        }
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
