/*
 * RecyclerView that swaps visibility with a separate empty view. updateEmptyState runs when an
 * adapter is set, when the empty view is set, and when the adapter reports a full change, an
 * insertion or a removal. It shows the empty view and hides the list when the item count is 0, and
 * does the reverse otherwise.
 */
package com.brilebex.paysdk.pay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyRecyclerView extends RecyclerView {

    public static final int INITIAL_OFFSET = 0;
    public View emptyView;
    /**
     * Moves and per-item changes do not change the count, so this observer does not handle them.
     */
    public final AdapterDataObserver dataObserver = new AdapterDataObserver() {


        @Override
        public void onChanged() {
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
    };

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void setAdapter(Adapter adapter) {
        // The observer moves from the old adapter to the new one, so only the current adapter
        // drives visibility.
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
        updateEmptyState();
    }

    public final void updateEmptyState() {
        // Nothing changes until both an empty view and an adapter exist, so either may be set
        // first.
        if (emptyView != null && getAdapter() != null) {
            boolean emptyViewVisible = getAdapter().getItemCount() == 0;
            emptyView.setVisibility(emptyViewVisible ? VISIBLE : GONE);
            setVisibility(emptyViewVisible ? GONE : VISIBLE);
        }
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyState();
    }
}
