package app.list;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.dradalio.app.sns.feature.frame.widget.list.FixGridLayoutManager;
import com.dradalio.app.sns.feature.frame.widget.list.LayoutManagers;

/**
 * LayoutManagerFactory for grids. It stores the span count, orientation and reverse flag at
 * construction, and each create call returns a new FixGridLayoutManager for the given context.
 */
public final class GridLayoutManagerFactory implements LayoutManagerFactory {
    public final int spanCount;
    public final LayoutManagers.Orientation orientation;
    public final boolean reverse;

    public GridLayoutManagerFactory(int spanCount, LayoutManagers.Orientation orientation, boolean reverse) {
        this.spanCount = spanCount;
        this.orientation = orientation;
        this.reverse = reverse;
    }

    @Override
    public RecyclerView.LayoutManager create(Context context) {
        // getInt turns the orientation enum into the int the manager constructor expects.
        // spanCount is passed through without any range check.
        return new FixGridLayoutManager(context, spanCount, orientation.getInt(), reverse);
    }
}
