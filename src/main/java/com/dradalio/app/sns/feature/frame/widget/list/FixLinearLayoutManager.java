package com.dradalio.app.sns.feature.frame.widget.list;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

@SuppressWarnings("ALL")
public final class FixLinearLayoutManager extends LinearLayoutManager {
    /**
     * Creates a LinearLayoutManager
     *
     * @param context       Current context, will be used to access resources.
     * @param orientation   Layout orientation. Should be {@link #HORIZONTAL} or {@link
     *                      #VERTICAL}.
     * @param reverseLayout When set to true, layouts from end to start. 反向布局
     */
    public FixLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // An IndexOutOfBoundsException during layout is dropped, so that layout pass is left
        // incomplete instead of crashing.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrollRange = 0;
        // Any exception while scrolling is dropped and reported as zero pixels consumed. Only
        // vertical scrolling is guarded; scrollHorizontallyBy is inherited unchanged.
        try {
            scrollRange =super.scrollVerticallyBy(dy, recycler, state);
        } catch (Exception e) {
        }
        return scrollRange;
    }

    /**
     * Returning false means no pre-layout pass runs for predictive item animations.
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
