package app.functions;

import androidx.databinding.InverseBindingListener;

import com.dradalio.app.ui.feature.widget.base.switchwidget.HfSwitch;

import text2.ChangeCallback;

public final class SwitchBindingAdapter {
   /**
    * A null listener still installs a listener, one that does nothing.
    */
   public static final void setSwitchCheckedListener(HfSwitch view, ChangeCallback changeCallback, InverseBindingListener listener) {
      view.setOnCheckedChangeListener(new CheckedChangeListener(listener, (ChangeCallback)null));
   }
}
