/*
 * Binds the About screen from two sources held on the binding: click holders and an app-info
 * string read from the activity, and four LiveData read from the view model. Setters and LiveData
 * callbacks OR bits into mDirtyFlags under a lock and call requestRebind. executeBindings then
 * copies and clears those bits, reads only the sources whose bits are set, and registers observers
 * for LiveData slots 0 to 3. It writes only the views those bits govern. onFieldChange maps a
 * change in slot n to bit 1<<n, so a later LiveData value leads back into executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import text2.CallbackHolder;
import app.config.ChatConfig2;
import app.feedback.ReportViewModel;
import app.holder.ClickHolder;
import app.livedata.BooleanLiveData;
import app.livedata.StringLiveData;
import app.binding.adapter.TextBindingAdapter;
import app.view.ViewExtensionsKt;
import com.dradalio.app.R;
import com.dradalio.app.ui.activity.setting.AboutActivity;
import com.dradalio.app.widgets.RoundFrameLayout;
import ui.edittext2.LongClickHandler;
import ui.edittext2.ClickBindingAdapter;

/**
 * Binds the About screen. Click handlers come from the activity. The feedback text and visibility,
 * the version label and the loading overlay come from four observed LiveData on the
 * ReportViewModel. The update row stays visible.
 */
public class AboutActivityBinding extends AboutBinding {

    /**
     * Maps seven view ids to slots 11 to 17 of the bindings array. The private constructor casts
     * each of those slots to the view type it passes to the superclass; for example, slots 14 and
     * 15 both become TextViews.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ne, 11);
        sViewsWithIds.put(R.id.hv, 12);
        sViewsWithIds.put(R.id.hw, 13);
        sViewsWithIds.put(R.id.ada, 14);
        sViewsWithIds.put(R.id.adb, 15);
        sViewsWithIds.put(R.id.hx, 16);
        sViewsWithIds.put(R.id.hy, 17);
    }

    /**
     * Dirty bits: 0x1 loading, 0x2 titleState, 0x4 label and 0x8 canSubmit (LiveData slots 0 to
     * 3), 0x10 activity, 0x40 viewModel and 0x80 full rebind. Every later read and write happens
     * inside synchronized(this). It starts with every bit set, and the constructor narrows it to
     * 0x80.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
    public final TextView versionText;
    public final RoundFrameLayout mboundView5;

    public AboutActivityBinding(DataBindingComponent bindingComponent, View root) {
        // Length 18 covers slots 0 to 17, and 17 is the highest slot in sViewsWithIds. The
        // resulting array goes to the private constructor, which picks each view out by position.
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 18, sViewsWithIds));
    }

    private AboutActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 matches the four observed LiveData slots that executeBindings registers and
        // onFieldChange handles. A slot holding a view of another type makes its cast throw
        // ClassCastException.
        super(bindingComponent, root, 4,
                (TextView) bindings[8], (TextView) bindings[2], (View) bindings[12], (View) bindings[13],
                (View) bindings[16], (View) bindings[17], (ImageView) bindings[11], (TextView) bindings[10],
                (LinearLayout) bindings[7], (TextView) bindings[9], (LinearLayout) bindings[3],
                (TextView) bindings[1], (TextView) bindings[14], (TextView) bindings[15],
                (ConstraintLayout) bindings[6]);
        this.openEasterEgg.setTag(null);
        this.feedbackText.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Slots 4 and 5 are kept in this class rather than passed up: versionText receives the
        // label text and mboundView5 the loading visibility.
        this.versionText = (TextView) bindings[4];
        this.versionText.setTag(null);
        this.mboundView5 = (RoundFrameLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.rootContainer.setTag(null);
        this.shareText.setTag(null);
        this.openEasterEggText.setTag(null);
        this.copyAppInfo.setTag(null);
        this.copyAppInfoText.setTag(null);
        this.copyText.setTag(null);
        // Stores this binding on the root view under R.id.gr, so the root leads back to this
        // object.
        root.setTag(R.id.gr, this);
        // invalidate all to force binding.
        synchronized (this) {
            // 0x80 is part of every mask tested in executeBindings. The first pass therefore reads
            // every source and writes every bound view, including the copyAppInfo visibility that
            // no other bit sets.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Copy and clear in one locked step. A setter or LiveData callback that runs while this
        // pass is binding sets fresh bits, and those survive for the next pass instead of being
        // wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AboutActivity activity = this.activity;
        ReportViewModel viewModel = this.viewModel;
        long configDirtyFlags = dirtyFlags & 0x80L;
        int configIsQHideVkEnterViewGONEViewVISIBLE;

        // The update row's visibility is set only on a full rebind (0x80).
        if (configDirtyFlags != 0) {
            // the config has no flag for hiding the update row, so it stays visible
            boolean hideVkEnter = false;
            if (configDirtyFlags != 0) {
                if (hideVkEnter) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            configIsQHideVkEnterViewGONEViewVISIBLE = hideVkEnter ? View.GONE : View.VISIBLE;
        } else {
            // Placeholder. The copyAppInfo visibility is written only when 0x80 is set, and in
            // that case the branch above has already assigned it.
            configIsQHideVkEnterViewGONEViewVISIBLE = 0;
        }

        ClickHolder activityFeedbackClick;
        ClickHolder activityShareClick;
        ClickHolder activityFirstWebPageClick;
        ClickHolder activityEasterEggClick;
        CallbackHolder activityFeedbackLongClick;
        ClickHolder activityVersionClick;
        String activityAppInfoTextGetValue;
        ClickHolder activitySecondWebPageClick;
        ClickHolder activityCheckUpdateClick;
        // The mask is 0x90, activity 0x10 plus full 0x80.
        if ((dirtyFlags & 0x90L) != 0 && activity != null) {
            activityFeedbackClick = activity.feedbackClick;
            activityShareClick = activity.shareClick;
            activityFirstWebPageClick = activity.firstWebPageClick;
            activityEasterEggClick = activity.easterEggClick;
            activityFeedbackLongClick = activity.feedbackLongClick;
            activityVersionClick = activity.versionClick;
            // appInfoText is read once here and is not registered as an observed field. A later
            // change to it shows only after the activity is set again or a full rebind runs.
            activityAppInfoTextGetValue = activity.appInfoText.getValue();
            activitySecondWebPageClick = activity.secondWebPageClick;
            activityCheckUpdateClick = activity.checkUpdateClick;
        } else {
            // If 0x10 or 0x80 is set but the activity is null, every holder is null here. The
            // listener block below still runs, so it passes null to each view and clears the
            // app-info text.
            activityCheckUpdateClick = null;
            activityEasterEggClick = null;
            activityFeedbackLongClick = null;
            activityShareClick = null;
            activitySecondWebPageClick = null;
            activityVersionClick = null;
            activityAppInfoTextGetValue = null;
            activityFeedbackClick = null;
            activityFirstWebPageClick = null;
        }

        int viewModelCanSubmitViewVISIBLEViewGONE;
        String ViewModelLabelViewModelLabelGetValue;
        String ViewModelTitleStateViewModelTitleStateGetValue;
        int viewModelLoadingViewVISIBLEViewGONE;
        // 0xcf is 0x80 | 0x40 | 0x0f. Example: setViewModel sets only 0x40. Because 0x40 is in
        // 0xc1, 0xc2, 0xc4 and 0xc8, all four LiveData are read and registered again, while the
        // 0x90 listener block is skipped and the click listeners stay as they are.
        if ((dirtyFlags & 0xcfL) != 0) {
            long loadingDirtyFlags = dirtyFlags & 0xc1L;
            if (loadingDirtyFlags != 0) {
                LiveData ViewModelLoading;
                if (viewModel != null) {
                    // read viewModel.loading
                    ViewModelLoading = viewModel.loading;
                } else {
                    ViewModelLoading = null;
                }
                // Slot 0 here must match case 0 in onFieldChange. Registering again on each pass
                // moves the observer to the current view model's LiveData; null is passed when
                // there is no view model.
                updateLiveDataRegistration(0, ViewModelLoading);
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loading.getValue())
                boolean viewModelLoadingValue = ViewDataBinding.safeUnbox(
                        ViewModelLoading != null ? (Boolean) ViewModelLoading.getValue() : null);
                if (loadingDirtyFlags != 0) {
                    if (viewModelLoadingValue) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
                // safeUnbox turns a null LiveData or a null value into false, so the overlay stays
                // GONE until loading holds true.
                viewModelLoadingViewVISIBLEViewGONE = viewModelLoadingValue ? View.VISIBLE : View.GONE;
            } else {
                viewModelLoadingViewVISIBLEViewGONE = 0;
            }

            if ((dirtyFlags & 0xc2L) != 0) {
                LiveData ViewModelTitleState;
                if (viewModel != null) {
                    // read viewModel.titleState
                    ViewModelTitleState = viewModel.titleState;
                } else {
                    ViewModelTitleState = null;
                }
                // Slot 1, answered by case 1 in onFieldChange with bit 0x2; slot 2 below pairs
                // with bit 0x4 and slot 3 with bit 0x8.
                updateLiveDataRegistration(1, ViewModelTitleState);
                if (ViewModelTitleState != null) {
                    // read viewModel.titleState.getValue()
                    ViewModelTitleStateViewModelTitleStateGetValue = (String) ViewModelTitleState.getValue();
                } else {
                    ViewModelTitleStateViewModelTitleStateGetValue = null;
                }
            } else {
                ViewModelTitleStateViewModelTitleStateGetValue = null;
            }

            if ((dirtyFlags & 0xc4L) != 0) {
                LiveData ViewModelLabel;
                if (viewModel != null) {
                    // read viewModel.label
                    ViewModelLabel = viewModel.label;
                } else {
                    ViewModelLabel = null;
                }
                updateLiveDataRegistration(2, ViewModelLabel);
                if (ViewModelLabel != null) {
                    // read viewModel.label.getValue()
                    ViewModelLabelViewModelLabelGetValue = (String) ViewModelLabel.getValue();
                } else {
                    ViewModelLabelViewModelLabelGetValue = null;
                }
            } else {
                ViewModelLabelViewModelLabelGetValue = null;
            }

            long canSubmitDirtyFlags = dirtyFlags & 0xc8L;
            if (canSubmitDirtyFlags != 0) {
                LiveData ViewModelCanSubmit;
                if (viewModel != null) {
                    // read viewModel.canSubmit
                    ViewModelCanSubmit = viewModel.canSubmit;
                } else {
                    ViewModelCanSubmit = null;
                }
                updateLiveDataRegistration(3, ViewModelCanSubmit);
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.canSubmit.getValue())
                boolean viewModelCanSubmitValue = ViewDataBinding.safeUnbox(
                        ViewModelCanSubmit != null ? (Boolean) ViewModelCanSubmit.getValue() : null);
                if (canSubmitDirtyFlags != 0) {
                    if (viewModelCanSubmitValue) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
                // A null or false canSubmit hides the feedback text entirely; true shows it.
                viewModelCanSubmitViewVISIBLEViewGONE = viewModelCanSubmitValue ? View.VISIBLE : View.GONE;
            } else {
                viewModelCanSubmitViewVISIBLEViewGONE = 0;
            }
        } else {
            // Placeholders only. Each write below is guarded by a mask that, when it passes, means
            // the branch above filled the value.
            viewModelLoadingViewVISIBLEViewGONE = 0;
            ViewModelTitleStateViewModelTitleStateGetValue = null;
            ViewModelLabelViewModelLabelGetValue = null;
            viewModelCanSubmitViewVISIBLEViewGONE = 0;
        }

        // Runs for a new activity or a full rebind. Each view gets its holder's clickListener, or
        // null when the holder is null.
        if ((dirtyFlags & 0x90L) != 0) {
            ClickBindingAdapter.bindClick(this.openEasterEgg, activityEasterEggClick);
            ViewExtensionsKt.setOnClickDebounced(this.feedbackText, activityFeedbackClick != null ? activityFeedbackClick.clickListener : null);
            // A new LongClickHandler is built on every pass, even when the long-click holder is
            // null.
            this.feedbackText.setOnLongClickListener(new LongClickHandler(activityFeedbackLongClick));
            ViewExtensionsKt.setOnClickDebounced(this.rootContainer, activitySecondWebPageClick != null ? activitySecondWebPageClick.clickListener : null);
            ViewExtensionsKt.setOnClickDebounced(this.shareText, activityShareClick != null ? activityShareClick.clickListener : null);
            ViewExtensionsKt.setOnClickDebounced(this.openEasterEggText, activityFirstWebPageClick != null ? activityFirstWebPageClick.clickListener : null);
            ViewExtensionsKt.setOnClickDebounced(this.copyAppInfo, activityCheckUpdateClick != null ? activityCheckUpdateClick.clickListener : null);
            TextBindingAdapter.setText(this.copyAppInfoText, activityAppInfoTextGetValue);
            ViewExtensionsKt.setOnClickDebounced(this.copyText, activityVersionClick != null ? activityVersionClick.clickListener : null);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            // Example: titleState changes and onFieldChange sets 0x2. The next pass reads
            // titleState again and writes only this text, leaving the other views untouched.
            TextBindingAdapter.setText(this.feedbackText, ViewModelTitleStateViewModelTitleStateGetValue);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            this.feedbackText.setVisibility(viewModelCanSubmitViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            TextBindingAdapter.setText(this.versionText, ViewModelLabelViewModelLabelGetValue);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            this.mboundView5.setVisibility(viewModelLoadingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x80L) != 0) {
            this.copyAppInfo.setVisibility(configIsQHideVkEnterViewGONEViewVISIBLE);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that was given to updateLiveDataRegistration. Example: loading
        // changes, case 0 sets 0x1, and the next pass matches only 0xc1, so it rewrites only the
        // overlay visibility.
        switch (localFieldId) {
            case 0: {
                BooleanLiveData ViewModelLoading = (BooleanLiveData) object;
                // Only fieldId 0 sets a bit. Any other fieldId, or a slot outside 0 to 3, returns
                // false and leaves mDirtyFlags unchanged.
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            }
            case 1: {
                StringLiveData ViewModelTitleState = (StringLiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x2L;
                    }
                    return true;
                }
                return false;
            }
            case 2: {
                StringLiveData ViewModelLabel = (StringLiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x4L;
                    }
                    return true;
                }
                return false;
            }
            case 3: {
                BooleanLiveData ViewModelCanSubmit = (BooleanLiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x8L;
                    }
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Routes variable ids: 26 goes to setActivity and 46 to setViewModel. A value of the wrong
        // type makes the cast throw ClassCastException, and any unlisted id returns false.
        boolean variableSet = true;
        if (26 == variableId) {
            setActivity((AboutActivity) variable);
        } else if (33 == variableId) {
            // the config variable is accepted but not bound by this layout
            ChatConfig2 config = (ChatConfig2) variable;
        } else if (46 == variableId) {
            setViewModel((ReportViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(AboutActivity Activity) {
        this.activity = Activity;
        synchronized (this) {
            // Bit 0x10 matches only the 0x90 mask, so the next pass refreshes the click listeners
            // and app-info text without rerunning the LiveData branches.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(26);
        requestRebind();
    }

    @Override
    public void setViewModel(ReportViewModel SettingsViewModel) {
        this.viewModel = SettingsViewModel;
        synchronized (this) {
            // Bit 0x40 is in 0xcf and in each of the four LiveData masks, but not in 0x90.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(46);
        requestRebind();
    }
}
