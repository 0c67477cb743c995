/*
 * Binds the name-entry screen to a NameActivity and a PhotoCountViewModel. Setters and the four
 * observed view-model fields only set bits in mDirtyFlags and request a rebind; executeBindings
 * takes and clears the bits, then rereads and re-registers just the fields whose bits are set and
 * pushes them into the name field, the error text and the next button. Bits 1, 2, 4 and 8 follow
 * count, countLabel, loading and text; 16 is the activity, 32 the view model and 64 a full
 * refresh. The activity supplies the text watcher and the next-click command, and the view model
 * supplies everything else.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import ui.edittext2.EditTextHelperKt;
import ui.edittext2.SetSelectionAction;
import app.holder.ClickHolder;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import app.view.ViewExtensionsKt;
import text.spans.SpannableBuilder;
import coroutine.CoroutineLauncher;
import app.livedata.BooleanLiveData;
import app.livedata.IntLiveData;
import app.livedata.StringLiveData;
import app.livedata.ObservableValue;
import app.onboarding.PhotoCountViewModel;
import app.binding.adapter.TextBindingAdapter;

import com.dradalio.app.BR;
import com.dradalio.app.R;
import com.dradalio.app.ui.activity.login.NameActivity;
import com.dradalio.app.ui.feature.widget.base.button.HfButton;

import java.util.concurrent.TimeUnit;

public class NameActivityBinding extends NameBinding {
    /**
     * Maps the title and name-row view ids to slots 4 and 5, which the private constructor hands
     * to the superclass.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    public long mDirtyFlags = -1L;
    public final EditText etName;
    public final TextView tvError;
    public final HfButton tvNext;

    static {
        VIEW_IDS.put(R.id.tv_title, 4);
        VIEW_IDS.put(R.id.ll_name, 5);
    }

    public NameActivityBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots cover indexes 0 to 5 read by the private constructor.
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 6, VIEW_IDS));
    }

    private NameActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 equals the number of local field ids, 0 to 3, handled in onFieldChange.
        super(bindingComponent, root, 4, (LinearLayout) bindings[5], (TextView) bindings[4]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.etName = (EditText) bindings[1];
        this.etName.setTag(null);
        this.tvError = (TextView) bindings[2];
        this.tvError.setTag(null);
        this.tvNext = (HfButton) bindings[3];
        this.tvNext.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Sets bit 64 and requests the first pass, which focuses the name field and applies
        // whatever values exist, or defaults while both variables are still null.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 64 alone hits every mask in executeBindings, and it is the only bit behind the
            // one-time focus call.
            mDirtyFlags = 64;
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
        // Two ids are routed, 26 to setActivity and 45 to setViewModel; others return false.
        if (26 == variableId) {
            setActivity((NameActivity) variable);
        }
        else if (45 == variableId) {
            setViewModel((PhotoCountViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(NameActivity activity) {
        this.activity = activity;
        synchronized(this) {
            // Bit 16 matters only to the 0x50 mask, so a new activity re-wires the watcher and
            // click listener without rereading view-model values.
            mDirtyFlags |= 16;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setViewModel(PhotoCountViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 32 is in all four view-model masks, so a new view model rereads and re-registers
            // count, countLabel, loading and text together.
            mDirtyFlags |= 32;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match updateLiveDataRegistration: 0 count, 1 countLabel, 2 loading, 3 text.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCount((IntLiveData) object, fieldId);
            case 1 :
                return onChangeViewModelCountLabel((ObservableValue) object, fieldId);
            case 2 :
                return onChangeViewModelLoading((BooleanLiveData) object, fieldId);
            case 3 :
                return onChangeViewModelText((StringLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCount(IntLiveData ViewModelCount, int fieldId) {
        // Only BR._all marks bit 1; any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelCountLabel(ObservableValue ViewModelCountLabel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelLoading(BooleanLiveData ViewModelLoading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelText(StringLiveData ViewModelText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing under the lock means changes made during this pass set new bits
            // for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NameActivity activity = this.activity;
        PhotoCountViewModel viewModel = this.viewModel;
        // 0x50 is bits 16 and 64: the activity's watcher and command are read only when the
        // activity changed or everything was invalidated, and stay null for a null activity.
        long activityDirtyFlags = dirtyFlags & 0x50L;
        OnTextChanged activityNicknamewatcher = null;
        ClickHolder activityNextClickCommand = null;
        if (activityDirtyFlags != 0 && activity != null) {
            // read activity.nicknameWatcher
            activityNicknamewatcher = activity.nicknameWatcher;
            // read activity.nextClickCommand
            activityNextClickCommand = activity.nextClickCommand;
        }
        String viewModelTextBindingGetValue = null;
        boolean viewModelLoadingBindingGetValue = false;
        SpannableBuilder viewModelCountLabelBindingGetValue = null;
        int viewModelCountBindingGetValue = 0;

        // 0x6f joins all view-model bits with 32 and 64, so the whole block is skipped when only
        // the activity changed.
        if ((dirtyFlags & 0x6fL) != 0) {
                if ((dirtyFlags & 0x61L) != 0) {
                        LiveData viewModelCount = null;
                        if (viewModel != null) {
                            // read viewModel.count
                            viewModelCount = viewModel.count;
                        }
                        // Registration follows the current view model's LiveData, or is dropped
                        // when the view model is null.
                        updateLiveDataRegistration(0, viewModelCount);

                        // A null view model or value yields 0 through safeUnbox, and that 0 is
                        // what the selection task below receives.
                        viewModelCountBindingGetValue = ViewDataBinding.safeUnbox(viewModelCount != null ? (Integer) viewModelCount.getValue() : null);
                }
                if ((dirtyFlags & 0x62L) != 0) {
                        LiveData viewModelCountLabel = null;
                        if (viewModel != null) {
                            // read viewModel.countLabel
                            viewModelCountLabel = viewModel.countLabel;
                        }
                        updateLiveDataRegistration(1, viewModelCountLabel);

                        if (viewModelCountLabel != null) {
                            // read viewModel.countLabel.getValue()
                            viewModelCountLabelBindingGetValue = (SpannableBuilder) viewModelCountLabel.getValue();
                        }
                }
                if ((dirtyFlags & 0x64L) != 0) {
                        LiveData viewModelLoading = null;
                        if (viewModel != null) {
                            // read viewModel.loading
                            viewModelLoading = viewModel.loading;
                        }
                        updateLiveDataRegistration(2, viewModelLoading);

                        // A null or missing loading value becomes false.
                        viewModelLoadingBindingGetValue = ViewDataBinding.safeUnbox(viewModelLoading != null ? (Boolean) viewModelLoading.getValue() : null);
                }
                if ((dirtyFlags & 0x68L) != 0) {
                        LiveData viewModelText = null;
                        if (viewModel != null) {
                            // read viewModel.text
                            viewModelText = viewModel.text;
                        }
                        updateLiveDataRegistration(3, viewModelText);

                        if (viewModelText != null) {
                            // read viewModel.text.getValue()
                            viewModelTextBindingGetValue = (String) viewModelText.getValue();
                        }
                }
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // Runs only on a full refresh, not when later fields change.
            EditTextHelperKt.setFocusState(this.etName, Boolean.TRUE);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // Text is pushed for bit 8, 32 or 64; a null view model passes null.
            TextBindingAdapter.setText(this.etName, viewModelTextBindingGetValue);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            EditText etName = this.etName;
            TimeUnit unit = TimeUnit.MILLISECONDS;
            // The task captures the count value and the field now; the delayed launch below runs
            // it later, after the setText above has already been applied in this pass.
            SetSelectionAction selectionTask = new SetSelectionAction(viewModelCountBindingGetValue, etName);
            MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
            // Runs the task on the main dispatcher within GlobalScope after a 5 millisecond delay,
            // rather than inside this pass.
            CoroutineLauncher.launchDelayed(mainDispatcher, 5L, unit, null, (scope, cont) -> { selectionTask.invoke(); return kotlin.Unit.INSTANCE; });
        }
        if (activityDirtyFlags != 0) {
            // Called for bits 16 and 64 even when the activity is null, in which case a null
            // watcher is passed.
            EditTextHelperKt.addTextWatcher(this.etName, null, activityNicknamewatcher, null);
            // Unlike the watcher, a null command skips the call, so the button keeps any listener
            // set in an earlier pass.
            if (activityNextClickCommand != null) {
                ViewExtensionsKt.setOnClick(this.tvNext, activityNextClickCommand.clickListener);
            }
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // The countLabel value, cast to SpannableBuilder, goes to tvError; it is null when the
            // view model or its value is missing.
            TextBindingAdapter.setText(this.tvError, viewModelCountLabelBindingGetValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // The enabled state follows the loading value directly, so a null view model or null
            // value leaves the button disabled.
            this.tvNext.setEnabled(viewModelLoadingBindingGetValue);
        }
    }
}
