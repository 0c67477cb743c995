/*
 * Binds a popup layout to a VipPopupView by attaching its close and subscribe click handlers to
 * two text views. Bit 1 marks a new view model and bit 2 the first pass. Nothing is observed, so
 * onFieldChange always returns false, and only construction and setViewModel schedule a rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.holder.ClickHolder;
import app.page.VipPopupView;
import app.view.ViewExtensionsKt;

import com.dradalio.app.R;

public class MediaInfoBinding extends TitleItemBinding {

    public static final SparseIntArray viewIdIndexes = new SparseIntArray();
    public long dirtyFlags = -1L;
    public final TextView titleView;

    static {
        viewIdIndexes.put(R.id.a_u, 3);
        viewIdIndexes.put(R.id.a_t, 4);
        viewIdIndexes.put(R.id.qm, 5);
    }

    public MediaInfoBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 6, viewIdIndexes));
    }

    private MediaInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passed on means no LiveData slots, which matches onFieldChange.
        super(bindingComponent, root, 0, (TextView) bindings[5], (TextView) bindings[1], (TextView) bindings[4],
                (TextView) bindings[3]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        this.titleText.setTag(null);
        root.setTag(R.id.gr, this);
        synchronized (this) {
            // Bit 2 makes the first executeBindings attach listeners even before a view model is
            // set, in which case both views get null.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) { return dirtyFlags != 0; }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (26 == variableId) setViewModel((VipPopupView) variable);
        else variableSet = false;

        return variableSet;
    }

    @Override
    public void setViewModel(VipPopupView ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) { dirtyFlags |= 1L; }
        notifyPropertyChanged(26); requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        VipPopupView viewModel = this.viewModel;
        ClickHolder viewModelCancelAction = null;
        ClickHolder viewModelSubscribeAction = null;

        // Example: setViewModel(popup) sets bit 1, and 0x3 & 1 is nonzero, so both click holders
        // are reread; titleView then gets the close listener and titleText the subscribe listener.
        if ((dirtyFlags & 0x3L) != 0) {

            // read viewModel.vipClick and viewModel.closeClick
            if (viewModel != null) {
                viewModelSubscribeAction = viewModel.getVipClick();
                viewModelCancelAction = viewModel.getCloseClick();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Each view gets its holder's listener, or null when the view model or that holder is
            // missing.
            ViewExtensionsKt.setOnClickDebounced(this.titleView,
                    viewModelCancelAction != null ? viewModelCancelAction.clickListener : null);
            ViewExtensionsKt.setOnClickDebounced(this.titleText,
                    viewModelSubscribeAction != null ? viewModelSubscribeAction.clickListener : null);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
