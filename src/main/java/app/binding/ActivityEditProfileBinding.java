/*
 * Binds a settings-style screen of two switches, an edit field and several clickable rows and
 * labels to a DebugPage view model. setViewModel and the LiveData observers only set bits in
 * mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits under the
 * lock, re-reads only the inputs whose bits were set, moves the four LiveData observers (local ids
 * 0 to 3) onto the current view model, and writes the results to the views. Click holders, the
 * text watcher and the title bar margin are read only when the view model itself changes. The back
 * button is wired once, on the first pass, through mCallback255.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.binding.adapter.TextBindingAdapter;
import ui.edittext2.CheckedBindingAdapter;
import ui.edittext2.ClickBindingAdapter;
import app.holder.ClickHolder;
import app.ui.click.IndexedClickListener;
import app.debug2.DebugPage;
import app.livedata.BooleanLiveData;
import app.livedata.StringLiveData;
import app.overlay.BottomSheetBase;
import app.view.ViewExtensionsKt;
import text2.HfEditTextKt;
import com.dradalio.app.R;
import com.dradalio.app.ui.feature.widget.base.edittext.HfEditText;
import com.dradalio.app.ui.feature.widget.base.switchwidget.HfSwitch;

/**
 * The binding is its own IndexedClickListener.Callback2: it is the callback handed to
 * mCallback255, and its onItemClick dismisses the current view model.
 */
public class ActivityEditProfileBinding extends SimpleTextBinding implements IndexedClickListener.Callback2 {

    /**
     * Pairs R.id.a7u with slot 16 of the bindings array, the slot the private constructor hands to
     * SimpleTextBinding as a TextView.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.a7u, 16);
    }
    // views
    public final ConstraintLayout titleBar;
    public final HfSwitch notifySwitch;
    public final TextView titleText;
    public final HfEditText editText;
    public final TextView subtitleText;
    public final LinearLayout firstRow;
    public final LinearLayout secondRow;
    public final ImageView backButton;
    public final TextView nameText;
    public final LinearLayout privateRow;
    public final HfSwitch privateSwitch;
    public final TextView labelText;
    public final TextView valueText;
    public final TextView hintText;
    public final LinearLayout lastRow;
    /**
     * One listener instance, created in the constructor and attached to backButton only when flag
     * 0x20 is set, which happens on the first pass.
     */
    public final View.OnClickListener mCallback255;

    public ActivityEditProfileBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 17 is one more than the highest slot, 16, that the private constructor reads
        // from the resulting array, so adding a view with a higher slot needs a larger count.
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 17, sViewsWithIds));
    }
    private ActivityEditProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of local field ids this binding observes, matching cases 0 to 3 in
        // onFieldChange and the ids given to updateLiveDataRegistration.
        super(bindingComponent, root, 4
            , (TextView) bindings[16]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        // Each cast must match the view type at that slot or construction fails with a
        // ClassCastException; every bound view then has its tag cleared.
        this.titleBar = (ConstraintLayout) bindings[1];
        this.titleBar.setTag(null);
        this.notifySwitch = (HfSwitch) bindings[10];
        this.notifySwitch.setTag(null);
        this.titleText = (TextView) bindings[11];
        this.titleText.setTag(null);
        this.editText = (HfEditText) bindings[12];
        this.editText.setTag(null);
        this.subtitleText = (TextView) bindings[13];
        this.subtitleText.setTag(null);
        this.firstRow = (LinearLayout) bindings[14];
        this.firstRow.setTag(null);
        this.secondRow = (LinearLayout) bindings[15];
        this.secondRow.setTag(null);
        this.backButton = (ImageView) bindings[2];
        this.backButton.setTag(null);
        this.nameText = (TextView) bindings[3];
        this.nameText.setTag(null);
        this.privateRow = (LinearLayout) bindings[4];
        this.privateRow.setTag(null);
        this.privateSwitch = (HfSwitch) bindings[5];
        this.privateSwitch.setTag(null);
        this.labelText = (TextView) bindings[6];
        this.labelText.setTag(null);
        this.valueText = (TextView) bindings[7];
        this.valueText.setTag(null);
        this.hintText = (TextView) bindings[8];
        this.hintText.setTag(null);
        this.lastRow = (LinearLayout) bindings[9];
        this.lastRow.setTag(null);
        // Stores this binding on the root view under the R.id.gr key, after all view fields are
        // assigned.
        root.setTag(R.id.gr, this);
        mCallback255 = new IndexedClickListener(this, 1);
        synchronized(this) {
                // Only flag 5 (0x20) is set, overriding the all-ones field initializer; every mask
                // in executeBindings (0x30, 0x31, 0x32, 0x34, 0x38) includes 0x20, so the first
                // pass writes every view.
                mDirtyFlags = 0x20L;
        }
        // Nothing is shown on the views until the requested pass runs executeBindings.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 8 is recognized; its value must be a DebugPage or null or the cast
        // throws, and any other id returns false without touching the flags.
        if (8 == variableId) {
            setViewModel((DebugPage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable DebugPage ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 4 (0x10) is inside every view-model mask, so the next pass re-reads all four
            // LiveData and the unobserved click holders, watcher and margin.
            mDirtyFlags |= 0x10L;
        }
        // Id 8 is the same id that setVariable maps to this setter.
        notifyPropertyChanged(8);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id passed to updateLiveDataRegistration in executeBindings: 0 title,
        // 1 notify switch, 2 private switch, 3 edit input. True means the change marked a flag and
        // needs a pass.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((StringLiveData) object, fieldId);
            case 1 :
                return onChangeViewModelNotify((BooleanLiveData) object, fieldId);
            case 2 :
                return onChangeViewModelPrivateLive((BooleanLiveData) object, fieldId);
            case 3 :
                return onChangeViewModelInput((StringLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(StringLiveData ViewModelTitle, int fieldId) {
        // Only fieldId 0 sets the bit; any other field id returns false and leaves mDirtyFlags
        // unchanged. The three handlers below follow the same rule for their own bits.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNotify(BooleanLiveData ViewModelNotify, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPrivateLive(BooleanLiveData ViewModelPrivateLive, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInput(StringLiveData ViewModelInput, int fieldId) {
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
        long dirtyFlags;
        synchronized(this) {
            // Copying and zeroing the flags in one locked step means a change arriving during this
            // pass sets fresh bits and is bound by the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mViewModel is read once, so every read in this pass comes from the same view model even
        // if setViewModel runs meanwhile.
        DebugPage viewModel = mViewModel;
        boolean viewModelNotifyLiveValue;
        ClickHolder viewModelSubtitleClick;
        ClickHolder viewModelRowClick;
        ClickHolder viewModelFirstRowClick;
        ClickHolder viewModelTitleClick;
        ClickHolder viewModelSecondRowClick;
        LiveData viewModelInput;
        androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged viewModelTextWatcher;
        ClickHolder viewModelNotifyClick;
        ClickHolder viewModelNameClick;
        boolean viewModelPrivateLiveValue;
        ClickHolder viewModelPrivateClick;
        ClickHolder viewModelValueClick;
        int viewModelMarginLiveValue;
        ClickHolder viewModelLabelClick;
        String viewModelTitleValue;

        // 0x3f covers all six flags; when none is set every value takes its default below, and
        // every write block is skipped as well.
        if ((dirtyFlags & 0x3fL) != 0) {
                // 0x31 is title change, view model or first pass. Example: only the title LiveData
                // fires, dirtyFlags is 0x1, so this block and the titleText write run while the
                // switch, click and input blocks are skipped.
                if ((dirtyFlags & 0x31L) != 0) {
                        LiveData viewModelTitleLive;
                        if (viewModel != null) {
                            // read viewModel.titleLive
                            viewModelTitleLive = viewModel.getUidCopy();
                        } else {
                            viewModelTitleLive = null;
                        }
                        // Re-registering under id 0 moves the observer to the LiveData just read,
                        // or drops it when that is null, so a replaced view model stops driving
                        // titleText.
                        updateLiveDataRegistration(0, viewModelTitleLive);
                        if (viewModelTitleLive != null) {
                            // read viewModel.titleLive.getValue()
                            viewModelTitleValue = (String) viewModelTitleLive.getValue();
                        } else {
                            viewModelTitleValue = null;
                        }
                } else {
                        viewModelTitleValue = null;
                }
                // 0x32 is notify change, view model or first pass, and the same mask guards
                // notifySwitch.setChecked below.
                if ((dirtyFlags & 0x32L) != 0) {
                        LiveData viewModelNotifyLive;
                        if (viewModel != null) {
                            // read viewModel.notifyLive
                            viewModelNotifyLive = viewModel.getNetworkVerify();
                        } else {
                            viewModelNotifyLive = null;
                        }
                        updateLiveDataRegistration(1, viewModelNotifyLive);
                        // safeUnbox gives false for a null LiveData or a null value, so the switch
                        // shows unchecked until the LiveData holds true.
                        viewModelNotifyLiveValue = ViewDataBinding.safeUnbox(viewModelNotifyLive != null ? (Boolean) viewModelNotifyLive.getValue() : null);
                } else {
                        viewModelNotifyLiveValue = false;
                }
                // None of these values are observed, so they refresh only when the view model is
                // replaced. servicesLazy (the status bar height) is read then, and intValue is called
                // on it directly.
                if ((dirtyFlags & 0x30L) != 0 && viewModel != null) {
                        viewModelNotifyClick = viewModel.getVerifyExitButton();
                        viewModelRowClick = viewModel.getTokenButton();
                        viewModelSubtitleClick = viewModel.getSubmitUidButton();
                        viewModelNameClick = viewModel.getEasterEggButton();
                        viewModelTitleClick = viewModel.getCopyUidButton();
                        viewModelFirstRowClick = viewModel.getUiDebugButton();
                        viewModelValueClick = viewModel.getShareLogButton();
                        viewModelSecondRowClick = viewModel.getExportLogsButton();
                        // read viewModel.servicesLazy.getValue()
                        viewModelMarginLiveValue = ((Number) viewModel.getServicesLazy().getValue()).intValue();
                        // read viewModel.textWatcher
                        viewModelTextWatcher = viewModel.getUidWatcher();
                        // This one holder is bound to privateRow, privateSwitch and lastRow below,
                        // so the three views share a single click action.
                        viewModelPrivateClick = viewModel.getDoKitButton();
                        viewModelLabelClick = viewModel.getSendLogButton();
                } else {
                        viewModelValueClick = null;
                        viewModelLabelClick = null;
                        viewModelSecondRowClick = null;
                        viewModelMarginLiveValue = 0;
                        viewModelTextWatcher = null;
                        viewModelNotifyClick = null;
                        viewModelTitleClick = null;
                        viewModelFirstRowClick = null;
                        viewModelRowClick = null;
                        viewModelSubtitleClick = null;
                        viewModelNameClick = null;
                        viewModelPrivateClick = null;
                }
                // 0x34 is private change, view model or first pass; the value feeds only
                // privateSwitch.setChecked.
                if ((dirtyFlags & 0x34L) != 0) {
                        LiveData viewModelPrivateLive;
                        if (viewModel != null) {
                            // read viewModel.privateLive
                            viewModelPrivateLive = viewModel.getDoKitVisible();
                        } else {
                            viewModelPrivateLive = null;
                        }
                        updateLiveDataRegistration(2, viewModelPrivateLive);
                        viewModelPrivateLiveValue = ViewDataBinding.safeUnbox(viewModelPrivateLive != null ? (Boolean) viewModelPrivateLive.getValue() : null);
                } else {
                        viewModelPrivateLiveValue = false;
                }
                // 0x38 is input change, view model or first pass; here the LiveData is only
                // re-registered, and its value is read again when the text is written.
                if ((dirtyFlags & 0x38L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.inputLive
                            viewModelInput = viewModel.getUidValue();
                        } else {
                            viewModelInput = null;
                        }
                        updateLiveDataRegistration(3, viewModelInput);
                        if (viewModelInput != null) {
                            String viewModelInputValue = (String) viewModelInput.getValue();
                        }
                } else {
                        viewModelInput = null;
                }
        } else {
                viewModelTitleValue = null;
                viewModelTextWatcher = null;
                viewModelNameClick = null;
                viewModelPrivateClick = null;
                viewModelSecondRowClick = null;
                viewModelLabelClick = null;
                viewModelNotifyLiveValue = false;
                viewModelNotifyClick = null;
                viewModelValueClick = null;
                viewModelTitleClick = null;
                viewModelFirstRowClick = null;
                viewModelRowClick = null;
                viewModelSubtitleClick = null;
                viewModelPrivateLiveValue = false;
                viewModelMarginLiveValue = 0;
                viewModelInput = null;
        }
        if ((dirtyFlags & 0x30L) != 0) {
                // Applies viewModelMarginLiveValue through setMargins$default with the other
                // margin arguments null and 13 passed as the last argument; with no view model the
                // value is 0.
                ViewExtensionsKt.setMargins$default(this.titleBar, null, viewModelMarginLiveValue, null, null, 13);
                // A null holder passes a null listener instead of skipping the call, so replacing
                // the view model with null still reaches every view below.
                ViewExtensionsKt.setOnClickDebounced(this.notifySwitch, viewModelNotifyClick != null ? viewModelNotifyClick.clickListener : null);
                ClickBindingAdapter.bindClick(this.titleText, viewModelTitleClick);
                // The watcher is added again on each view-model change, and with a null view model
                // addOnTextChanged receives null.
                HfEditTextKt.addOnTextChanged(this.editText, viewModelTextWatcher);
                ViewExtensionsKt.setOnClickDebounced(this.subtitleText, viewModelSubtitleClick != null ? viewModelSubtitleClick.clickListener : null);
                ViewExtensionsKt.setOnClickDebounced(this.firstRow, viewModelFirstRowClick != null ? viewModelFirstRowClick.clickListener : null);
                ViewExtensionsKt.setOnClickDebounced(this.secondRow, viewModelSecondRowClick != null ? viewModelSecondRowClick.clickListener : null);
                ViewExtensionsKt.setOnClickDebounced(this.nameText, viewModelNameClick != null ? viewModelNameClick.clickListener : null);
                ViewExtensionsKt.setOnClickDebounced(this.privateRow, viewModelPrivateClick != null ? viewModelPrivateClick.clickListener : null);
                ViewExtensionsKt.setOnClickDebounced(this.privateSwitch, viewModelPrivateClick != null ? viewModelPrivateClick.clickListener : null);
                ViewExtensionsKt.setOnClickDebounced(this.labelText, viewModelLabelClick != null ? viewModelLabelClick.clickListener : null);
                ViewExtensionsKt.setOnClickDebounced(this.valueText, viewModelValueClick != null ? viewModelValueClick.clickListener : null);
                // hintText is bound to the token-button holder, not to a holder named after the
                // hint.
                ViewExtensionsKt.setOnClickDebounced(this.hintText, viewModelRowClick != null ? viewModelRowClick.clickListener : null);
                ViewExtensionsKt.setOnClickDebounced(this.lastRow, viewModelPrivateClick != null ? viewModelPrivateClick.clickListener : null);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            this.notifySwitch.setChecked(viewModelNotifyLiveValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // Receives null when the view model or its title LiveData is null.
            TextBindingAdapter.setText(this.titleText, viewModelTitleValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            HfEditText editTextView = this.editText;
            // A null LiveData or null value leaves the current text as it is; the inner EditText
            // is fetched on each pass and skipped when null.
            if (viewModelInput != null) {
                String viewModelInputValue = (String) viewModelInput.getValue();
                if (viewModelInputValue != null) {
                    EditText innerEditText = editTextView.getEditText();
                    if (innerEditText != null) {
                        innerEditText.setText(viewModelInputValue);
                    }
                }
            }
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // Flag 0x20 is set only by the constructor, so the icon and mCallback255 are applied
            // once, on the first pass.
            CheckedBindingAdapter.setCheckedIconView(this.backButton, Boolean.TRUE);
            this.backButton.setOnClickListener(mCallback255);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            this.privateSwitch.setChecked(viewModelPrivateLiveValue);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int position, @Nullable View view) {
        // mViewModel is read at click time, so the current view model is dismissed. When it is
        // null, the click does nothing.
        BottomSheetBase viewModel = mViewModel;
        // Reading mViewModel here means the click dismisses whichever view model is current at
        // that moment.
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.dismiss();
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.titleLive
        flag 1 (0x2L): viewModel.notifyLive
        flag 2 (0x4L): viewModel.privateLive
        flag 3 (0x8L): viewModel.inputLive
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
