/*
 * Declares the binding for the orientation screen layout act_sexual. It exposes no views and
 * carries two variables, the SexualActivity in mActivity and the SexualOrientationViewModel in
 * mPresenter, each set through its own abstract setter. inflate builds the layout with no parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.onboarding.SexualOrientationViewModel;

import com.dradalio.app.R;
import com.dradalio.app.ui.activity.login.SexualActivity;

public abstract class SexualActivityBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public SexualActivity mActivity;
    public SexualOrientationViewModel mPresenter;

    static {
        DEFAULT_VALUE = 0;
    }

    public SexualActivityBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setActivity(SexualActivity activity);

    public abstract void setPresenter(SexualOrientationViewModel presenter);

    public static SexualActivityBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.act_sexual, null, false);
    }
}
