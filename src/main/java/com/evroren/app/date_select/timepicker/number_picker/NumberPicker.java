/*
 * Holds an int between minValue and maxValue and shows it in an editable text between the
 * increment and decrement buttons. Every setter clamps value through setValue and rewrites the
 * text through updateInputText, while only changeValue tells the listener. Button clicks and long
 * presses go to listener objects built with this picker. changeValueByOne steps with wrap-around,
 * and startLongPressChange repeats it on the UI thread until dispatchTouchEvent sees the touch end
 * or the view detaches. Typed text is read back in commitInput when the field loses focus.
 */
package com.evroren.app.date_select.timepicker.number_picker;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.picker.listeners.ButtonClickListener;
import app.picker.listeners.ButtonLongClickListener;

import com.dradalio.app.R;

/**
 * A column that picks one whole number between a minimum and a maximum: an increment button, the
 * value (with its label) and a decrement button. A click steps the value by one, wrapping at the
 * ends; holding a button keeps stepping until it is released.
 */
public class NumberPicker extends LinearLayout {

    public interface Formatter {
        String formatTwoDigits(int value);
    }

    public interface OnValueChangeListener {
        void onValueChange(NumberPicker picker, int oldValue, int newValue, EditText editText);
    }

    /** Delay between two steps while a button is held. */
    public static final long LONG_PRESS_INTERVAL = 150L;

    public final EditText inputText;
    public final TextView incrementButton;
    public final TextView decrementButton;
    public int minValue;
    public int maxValue;
    public int value;
    public String label = "";
    /**
     * Entry i stands for value minValue + i.
     */
    public String[] displayedValues;
    public Formatter formatter;
    public OnValueChangeListener onValueChangeListener;
    /**
     * The repeating step in progress, or null; at most one exists, since each start first stops
     * the last one.
     */
    public Runnable longPressRunnable;

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        incrementButton = new TextView(context);
        incrementButton.setId(R.id.increment);
        incrementButton.setText("\u25B2");
        inputText = new EditText(context);
        inputText.setGravity(Gravity.CENTER);
        inputText.setBackground(null);
        // Leaving the field takes whatever was typed as the new value.
        inputText.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                commitInput();
            }
        });
        decrementButton = new TextView(context);
        decrementButton.setText("\u25BC");
        // Added in this order, so the column reads increment, value, decrement from top to bottom.
        for (TextView view : new TextView[]{incrementButton, inputText, decrementButton}) {
            view.setGravity(Gravity.CENTER);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        for (TextView button : new TextView[]{incrementButton, decrementButton}) {
            button.setOnClickListener(new ButtonClickListener(this));
            button.setOnLongClickListener(new ButtonLongClickListener(this));
        }
        updateInputText();
    }

    public int getMinValue() {
        return minValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        // Keeps min no greater than max by dragging max along: with a range of 0 to 5,
        // setMinValue(8) leaves 8 to 8, and value becomes 8.
        if (maxValue < minValue) {
            maxValue = minValue;
        }
        // Re-clamps value into the new range without telling the listener.
        setValue(value);
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        if (minValue > maxValue) {
            minValue = maxValue;
        }
        setValue(value);
    }

    public int getValue() {
        return value;
    }

    /** Sets the value (kept within the range) without telling the listener. */
    public void setValue(int value) {
        // With a range of 1 to 12, setting 20 stores 12 and setting -3 stores 1.
        this.value = Math.max(minValue, Math.min(maxValue, value));
        updateInputText();
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
        updateInputText();
    }

    public void setFormatter(Formatter formatter) {
        this.formatter = formatter;
        updateInputText();
    }

    /** Texts shown for minValue, minValue + 1, ... instead of the numbers; null shows numbers. */
    public void setDisplayedValues(String[] displayedValues) {
        this.displayedValues = displayedValues;
        updateInputText();
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        this.onValueChangeListener = listener;
    }

    public void setTextColor(int color) {
        for (TextView view : new TextView[]{incrementButton, inputText, decrementButton}) {
            view.setTextColor(color);
        }
    }

    /** Size in sp. */
    public void setTextSize(int size) {
        for (TextView view : new TextView[]{incrementButton, inputText, decrementButton}) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive(inputText)) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    /** Steps the value by one up or down, wrapping past the ends, and tells the listener. */
    public void changeValueByOne(boolean increment) {
        // Wraps past either end: with a range of 1 to 12, stepping up from 12 gives 1 and stepping
        // down from 1 gives 12.
        int next = increment ? value + 1 : value - 1;
        if (next > maxValue) {
            next = minValue;
        } else if (next < minValue) {
            next = maxValue;
        }
        changeValue(next);
    }

    /** Keeps stepping the value, the first step after delayMillis, until the touch ends. */
    public void startLongPressChange(boolean increment, long delayMillis) {
        // Any earlier repeat is cancelled first, so two held buttons never step together.
        stopLongPressChange();
        longPressRunnable = new Runnable() {
            @Override
            public void run() {
                changeValueByOne(increment);
                // Reposts itself every LONG_PRESS_INTERVAL until stopLongPressChange removes the
                // callback.
                postDelayed(this, LONG_PRESS_INTERVAL);
            }
        };
        postDelayed(longPressRunnable, delayMillis);
    }

    public void stopLongPressChange() {
        if (longPressRunnable != null) {
            removeCallbacks(longPressRunnable);
            longPressRunnable = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // A parent sees every up or cancel bound for its children, so the repeat stops whichever
        // button was held, before the event is passed on.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            stopLongPressChange();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLongPressChange();
        super.onDetachedFromWindow();
    }

    public void changeValue(int newValue) {
        int oldValue = value;
        setValue(newValue);
        // The listener hears only of real changes after clamping, and it gets the text field along
        // with the new value.
        if (value != oldValue && onValueChangeListener != null) {
            onValueChangeListener.onValueChange(this, oldValue, value, inputText);
        }
    }

    /** Takes a typed value (a number or one of the displayed texts) once the input loses focus. */
    public void commitInput() {
        // Strips the label from the field: with label "min", "7 min" becomes "7".
        String text = inputText.getText().toString().replace(label, "").trim();
        int typed = value;
        if (displayedValues != null) {
            for (int i = 0; i < displayedValues.length; i++) {
                // Matched ignoring case; if several entries match, the last one wins, and no match
                // keeps the current value.
                if (displayedValues[i].equalsIgnoreCase(text)) {
                    typed = minValue + i;
                }
            }
        } else {
            try {
                // setValue clamps a number outside the range; text that is not a number keeps the
                // current value.
                typed = Integer.parseInt(text);
            } catch (NumberFormatException ignored) {
                // not a number: the value stays
            }
        }
        changeValue(typed);
        updateInputText();
    }

    public String formatValue(int value) {
        int index = value - minValue;
        // Values with no entry in displayedValues fall back to the formatter or the plain number.
        if (displayedValues != null && index >= 0 && index < displayedValues.length) {
            return displayedValues[index];
        }
        return formatter != null ? formatter.formatTwoDigits(value) : String.valueOf(value);
    }

    public void updateInputText() {
        if (inputText == null) {
            return;
        }
        String text = formatValue(value);
        // With no formatter, value 5 and label "min" show "5 min"; an empty label shows just "5".
        inputText.setText(label.isEmpty() ? text : text + " " + label);
    }
}
