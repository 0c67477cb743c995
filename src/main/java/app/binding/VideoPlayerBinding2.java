/*
 * Binding for a layout that holds a single player view and has no bound variables. The constructor
 * hands the player view to the superclass and marks one initial bit. c() only clears that bit,
 * because there are no values to push into views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.R;
import com.google.android.exoplayer2.ui.StyledPlayerView;

public class VideoPlayerBinding2 extends VideoPlayerBinding {

    /**
     * Maps the player view's id to array slot 1; the root frame layout occupies slot 0.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public long DIRTY_BITS;

    static {
        sViewsWithIds.put(R.id.playerView, 1);
    }

    public VideoPlayerBinding2(DataBindingComponent bindingComponent, View view) {
        // Two slots are enough to hold the root and the player view.
        this(bindingComponent, view, ViewDataBinding.k(bindingComponent, view, 2, sViewsWithIds));
    }

    // The views are mapped first so the superclass can receive the player view.
    private VideoPlayerBinding2(DataBindingComponent bindingComponent, View view, Object[] obj) {
        super(bindingComponent, view, 0, (StyledPlayerView) obj[1]);

        this.DIRTY_BITS = -1L;

        ((FrameLayout) obj[0]).setTag(null);

        view.setTag(R.id.dataBinding, this);

        synchronized (this) {
            this.DIRTY_BITS = 1L;
        }

        this.o();

    }

    @Override
    public void c() {
        // Clearing the bits under the lock makes g() report no pending changes after the first
        // pass.
        synchronized (this) {
            this.DIRTY_BITS = 0;
        }
    }

    @Override
    public boolean g() {
        synchronized (this) {
            return this.DIRTY_BITS != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = true;
        return handled;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
