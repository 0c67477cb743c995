/*
 * Declares the binding for the act_setting layout, with no view fields and two variables, a
 * SettingViewModel and a SettingActivity, each set through an abstract setter. inflate passes no
 * parent and attachToRoot false, so the caller attaches the returned root itself.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.feedback.SettingViewModel;
import com.dradalio.app.ui.activity.setting.SettingActivity;

public abstract class SettingActivityBinding extends ViewDataBinding  {

    public SettingViewModel viewModel;public SettingActivity activity;public abstract void setViewModel(SettingViewModel viewModel);public abstract void setActivity(SettingActivity activity);    public static final int DEFAULT_ID = 0;

  public SettingActivityBinding(Object bindingComponent,View root,int localFieldCount
) {
        super(bindingComponent,root,localFieldCount);
}

    public static SettingActivityBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.act_setting, null, false);
    }
}
