/*
 * Abstract data-binding base for the CheckPhoneActivity screen. It keeps the phone text and the
 * next button out of the four views it receives, and declares setters for the activity and view
 * model that a concrete subclass implements.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.onboarding.LoginPhoneViewModel;
import com.dradalio.app.ui.activity.login.CheckPhoneActivity;
import com.dradalio.app.ui.feature.widget.base.button.HfButton;

public abstract class CheckPhoneBinding extends ViewDataBinding {

    public final TextView phoneText;

    public final HfButton nextButton;
    /**
     * activity and viewModel are not assigned anywhere in this class.
     */
    public CheckPhoneActivity activity;
    public LoginPhoneViewModel viewModel;

    public CheckPhoneBinding(Object _bindingComponent, View _root,
                             int _localFieldCount,
                             TextView phoneText,
                             TextView titleText,
                             LinearLayout linearLayout,
                             HfButton nextButton) {
        // titleText and linearLayout are accepted but not stored, so only two views are reachable
        // through this binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.phoneText = phoneText;
        this.nextButton = nextButton;
    }

    public abstract void setActivity(CheckPhoneActivity activity);

    public abstract void setViewModel(LoginPhoneViewModel viewModel);

    public static final int DEFAULT_VALUE = 0;

    /**
     * Inflates activity_check_phone with no parent and without attaching, so the caller adds the
     * root to its hierarchy.
     */
    public static CheckPhoneBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.activity_check_phone, null, false);
    }
}
