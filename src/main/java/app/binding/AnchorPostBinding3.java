/*
 * Binds a layout whose ConstraintLayout root holds one FrameLayout, which the constructor passes
 * to AnchorPostBinding2. No view here is driven by data: c() only clears dirtyFlags, l() reports
 * no change and setHost does nothing. s() accepts variable ids 26 and 45, casting the value to
 * AnchorPostActivity or PostViewModel, and returns false for any other id.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.R;
import com.dradalio.app.ui.activity.post.AnchorPostActivity;
import app.post.publish.PostViewModel;

public class AnchorPostBinding3 extends AnchorPostBinding2 {

    public static final SparseIntArray VIEWS_WITH_IDS;

    public long dirtyFlags = -1;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEWS_WITH_IDS = sparseIntArray;
        // R.id.g4 goes to slot 1 of the two-slot view array; slot 0 is the root.
        sparseIntArray.put(R.id.g4, 1);
    }

    public AnchorPostBinding3(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.k(dataBindingComponent, view, 2, VIEWS_WITH_IDS));
    }

    // Takes the views mapped from the layout, which the superclass constructor needs.
    private AnchorPostBinding3(DataBindingComponent dataBindingComponent, View view, Object[] k) {
        super(dataBindingComponent, view, 0, (FrameLayout) k[1]);
        ((ConstraintLayout) k[0]).setTag(null);
        view.setTag(R.id.gr, this);
        synchronized (this) {
            // g() stays true from here until the first c() call, since no other code here sets a
            // bit.
            this.dirtyFlags = 4;
        }
        o();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void c() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean g() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean l(int i, Object obj, int i2) {
        return false;
    }

    @Override // app.binding.AnchorPostBinding2
    public void setHost(AnchorPostActivity anchorPostActivity) {
    }

    /**
     * A value of the wrong type throws ClassCastException; null passes the cast.
     */
    @Override // androidx.databinding.ViewDataBinding
    public boolean s(int i, Object obj) {
        if (26 == i) {
            AnchorPostActivity anchorPostActivity = (AnchorPostActivity) obj;
        } else if (45 != i) {
            return false;
        } else {
            PostViewModel postViewModel = (PostViewModel) obj;
        }
        return true;
    }
}
