/*
 * Abstract data-binding holder for the push-notification settings screen. It keeps a title and
 * three HfSwitch views as public final fields, exposes the bound UserSettingsViewModel and
 * PushNotificationActivity as public mutable fields next to their abstract setters, and inflates
 * from act_push_notification.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dradalio.app.ui.activity.setting.PushNotificationActivity;
import com.dradalio.app.ui.feature.widget.base.switchwidget.HfSwitch;

import app.feedback.UserSettingsViewModel;

public abstract class PushNotificationBinding extends ViewDataBinding {
    public static final int NO_DIRTY = 0;
    public final TextView titleView;
    public final HfSwitch pushSwitch;
    public final HfSwitch vibrateSwitch;
    public final HfSwitch soundSwitch;

    public UserSettingsViewModel userSettingsViewModel;
    public PushNotificationActivity pushNotificationActivity;

    /**
     * Argument order differs from field order: the title comes after the push switch. The vibrate
     * and sound label TextViews are accepted, but only the switches and title are kept.
     */
    public PushNotificationBinding(Object dataBindingComponent, View rootView, int bindableVariableCount, HfSwitch pushSwitch, TextView titleView, HfSwitch vibrateSwitch, TextView vibrateTextView, HfSwitch soundSwitch, TextView soundTextView) {
        super(dataBindingComponent, rootView, bindableVariableCount);
        this.pushSwitch = pushSwitch;
        this.titleView = titleView;
        this.vibrateSwitch = vibrateSwitch;
        this.soundSwitch = soundSwitch;
    }

    public abstract void setViewModel(UserSettingsViewModel viewModel);

    public abstract void setActivity(PushNotificationActivity activity);

    /**
     * Inflates with no parent and without attaching, so the caller adds the root view to the
     * activity.
     */
    public static PushNotificationBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.act_push_notification, null, false);
    }
}
