/*
 * Declares the data-binding base for the act_birthday layout. It holds an activity and a
 * ProfileEditViewModel variable, which subclasses supply through the abstract setters, and exposes
 * the tips view as mNickname.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dradalio.app.ui.activity.login.BirthdayActivity;

import app.onboarding.ProfileEditViewModel;

public abstract class BirthdayBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;
    public BirthdayActivity activity;
    public ProfileEditViewModel viewModel;
    public final TextView mNickname;

    static {
        DEFAULT_VALUE = 0;
    }

    public BirthdayBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView birthdayTime, TextView btnConfirm, TextView tips) {
        super(_bindingComponent, _root, _localFieldCount);
        // Only the tips view is kept: mNickname points at it, not at a nickname view.
        this.mNickname = tips;
    }

    public abstract void setActivity(BirthdayActivity activity);

    public abstract void setViewModel(ProfileEditViewModel viewModel);

    public static BirthdayBinding inflate(android.view.LayoutInflater inflater) {
        // The view is inflated with no parent and without attaching, so the caller must add the
        // returned root to a hierarchy itself.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.act_birthday, null, false);
    }
}
