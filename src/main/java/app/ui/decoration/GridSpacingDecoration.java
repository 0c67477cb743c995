/*
 * Spaces grid items evenly from their adapter position and the span count, treating position
 * modulo spanCount as the column. With includeEdge the outer edges also get spacing; without it,
 * only the gaps between items do.
 */
package app.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spanCount;
    public final int spacing;
    public final boolean includeEdge;

    public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views with no adapter position (NO_POSITION, -1) keep whatever offsets outRect already
        // holds.
        if (position >= 0) {
            int column = position % this.spanCount;
            if (this.includeEdge) {
                // Example with spanCount 3 and spacing 30: columns get left/right 30/10, 20/20 and
                // 10/30, so every gap and both edges total 30.
                outRect.left = spacing - ((column * spacing) / this.spanCount);
                outRect.right = ((column + 1) * spacing) / this.spanCount;
                if (position < this.spanCount) {
                    outRect.top = spacing;
                }
                outRect.bottom = spacing;
                return;
            }
            // Example with spanCount 3 and spacing 30: columns get left/right 0/20, 10/10 and
            // 20/0, so inner gaps total 30 and the edges get none.
            outRect.left = (column * spacing) / this.spanCount;
            outRect.right = spacing - (((column + 1) * spacing) / this.spanCount);
            // The first row gets no top offset, so vertical spacing appears only between rows.
            if (position >= this.spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
