/*
 * Binds a layout whose only bound view is a FrameLayout and which declares no variables or
 * observed fields, so there is nothing to recompute and executeBindings only clears the dirty
 * word.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.R;

public class FrameBinding2 extends FrameBinding {

    public long mDirtyFlags = -1L;

    public FrameBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 1, null));
    }

    private FrameBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[0]
        );
        this.container.setTag(null);
        root.setTag(R.id.gr, this);
        synchronized(this) {
            // Bit 0x1 marks the first pass; it is the only bit this class sets.
            mDirtyFlags = 0x1L;
        }
        o();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            synchronized(this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // No variable is stored; every id is reported as set.
            return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clears pending state without touching any view.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int index, Object object, int propertyId) {
        return false;
    }
}
