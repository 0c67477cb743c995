/*
 * Starts continuous stepping of the attached NumberPicker on a long press: increasing for the
 * increment button, and decreasing for any other view.
 */
package app.picker.listeners;

import android.view.View;

import com.evroren.app.date_select.timepicker.number_picker.NumberPicker;
import com.dradalio.app.R;

/** 按钮长按监听器*/
public class ButtonLongClickListener implements View.OnLongClickListener {
    public final NumberPicker picker;

    public ButtonLongClickListener(NumberPicker picker) {
        this.picker = picker;
    }

    @Override
    public boolean onLongClick(View v) {
        picker.hideSoftInput();
        picker.inputText.clearFocus();
        if (v.getId() == R.id.increment) {
            picker.startLongPressChange(true, 0L);
        } else {
            picker.startLongPressChange(false, 0L);
        }
        // Returning true consumes the long press, so no ordinary click also fires for the same
        // touch.
        return true;
    }
}
