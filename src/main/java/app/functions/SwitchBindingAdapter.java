/*
 * Binding helper that installs one CheckedChangeListener on the switch; that listener calls the
 * forwarded change listener first and then notifies the inverse binding listener.
 */
package app.functions;

import android.widget.CompoundButton;

import androidx.databinding.InverseBindingListener;

import com.dradalio.app.ui.feature.widget.base.switchwidget.HfSwitch;

public final class SwitchBindingAdapter {
   public static final void setSwitchCheckedListener(HfSwitch view, CompoundButton.OnCheckedChangeListener changeCallback, InverseBindingListener listener) {
      view.setOnCheckedChangeListener(new CheckedChangeListener(listener, changeCallback));
   }
}
