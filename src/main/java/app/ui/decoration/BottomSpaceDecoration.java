/*
 * Gives every RecyclerView item the same bottom offset from PayUtilsKt.calculateScale(29, null,
 * 1), leaving the other sides untouched.
 */
package app.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.PayUtilsKt;

public final class BottomSpaceDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = PayUtilsKt.calculateScale(29, null, 1);
    }
}
