/*
 * Holds the view binding for a layout with a root ConstraintLayout and a cover ImageView, and
 * takes an AnchorPostActivity as its only variable. setVariable routes id 26 to setActivity, which
 * stores the activity, raises a dirty bit, notifies listeners and requests a rebind;
 * executeBindings then only resets the pending state.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.R;
import com.dradalio.app.ui.activity.post.AnchorPostActivity;


/**
 * Dirty bit 1 means the activity was set and bit 2 means the first bind; executeBindings clears
 * them and binds nothing (AnchorPostActivity has no click handler for the cover image).
 */
public class AnchorPostBinding extends AnchorPostActivityBinding {
    public long dirtyFlags;

    public AnchorPostBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 2, null));
    }

    // The views are mapped before the superclass receives them
    private AnchorPostBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 of the view array becomes the cover image, and slot 0 is the root container.
        super(bindingComponent, root, 0, (ImageView) bindings[1]);
        this.dirtyFlags = -1L;
        this.coverImage.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Keys this binding on the root view's tag so it can be looked up from that view.
        root.setTag(R.id.gr, this);
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Nothing is observed, so field changes never schedule a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (26 == variableId) {
            this.setActivity((AnchorPostActivity) variable);
            return true;
        }
        // Any variable id other than 26 is reported as unhandled.
        return false;
    }

    @Override
    public void setActivity(AnchorPostActivity variable) {
        this.activity = variable;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        this.notifyPropertyChanged(26);
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }
}
