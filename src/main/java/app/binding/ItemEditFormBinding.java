/*
 * Binds a form of two HfEditText fields and four clickable TextViews to a DebugSettingsView set
 * through variable id 8. setViewModel stores it, raises bit 1 and requests a rebind.
 * executeBindings then copies the model's two text watchers and four click holders onto the views
 * in one pass. Every target is rewritten whenever either dirty bit is set, so there is no per-view
 * dirty tracking.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.R;
import com.dradalio.app.ui.feature.widget.base.edittext.HfEditText;

import app.debug2.DebugSettingsView;
import app.holder.ClickHolder;
import text2.HfEditTextKt;
import app.view.ViewExtensionsKt;

public class ItemEditFormBinding extends EditTextPairBinding {
    /**
     * The four label views come from slots 2, 4, 5 and 6 of the seven-slot view array; slots 1 and
     * 3 go to the superclass as the edit texts.
     */
    public final TextView leftLabelView;
    public final TextView rightLabelView;
    public final TextView subtitleView;
    public final TextView titleView;
    /**
     * Bit 1 means a new view model and bit 2 the first bind; mask 3 tests either.
     */
    public long dirtyFlags;

    public ItemEditFormBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 7, null));
    }

    // The views are mapped before the superclass receives them
    private ItemEditFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (HfEditText) bindings[1], (HfEditText) bindings[3]);
        this.dirtyFlags = -1L;
        this.firstEditText.setTag(null);
        this.secondEditText.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        this.subtitleView = (TextView) bindings[4];
        this.subtitleView.setTag(null);
        this.leftLabelView = (TextView) bindings[5];
        this.leftLabelView.setTag(null);
        this.rightLabelView = (TextView) bindings[6];
        this.rightLabelView.setTag(null);
        root.setTag(R.id.gr, this);
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (8 == variableId) {
            this.setViewModel((DebugSettingsView) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(DebugSettingsView variable) {
        this.viewModel = variable;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        this.notifyPropertyChanged(8);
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
        androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged domainWatcher;
        androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged intervalWatcher;
        ClickHolder clickHolder;
        ClickHolder clickHolder2;
        ClickHolder clickHolder3;
        ClickHolder clickHolder4;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        DebugSettingsView viewModel = this.viewModel;
        // A null view model leaves all six values null. They are still passed to the views below,
        // because that step is gated only by the dirty check.
        if ((dirtyFlags & 3) == 0 || viewModel == null) {
            domainWatcher = null;
            intervalWatcher = null;
            clickHolder = null;
            clickHolder2 = null;
            clickHolder3 = null;
            clickHolder4 = null;
        } else {
            clickHolder2 = viewModel.onSaveDomain;
            clickHolder3 = viewModel.onSaveInterval;
            clickHolder4 = viewModel.onRestart;
            // onReset lands in clickHolder and onRestart in clickHolder4, so the numbering does
            // not follow the view order below.
            clickHolder = viewModel.onReset;
            intervalWatcher = viewModel.intervalWatcher;
            domainWatcher = viewModel.domainWatcher;
        }
        if ((dirtyFlags & 3) != 0) {
            // domainWatcher goes to the first edit text and intervalWatcher to the second.
            HfEditTextKt.addOnTextChanged(this.firstEditText, domainWatcher);
            HfEditTextKt.addOnTextChanged(this.secondEditText, intervalWatcher);
            // The title gets onSaveDomain, the subtitle onSaveInterval, the left label onReset and
            // the right label onRestart; a missing holder is passed as a null listener.
            ViewExtensionsKt.setOnClickDebounced(this.titleView, clickHolder2 != null ? clickHolder2.clickListener : null);
            ViewExtensionsKt.setOnClickDebounced(this.subtitleView, clickHolder3 != null ? clickHolder3.clickListener : null);
            ViewExtensionsKt.setOnClickDebounced(this.leftLabelView, clickHolder != null ? clickHolder.clickListener : null);
            ViewExtensionsKt.setOnClickDebounced(this.rightLabelView, clickHolder4 != null ? clickHolder4.clickListener : null);
        }
    }
}
