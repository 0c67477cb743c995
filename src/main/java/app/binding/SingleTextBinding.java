/*
 * Binds one string variable (id 20) to a TextView that is itself the layout root. setVariable
 * stores the text and sets bit 1. The constructor sets bit 2, so the first c() pass writes the
 * text even if none was given.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.R;

public class SingleTextBinding extends BaseTextBinding {

    public final TextView titleText;
    /**
     * Starts as -1 until the constructor stores 2.
     */
    public long dirtyFlags = -1;

    public SingleTextBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 1, null));
    }

    // Maps the layout's views once and hands them to the real constructor.
    private SingleTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, 1);
        // Slot 0 is the root view itself; there is no wrapping layout.
        this.titleText = (TextView) bindings[0];
        this.titleText.setTag(null);
        root.setTag(R.id.gr, this);
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        o();
    }

    @Override
    public void c() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String text = this.text;
        // Mask 3 covers a new text (1) and the initial pass (2). For example, right after
        // construction the flags are 2, and 2 & 3 = 2, so the still-null text is written once.
        if ((dirtyFlags & 3) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, text);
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
        boolean variableSet = true;
        // Any id other than 20 is refused with false. The value is cast to String, so a non-string
        // value throws ClassCastException.
        if (20 == variableId) {
            java.lang.String object = (java.lang.String) variable;
            this.text = object;
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            notifyPropertyChanged(20);
            o();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
