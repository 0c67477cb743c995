/*
 * Binds a warning dialog layout to a WarningDialog set through variable 26. setDialog stores it,
 * raises bit 1 and requests a rebind, and executeBindings puts the dialog's close click holder
 * onto confirmText.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.R;
import com.dradalio.app.ui.activity.main.me.WarningDialog;

import app.holder.ClickHolder;
import app.view.ViewExtensionsKt;

public class WarningDialogBinding2 extends WarningDialogBinding {
    public static final SparseIntArray sViewIdMap;
    /**
     * Bit 1 is a new dialog and bit 2 the first bind; mask 3 tests either.
     */
    public long dirtyFlags;

    static {
        sViewIdMap = new SparseIntArray();
        sViewIdMap.put(R.id.rt, 2);
        sViewIdMap.put(R.id.ab7, 3);
        sViewIdMap.put(R.id.ab6, 4);
    }

    public WarningDialogBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 5, sViewIdMap));
    }

    // The views are mapped before the superclass receives them
    private WarningDialogBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is the ImageView, and slots 1, 4 and 3 are the three TextViews in the
        // superclass's order; only confirmText is bound in executeBindings.
        super(bindingComponent, root, 0, (ImageView) bindings[2], (TextView) bindings[1], (TextView) bindings[4], (TextView) bindings[3]);
        this.dirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.confirmText.setTag(null);
        // Keys this binding on the root view so it can be found from that view.
        root.setTag(R.id.gr, this);
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Nothing is observed, so no field change schedules a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (26 == variableId) {
            this.setDialog((WarningDialog) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setDialog(WarningDialog variable) {
        this.dialog = variable;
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
        WarningDialog dialog;
        ClickHolder clickHolder;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        dialog = this.dialog;
        // Without a dialog the holder is null, and a null listener is still passed to confirmText
        // whenever either bit is set.
        if ((dirtyFlags & 3) == 0 || dialog == null) {
            clickHolder = null;
        } else {
            // confirmText is wired to the dialog's closeClickListener.
            clickHolder = dialog.closeClickListener;
        }
        if ((dirtyFlags & 3) != 0) {
            ViewExtensionsKt.setOnClickDebounced(this.confirmText, clickHolder != null ? clickHolder.clickListener : null);
        }
    }
}
