/*
 * Binds the invite-code screen to an InviteCodeActivity and an InviteCodeViewModel. The input
 * field gets the view model's text watcher and focus listener, the submit button is enabled from
 * the observed isCodeValid LiveData, and two buttons take click handlers from the activity.
 * Setters and the LiveData callback in onFieldChange each set their own dirty bit and request a
 * rebind. executeBindings snapshots the bits and runs only the blocks whose mask they hit.
 * updateLiveDataRegistration ties local field 0 to whichever isCodeValid object is current, and
 * that registration is what feeds onFieldChange.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.holder.ClickHolder;
import app.livedata.BooleanLiveData;
import app.onboarding.InviteCodeViewModel;
import com.dradalio.app.R;
import com.dradalio.app.ui.activity.login.InviteCodeActivity;
import com.dradalio.app.ui.feature.widget.base.button.HfButton;
import text2.StringCallbackHolder;
import ui.edittext2.EditTextHelperKt;
import ui.edittext2.FocusChangeListener;

public class InviteCodeActivityBinding2 extends InviteCodeActivityBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        // Views listed here carry no binding expressions but are still located by id. The values 4
        // and 5 are their slots in the bindings array, and those slots go to super as the text
        // view and the linear layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.u6, 4);
        sViewsWithIds.put(R.id.u8, 5);
    }

    public InviteCodeActivityBinding2(DataBindingComponent bindingComponent, View root) {
        // the views are mapped once and handed to the constructor that passes them to super
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 6, sViewsWithIds));
    }
    private InviteCodeActivityBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields, matching the single LiveData slot used in
        // executeBindings.
        super(bindingComponent, root, 1
            , (EditText) bindings[1]
            , (TextView) bindings[4]
            , (LinearLayout) bindings[5]
            , (HfButton) bindings[3]
            , (HfButton) bindings[2]
            );
        this.inputField.setTag(null);
        this.submitButton.setTag(null);
        this.confirmButton.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.gr, this);
        synchronized(this) {
                // 0x8 is the initial-bind bit. It falls inside every mask, so the first pass fills
                // every view.
                dirtyFlags = 0x8L;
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
        // Id 26 sets the activity and id 45 sets the view model; any other id returns false.
        if (26 == variableId) {
            setActivity((InviteCodeActivity) variable);
        }
        else if (45 == variableId) {
            setViewModel((InviteCodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(InviteCodeActivity Activity) {
        this.activity = Activity;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setViewModel(InviteCodeViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 : {
                BooleanLiveData ViewModelIsCodeValid = (BooleanLiveData) object;
                // Only field id 0 in slot 0 marks isCodeValid dirty; anything else is ignored and
                // returns false.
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
        androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged viewModelTextWatcher = null;
        boolean viewModelIsCodeValidGet = false;
        StringCallbackHolder viewModelKeyboardListener = null;
        InviteCodeActivity activity = this.activity;
        ClickHolder activityNextClickHandler = null;
        ClickHolder activitySkipClickHandler = null;
        LiveData viewModelIsCodeValid = null;
        InviteCodeViewModel viewModel = this.viewModel;

        // Mask 0xa is a new activity or the initial bind.
        if ((dirtyFlags & 0xaL) != 0) {

                if (activity != null) {
                    // read activity.nextClickHandler
                    activityNextClickHandler = activity.nextClickHandler;
                    // read activity.skipClickHandler
                    activitySkipClickHandler = activity.skipClickHandler;
                }
        }
        // Mask 0xd covers isCodeValid, viewModel and the initial bind. For example, when only
        // isCodeValid changes the bits are 0x1: this block runs, but the nested 0xc test fails, so
        // the watcher and keyboard listener are not re-read.
        if ((dirtyFlags & 0xdL) != 0) {

                if ((dirtyFlags & 0xcL) != 0 && viewModel != null) {
                    // read viewModel.textWatcher
                    viewModelTextWatcher = viewModel.getTextWatcher();
                    // read viewModel.keyboardListener
                    viewModelKeyboardListener = viewModel.getKeyboardListener();
                }
                if (viewModel != null) {
                    // read viewModel.isCodeValid
                    viewModelIsCodeValid = viewModel.isCodeValid;
                }
            // This is called even when the value is null, so slot 0 always follows the current
            // view model's LiveData.
            updateLiveDataRegistration(0, viewModelIsCodeValid);

                // read viewModel.isCodeValid.getValue()
                viewModelIsCodeValidGet = ViewDataBinding.safeUnbox(viewModelIsCodeValid != null ? (Boolean) viewModelIsCodeValid.getValue() : null);
        }
        // This runs only for a new view model or the initial bind, so a validity change does not
        // reattach the input listeners.
        if ((dirtyFlags & 0xcL) != 0) {

            this.inputField.setOnFocusChangeListener(new FocusChangeListener(viewModelKeyboardListener));
            EditTextHelperKt.addTextWatcher(this.inputField, null, viewModelTextWatcher, null);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.submitButton.setEnabled(viewModelIsCodeValidGet);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // submitButton gets the next handler and confirmButton gets the skip handler; with no
            // activity both receive null.
            app.view.ViewExtensionsKt.setOnClickDebounced(this.submitButton, activityNextClickHandler != null ? activityNextClickHandler.clickListener : null);
            app.view.ViewExtensionsKt.setOnClickDebounced(this.confirmButton, activitySkipClickHandler != null ? activitySkipClickHandler.clickListener : null);
        }
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isCodeValid
        flag 1 (0x2L): activity
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
