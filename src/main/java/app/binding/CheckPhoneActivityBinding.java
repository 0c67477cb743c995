/*
 * Binds the phone-number entry screen. A country label, a phone EditText, a clear ImageView and a
 * next HfButton are driven by a LoginPhoneViewModel and a CheckPhoneActivity. Setters and LiveData
 * change callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later takes
 * and clears those bits under the lock and updates only the views whose inputs changed. Each
 * LiveData it reads is registered again in its slot (0 to 3), so its next change comes back
 * through onFieldChange as the matching bit; bit 0x40 stands for the first full bind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.dradalio.app.R;
import com.dradalio.app.model.login.CountryCode;
import com.dradalio.app.ui.activity.login.CheckPhoneActivity;
import com.dradalio.app.ui.feature.widget.base.button.HfButton;

import ui.edittext2.ClickBindingAdapter;
import ui.edittext2.EditTextHelperKt;
import ui.edittext2.FocusChangeListener;
import text2.StringCallbackHolder;
import app.holder.ClickHolder;
import app.livedata.BooleanLiveData;
import app.livedata.ObservableValue;
import app.livedata.StringLiveData;
import app.onboarding.LoginPhoneViewModel;
import app.view.ViewExtensionsKt;

public class CheckPhoneActivityBinding extends CheckPhoneBinding {

    /**
     * Pairs two layout view ids with slots 5 and 6 of the bindings array, which the constructor
     * casts to the TextView and LinearLayout passed to the superclass; executeBindings never
     * touches those two views.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.u6, 5);
        sViewsWithIds.put(R.id.u8, 6);
    }
    
    /**
     * Bits of pending work: 0x1 canSubmitPhone, 0x2 the selectedCountry LiveData, 0x4 the
     * CountryCode inside it, 0x8 regionCode, 0x10 activity, 0x20 viewModel, 0x40 first bind. The
     * constructor replaces the initial -1 with 0x40 before any bind runs.
     */
    public long mDirtyFlags = -1L;
    /**
     * The phone EditText (slot 2) and clear ImageView (slot 3) are held here rather than in the
     * superclass.
     */
    public final EditText phoneInput;
    public final ImageView clearButton;

    public CheckPhoneActivityBinding(DataBindingComponent bindingComponent, View view) {
        // Builds the bindings array for the root view and hands it to the private constructor,
        // which casts each slot by index.
        this(bindingComponent, view, ViewDataBinding.k(bindingComponent, view, 7, sViewsWithIds));
    }

    private CheckPhoneActivityBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 4 equals the number of localFieldId cases onFieldChange handles; slot 0 is the root
        // ConstraintLayout.
        super(bindingComponent, view, 4
			, (TextView) bindings[1]
			, (TextView) bindings[5]
			, (LinearLayout) bindings[6]
			, (HfButton) bindings[4]
        );
        // Tags on the bound views are reset to null once the views have been taken into fields.
        this.phoneText.setTag(null);
        this.nextButton.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.phoneInput = (EditText) bindings[2];
        this.phoneInput.setTag(null);
        this.clearButton = (ImageView) bindings[3];
        this.clearButton.setTag(null);
        // Stores this binding on the root view under the R.id.gr key, so it can be found from the
        // view.
        view.setTag(R.id.gr, this);
        // Only the first-bind bit is left set, so the first executeBindings runs every block that
        // tests 0x40 and sees no source as changed.
        synchronized(this) {
            mDirtyFlags = 0x40L;
        }
        // Schedules the first executeBindings.
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        // Any set bit means a view lags behind its source; zero means the last executeBindings
        // left nothing pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot used in updateLiveDataRegistration or updateRegistration: 0
        // canSubmitPhone, 1 selectedCountry, 2 its CountryCode value, 3 regionCode. Any other slot
        // returns false.
        switch (localFieldId) {
            case 0: {
                return onChangeViewModelCanSubmitPhone((BooleanLiveData) object, fieldId);
            }
            case 1: {
                return onChangeViewModelSelectedCountry((ObservableValue) object, fieldId);
            }
            case 2: {
                return onChangeViewModelSelectedCountryValue((CountryCode) object, fieldId);
            }
            case 3: {
                return onChangeViewModelRegionCode((StringLiveData) object, fieldId);
            }
        }
        return false;
    }
    // field id 0 notifies a change of the whole object
    private boolean onChangeViewModelCanSubmitPhone(BooleanLiveData ViewModelCanSubmitPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x2 when the LiveData holding the selected country emits, so executeBindings re-reads
     * its value and moves slot 2 onto that value.
     */
    private boolean onChangeViewModelSelectedCountry(ObservableValue ViewModelSelectedCountry, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x4 when the CountryCode object itself reports a change, so the label is rebuilt even
     * while the LiveData still holds the same instance.
     */
    private boolean onChangeViewModelSelectedCountryValue(CountryCode ViewModelSelectedCountry, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x8 so the phone EditText's text is applied again.
     */
    private boolean onChangeViewModelRegionCode(StringLiveData ViewModelRegionCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Flags are copied and cleared under the lock, so a change that arrives while views are
        // being updated sets a new bit for the next pass and is not lost.
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both variables are read once into locals, so the whole pass uses one pair even if a
        // setter runs meanwhile.
        final CheckPhoneActivity activity = this.activity;
        final LoginPhoneViewModel viewModel = this.viewModel;
        ClickHolder activityClearClickListener;
        ClickHolder activityCountryPickerClickListener;
        ClickHolder activityNextClickListener;

        // 0x50 is activity (0x10) or first bind (0x40). Only then are the three ClickHolders read;
        // with a null activity all three stay null and null is passed to the click setters.
        if ((dirtyFlags & 0x50L) != 0 && activity != null) {
            activityClearClickListener = activity.clearClickListener;
            activityCountryPickerClickListener = activity.countryPickerClickListener;
            activityNextClickListener = activity.nextClickListener;
        } else {
            activityNextClickListener = null;
            activityClearClickListener = null;
            activityCountryPickerClickListener = null;
        }

        // These defaults are used when 0x61 is clear, and then the block that applies them is
        // skipped too.
        boolean canSubmitPhone = false;
        int clearButtonVisibility = View.VISIBLE;
        StringCallbackHolder viewModelFocusHandler;
        androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged viewModelTextWatcher;
        CountryCode viewModelSelectedCountryValue;
        String viewModelRegionCodeValue;

        // 0x6f covers every viewModel-side bit (0x1, 0x2, 0x4, 0x8, 0x20) plus first bind; if none
        // is set, all view-model values stay null and only the activity work runs.
        if ((dirtyFlags & 0x6fL) != 0) {
            // The focus and text handlers are fetched only when the view model was replaced (0x20)
            // or on first bind (0x40).
            if ((dirtyFlags & 0x60L) != 0 && viewModel != null) {
                viewModelFocusHandler = viewModel.getFocusChangeListener();
                viewModelTextWatcher = viewModel.getPhoneTextWatcher();
            } else {
                viewModelFocusHandler = null;
                viewModelTextWatcher = null;
            }

            // 0x61 means canSubmitPhone emitted, the view model was replaced, or this is the first
            // bind.
            long canSubmitDirty = dirtyFlags & 0x61L;
            if (canSubmitDirty != 0) {
                LiveData viewModelCanSubmitPhone;
                if (viewModel != null) {
                    viewModelCanSubmitPhone = viewModel.getCanSubmitPhone();
                } else {
                    viewModelCanSubmitPhone = null;
                }
                // Registering slot 0 with the LiveData the view model now holds makes its next
                // emission arrive as localFieldId 0.
                updateLiveDataRegistration(0, viewModelCanSubmitPhone);
                // safeUnbox turns a null Boolean into false, so a missing view model or an unset
                // value disables the next button and hides the clear button.
                canSubmitPhone = ViewDataBinding.safeUnbox(
                        viewModelCanSubmitPhone != null ? (Boolean) viewModelCanSubmitPhone.getValue() : null);
                if (canSubmitDirty != 0) {
                    dirtyFlags |= canSubmitPhone ? 0x100L : 0x80L;
                }
                // The clear button stays visible only while the number can be submitted;
                // otherwise it is hidden.
                if (!canSubmitPhone) {
                    clearButtonVisibility = View.GONE;
                }
            }

            // 0x66 means the LiveData (0x2) or the CountryCode inside it (0x4) changed, or the
            // view model was replaced, or this is the first bind.
            if ((dirtyFlags & 0x66L) != 0) {
                LiveData viewModelSelectedCountry;
                if (viewModel != null) {
                    viewModelSelectedCountry = viewModel.getSelectedCountry();
                } else {
                    viewModelSelectedCountry = null;
                }
                updateLiveDataRegistration(1, viewModelSelectedCountry);
                if (viewModelSelectedCountry != null) {
                    viewModelSelectedCountryValue = (CountryCode) viewModelSelectedCountry.getValue();
                } else {
                    viewModelSelectedCountryValue = null;
                }
                // Slot 2 observes the CountryCode value itself, so a property change on the same
                // instance arrives through onChangeViewModelSelectedCountryValue.
                updateRegistration(2, viewModelSelectedCountryValue);
            } else {
                viewModelSelectedCountryValue = null;
            }

            // 0x68 means regionCode emitted, the view model was replaced, or this is the first
            // bind.
            if ((dirtyFlags & 0x68L) != 0) {
                LiveData viewModelRegionCode;
                if (viewModel != null) {
                    viewModelRegionCode = viewModel.getRegionCode();
                } else {
                    viewModelRegionCode = null;
                }
                updateLiveDataRegistration(3, viewModelRegionCode);
                if (viewModelRegionCode != null) {
                    viewModelRegionCodeValue = (String) viewModelRegionCode.getValue();
                } else {
                    viewModelRegionCodeValue = null;
                }
            } else {
                viewModelRegionCodeValue = null;
            }
        } else {
            viewModelRegionCodeValue = null;
            viewModelSelectedCountryValue = null;
            viewModelFocusHandler = null;
            viewModelTextWatcher = null;
        }

        if ((dirtyFlags & 0x66L) != 0) {
            // The label is the flag, a space, a plus sign and the country code; a CountryCode
            // whose code is 44 gives its flag followed by " +44". With no selected country the
            // text is set to null.
            this.phoneText.setText(viewModelSelectedCountryValue != null
                    ? viewModelSelectedCountryValue.getFlag() + " +" + viewModelSelectedCountryValue.getCountryCode()
                    : null);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            // The country label and next button get their holder's clickListener, while the clear
            // button is given the whole ClickHolder through ClickBindingAdapter.
            ViewExtensionsKt.setOnClick(this.phoneText, activityCountryPickerClickListener != null ? activityCountryPickerClickListener.clickListener : null);
            ViewExtensionsKt.setOnClick(this.nextButton, activityNextClickListener != null ? activityNextClickListener.clickListener : null);
            ClickBindingAdapter.bindClick(this.clearButton, activityClearClickListener);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // The next button is enabled exactly when canSubmitPhone is true.
            this.nextButton.setEnabled(canSubmitPhone);
            this.clearButton.setVisibility(clearButtonVisibility);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // setFocusState is called with TRUE only on first bind (0x40), not again when the
            // activity or view model is replaced.
            EditTextHelperKt.setFocusState(this.phoneInput, Boolean.TRUE);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // Sets the EditText's text to the current regionCode value, or null when there is
            // none.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneInput, viewModelRegionCodeValue);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // Each view-model change installs a new FocusChangeListener around the view model's
            // handler; with a null handler a wrapper is still installed.
            this.phoneInput.setOnFocusChangeListener(new FocusChangeListener(viewModelFocusHandler));
            // The text watcher goes in the middle argument of addTextWatcher; the outer two are
            // null.
            EditTextHelperKt.addTextWatcher(this.phoneInput, null, viewModelTextWatcher, null);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Variable id 26 sets the activity and 45 the view model; any other id leaves both
            // untouched and returns false.
            if (26 == variableId) {
                setActivity((CheckPhoneActivity) variable);
            }
            else if (45 == variableId) {
                setViewModel((LoginPhoneViewModel) variable);
            }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(CheckPhoneActivity Activity) {
        // Marks 0x10 so the click holders are read again, notifies observers of property 26 and
        // schedules a rebind.
        this.activity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(26);
        requestRebind();
    }
    @Override
    public void setViewModel(LoginPhoneViewModel ViewModel) {
        // Marks 0x20, which pulls every view-model block (masks 0x60, 0x61, 0x66 and 0x68) into
        // the next executeBindings.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(45);
        requestRebind();
    }
}
