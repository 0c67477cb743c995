/*
 * Abstract binding for the invite code screen. The constructor keeps the input field and the two
 * HfButton views, and inflate creates a detached instance from act_invite_code through
 * DataBindingUtil. The view model and activity are public fields, and their setters are abstract,
 * so assigning them and refreshing views is left to a subclass.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.ui.activity.login.InviteCodeActivity;
import com.dradalio.app.ui.feature.widget.base.button.HfButton;
import app.onboarding.InviteCodeViewModel;

public abstract class InviteCodeActivityBinding extends ViewDataBinding {
    public static final int DEFAULT;

    static {
        DEFAULT = 0;
    }

    @NonNull
    public final EditText inputField;


    @NonNull
    public final HfButton submitButton;


    @NonNull
    public final HfButton confirmButton;


    /**
     * Public and assigned by nothing in this class; it stays null until a subclass setter or a
     * caller sets it.
     */
    public InviteCodeViewModel viewModel;

    public InviteCodeActivity activity;

    public InviteCodeActivityBinding(Object _bindingComponent, View _root,
                                        int _localFieldCount,
                                        EditText inputField,
                                        TextView titleText,
                                        LinearLayout topestView,
                                        HfButton submitButton,
                                        HfButton confirmButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.inputField = inputField;
        this.submitButton = submitButton;
        this.confirmButton = confirmButton;
    }

    public abstract void setViewModel(@Nullable InviteCodeViewModel viewModel);

    public abstract void setActivity(@Nullable InviteCodeActivity activity);

    public static InviteCodeActivityBinding inflate(android.view.LayoutInflater inflater) {
        // The null parent with attachToRoot false means the caller must add the returned root view
        // to a hierarchy itself.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.act_invite_code, null, false);
    }
}
