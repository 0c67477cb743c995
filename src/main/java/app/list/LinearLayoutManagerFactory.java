package app.list;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.dradalio.app.sns.feature.frame.widget.list.FixLinearLayoutManager;
import com.dradalio.app.sns.feature.frame.widget.list.LayoutManagers;

/**
 * LayoutManagerFactory for linear lists. Orientation and the reverse flag are fixed at
 * construction, and each create call returns a new FixLinearLayoutManager.
 */
public final class LinearLayoutManagerFactory implements LayoutManagerFactory {
    public final LayoutManagers.Orientation orientation;
    public final boolean reverse;

    public LinearLayoutManagerFactory(LayoutManagers.Orientation orientation, boolean reverse) {
        this.orientation = orientation;
        this.reverse = reverse;
    }

    @Override
    public RecyclerView.LayoutManager create(Context context) {
        // The orientation enum is converted by getInt to the int constant the manager takes.
        return new FixLinearLayoutManager(context, orientation.getInt(), reverse);
    }
}
