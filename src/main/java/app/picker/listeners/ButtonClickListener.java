/*
 * Steps the attached NumberPicker by one on each click: up for the increment button, and down for
 * any other view.
 */
package app.picker.listeners;

import android.view.View;

import com.evroren.app.date_select.timepicker.number_picker.NumberPicker;
import com.dradalio.app.R;

/** 按钮单击监听器*/
public class ButtonClickListener implements View.OnClickListener {
    public final NumberPicker picker;

    public ButtonClickListener(NumberPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        // The keyboard and text focus are dropped before every step, whichever button was pressed.
        picker.hideSoftInput();
        picker.inputText.clearFocus();
        if (v.getId() == R.id.increment) {
            picker.changeValueByOne(true);
        } else {
            picker.changeValueByOne(false);
        }
    }
}
