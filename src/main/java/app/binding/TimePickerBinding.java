/*
 * Abstract binding for dialog_post_price_select, with a NumberPickerDialog set through the
 * subclass. Unlike the other inflate helpers here, this one takes a parent and an attach flag.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.evroren.app.date_select.timepicker.number_picker.NumberPicker;

import app.page.NumberPickerDialog;

public abstract class TimePickerBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;

    public final TextView firstText;

    public NumberPickerDialog viewModel;

    public final TextView secondText;

    public final TextView thirdText;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * The three NumberPickers are not stored. btnCancel, titleText and btnDone become firstText,
     * secondText and thirdText, in that order.
     */
    public TimePickerBinding(Object bindingComponent, View root, int localFieldCount, NumberPicker hourPicker, NumberPicker minutePicker, NumberPicker secondPicker, TextView btnCancel, TextView titleText, TextView btnDone) {
        super(bindingComponent, root, localFieldCount);
        this.firstText = btnCancel;
        this.secondText = titleText;
        this.thirdText = btnDone;
    }

    public abstract void setViewModel(NumberPickerDialog viewModel);

    public static TimePickerBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
            boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.dialog_post_price_select, root,
                attachToRoot);
    }
}
