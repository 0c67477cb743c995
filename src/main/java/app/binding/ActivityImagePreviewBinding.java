/*
 * Binds an image preview layout that has no variables and observes nothing: its five id-bearing
 * views are handed to PhotoViewBinding in the constructor. The constructor sets a single flag and
 * requests a pass, and executeBindings only clears the flags, so after the first pass
 * hasPendingBindings returns false.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.R;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.github.chrisbanes.photoview.PhotoView;

public class ActivityImagePreviewBinding extends PhotoViewBinding  {

    /**
     * Maps five view ids to slots 1 to 5; the constructor passes those slots to the superclass in
     * the order 5, 3, 4, 1, 2.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.uc, 1);
        sViewsWithIds.put(R.id.zx, 2);
        sViewsWithIds.put(R.id.ql, 3);
        sViewsWithIds.put(R.id.u1, 4);
        sViewsWithIds.put(R.id.p5, 5);
    }

    public ActivityImagePreviewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 6 covers slot 0, the root FrameLayout, plus the five mapped slots.
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 6, sViewsWithIds));
    }
    private ActivityImagePreviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no local field ids, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (ImageView) bindings[5]
            , (ImageView) bindings[3]
            , (ProgressBar) bindings[4]
            , (SubsamplingScaleImageView) bindings[1]
            , (PhotoView) bindings[2]
            );
        ((FrameLayout) bindings[0]).setTag(null);
        root.setTag(R.id.gr, this);
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every variable id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No view has an expression, so clearing the flags is the whole pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
