/*
 * Data-binding base class for the act_name layout that keeps none of its views in fields. It
 * exposes only activity and viewModel variables, through abstract setters, plus an inflate helper.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.onboarding.PhotoCountViewModel;
import com.dradalio.app.ui.activity.login.NameActivity;

public abstract class NameBinding extends ViewDataBinding {
    public static final int BINDING_ID = 0;

    public NameActivity activity;

    public PhotoCountViewModel viewModel;

    /**
     * Both the LinearLayout and the TextView are accepted but not stored.
     */
    public NameBinding(Object obj, View view, int i2, LinearLayout linearLayout, TextView textView) {
        super(obj, view, i2);
    }

    public abstract void setActivity(NameActivity nameActivity);

    public abstract void setViewModel(PhotoCountViewModel photoCountViewModel);

    public static NameBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.act_name, null, false);
    }
}
