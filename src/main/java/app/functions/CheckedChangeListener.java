package app.functions;

import android.widget.CompoundButton;

import androidx.databinding.InverseBindingListener;

/**
 * Calls callback.onChange() on every change, checked or unchecked. A null callback makes this a no-op.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
   public final InverseBindingListener callback;

   public CheckedChangeListener(InverseBindingListener callback, CompoundButton.OnCheckedChangeListener changeCallback) {
      this.callback = callback;
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
      InverseBindingListener callback = this.callback;
      if (callback != null) {
         callback.onChange();
      }
   }
}
