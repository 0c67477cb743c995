/*
 * Binds a LinearLayout row whose label TextView is found by the label_text id and handed to the
 * superclass. The layout has no variables, so executeBindings only clears the initial dirty bit,
 * and setVariable returns true for any id.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.R;

public class TextLabelBinding extends TextViewDataBinding  {

    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // label_text takes slot 1 of a 2-slot array; slot 0 is the root LinearLayout cast in the
        // constructor.
        viewIdMap.put(R.id.label_text, 1);
    }

    public long dirtyFlags = -1L;

    public TextLabelBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 2, viewIdMap));
    }

    private TextLabelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // Queues one pass, so hasPendingBindings stays true until the first executeBindings
            // clears it.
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
