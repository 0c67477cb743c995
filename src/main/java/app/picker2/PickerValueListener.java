/*
 * Reacts to a change in one of a DateTimePicker's number pickers: it copies that picker's value
 * into the matching field and refreshes the dependent pickers. kind selects the field: 0 is year,
 * 1 is month, and any other value, such as 2, is treated as day.
 */
package app.picker2;

import android.widget.EditText;

import com.evroren.app.date_select.timepicker.DateTimePicker;
import com.evroren.app.date_select.timepicker.number_picker.NumberPicker;

public final class PickerValueListener implements NumberPicker.OnValueChangeListener {
    public final int kind;
    public final DateTimePicker dateTimePicker;

    @Override
    public final void onValueChange(NumberPicker numberPicker, int oldValue, int newValue, EditText editText) {
        switch (this.kind) {
            case 0: {
                DateTimePicker picker = this.dateTimePicker;
                picker.year = picker.yearPicker.getValue();
                picker.updateDayRange();
                picker.updateRanges();
                picker.notifyDateChanged();
                return;
            }
            case 1: {
                DateTimePicker picker = this.dateTimePicker;
                picker.month = picker.monthPicker.getValue();
                picker.updateDayRange();
                picker.updateRanges();
                picker.notifyDateChanged();
                return;
            }
            default: {
                DateTimePicker picker = this.dateTimePicker;
                picker.day = picker.dayPicker.getValue();
                picker.updateRanges();
                picker.notifyDateChanged();
                return;
            }
        }
    }

    public PickerValueListener(DateTimePicker dateTimePicker, int kind) {
        this.kind = kind;
        this.dateTimePicker = dateTimePicker;
    }
}
