package app.functions;

import androidx.databinding.h_2;

import com.dradalio.app.ui.feature.widget.base.switchwidget.HfSwitch;

import text2.ChangeCallback;

public final class SwitchBindingAdapter {
   /**
    * A null listener still installs a listener, one that does nothing.
    */
   public static final void setSwitchCheckedListener(HfSwitch view, ChangeCallback changeCallback, h_2 listener) {
      view.setOnCheckedChangeListener(new CheckedChangeListener(listener, (ChangeCallback)null));
   }
}
