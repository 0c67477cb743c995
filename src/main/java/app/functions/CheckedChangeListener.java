/*
 * Fans a CompoundButton checked change out to two optional receivers. The forwarded change
 * listener first gets the button and its new state, then the data binding inverse listener is told
 * the value changed.
 */
package app.functions;

import android.widget.CompoundButton;

import androidx.databinding.InverseBindingListener;

/**
 * Calls callback.onChange() on every change, checked or unchecked. A null callback makes this a no-op.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
   public final InverseBindingListener callback;
   private final CompoundButton.OnCheckedChangeListener changeCallback;

   public CheckedChangeListener(InverseBindingListener callback, CompoundButton.OnCheckedChangeListener changeCallback) {
      this.callback = callback;
      this.changeCallback = changeCallback;
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
      // Each receiver is skipped when null, independently of the other.
      CompoundButton.OnCheckedChangeListener changeCallback = this.changeCallback;
      if (changeCallback != null) {
         changeCallback.onCheckedChanged(button, isChecked);
      }
      InverseBindingListener callback = this.callback;
      if (callback != null) {
         callback.onChange();
      }
   }
}
