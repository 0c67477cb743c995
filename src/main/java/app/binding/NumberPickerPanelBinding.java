/*
 * Binds a number-picker panel to a NumberPickerDialog (variable 26). The dialog's value-text
 * LiveData feeds one TextView, its validity LiveData controls another TextView's visibility, and
 * its confirm command becomes a third TextView's click listener. Both LiveData objects are
 * registered at local slots 0 and 1, so their updates arrive in onFieldChange and set separate
 * dirty bits. executeBindings then refreshes only the views whose bits changed.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.evroren.app.date_select.timepicker.number_picker.NumberPicker;
import com.dradalio.app.R;

import app.binding.adapter.TextBindingAdapter;
import app.holder.ClickHolder;
import app.livedata.BooleanLiveData;
import app.livedata.StringLiveData;
import app.page.NumberPickerDialog;
import app.view.ViewExtensionsKt;

public class NumberPickerPanelBinding extends TimePickerBinding {
    public static final SparseIntArray sViewIdMap;
    /**
     * Bit 1 is the value text, bit 2 the validity flag, bit 4 a new dialog and bit 8 the first
     * bind.
     */
    public long dirtyFlags;

    static {
        sViewIdMap = new SparseIntArray();
        sViewIdMap.put(R.id.xu, 4);
        sViewIdMap.put(R.id.xv, 5);
        sViewIdMap.put(R.id.xw, 6);
    }

    public NumberPickerPanelBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 7, sViewIdMap));
    }

    // The views are mapped before the superclass receives them
    private NumberPickerPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 4 to 6 are the three pickers, slots 2, 3 and 1 become firstText, secondText and
        // thirdText, and slot 0 is the root LinearLayout.
        super(bindingComponent, root, 2, (NumberPicker) bindings[4], (NumberPicker) bindings[5], (NumberPicker) bindings[6], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[1]);
        this.dirtyFlags = -1L;
        ((LinearLayout) bindings[0]).setTag(null);
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        this.thirdText.setTag(null);
        root.setTag(R.id.gr, this);
        synchronized (this) {
            // Starting at bit 8 makes the first executeBindings pass every mask: 8 & 13, 8 & 14
            // and 8 & 12 are all nonzero.
            this.dirtyFlags = 8L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Slot 1 is the validity LiveData and slot 0 the value text; only field id 0 on either one
        // marks it dirty.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            }
            BooleanLiveData value = (BooleanLiveData) obj;
            if (fieldId != 0) return false;
            synchronized (this) {
                this.dirtyFlags |= 2;
                return true;
            }
        }
        StringLiveData value = (StringLiveData) obj;
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (26 == variableId) {
            this.setViewModel((NumberPickerDialog) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(NumberPickerDialog variable) {
        this.viewModel = variable;
        synchronized (this) {
            this.dirtyFlags |= 4;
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
        String valuetext;
        int viewVisibility;
        Boolean validlivevarlive;
        ClickHolder clickHolder;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        NumberPickerDialog viewModel = this.viewModel;
        if ((dirtyFlags & 15) != 0) {
            // Mask 13 is bits 1, 4 and 8, so the text is reread when the value text, the dialog or
            // the first bind changes, but not when only validity changes.
            if ((dirtyFlags & 13) != 0) {
                LiveData value;
                if (viewModel != null) {
                    value = viewModel.getValueText();
                } else {
                    value = null;
                }
                // Re-registering slot 0 on each pass moves the observer to the current dialog's
                // LiveData, or clears it when the dialog is null.
                this.updateLiveDataRegistration(0, value);
                if (value != null) {
                    valuetext = (String) value.getValue();
                } else {
                    valuetext = null;
                }
            } else {
                valuetext = null;
            }
            if ((dirtyFlags & 14) != 0) {
                LiveData value;
                if (viewModel != null) {
                    value = viewModel.getValidLive();
                } else {
                    value = null;
                }
                this.updateLiveDataRegistration(1, value);
                if (value != null) {
                    validlivevarlive = (Boolean) value.getValue();
                } else {
                    validlivevarlive = null;
                }
                // A null Boolean unboxes to false, which hides the view.
                boolean view = ViewDataBinding.safeUnbox(validlivevarlive);
                if ((dirtyFlags & 14) != 0) {
                    if (view) {
                        dirtyFlags |= 32;
                    } else {
                        dirtyFlags |= 16;
                    }
                }
                if (!view) {
                    // View.INVISIBLE keeps the view's layout space.
                    viewVisibility = View.INVISIBLE;
                } else {
                    viewVisibility = View.VISIBLE;
                }
            } else {
                viewVisibility = View.VISIBLE;
            }
            // The confirm command depends only on the dialog, so mask 12 (bits 4 and 8) gates it.
            if ((dirtyFlags & 12) != 0 && viewModel != null) {
                clickHolder = viewModel.getConfirmCommand();
            } else {
                clickHolder = null;
            }
        } else {
            valuetext = null;
            viewVisibility = View.VISIBLE;
            clickHolder = null;
        }
        // Example: after only a validity update, flags are 2, so 2 & 14 is nonzero while 2 & 12
        // and 2 & 13 are zero, and only the visibility is set.
        if ((dirtyFlags & 14) != 0) {
            this.firstText.setVisibility(viewVisibility);
        }
        if ((dirtyFlags & 12) != 0) {
            ViewExtensionsKt.setOnClickDebounced(this.secondText, clickHolder != null ? clickHolder.clickListener : null);
        }
        if ((dirtyFlags & 13) != 0) {
            TextBindingAdapter.setText(this.thirdText, valuetext);
        }
    }
}
