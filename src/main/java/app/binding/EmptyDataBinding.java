/*
 * Binding for a layout whose only mapped view is its root LinearLayout. setVariable keeps an
 * EmptyData under id 20, and executeBindings only clears the dirty flags, so the pending state is
 * all it tracks.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.R;
import com.dradalio.app.model.EmptyData;

public class EmptyDataBinding extends TaggedBinding {
    /**
     * Starts at -1 and is set to 2 in the constructor, so hasPendingBindings reports true until
     * the first executeBindings.
     */
    public long mDirtyFlags = -1L;
    private EmptyData mHolder;

    public EmptyDataBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 1, null));
    }

    // the layout's views are mapped once and handed on to the field constructor
    private EmptyDataBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, 1);
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 20 is accepted; any other id returns false.
        if (20 == variableId) {
            mHolder = (EmptyData) variable;
        } else {
            variableSet = false;
        }
        return variableSet;
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // no notified fields
        return false;
    }

    @Override
    public void executeBindings() {
        // Zeroing the flags here is what makes hasPendingBindings return false afterwards.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
