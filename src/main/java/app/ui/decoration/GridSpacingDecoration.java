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
        // A view without an adapter position, such as one being removed, keeps its rect unchanged.
        if (position >= 0) {
            int column = position % this.spanCount;
            if (this.includeEdge) {
                int i = this.spacing;
                // Example with spanCount 3 and spacing 30: columns get left/right 30/10, 20/20 and
                // 10/30, so every gap, edges included, is 30.
                outRect.left = i - ((column * i) / this.spanCount);
                outRect.right = ((column + 1) * i) / this.spanCount;
                if (position < this.spanCount) {
                    outRect.top = i;
                }
                outRect.bottom = i;
                return;
            }
            int i2 = this.spacing;
            // Without edges: 0/20, 10/10 and 20/0. Only rows after the first get a top offset.
            outRect.left = (column * i2) / this.spanCount;
            outRect.right = i2 - (((column + 1) * i2) / this.spanCount);
            if (position >= this.spanCount) {
                outRect.top = i2;
            }
        }
    }
}
