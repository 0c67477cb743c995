/*
 * Binds a three-row photo picker sheet to a PhotoPickerDialog. setVariable with id 8, or
 * setViewModel, stores the dialog and sets dirty bit 0x1. executeBindings then attaches the
 * dialog's camera, photo and cancel click holders to the first, second and third text views. Bit
 * 0x2 is the initial pass set by the constructor, and both bits are read and cleared under the
 * instance lock.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.holder.ClickHolder;
import app.ui.media.PhotoPickerDialog;
import app.view.ViewExtensionsKt;

import com.dradalio.app.R;

public class StatsStripBinding extends ItemBinding  {

    public long dirtyFlags = -1L;
    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;

    public StatsStripBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots and no id map: slot 0 is the root LinearLayout, and slots 1 to 3 are the
        // three text rows cast in order below.
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 4, null));
    }

    private StatsStripBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((LinearLayout) bindings[0]).setTag(null);
        this.firstText = (TextView) bindings[1];
        this.firstText.setTag(null);
        this.secondText = (TextView) bindings[2];
        this.secondText.setTag(null);
        this.thirdText = (TextView) bindings[3];
        this.thirdText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // Sets only the initial-pass bit, so the first executeBindings runs with changed equal
            // to 0x2. If no dialog has been set yet, it passes null listeners to all three rows.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The copy and reset happen in one locked step, so a view model set during binding
            // schedules another pass instead of being dropped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        PhotoPickerDialog viewModel = this.viewModel;
        long changed = dirtyFlags & 0x3L;
        ClickHolder photoCameraItemViewModel = null;
        ClickHolder photoItemViewModel;
        ClickHolder cancelItemViewModel;
        // The holders are read only when a dialog is present; otherwise all three stay null.
        if (changed != 0L && viewModel != null) {
            photoCameraItemViewModel = viewModel.getPhotoCameraItem();
            photoItemViewModel = viewModel.getPhotoItem();
            cancelItemViewModel = viewModel.getCancelItem();
        } else {
            photoItemViewModel = null;
            cancelItemViewModel = null;
        }
        if (changed != 0L) {
            // The row order is fixed: the first text gets the camera item, the second the photo
            // item and the third the cancel item. A null holder passes a null listener.
            ViewExtensionsKt.setOnClick(this.firstText, photoCameraItemViewModel != null ? photoCameraItemViewModel.clickListener : null);
            ViewExtensionsKt.setOnClick(this.secondText, photoItemViewModel != null ? photoItemViewModel.clickListener : null);
            ViewExtensionsKt.setOnClick(this.thirdText, cancelItemViewModel != null ? cancelItemViewModel.clickListener : null);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Accepts only variable id 8; other ids return false.
        if (8 == variableId) {
            setViewModel((PhotoPickerDialog) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(PhotoPickerDialog ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        requestRebind();
    }

    /**
     * No observable objects are registered, so this never marks the binding dirty.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
