/*
 * Forwards each RadioGroup check change to the holder's callback as the checked id, which
 * RadioGroup reports as -1 when the check is cleared.
 */
package app.functions;

import android.widget.RadioGroup;

import text2.CallbackHolder;

public final class RadioCheckedListener implements RadioGroup.OnCheckedChangeListener {
   public final CallbackHolder callback;

   public RadioCheckedListener(CallbackHolder callback) {
      this.callback = callback;
   }

   @Override
   public final void onCheckedChanged(RadioGroup group, int checkedId) {
      this.callback.getCallback().invoke(checkedId);
   }
}
