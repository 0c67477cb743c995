/*
 * Computes each grid item's offsets from a fixed container width: the space left after spanCount
 * items is split into spanCount + 1 equal gaps, which are shared between left and right offsets by
 * column. The first view offered is measured to fix the item width, and that width is reused for
 * every later item.
 */
package app.gift.dialog;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spreads grid items evenly across the container width; the item width is measured once from the first view.
 */
public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    // measured width of one item, 0 until measured
    public int itemWidth;

    public final int containerWidth;

    public final int spanCount;

    // top offset; when not positive the horizontal spacing is used
    public final int verticalSpacing;

    public GridSpacingDecoration(int containerWidth, int spanCount, int verticalSpacing) {
        this.containerWidth = containerWidth;
        this.spanCount = spanCount;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A span count of zero would divide by zero below, so no offsets are set.
        if (spanCount == 0) return;
        // Each dimension is measured exactly at the layout params' size, or unspecified when it is
        // wrap_content.
        if (itemWidth == 0) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            int widthSpec = lp.width == ViewGroup.LayoutParams.WRAP_CONTENT
                    ? View.MeasureSpec.UNSPECIFIED
                    : View.MeasureSpec.EXACTLY;
            widthSpec = View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(lp.width), widthSpec);
            int heightSpec = lp.height == ViewGroup.LayoutParams.WRAP_CONTENT
                    ? View.MeasureSpec.UNSPECIFIED
                    : View.MeasureSpec.EXACTLY;
            heightSpec = View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(lp.height), heightSpec);
            view.measure(widthSpec, heightSpec);
            itemWidth = view.getMeasuredWidth();
        }

        final int position = parent.getChildAdapterPosition(view);
        // Example: containerWidth 1000, itemWidth 200 and spanCount 4 give totalSpacing 200 and
        // spacing 40.
        int totalSpacing = containerWidth - itemWidth * spanCount;
        int spacing = totalSpacing / (spanCount + 1);
        // A view without an adapter position gets no offsets.
        if (position < 0) {
            return;
        }
        int column = position % spanCount;

        // 百分比100% = 一个item宽度，图片左右留有间距，间距等分，列数不变，间距会随着item宽度变化（RecyclerView宽度变化时）变化
        outRect.left = spacing - (column) * spacing / spanCount;
        // With spacing 40 and 4 columns, left is 40, 30, 20, 10 and right is 10, 20, 30, 40 for
        // columns 0 to 3, so each pair of neighbours adds up to 40 and both outer edges get 40.
        outRect.right = (column + 1) * spacing / spanCount;

        // Only the top offset is set here; the bottom offset is not touched.
        outRect.top = verticalSpacing > 0 ? verticalSpacing : spacing;
    }
}
