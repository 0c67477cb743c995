/*
 * Adapter observer that recomputes whether the owner's HRecycleView should show its empty
 * placeholder after any change, insertion, removal or full refresh. Every callback ignores the
 * position ranges and runs the same full check. Both adapters are re-read from owner.getView() on
 * each call, so adapters swapped after registration are followed. When the placeholder ends up
 * visible, the loading indicator is hidden.
 */
package app.list;

import androidx.recyclerview.widget.RecyclerView;

import com.dradalio.app.sns.feature.frame.widget.list.HRecycleView;

import app.list.adapter.ItemListAdapter;
import app.list.adapter.SingleItemAdapter;

public final class EmptyStateObserver extends RecyclerView.AdapterDataObserver {
    public final AdapterFactory owner;

    public EmptyStateObserver(AdapterFactory owner) {
        this.owner = owner;
    }

    public final void updateEmptyState() {
        boolean hasItems = false;
        // A missing item adapter is treated like an empty one: the placeholder is shown.
        ItemListAdapter itemAdapter = this.owner.getView().getItemAdapter();
        if (itemAdapter == null) {
            SingleItemAdapter emptyAdapter = this.owner.getView().emptyAdapter;
            if (emptyAdapter != null) {
                emptyAdapter.setVisible(true);
            }
        } else {
            int count = itemAdapter.getItemCount();
            // For example, a count of 0 shows the placeholder, while 3 items hide it.
            if (count == 0) {
                SingleItemAdapter emptyAdapter = this.owner.getView().emptyAdapter;
                if (emptyAdapter != null) {
                    emptyAdapter.setVisible(true);
                }
            } else {
                SingleItemAdapter emptyAdapter = this.owner.getView().emptyAdapter;
                if (emptyAdapter != null) {
                    emptyAdapter.setVisible(false);
                }
            }
        }
        HRecycleView view = this.owner.getView();
        // The flag is read back from the empty adapter rather than carried over from the branches
        // above. With no empty adapter it stays false and the loading indicator is left unchanged.
        SingleItemAdapter emptyAdapter = view.emptyAdapter;
        if (emptyAdapter != null) {
            hasItems = emptyAdapter.visible;
        }
        if (hasItems) {
            view.setLoadingVisible(false);
        }
    }

    @Override
    public void onChanged() {
        updateEmptyState();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        updateEmptyState();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        updateEmptyState();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        updateEmptyState();
    }
}
