/*
 * Binds a RuleDialog into its layout. setVariable or setRuleDialog stores the dialog and marks bit
 * 0x1. executeBindings then attaches the dialog's back click to the confirm button and its
 * movement method to the rule text view. Bit 0x2 marks the initial pass, so the views are bound
 * once even before a dialog is set.
 */
package app.binding;

import android.text.method.MovementMethod;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.dradalio.app.R;
import com.dradalio.app.ui.activity.main.me.RuleDialog;

import app.holder.ClickHolder;
import app.view.ViewExtensionsKt;

public class RuleDialogBinding2 extends RuleDialogBinding  {

    /**
     * Slots 3 to 5 hold the id-only title, header and divider views passed to the superclass;
     * slots 1 and 2 are the views whose tags are cleared.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rule_dialog_title, 3);
        sViewsWithIds.put(R.id.rule_dialog_header, 4);
        sViewsWithIds.put(R.id.rule_dialog_divider, 5);
    }
    
    // 0x1 ruleDialog, 0x2 initial bind
    public long mDirtyFlags = -1L;

    public RuleDialogBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, k(bindingComponent, root, 6, sViewsWithIds));
    }
    private RuleDialogBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means nothing is observed, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[5]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.confirmButton.setTag(null);
        this.ruleView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 26 is the only variable this layout accepts; any other id returns false.
        if (26 == variableId) {
            setRuleDialog((RuleDialog) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setRuleDialog(RuleDialog RuleDialog) {
        // Routed through setRuleDialog, so a direct call and setVariable both mark 0x1 and request
        // a rebind.
        this.ruleDialog = RuleDialog;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are read and cleared under the lock, so a setRuleDialog arriving mid-bind sets
            // a fresh bit for the next pass.
            mDirtyFlags = 0L;
        }
        RuleDialog ruleDialog = this.ruleDialog;
        long bindFlags = dirtyFlags & 0x3L;
        ClickHolder ruleDialogBackClick = null;
        MovementMethod ruleDialogMovementMethodGetValue;

        // A null dialog leaves both the click holder and the movement method null. On the initial
        // pass without a dialog, the confirm button therefore receives a null listener and the
        // rule text a null movement method.
        if (bindFlags != 0 && ruleDialog != null) {
            ruleDialogMovementMethodGetValue = ruleDialog.getMovementMethod();
            ruleDialogBackClick = ruleDialog.getBackClick();
        } else {
            ruleDialogMovementMethodGetValue = null;
        }

        // Either bit (dialog change or initial bind) reapplies both values together.
        if (bindFlags != 0) {
            ViewExtensionsKt.setOnClickDebounced(this.confirmButton,
                ruleDialogBackClick != null ? ruleDialogBackClick.clickListener : null);
            this.ruleView.setMovementMethod(ruleDialogMovementMethodGetValue);
        }
    }
}
