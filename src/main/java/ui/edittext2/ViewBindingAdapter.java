package ui.edittext2;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View attributes of the binding classes: the selected state of a view, and the spacing between
 * the items of a list.
 */
public final class ViewBindingAdapter {

    public static void setSelectedState(TextView view, boolean selected) {
        view.setSelected(selected);
    }

    /** Puts spacing pixels between neighbouring items, along the list's direction. */
    public static void setItemSpacing(RecyclerView view, final int spacing) {
        ListBindingAdapter.setItemDecoration(view, new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View child, RecyclerView parent,
                    RecyclerView.State state) {
                if (parent.getChildAdapterPosition(child) <= 0) {
                    return;
                }
                RecyclerView.LayoutManager manager = parent.getLayoutManager();
                if (manager instanceof LinearLayoutManager
                        && ((LinearLayoutManager) manager).getOrientation() == RecyclerView.VERTICAL) {
                    outRect.top = spacing;
                } else {
                    outRect.left = spacing;
                }
            }
        });
    }
}
