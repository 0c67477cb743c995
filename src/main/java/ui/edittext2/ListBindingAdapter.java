package ui.edittext2;

import androidx.recyclerview.widget.RecyclerView;

import com.dradalio.app.sns.feature.frame.widget.list.HRecycleView;
import com.dradalio.app.sns.feature.frame.widget.list.adapter.LoadMore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import app.binding.item.BaseBindingItem;
import app.holder.LoadMoreHolder;
import app.list.LayoutManagerFactory;
import app.list.adapter.ItemListAdapter;
import app.list.adapter.SingleItemAdapter;

/**
 * List attributes of the binding classes for an HRecycleView: its layout manager, decoration,
 * empty-state layout, and items shown through the binders given.
 */
public final class ListBindingAdapter {
    private static final Map<RecyclerView, RecyclerView.ItemDecoration> DECORATIONS = new WeakHashMap<>();

    /** Tells the holder's function of each load-more state change of the list. */
    public static final class LoadMoreListener implements app.list.adapter.LoadMoreListener {
        private final HRecycleView view;
        private final LoadMoreHolder holder;

        public LoadMoreListener(HRecycleView view, LoadMoreHolder holder) {
            this.view = view;
            this.holder = holder;
        }

        @Override
        public void onStateChanged(LoadMore.State state) {
            holder.loadMoreListener.invoke(view, state);
        }
    }

    public static void setLayoutManager(RecyclerView view, LayoutManagerFactory factory) {
        if (factory != null) {
            view.setLayoutManager(factory.create(view.getContext()));
        }
    }

    /** Replaces the decoration set here before, if another. */
    public static void setItemDecoration(RecyclerView view, RecyclerView.ItemDecoration decoration) {
        RecyclerView.ItemDecoration old = DECORATIONS.get(view);
        if (old == decoration) {
            return;
        }
        if (old != null) {
            view.removeItemDecoration(old);
        }
        if (decoration != null) {
            view.addItemDecoration(decoration);
            DECORATIONS.put(view, decoration);
        } else {
            DECORATIONS.remove(view);
        }
    }

    /** The layout the list shows while it has no items; set before its items. */
    public static void setItemLayout(HRecycleView view, int layoutRes) {
        view.emptyAdapter = new SingleItemAdapter(layoutRes);
    }

    /**
     * Shows items with the given binder, or list of binders. The first call makes the list's
     * adapter with them (and the load-more listener); later calls only change the items. The
     * adapter keeps a copy of the list.
     */
    @SuppressWarnings("unchecked")
    public static void setItems(HRecycleView view, List<?> items, Object binders,
            LoadMoreHolder loadMore) {
        ItemListAdapter adapter = view.getItemAdapter();
        if (adapter == null) {
            adapter = new ItemListAdapter();
            if (binders instanceof List) {
                adapter.getBinders().addAll((List<BaseBindingItem<?>>) binders);
            } else if (binders != null) {
                adapter.getBinders().add((BaseBindingItem<?>) binders);
            }
            view.setAdapters(adapter);
            if (loadMore != null) {
                view.setOnLoadMoreListener(new LoadMoreListener(view, loadMore));
            }
        }
        List<Object> oldItems = (List<Object>) adapter.items;
        adapter.items = items == null ? null : new ArrayList<Object>(items);
        adapter.updateItems(oldItems, (List<Object>) items, adapter.compareMode);
    }
}
