/*
 * Resets the load-more flag of the adapter held by the given reference whenever items change or
 * are inserted, provided load-more is enabled on it. Removals and moves are not overridden, so
 * they leave the flag as it was.
 */
package app.list.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Clears the load-more flag of an enabled adapter whenever its data changes.
 */
public final class DataChangeObserver extends RecyclerView.AdapterDataObserver {
    public final AdapterRef owner;

    public DataChangeObserver(AdapterRef ref) {
        this.owner = ref;
    }

    @Override
    public void onChanged() {
        // The adapter is read from the reference at each event rather than kept, so each event
        // uses the adapter the reference holds at that moment.
        LoadMoreAdapter adapter = this.owner.adapter;
        if (adapter.getEnabled()) {
            adapter.setLoadingMore(false);
        }
    }

    @Override
    public void onItemRangeChanged(int n, int n2, Object object) {
        LoadMoreAdapter loadMoreAdapter = this.owner.adapter;
        if (loadMoreAdapter.getEnabled()) {
            loadMoreAdapter.setLoadingMore(false);
        }
    }

    @Override
    public void onItemRangeInserted(int n, int n2) {
        LoadMoreAdapter loadMoreAdapter = this.owner.adapter;
        if (loadMoreAdapter.getEnabled()) {
            loadMoreAdapter.setLoadingMore(false);
        }
    }
}
