/*
 * Binds a TextDialogView to a small title layout: its text goes into text2, and its closeHandler's
 * listener goes onto mTitle as a debounced click. A setter ORs a dirty bit into mDirtyFlags under
 * the object lock and asks for a rebind. executeBindings later takes and clears the bits, and
 * writes to the views only if the view model bit or the initial bit is set. Nothing is observed,
 * so a later change to text or closeHandler inside the same view model shows only after
 * setViewModel is called again.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.holder.ClickHolder;
import app.page.TextDialogView;
import app.binding.adapter.TextBindingAdapter;
import app.view.ViewExtensionsKt;
import com.dradalio.app.R;

public class ItemTitleBinding extends PaymentBinding {

    /**
     * Maps the view id R.id.hl to slot 3, which the private constructor casts to the second
     * TextView passed to the superclass.
     */
    public static final SparseIntArray sViewIdMap = new SparseIntArray();
    static {
        sViewIdMap.put(R.id.hl, 3);
    }
    public final TextView mTitle;

    public ItemTitleBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 4, sViewIdMap));
    }
    private ItemTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            );
        this.text2.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.mTitle = (TextView) bindings[2];
        this.mTitle.setTag(null);
        root.setTag(R.id.gr, this);
        synchronized(this) {
            // Only the initial bit is set here, so the first executeBindings still writes the text
            // and the listener even if no view model was ever supplied, leaving both null.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 26 is the only variable this layout accepts; any other id returns false and changes
        // nothing.
        if (26 == variableId) {
            setViewModel((TextDialogView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(TextDialogView ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return false;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared in one locked step, so a setter that runs during
            // the pass sets fresh bits that trigger another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TextDialogView viewModel = this.viewModel;
        long viewModelDirty = dirtyFlags & 0x3L;
        String textName = null;
        ClickHolder textClickHolder;

        if (viewModelDirty != 0 && viewModel != null) {
            textName = viewModel.text;
            textClickHolder = viewModel.closeHandler;
        } else {
            textClickHolder = null;
        }
        if (viewModelDirty != 0) {
            TextBindingAdapter.setText(this.text2, textName);
            ViewExtensionsKt.setOnClickDebounced(this.mTitle, textClickHolder != null ? textClickHolder.clickListener : null);
        }
    }
    // bit 0: viewModel, bit 1: initial full bind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
