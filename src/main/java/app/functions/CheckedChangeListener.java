package app.functions;

import android.widget.CompoundButton;

import androidx.databinding.h_2;

import text2.ChangeCallback;

/**
 * Calls callback.a() on every change, checked or unchecked. A null callback makes this a no-op.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
   public final h_2 callback;

   public CheckedChangeListener(h_2 callback, ChangeCallback changeCallback) {
      this.callback = callback;
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
      h_2 callback = this.callback;
      if (callback != null) {
         callback.a();
      }
   }
}
