/*
 * Binding for a layout whose only bound view is a root ConstraintLayout with no variables.
 * setVariable accepts every id, no field is observed, and c() only clears the flags, so a rebind
 * changes no view.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.R;

public class EmptyLayoutBinding extends PlainViewBinding {

    public long dirtyFlags = -1;

    public EmptyLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // An array of size 1 holds just the root at slot 0. No id map is passed because no child
        // view is looked up.
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 1, null));
    }

    // Maps the layout's views once and hands them to the real constructor.
    private EmptyLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, which matches onFieldChange handling none.
        super(bindingComponent, root, 0, 0);
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.gr, this);
        synchronized (this) {
            // Bit 1 is the only flag used. g() reports pending work until the first c() clears it.
            this.dirtyFlags = 1;
        }
        o();
    }

    @Override
    public void c() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean g() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any id and value without storing anything, so setting a variable never changes
        // this view.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
