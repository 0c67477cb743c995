/*
 * Binds a layout with a header text view and no variables. The constructor clears the outer
 * layout's tag, records this binding on the root and schedules one pass, and executeBindings only
 * clears the dirty flags, so no text is ever set by this binding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.dradalio.app.R;

public class HeaderTextBinding extends TitleTextBinding {
    public long dirtyFlags;
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Index 1 is the slot the private constructor casts to TextView for the header.
        viewIdMap.put(R.id.headerText, 1);
    }

    public HeaderTextBinding(DataBindingComponent component, final View root) {
        this(component, root, k(component, root, 2, viewIdMap));
    }

    private HeaderTextBinding(DataBindingComponent component,
                              final View root, Object[] objects) {
        super(component, root, 0, (TextView) objects[1]);
        this.dirtyFlags = -1L;
        ((ConstraintLayout) objects[0]).setTag((Object) null);
        root.setTag(R.id.dataBinding, (Object) this);
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports every variable id as handled while storing nothing.
        return true;
    }
}
