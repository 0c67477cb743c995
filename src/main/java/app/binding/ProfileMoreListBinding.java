/*
 * Binds a horizontal list to a ProfileMorePopup: the list items come from a LiveData the popup
 * exposes and are rendered with the popup's binder. Setting the view model, or a change in that
 * LiveData, sets a dirty bit and requests a rebind. executeBindings then re-reads both values and
 * hands them to the list adapter together.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.livedata.ListLiveData;
import app.ui.media.ProfileMorePopup;
import com.dradalio.app.R;
import com.dradalio.app.bind.binder.profile.ProfileMoreBinder;
import com.dradalio.app.sns.feature.frame.widget.list.HRecycleView;
import ui.edittext2.ListBindingAdapter;

import java.util.List;

public class ProfileMoreListBinding extends SingleItemBinding {

    /**
     * The list view, taken from slot 1 of the bindings array; slot 0 is the root layout.
     */
    public final HRecycleView recyclerView;

    public ProfileMoreListBinding(DataBindingComponent bindingComponent, View root) {
        // the views are mapped once and handed to the constructor that passes them to super
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 2, null));
    }
    private ProfileMoreListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the count of observed local fields, the LiveData in slot 0.
        super(bindingComponent, root, 1);
        ((LinearLayout) bindings[0]).setTag(null);
        this.recyclerView = (HRecycleView) bindings[1];
        this.recyclerView.setTag(null);
        root.setTag(R.id.gr, this);
        synchronized(this) {
                // 0x4 is the initial-bind bit, so the first pass pushes items even before a view
                // model is set.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 8 is accepted; any other id returns false.
        if (8 == variableId) {
            setViewModel((ProfileMorePopup) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(ProfileMorePopup ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 : {
                ListLiveData ViewModelList = (ListLiveData) object;
                // A change on field id 0 marks bit 0x1. Both this bit and a new view model lead
                // into the same 0x7 block.
                if (fieldId == 0) {
                    synchronized(this) {
                            dirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ProfileMorePopup viewModel = this.viewModel;
        List viewModelListGetValue = null;
        ProfileMoreBinder viewModelBinder = null;
        LiveData viewModelList = null;

        // Mask 0x7 is every bit, so any change re-reads the binder and the LiveData together. For
        // example, bits 0x1 after the list changes still re-read the binder.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.binder
                    viewModelBinder = viewModel.getBinder();
                    // read viewModel.selectedValue
                    viewModelList = viewModel.getSelectedValue();
                }
                // This is called even when null, so slot 0 follows the LiveData of the current
                // popup.
                updateLiveDataRegistration(0, viewModelList);

                // read viewModel.list.getValue()
                viewModelListGetValue = viewModelList != null ? (List) viewModelList.getValue() : null;
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // With no view model, both the items and the binder passed here are null.
            ListBindingAdapter.setItems(this.recyclerView, viewModelListGetValue, viewModelBinder, null);
        }
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.list
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
