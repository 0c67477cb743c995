/*
 * Binds a FeedbackView to a choice dialog with a radio group, a close icon and a confirm label.
 * The view model's selectedIndex LiveData is observed in local slot 0, and its value decides
 * whether the confirm label is enabled and which color it takes. Click holders and the radio
 * group's checked-change wrapper are rebound only when the view model itself or the initial bit is
 * dirty. A selection change alone refreshes just the label's enabled state and color.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.functions.RadioCheckedListener;
import app.holder.ClickHolder;
import app.livedata.IntLiveData;
import app.page.FeedbackView;
import app.view.ViewExtensionsKt;
import com.dradalio.app.R;
import text2.CallbackHolder;

public class RadioGroupBinding extends GenderSelectBinding {

    public static final SparseIntArray sViewIdMap = new SparseIntArray();
    static {
        sViewIdMap.put(R.id.hi, 4);
        sViewIdMap.put(R.id.a7l, 5);
        sViewIdMap.put(R.id.a_l, 6);
        sViewIdMap.put(R.id.a13, 7);
        sViewIdMap.put(R.id.a14, 8);
        sViewIdMap.put(R.id.a15, 9);
        sViewIdMap.put(R.id.a16, 10);
    }
    public final ImageView mIcon;
    public final TextView mLabel;

    public RadioGroupBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 11, sViewIdMap));
    }
    private RadioGroupBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ConstraintLayout) bindings[4]
            , (RadioButton) bindings[7]
            , (RadioButton) bindings[8]
            , (RadioButton) bindings[9]
            , (RadioButton) bindings[10]
            , (RadioGroup) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.mIcon = (ImageView) bindings[1];
        this.mIcon.setTag(null);
        this.mLabel = (TextView) bindings[3];
        this.mLabel.setTag(null);
        this.genderGroup.setTag(null);
        root.setTag(R.id.gr, this);
        synchronized(this) {
            mDirtyFlags = 0x4L;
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
        // Id 26 is the only accepted variable; any other id returns false.
        if (26 == variableId) {
            setViewModel((FeedbackView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(FeedbackView ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSelectedIndex((IntLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSelectedIndex(IntLiveData ViewModelSelectedIndex, int fieldId) {
        // Only fieldId 0 marks the selection bit and leads to a rebind; other ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FeedbackView viewModel = this.viewModel;
        long viewModelDirty = dirtyFlags & 0x7L;
        boolean hasSelection = false;
        Integer viewModelSelectedIndexGetValue = null;
        ClickHolder viewModelCloseRec = null;
        CallbackHolder viewModelOptionRec;
        ClickHolder viewModelConfirmRec;
        int labelColor;

        if (viewModelDirty != 0) {
            // Holders are read only under mask 0x6 (view model or initial bit), so a pass caused
            // only by a selection change leaves them null, and the 0x6 block below is skipped.
            if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
                viewModelOptionRec = viewModel.optionRec;
                viewModelConfirmRec = viewModel.confirmRec;
                viewModelCloseRec = viewModel.closeRec;
            } else {
                viewModelOptionRec = null;
                viewModelConfirmRec = null;
                viewModelCloseRec = null;
            }
            LiveData viewModelSelectedIndex;
            if (viewModel != null) {
                viewModelSelectedIndex = viewModel.selectedIndex;
            } else {
                viewModelSelectedIndex = null;
            }
            // Registering in slot 0 routes later selectedIndex changes to
            // onChangeViewModelSelectedIndex; passing null for a null view model drops any earlier
            // observation.
            updateLiveDataRegistration(0, viewModelSelectedIndex);
            // Only a value of exactly -1 means no selection. A null LiveData or a null value
            // unboxes to 0 and so counts as selected; for example, binding with no view model
            // leaves the label enabled.
            if (ViewDataBinding.safeUnbox(viewModelSelectedIndex != null ? (Integer) viewModelSelectedIndex.getValue() : viewModelSelectedIndexGetValue) != -1) {
                hasSelection = true;
            }
            if (viewModelDirty != 0) {
                dirtyFlags |= hasSelection ? 0x10L : 0x8L;
            }
            // The color is looked up through the label's own resources: R.color.a1q with a
            // selection, R.color.bb without one.
            labelColor = ViewDataBinding.getColorFromResource(mLabel, hasSelection ? R.color.a1q : R.color.bb);
        } else {
            labelColor = 0;
            viewModelOptionRec = null;
            viewModelConfirmRec = null;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            ViewExtensionsKt.setOnClickDebounced(this.mIcon, viewModelCloseRec != null ? viewModelCloseRec.clickListener : null);
            ViewExtensionsKt.setOnClickDebounced(this.mLabel, viewModelConfirmRec != null ? viewModelConfirmRec.clickListener : null);
            // A new RadioCheckedListener wraps optionRec on each such pass, replacing the previous
            // one; with no view model it wraps null.
            this.genderGroup.setOnCheckedChangeListener(new RadioCheckedListener(viewModelOptionRec));
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The label stays disabled while the value is -1 and is enabled for any other value,
            // taking the color picked above.
            this.mLabel.setEnabled(hasSelection);
            this.mLabel.setTextColor(labelColor);
        }
    }
    // bit 0: viewModel.selectedIndex, bit 1: viewModel, bit 2: initial full bind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
