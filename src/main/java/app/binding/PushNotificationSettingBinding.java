/*
 * Binds a settings screen of three HfSwitch toggles to a UserSettingsViewModel and a
 * PushNotificationActivity in both directions. Four LiveData values are observed in slots 0 to 3:
 * settingFlag, likesEnabled, messageEnabled and videoRequestEnabled. A change in slot N reaches
 * onFieldChange, which sets dirty bit 1<<N, and executeBindings then pushes only the affected
 * values to the views. The activity's ClickHolders become click handlers on the switches. Three
 * InverseBindingListeners, installed on the first bind, write each switch's checked state back
 * into its LiveData. settingFlag also drives the visibility of the first switch, the title and the
 * divider.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import ui.edittext2.ClickBindingAdapter;
import com.dradalio.app.R;
import com.dradalio.app.ui.activity.setting.PushNotificationActivity;
import com.dradalio.app.ui.feature.widget.base.switchwidget.HfSwitch;
import app.holder.ClickHolder;
import app.livedata.BooleanLiveData;
import app.feedback.UserSettingsViewModel;
import app.functions.SwitchBindingAdapter;

/**
 * 消息通知设置 {@link PushNotificationActivity}
 */
public class PushNotificationSettingBinding extends PushNotificationBinding  {

    /**
     * Maps two view ids to slots 6 and 7, the indices cast to TextView and passed on to the base
     * class in the private constructor.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vv, 6);
        sViewsWithIds.put(R.id.ach, 7);
    }
    // views
    @NonNull
    public final View divider;
    // listeners
    public InverseBindingListener
            firstSwitchListener = new InverseBindingListener() {
        // Copies pushSwitch's checked state into likesEnabled, the same LiveData that sets
        // pushSwitch under mask 0x62. The view model is read from the field at change time, and if
        // it or likesEnabled is null the change is dropped.
        @Override
        public void onChange() {
            //flag          is the new checked state of the switch
            boolean flag = pushSwitch.isChecked();
            // UserSettingsViewModel
            UserSettingsViewModel UserSettingsVM = userSettingsViewModel;
            // viewModel != null
            boolean VMJavaNull1 = UserSettingsVM != null;
            if (VMJavaNull1) {
                // viewModel.likesEnabled
                androidx.lifecycle.MutableLiveData likesEnabled = UserSettingsVM.likesEnabled;
                // viewModel.likesEnabled != null
                boolean likesEnabledJavaNull = likesEnabled != null;
                if (likesEnabledJavaNull) {
                    // viewModel.likesEnabled.setValue(flag)
                    likesEnabled.setValue(flag);
                }
            }
        }
    };
    /**
     * Pairs soundSwitch with messageEnabled, matching the setChecked call under mask 0x64. A null
     * view model or a null LiveData drops the change.
     */
    public InverseBindingListener
            secondSwitchListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            //vibrateSwitchandroidxDatabindingInverseBindingListener          is the new checked state of the switch
            boolean vibrateSwitchandroidxDatabindingInverseBindingListener = soundSwitch.isChecked();
            // UserSettingsViewModel
            UserSettingsViewModel UserSettingsVM = userSettingsViewModel;
            // viewModel != null
            boolean VMJavaNull2 = UserSettingsVM != null;
            if (VMJavaNull2) {
                // viewModel.messageEnabled
                androidx.lifecycle.MutableLiveData messageEnabled = UserSettingsVM.messageEnabled;
                // viewModel.messageEnabled != null
                boolean messageEnabledJavaNull = messageEnabled != null;
                if (messageEnabledJavaNull) {
                    // viewModel.messageEnabled.setValue(vibrateSwitchandroidxDatabindingInverseBindingListener)
                    messageEnabled.setValue(vibrateSwitchandroidxDatabindingInverseBindingListener);
                }
            }
        }
    };
    /**
     * Pairs vibrateSwitch with videoRequestEnabled, matching the setChecked call under mask 0x68.
     * A null view model or a null LiveData drops the change.
     */
    public InverseBindingListener
            thirdSwitchListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            //vibrateSwitchJavaFlag          is the new checked state of the switch
            boolean vibrateSwitchJavaFlag = vibrateSwitch.isChecked();
            // UserSettingsViewModel
            UserSettingsViewModel UserSettingsVM = userSettingsViewModel;
            // viewModel != null
            boolean VMJavaNull3 = UserSettingsVM != null;

            if (VMJavaNull3) {
                // viewModel.videoRequestEnabled
                androidx.lifecycle.MutableLiveData videoRequestEnabled = UserSettingsVM.videoRequestEnabled;
                // viewModel.videoRequestEnabled != null
                boolean videoRequestEnabledJavaNull = videoRequestEnabled != null;
                if (videoRequestEnabledJavaNull) {
                    // viewModel.videoRequestEnabled.setValue(vibrateSwitchJavaFlag)
                    videoRequestEnabled.setValue(vibrateSwitchJavaFlag);
                }
            }
        }
    };

    public PushNotificationSettingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots, so the array holds indices 0 to 7, all read in the private constructor.
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 8, sViewsWithIds));
    }

    private PushNotificationSettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Gives 4 observed-field slots, one for each updateLiveDataRegistration call and each case
        // in onFieldChange. Any added LiveData needs a larger count here.
        super(bindingComponent, root, 4
                , (HfSwitch) bindings[4]
                , (TextView) bindings[3]
                , (HfSwitch) bindings[1]
                , (TextView) bindings[6]
                , (HfSwitch) bindings[2]
                , (TextView) bindings[7]
        );
        this.pushSwitch.setTag(null);
        this.titleView.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.divider = (View) bindings[5];
        this.divider.setTag(null);
        this.soundSwitch.setTag(null);
        this.vibrateSwitch.setTag(null);
        // Stores this binding on the root view under a keyed tag, so the binding can be found
        // again from the view.
        root.setTag(R.id.gr, this);
        synchronized(this) {
            // Sets only the first-bind bit 0x40. Every mask tested in executeBindings includes
            // 0x40, so the first pass applies every binding and installs the inverse listeners.
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }
    // binding methods

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Reading and zeroing the flags in one lock keeps bits set by LiveData callbacks during
        // the pass for the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags=0;
        }
        PushNotificationActivity activity = this.pushNotificationActivity;
        // field UserSettingsViewModel.viewModel
        UserSettingsViewModel UserSettingsVM = this.userSettingsViewModel;
        ClickHolder activityLikesSwitch;
        ClickHolder activityVideoSwitch;
        ClickHolder activityMessageSwitch;
        // 0x50 is the activity bit 0x10 plus the first bind. With no activity all three
        // ClickHolders stay null and bindClick receives null.
        if ((dirtyFlags & 0x50L) != 0 && activity != null) {
            // read activity.likesSwitch
            activityLikesSwitch = activity.likesSwitch;
            // read activity.videoSwitch
            activityVideoSwitch = activity.videoSwitch;
            // read activity.messageSwitch
            activityMessageSwitch = activity.messageSwitch;
        } else {
            activityMessageSwitch = null;
            activityLikesSwitch = null;
            activityVideoSwitch = null;
        }
        int deleteVisibility;
        boolean videoRequestEnabledValue;
        boolean messageEnabledValue;
        boolean likesEnabledValue;

        // 0x6f joins the view-model bit, the first bind and the four LiveData bits. Each apply
        // mask that reads these values lies inside 0x6f, so the defaults in the else branch are
        // never pushed to a view.
        if ((dirtyFlags & 0x6fL) != 0) {
            // 0x61 means the first bind, a new view model, or a settingFlag change.
            long settingFlagDirty = dirtyFlags & 0x61L;
            if (settingFlagDirty != 0) {
                LiveData viewModelSettingFlag;
                if (UserSettingsVM != null) {
                    viewModelSettingFlag = UserSettingsVM.settingFlag;
                } else {
                    viewModelSettingFlag = null;
                }
                // Registering slot 0 replaces any settingFlag observed earlier, so after a
                // view-model swap only the new LiveData reports into bit 0x1. A null unregisters
                // the slot.
                updateLiveDataRegistration(0, viewModelSettingFlag);
                // read safeUnbox(viewModel.settingFlag.getValue())
                boolean settingFlagValue = ViewDataBinding.safeUnbox(viewModelSettingFlag != null ? (Boolean) viewModelSettingFlag.getValue() : null);
                if (settingFlagDirty != 0) {
                    if (settingFlagValue) {
                        dirtyFlags |= 0x100L;
                    }
                    else {
                        dirtyFlags |= 0x80L;
                    }
                }
                // read safeUnbox(viewModel.settingFlag.getValue()) ? View.VISIBLE : View.GONE
                deleteVisibility = settingFlagValue ? View.VISIBLE : View.GONE;
            } else {
                // This VISIBLE is never applied, because the visibility step uses the same 0x61
                // mask that chose this branch.
                deleteVisibility = View.VISIBLE;
            }
            if ((dirtyFlags & 0x62L) != 0) {
                LiveData viewModelLikesEnabled;
                if (UserSettingsVM != null) {
                    viewModelLikesEnabled = UserSettingsVM.likesEnabled;
                } else {
                    viewModelLikesEnabled = null;
                }
                // Slot 1 must agree with case 1 in onFieldChange, which sets bit 0x2, the bit that
                // 0x62 tests.
                updateLiveDataRegistration(1, viewModelLikesEnabled);
                // read safeUnbox(viewModel.likesEnabled.getValue())
                likesEnabledValue = ViewDataBinding.safeUnbox(viewModelLikesEnabled != null ? (Boolean) viewModelLikesEnabled.getValue() : null);
            } else {
                likesEnabledValue = false;
            }
            if ((dirtyFlags & 0x64L) != 0) {
                LiveData viewModelMessageEnabled;
                if (UserSettingsVM != null) {
                    viewModelMessageEnabled = UserSettingsVM.messageEnabled;
                } else {
                    viewModelMessageEnabled = null;
                }
                // Slot 2 reports into bit 0x4, tested by 0x64 for soundSwitch.
                updateLiveDataRegistration(2, viewModelMessageEnabled);
                // read safeUnbox(viewModel.messageEnabled.getValue())
                messageEnabledValue = ViewDataBinding.safeUnbox(viewModelMessageEnabled != null ? (Boolean) viewModelMessageEnabled.getValue() : null);
            } else {
                messageEnabledValue = false;
            }
            if ((dirtyFlags & 0x68L) != 0) {
                LiveData viewModelVideoRequestEnabled;
                if (UserSettingsVM != null) {
                    viewModelVideoRequestEnabled = UserSettingsVM.videoRequestEnabled;
                } else {
                    viewModelVideoRequestEnabled = null;
                }
                // Slot 3 reports into bit 0x8, tested by 0x68 for vibrateSwitch.
                updateLiveDataRegistration(3, viewModelVideoRequestEnabled);
                // read safeUnbox(viewModel.videoRequestEnabled.getValue())
                videoRequestEnabledValue = ViewDataBinding.safeUnbox(viewModelVideoRequestEnabled != null ? (Boolean) viewModelVideoRequestEnabled.getValue() : null);
            } else {
                videoRequestEnabledValue = false;
            }
        } else {
            messageEnabledValue = false;
            deleteVisibility = View.VISIBLE;
            videoRequestEnabledValue = false;
            likesEnabledValue = false;
        }
        // batch finished
        if ((dirtyFlags & 0x50L) != 0) {
            ClickBindingAdapter.bindClick(this.pushSwitch, activityLikesSwitch);
            ClickBindingAdapter.bindClick(this.soundSwitch, activityMessageSwitch);
            ClickBindingAdapter.bindClick(this.vibrateSwitch, activityVideoSwitch);
        }
        // A missing view model or value unboxes to false, which unchecks pushSwitch.
        if ((dirtyFlags & 0x62L) != 0) {
            this.pushSwitch.setChecked(likesEnabledValue);
        }
        // The switch, the title and the divider always share one visibility value from
        // settingFlag.
        if ((dirtyFlags & 0x61L) != 0) {
            this.pushSwitch.setVisibility(deleteVisibility);
            this.titleView.setVisibility(deleteVisibility);
            this.divider.setVisibility(deleteVisibility);
        }
        // Installed only on the first bind. Each listener reads userSettingsViewModel when it
        // fires, so swapping the view model needs no reinstall.
        if ((dirtyFlags & 0x40L) != 0) {
            SwitchBindingAdapter.setSwitchCheckedListener(this.pushSwitch, null, firstSwitchListener);
            SwitchBindingAdapter.setSwitchCheckedListener(this.soundSwitch, null, secondSwitchListener);
            SwitchBindingAdapter.setSwitchCheckedListener(this.vibrateSwitch, null, thirdSwitchListener);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            this.soundSwitch.setChecked(messageEnabledValue);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            this.vibrateSwitch.setChecked(videoRequestEnabledValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any dirty bit is still waiting for executeBindings.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers here must match those given to updateLiveDataRegistration. A slot outside 0
        // to 3 returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSettingFlag((BooleanLiveData) object, fieldId);
            case 1 :
                return onChangeViewModelLikesEnabled((BooleanLiveData) object, fieldId);
            case 2 :
                return onChangeViewModelMessageEnabled((BooleanLiveData) object, fieldId);
            case 3 :
                return onChangeViewModelVideoRequestEnabled((BooleanLiveData) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets bit 0x1 and returns true. Any other field id is ignored.
     */
    private boolean onChangeViewModelSettingFlag(BooleanLiveData ViewModelSettingFlag, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Sets bit 0x2, so the next pass re-reads likesEnabled and rechecks pushSwitch.
     */
    private boolean onChangeViewModelLikesEnabled(BooleanLiveData ViewModelLikesEnabled, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Sets bit 0x4, so the next pass re-reads messageEnabled for soundSwitch.
     */
    private boolean onChangeViewModelMessageEnabled(BooleanLiveData ViewModelMessageEnabled, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Sets bit 0x8, so the next pass re-reads videoRequestEnabled for vibrateSwitch.
     */
    private boolean onChangeViewModelVideoRequestEnabled(BooleanLiveData ViewModelVideoRequestEnabled, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {

        // Id 26 goes to the activity and id 45 to the view model. Any other id returns false.
        switch(variableId) {
            case 26 :
                setActivity((PushNotificationActivity) variable);
                return true;
            case 45 :
                setViewModel((UserSettingsViewModel) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setActivity(@Nullable PushNotificationActivity activity) {
        this.pushNotificationActivity = activity;
        synchronized(this) {
            // Bit 0x10 appears only in the 0x50 mask, so a new activity rebinds the click handlers
            // and nothing else.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(26);
        requestRebind();
    }
    @Override
    public void setViewModel(@Nullable UserSettingsViewModel viewModel) {
        this.userSettingsViewModel = viewModel;
        synchronized(this) {
            // Bit 0x20 lies in 0x61, 0x62, 0x64 and 0x68, so a new view model re-registers and
            // re-reads all four LiveData values but leaves the click handlers as they are.
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(45);
        requestRebind();
    }
    // dirty flag
    public  long dirtyFlags = 0xFFFFFFFFFFFFFFFFL;
}
