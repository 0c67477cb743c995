/*
 * Abstract binding for the act_user_ban layout that holds no view or variable fields of its own;
 * the UserBanActivity is handed over only through setActivity, which a subclass implements.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.ui.activity.login.UserBanActivity;

public abstract class UserBanBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE = 0;

    public UserBanBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView reasonImage, TextView reasonText, TextView feedbackText) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setActivity(@Nullable UserBanActivity activity);

    /**
     * Builds the binding with no parent; the activity must attach the root, for example with
     * setContentView(binding.getRoot()).
     */
    public static UserBanBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.act_user_ban, null, false);
    }
}
