/*
 * Picker value-change listener that asks the host dialog to recompute its value on every change.
 * action picks a branch, but both branches call updateValue, so every index behaves the same.
 */
package app.page;

import android.widget.EditText;

import com.evroren.app.date_select.timepicker.number_picker.NumberPicker;

public final class NumberPickerCallback implements NumberPicker.OnValueChangeListener {
    public final int action;
    public final NumberPickerDialog host;

    public NumberPickerCallback(NumberPickerDialog host, int idx) {
        this.action = idx;
        this.host = host;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal, EditText editText) {
        switch (action) {
            case 0: {
                host.updateValue();
                break;
            }
            default: {
                host.updateValue();
                break;
            }
        }
    }
}
