/*
 * Binds the add-photo layout to an AddPhotoActivity and a UserProfileViewModel, and drives a
 * single submit button. Setting either variable, or a change in the view model's loading LiveData,
 * ORs a bit into dirtyFlags. c() then takes a copy of the flags, clears them under the lock, and
 * updates only the views whose bits are set. Bit 1 is the loading data, 2 the activity and 4 the
 * presenter. Bit 8 is set by the constructor so that the first pass applies everything.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.dradalio.app.R;
import com.dradalio.app.ui.activity.login.AddPhotoActivity;
import com.dradalio.app.ui.feature.widget.base.button.HfButton;
import com.dradalio.app.widgets.upload.UploadImageView;

import app.view.ViewExtensionsKt;
import app.holder.ClickHolder;
import app.livedata.BooleanLiveData;
import app.onboarding.UserProfileViewModel;

public class AddPhotoBinding2 extends AddPhotoBinding {

    /**
     * Maps view ids to slots in the bindings array: bu to 2, br to 3, nq to 4. Slots 0 and 1 are
     * read in the constructor without an entry here.
     */
    public static final SparseIntArray idViewMap;

    /**
     * Starts as -1 with every bit set, until the constructor replaces it with 8.
     */
    public long dirtyFlags = -1;
    public final HfButton submitButton;

    static {
        idViewMap = new SparseIntArray();
        AddPhotoBinding2.idViewMap.put(R.id.bu, 2);
        AddPhotoBinding2.idViewMap.put(R.id.br, 3);
        AddPhotoBinding2.idViewMap.put(R.id.nq, 4);
    }

    public AddPhotoBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 5, AddPhotoBinding2.idViewMap));
    }

    // Maps the layout's views once and hands them to the real constructor.
    private AddPhotoBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 matches the one observed value, the loading LiveData
        // registered at id 0 in c().
        super(bindingComponent, root, 1, (TextView) bindings[3], (TextView) bindings[2], (UploadImageView) bindings[4]);
        ((ScrollView) bindings[0]).setTag(null);
        this.submitButton = (HfButton) bindings[1];
        this.submitButton.setTag(null);
        root.setTag(R.id.gr, this);
        synchronized (this) {
            // Bit 8 satisfies both masks 10 and 13, so the first c() pass sets the listener and
            // the enabled state.
            this.dirtyFlags = 8;
        }
        o();
    }

    @Override
    public void c() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing under the lock means a bit set by another thread during the
            // rebind survives for the next pass instead of being wiped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AddPhotoActivity activity = this.activity;
        UserProfileViewModel vm = this.presenter;
        ClickHolder clickHolder = null;
        Boolean isLoading = null;
        boolean isEnable = false;
        // Mask 10 is activity (2) or full rebind (8). For example, after setActivity the flags are
        // 2, and 2 & 10 = 2, so the click holder is fetched again.
        if ((dirtyFlags & 10) != 0) {
            if (activity != null) {
                clickHolder = activity.getUploadClickListener();
            }
        }
        // Mask 13 is loading (1), presenter (4) or full rebind (8). A new presenter therefore
        // re-reads its loading LiveData as well.
        if ((dirtyFlags & 13) != 0) {
            LiveData loading = null;
            if (vm != null) {
                loading = vm.loading;
            }
            // Registering at local id 0 routes later value changes of this LiveData into
            // onFieldChange with localFieldId 0.
            updateLiveDataRegistration(0, loading);
            if (loading != null) isLoading = (Boolean) loading.getValue();
            // safeUnbox yields false for a null Boolean, so a missing view model or unset value
            // leaves the button disabled.
            isEnable = ViewDataBinding.safeUnbox(isLoading);
        }
        if ((dirtyFlags & 13) != 0) {
            this.submitButton.setEnabled(isEnable);
        }
        // The debounced listener is installed only when the activity returned a holder; with a
        // null holder, any earlier listener is left in place.
        if ((dirtyFlags & 10) != 0 && clickHolder != null) {
            ViewExtensionsKt.setOnClickDebounced(this.submitButton, clickHolder.clickListener);
        }
    }

    @Override
    public boolean g() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        BooleanLiveData val = (BooleanLiveData) object;
        // Field id 0 marks bit 1, so only the mask-13 work (loading value and enabled state)
        // reruns.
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
        boolean variableSet = true;
        // Id 26 selects the activity and 45 the presenter. Any other id returns false and the
        // value is ignored.
        if (26 == variableId) {
            AddPhotoActivity object = (AddPhotoActivity) variable;
            setActivity(object);
        } else if (45 == variableId) {
            UserProfileViewModel object = (UserProfileViewModel) variable;
            setPresenter(object);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(AddPhotoActivity activity) {
        this.activity = activity;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(26);
        o();
    }

    @Override
    public void setPresenter(UserProfileViewModel presenter) {
        this.presenter = presenter;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(45);
        o();
    }
}
