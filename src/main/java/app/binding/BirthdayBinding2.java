/*
 * Binds a nickname screen: a BirthdayActivity supplies two click holders, and a
 * ProfileEditViewModel supplies nickname and valid LiveData. setActivity and setViewModel store
 * their value, set a dirty bit and request a rebind. The two LiveData are observed as local fields
 * 0 and 1, and their changes arrive through onFieldChange. executeBindings updates only the
 * affected parts: button enabled state, click listeners and nickname text. Bits are 1 nickname, 2
 * valid, 4 activity, 8 view model and 16 the first full pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.holder.ClickHolder;
import app.livedata.BooleanLiveData;
import app.livedata.StringLiveData;
import app.onboarding.ProfileEditViewModel;
import app.view.ViewExtensionsKt;

import com.dradalio.app.R;
import com.dradalio.app.ui.activity.login.BirthdayActivity;
import com.dradalio.app.ui.feature.widget.base.button.HfButton;

public class BirthdayBinding2 extends BirthdayBinding  {

    /**
     * The views with these two layout ids fill slots 3 and 4 of the five-slot bindings array built
     * in the public constructor.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.a7l, 3);
        sViewsWithIds.put(R.id.h3, 4);
    }
    public long mDirtyFlags = -1L;
    // views
    public final HfButton mboundView2;

    public BirthdayBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 5, sViewsWithIds));
    }
    private BirthdayBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves the two observed LiveData fields. The superclass gets three TextViews,
        // and slot 2, the button, is kept here as mboundView2.
        super(bindingComponent, root, 2
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.mboundView2 = (HfButton) bindings[2];
        this.mboundView2.setTag(null);
        this.mNickname.setTag(null);
        root.setTag(R.id.gr, this);
        synchronized(this) {
            // Bit 16 lies in masks 20, 25, 26 and 27, so the first pass applies listeners, enabled
            // state and text.
            mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BirthdayActivity activity = this.activity;
        ProfileEditViewModel viewModel = this.viewModel;
        // Mask 20 is activity plus first pass. Mask 25 is nickname, view model and first pass, and
        // mask 26 is valid, view model and first pass. Mask 27 joins the last two.
        long activityFlags = 20L & dirtyFlags;
        String viewModelNicknameValue = null;
        ClickHolder activityPickerClickListener = null;
        ClickHolder activityNextClickListener = null;

        if (activityFlags != 0 && activity != null) {
            // read activity.pickerClickListener
            activityPickerClickListener = activity.pickerClickListener;
            // read activity.nextClickListener
            activityNextClickListener = activity.nextClickListener;
        }
        boolean viewModelValidValue = false;
        if ((27L & dirtyFlags) != 0) {
            if ((dirtyFlags & 25L) != 0) {
                LiveData viewModelNickname = null;
                if (viewModel != null) {
                    // read viewModel.nickname
                    viewModelNickname = viewModel.nickname;
                }
                // Points observed field 0 at the current view model's nickname LiveData, so later
                // nickname changes set bit 1 through onChangeViewModelNickname.
                updateLiveDataRegistration(0, viewModelNickname);
                if (viewModelNickname != null) {
                    // read viewModel.nickname.getValue()
                    viewModelNicknameValue = (String) viewModelNickname.getValue();
                }
            }
            if ((dirtyFlags & 26L) != 0) {
                LiveData viewModelValid = null;
                if (viewModel != null) {
                    // read viewModel.valid
                    viewModelValid = viewModel.valid;
                }
                updateLiveDataRegistration(1, viewModelValid);
                // A null view model, null LiveData or null value all unbox to false, so the button
                // stays disabled until valid holds true.
                viewModelValidValue = ViewDataBinding.safeUnbox(viewModelValid != null ? (Boolean) viewModelValid.getValue() : null);
            }
        }
        if ((26L & dirtyFlags) != 0) {
            this.mboundView2.setEnabled(viewModelValidValue);
        }
        if (activityFlags != 0) {
            // The button gets the next listener and the nickname view gets the picker listener. A
            // missing activity or holder sets a null listener.
            ViewExtensionsKt.setOnClickDebounced(this.mboundView2, activityNextClickListener != null ? activityNextClickListener.clickListener : null);
            ViewExtensionsKt.setOnClickDebounced(this.mNickname, activityPickerClickListener != null ? activityPickerClickListener.clickListener : null);
        }
        if ((dirtyFlags & 25L) != 0) {
            // Runs only on nickname, view model or first-pass changes, so a change to valid alone
            // leaves the text untouched.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mNickname, viewModelNicknameValue);
        }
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
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelNickname((StringLiveData) obj, fieldId);
            case 1 :
                return onChangeViewModelValid((BooleanLiveData) obj, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelNickname(StringLiveData ViewModelNickname, int fieldId) {
        // field id 0 stands for a change of all properties
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelValid(BooleanLiveData ViewModelValid, int fieldId) {
        // field id 0 stands for a change of all properties
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 26 routes to setActivity and id 45 to setViewModel. Other ids return false and change
        // nothing.
        if (26 == variableId) {
            setActivity((BirthdayActivity) variable);
        }
        else if (45 == variableId) {
            setViewModel((ProfileEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(BirthdayActivity Activity) {
        // Bit 4 lies only in mask 20, so the next pass reassigns both click listeners and leaves
        // enabled state and text alone.
        this.activity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(26);
        requestRebind();
    }

    @Override
    public void setViewModel(ProfileEditViewModel ViewModel) {
        // Bit 8 lies in masks 25, 26 and 27, so the next pass re-registers both LiveData and
        // rereads nickname and valid.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(45);
        requestRebind();
    }
}
