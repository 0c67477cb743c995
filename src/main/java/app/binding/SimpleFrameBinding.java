/*
 * Binds a layout whose only bound view is a root FrameLayout and which has no variables. The
 * constructor queues one initial pass, executeBindings only clears the dirty bit, and setVariable
 * returns true for any id without storing anything.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.R;

public class SimpleFrameBinding extends FrameLayoutDataBinding  {

    public long dirtyFlags = -1L;

    public SimpleFrameBinding(DataBindingComponent bindingComponent, View root) {
        // Element 0 of the one-slot array from k is cast to FrameLayout and handed to the
        // superclass as frameLayout.
        super(bindingComponent, root, 0
                , (FrameLayout) ViewDataBinding.k(bindingComponent, root, 1, null)[0]
            );
        this.frameLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // The single pending bit keeps hasPendingBindings true until the first executeBindings
            // resets it.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
