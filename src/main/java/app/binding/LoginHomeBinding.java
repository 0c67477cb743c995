/*
 * Binds a login home layout to a LoginHomeActivity and a LoginButtonsViewModel. The activity
 * supplies click handlers for the logo and three buttons, and six LiveData values from the view
 * model drive two buttons' text and icons, the logo's selected state and one button's visibility.
 * Each observed LiveData owns one low dirtyFlags bit (0x1 to 0x20, in onFieldChange slot order);
 * 0x40 marks a new activity, 0x80 a new view model and 0x100 the first pass. Setters and change
 * callbacks only set bits and request a rebind, and executeBindings rereads the affected values
 * and applies only the view updates whose masks match.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.functions.LinkTextBindingAdapter;
import app.holder.ClickHolder;
import app.livedata.BooleanLiveData;
import app.livedata.IntLiveData;
import app.livedata.StringLiveData;
import app.onboarding.LoginButtonsViewModel;
import app.util.AppUtils;
import app.view.ViewExtensionsKt;

import com.dradalio.app.R;
import com.dradalio.app.ui.activity.login.LoginHomeActivity;
import com.dradalio.app.ui.feature.widget.base.button.HfButton;

public class LoginHomeBinding extends LoginHomeActivityBinding {

    public static final SparseIntArray viewIdIndexes = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        // Slot 6 comes from this id map and is passed to the superclass as an ImageView, but
        // executeBindings never binds it.
        viewIdIndexes.put(R.id.a4j, 6);
    }

    public LoginHomeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 7, viewIdIndexes));
    }

    private LoginHomeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 passed on is the number of observed LiveData slots, matching cases 0 to 5 of
        // onFieldChange.
        super(bindingComponent, root, 6, (ImageView) bindings[4], (HfButton) bindings[1], (HfButton) bindings[3],
                (HfButton) bindings[2], (ImageView) bindings[6], (TextView) bindings[5]);
        this.logoImage.setTag(null);
        this.loginButton.setTag(null);
        this.forgetButton.setTag(null);
        this.registerButton.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.agreementText.setTag(null);
        root.setTag(R.id.gr, this);
        synchronized (this) {
            // 0x100 is part of every mask used in executeBindings, so the first pass binds all
            // views, including the agreement text.
            dirtyFlags = 256L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) { return dirtyFlags != 0; }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (26 == variableId) setActivity((LoginHomeActivity) variable);
        else if (45 == variableId) setViewModel((LoginButtonsViewModel) variable);
        else variableSet = false;

        return variableSet;
    }

    @Override
    public void setActivity(LoginHomeActivity Activity) {
        this.activity = Activity;
        // 0x40 appears only in the 0x140 mask, so a new activity rewires click handlers without
        // rereading any LiveData.
        synchronized (this) { dirtyFlags |= 0x40L; }
        notifyPropertyChanged(26); requestRebind();
    }

    @Override
    public void setViewModel(LoginButtonsViewModel ViewModel) {
        this.viewModel = ViewModel;
        // 0x80 is in every LiveData mask, so a new view model rereads and re-registers all six
        // observed values.
        synchronized (this) { dirtyFlags |= 0x80L; }
        notifyPropertyChanged(45); requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Takes and clears the bits under the lock, so a LiveData change arriving mid-pass
        // schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        LoginHomeActivity activity = this.activity;
        LoginButtonsViewModel viewModel = this.viewModel;
        ClickHolder activityPhoneClickCommand;
        ClickHolder activityTermsClickCommand;
        ClickHolder activitySocialClickCommand;

        // Click commands are read only when the activity or first-pass bit is set and an activity
        // exists; otherwise they stay null, and the same condition skips the wiring block below.
        if ((dirtyFlags & 0x140L) != 0 && activity != null) {
            activityPhoneClickCommand = activity.phoneClickCommand;
            activityTermsClickCommand = activity.termsClickCommand;
            activitySocialClickCommand = activity.socialClickCommand;
        } else {
            activitySocialClickCommand = null;
            activityPhoneClickCommand = null;
            activityTermsClickCommand = null;
        }

        java.lang.String viewModelLoginBtnTextValue;
        int viewModelLoginBtnIconValue;
        boolean viewModelIsOpenValue;
        java.lang.String viewModelForgetBtnTextValue;
        int viewModelForgetBtnIconValue;
        int loginButtonVisibility;

        // 0x1bf is every bit except 0x40, so an activity-only change skips all LiveData reads and
        // takes the defaults in the else branch, which no later block applies.
        if ((dirtyFlags & 0x1bfL) != 0) {
            if ((dirtyFlags & 0x183L) != 0) {
                LiveData viewModelLoginBtnIcon;
                LiveData viewModelLoginBtnText;
                if (viewModel != null) {
                    viewModelLoginBtnIcon = viewModel.getTitleIcon();
                    viewModelLoginBtnText = viewModel.getTitleText();
                } else {
                    viewModelLoginBtnIcon = null;
                    viewModelLoginBtnText = null;
                }
                // Slots 0 and 1 follow the icon and text LiveData; re-registering with null when
                // there is no view model stops observing the old ones.
                updateLiveDataRegistration(0, viewModelLoginBtnIcon);
                updateLiveDataRegistration(1, viewModelLoginBtnText);
                java.lang.Integer viewModelLoginBtnIconGetValue = viewModelLoginBtnIcon != null ? (java.lang.Integer) viewModelLoginBtnIcon.getValue() : null;
                viewModelLoginBtnTextValue = viewModelLoginBtnText != null ? (java.lang.String) viewModelLoginBtnText.getValue() : null;
                // safeUnbox turns a null Integer into 0 and a null Boolean into false, so an unset
                // LiveData yields a default instead of throwing on unboxing.
                viewModelLoginBtnIconValue = ViewDataBinding.safeUnbox(viewModelLoginBtnIconGetValue);
            } else {
                viewModelLoginBtnIconValue = 0;
                viewModelLoginBtnTextValue = null;
            }
            if ((dirtyFlags & 0x184L) != 0) {
                // read viewModel.isOpen.getValue()
                LiveData viewModelIsOpen;
                if (viewModel != null) {
                    viewModelIsOpen = viewModel.isOpen();
                } else {
                    viewModelIsOpen = null;
                }
                updateLiveDataRegistration(2, viewModelIsOpen);
                viewModelIsOpenValue = ViewDataBinding.safeUnbox(viewModelIsOpen != null ? (java.lang.Boolean) viewModelIsOpen.getValue() : null);
            } else {
                viewModelIsOpenValue = false;
            }
            if ((dirtyFlags & 0x198L) != 0) {
                LiveData viewModelForgetBtnText;
                LiveData viewModelForgetBtnIcon;
                if (viewModel != null) {
                    viewModelForgetBtnText = viewModel.getSubtitleText();
                    viewModelForgetBtnIcon = viewModel.getSubtitleIcon();
                } else {
                    viewModelForgetBtnIcon = null;
                    viewModelForgetBtnText = null;
                }
                updateLiveDataRegistration(3, viewModelForgetBtnText);
                updateLiveDataRegistration(4, viewModelForgetBtnIcon);
                viewModelForgetBtnTextValue = viewModelForgetBtnText != null ? (java.lang.String) viewModelForgetBtnText.getValue() : null;
                viewModelForgetBtnIconValue = ViewDataBinding.safeUnbox(viewModelForgetBtnIcon != null ? (java.lang.Integer) viewModelForgetBtnIcon.getValue() : null);
            } else {
                viewModelForgetBtnIconValue = 0;
                viewModelForgetBtnTextValue = null;
            }
            // Example: fbLoginVisible posts false, onFieldChange slot 5 sets 0x20, and this pass
            // reads only that LiveData. loginButton becomes GONE, while the text, icon and
            // selected-state blocks are skipped because their masks miss 0x20.
            long fbLoginVisibleDirtyFlags = dirtyFlags & 0x1a0L;
            if (fbLoginVisibleDirtyFlags != 0) {
                // read viewModel.fbLoginVisible.getValue()
                LiveData viewModelFbLoginVisible;
                if (viewModel != null) {
                    viewModelFbLoginVisible = viewModel.getFbLoginVisible();
                } else {
                    viewModelFbLoginVisible = null;
                }
                updateLiveDataRegistration(5, viewModelFbLoginVisible);
                boolean viewModelFbLoginVisibleValue = ViewDataBinding.safeUnbox(viewModelFbLoginVisible != null ? (java.lang.Boolean) viewModelFbLoginVisible.getValue() : null);
                if (fbLoginVisibleDirtyFlags != 0) {
                    dirtyFlags |= viewModelFbLoginVisibleValue ? 1024L : 512L;
                }
                if (!viewModelFbLoginVisibleValue) {
                    loginButtonVisibility = View.GONE;
                } else {
                    loginButtonVisibility = View.VISIBLE;
                }
            } else {
                // This value is only applied when 0x1a0 is set, and in that case
                // the branch above has already computed the real value.
                loginButtonVisibility = View.VISIBLE;
            }
        } else {
            loginButtonVisibility = View.VISIBLE;
            viewModelForgetBtnIconValue = 0;
            viewModelForgetBtnTextValue = null;
            viewModelIsOpenValue = false;
            viewModelLoginBtnIconValue = 0;
            viewModelLoginBtnTextValue = null;
        }
        if ((dirtyFlags & 0x184L) != 0) {
            // The selected state mirrors isOpen; with no view model or a null value, the logo is
            // unselected.
            this.logoImage.setSelected(viewModelIsOpenValue);
        }
        if ((dirtyFlags & 0x140L) != 0 && activity != null) {
            // loginButton and registerButton share the social command, forgetButton gets the phone
            // command and the logo gets the terms command, each through setOnClickDebounced.
            ViewExtensionsKt.setOnClickDebounced(this.logoImage, activityTermsClickCommand.clickListener);
            ViewExtensionsKt.setOnClickDebounced(this.loginButton, activitySocialClickCommand.clickListener);
            ViewExtensionsKt.setOnClickDebounced(this.forgetButton, activityPhoneClickCommand.clickListener);
            ViewExtensionsKt.setOnClickDebounced(this.registerButton, activitySocialClickCommand.clickListener);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            this.loginButton.setVisibility(loginButtonVisibility);
        }
        // Under mask 0x198, loginButton shows the subtitle text and icon values; registerButton
        // below shows the title ones under 0x183.
        if ((dirtyFlags & 0x198L) != 0) {
            HfButton loginButton = this.loginButton;
            loginButton.setText(viewModelForgetBtnTextValue);
            loginButton.setIcon(AppUtils.appContext.getDrawable(viewModelForgetBtnIconValue));
        }
        if ((dirtyFlags & 0x183L) != 0) {
            HfButton registerButton = this.registerButton;
            registerButton.setText(viewModelLoginBtnTextValue);
            registerButton.setIcon(AppUtils.appContext.getDrawable(viewModelLoginBtnIconValue));
        }
        // the agreement text is bound once, on the initial pass
        if ((dirtyFlags & 0x100L) != 0) {
            TextView agreementText = this.agreementText;
            LinkTextBindingAdapter.setLinkText(agreementText, agreementText.getResources().getString(R.string.m9));
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateLiveDataRegistration calls: 0 title icon, 1 title text, 2
        // isOpen, 3 subtitle text, 4 subtitle icon, 5 fbLoginVisible.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoginBtnIcon((IntLiveData) object, fieldId);
            case 1 :
                return onChangeViewModelLoginBtnText((StringLiveData) object, fieldId);
            case 2 :
                return onChangeViewModelIsOpen((BooleanLiveData) object, fieldId);
            case 3 :
                return onChangeViewModelForgetBtnText((StringLiveData) object, fieldId);
            case 4 :
                return onChangeViewModelForgetBtnIcon((IntLiveData) object, fieldId);
            case 5 :
                return onChangeViewModelFbLoginVisible((BooleanLiveData) object, fieldId);
        }
        return false;
    }
    /**
     * The six change handlers below differ only in the bit they set; each returns true only for
     * fieldId 0.
     */
    private boolean onChangeViewModelLoginBtnIcon(IntLiveData ViewModelLoginBtnIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoginBtnText(StringLiveData ViewModelLoginBtnText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsOpen(BooleanLiveData ViewModelIsOpen, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelForgetBtnText(StringLiveData ViewModelForgetBtnText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelForgetBtnIcon(IntLiveData ViewModelForgetBtnIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFbLoginVisible(BooleanLiveData ViewModelFbLoginVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
}
