/*
 * Combines three number wheels for year, month and day into one date picker whose ranges stay
 * consistent with the calendar and with optional lower and upper date bounds. The constructor
 * reads styling, starts at today and wires each wheel to a PickerValueListener. updateDayRange and
 * updateRanges narrow the month and day wheels when the chosen year or month sits on a bound or in
 * a shorter month. The year, month and day fields mirror the wheels, with month counted from 1,
 * and notifyDateChanged turns them into epoch milliseconds for the listener. The setters for
 * bounds, default time, visible wheels, text size and color each reapply the ranges or styles they
 * affect.
 */
package com.evroren.app.date_select.timepicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import app.dispatch.ActionDispatcher;
import app.picker2.PickerValueListener;

import com.evroren.app.date_select.timepicker.number_picker.NumberPicker;
import com.dradalio.app.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A view to allow the user to pick a date.
 */
public final class DateTimePicker extends FrameLayout {

    public NumberPicker yearPicker;
    public NumberPicker monthPicker;
    public NumberPicker dayPicker;
    public int textSize;
    public int themeColor;

    public int minMonth = 1, minDay = 1; //Lower bound of the range, set by setMinMillisecond
    public int maxMonth, maxDay;
    public int year, month, day;
    public int[] displayTypes = {0, 1, 2};//0:year ；1:month,2 :day
    public Calendar calendar;
    public boolean showLabels = true;
    public String yearLabel = "Year";
    public String monthLabel = "Month";
    public String dayLabel = "Day";
    public OnDateTimeChangedListener onDateTimeChangedListener;

    public static final DateTimePicker NULL_PICKER = null;
    public static final NumberPicker.Formatter FORMATTER = ActionDispatcher.FACTORY_8;

    public interface OnDateTimeChangedListener {
        void onDateTimeChanged(DateTimePicker dateTimePicker, long millisecond);
    }

    public DateTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attribute indices below follow this array's order: 0 is the label flag, 1 the text size
        // dimension, 2 the theme color.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{R.attr.a43, R.attr.a9o, R.attr.a9v});
        showLabels = a.getBoolean(0, showLabels);

        int defaultColor = ContextCompat.getColor(context, R.color.c8);
        themeColor = a.getColor(2, defaultColor);

        int defaultTextSize = 15;
        // The size is read in pixels and divided back by density, so textSize holds
        // density-independent units. With density 2 and no attribute, 15 becomes 30 pixels (30.5
        // truncated) and then 15 again (15.5 truncated).
        textSize = (int) (a.getDimensionPixelSize(1, (int) (defaultTextSize * context.getResources().getDisplayMetrics().density + 0.5f))
                / context.getResources().getDisplayMetrics().density + 0.5f);

        a.recycle();

        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar months start at 0, so 1 is added to store March as 3.
        month = calendar.get(Calendar.MONTH) + 1;
        calendar.getTimeInMillis();
        inflate(context, R.layout.kd, this);

        yearPicker = findViewById(R.id.y2);
        yearPicker.setMaxValue(2100);
        yearPicker.setMinValue(1900);
        yearPicker.setLabel(yearLabel);
        yearPicker.setValue(year);
        yearPicker.setFocusable(true);
        yearPicker.setFocusableInTouchMode(true);
        yearPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // The listener fields are initialized before this constructor body runs, so they are not
        // null here.
        yearPicker.setOnValueChangedListener(yearChangedListener);

        monthPicker = findViewById(R.id.y1);
        monthPicker.setMaxValue(12);
        monthPicker.setMinValue(1);
        monthPicker.setLabel(monthLabel);
        monthPicker.setValue(month);
        monthPicker.setFocusable(true);
        monthPicker.setFocusableInTouchMode(true);
        monthPicker.setFormatter(FORMATTER);
        monthPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        monthPicker.setOnValueChangedListener(monthChangedListener);

        dayPicker = findViewById(R.id.y0);
        // The day range is set to the current month's length before setValue, so today's day fits
        // inside the wheel.
        updateDayRange();
        day = calendar.get(Calendar.DAY_OF_MONTH);
        dayPicker.setFormatter(FORMATTER);
        dayPicker.setLabel(dayLabel);
        dayPicker.setFocusable(true);
        dayPicker.setFocusableInTouchMode(true);
        dayPicker.setValue(day);
        dayPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        dayPicker.setOnValueChangedListener(dayChangedListener);
        yearPicker.setFocusable(true);
        updateLabelsAndColors();

    }

    /**
     * Calendar month index 2 is March, so stepping back one day from March 1 lands on the last day
     * of February. For 2024 that is 29 and the method returns false; for 2023 it is 28 and it
     * returns true.
     */
    public final boolean isNonLeapYear(int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, 2, 1);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return calendar.get(Calendar.DATE) == 28;
    }

    public final NumberPicker.OnValueChangeListener yearChangedListener =  new PickerValueListener(this,0);

    public final NumberPicker.OnValueChangeListener monthChangedListener = new PickerValueListener(this,1);

    public final NumberPicker.OnValueChangeListener dayChangedListener = new PickerValueListener(this,2);

    /**
     * Sets the day wheel's maximum to the month's length, changing the wheel only when that
     * maximum differs from the current one, then re-reads day from the wheel.
     */
    public final void updateDayRange() {
        if (month == 2) {
            if (!isNonLeapYear(year)) {
                if (dayPicker.getMaxValue() != 29) {
                    dayPicker.setDisplayedValues(null);
                    dayPicker.setMinValue(1);
                    dayPicker.setMaxValue(29);
                }
            } else {
                if (dayPicker.getMaxValue() != 28) {
                    dayPicker.setDisplayedValues(null);
                    dayPicker.setMinValue(1);
                    dayPicker.setMaxValue(28);
                }
            }
        } else {
            if (month == 4 || month == 6 || month == 9 || month == 11) {
                if (dayPicker.getMaxValue() != 30) {
                    dayPicker.setDisplayedValues(null);
                    dayPicker.setMinValue(1);
                    dayPicker.setMaxValue(30);
                }
            } else {
                if (dayPicker.getMaxValue() != 31) {
                    dayPicker.setDisplayedValues(null);
                    dayPicker.setMinValue(1);
                    dayPicker.setMaxValue(31);
                }
            }
        }
        // When the lowest year and month are selected, the minimum day from setMinMillisecond
        // still applies.
        if (year == yearPicker.getMinValue() && month == monthPicker.getMinValue()) {
            dayPicker.setMinValue(minDay);
        }
        day = dayPicker.getValue();
    }

    /**
     * Recomputes month and day limits from the bounds. Months are cut to minMonth or maxMonth only
     * when the year wheel sits on its own minimum or maximum, and days are cut to minDay or maxDay
     * only when the month is also on that edge. With a maximum of 2025-06-15 and year 2025, months
     * run 1 to 6, and choosing June limits days to 15.
     */
    public final void updateRanges() {
        if (year == yearPicker.getMinValue()) {
            monthPicker.setMinValue(minMonth);
        } else {
            monthPicker.setMinValue(1);
        }

        if (year == yearPicker.getMaxValue()) {
            monthPicker.setMaxValue(maxMonth);
        } else {
            monthPicker.setMaxValue(12);
        }

        // Month is read back from the wheel so the day limits below use the value shown after the
        // month range changed.
        month = monthPicker.getValue();
        if (year == yearPicker.getMinValue() && month == monthPicker.getMinValue()) {
            dayPicker.setMinValue(minDay);
        } else {
            dayPicker.setMinValue(1);
        }

        if (year == yearPicker.getMaxValue() && month == monthPicker.getMaxValue()) {
            dayPicker.setMaxValue(maxDay);
        } else {
            int dayValue = 31;
            if (month == 2) {
                if (!isNonLeapYear(year)) {
                    dayValue = 29;
                } else {
                    dayValue = 28;
                }
            } else if (month == 4 || month == 6 || month == 9 || month == 11) {
                dayValue = 30;
            }
            dayPicker.setMaxValue(dayValue);
        }
        day = dayPicker.getValue();
    }

    /**
     * Builds a string such as 2024-3-5, which SimpleDateFormat parses against yyyy-MM-dd as
     * midnight of that day in the default time zone. If parsing fails, the listener receives 0.
     */
    public final void notifyDateChanged() {
        StringBuilder sb = new StringBuilder();
        sb.append(year).append("-").append(month).append("-").append(day);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        long time = 0;
        try {
            Date d = sdf.parse(sb.toString());
            time = d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (onDateTimeChangedListener != null) {
            onDateTimeChangedListener.onDateTimeChanged(
                    this, time);
        }
    }

    public final void updateLabelsAndColors() {
        if (showLabels) {
            yearPicker.setLabel(yearLabel);
            monthPicker.setLabel(monthLabel);
            dayPicker.setLabel(dayLabel);
        } else {
            yearPicker.setLabel("");
            monthPicker.setLabel("");
            dayPicker.setLabel("");
        }
        yearPicker.setTextColor(themeColor);
        yearPicker.setTextSize(textSize);
        monthPicker.setTextColor(themeColor);
        monthPicker.setTextSize(textSize);
        dayPicker.setTextColor(themeColor);
        dayPicker.setTextSize(textSize);
    }

    /**
     * Zero keeps the calendar's current time, which is the moment of construction unless an
     * earlier call changed it. The wheels are set before updateRanges so the bounds apply to the
     * new values, and then the listener is told.
     */
    public final void setDefaultMillisecond(long millisecond) {
        if (millisecond != 0) {
            calendar.setTime(new Date(millisecond));
        }
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.getTimeInMillis();
        yearPicker.setValue(year);
        monthPicker.setValue(month);
        dayPicker.setValue(day);
        updateRanges();
        notifyDateChanged();
    }

    /**
     * Null or empty input leaves the layout unchanged. Otherwise every wheel is hidden and only
     * those whose code 0, 1 or 2 appears in the array are shown, so unknown codes and duplicates
     * have no effect.
     */
    public final void setDisplayType(int[] types) {
        if (types == null || types.length <= 0) {
            return;
        }
        displayTypes = types;
        yearPicker.setVisibility(View.GONE);
        monthPicker.setVisibility(View.GONE);
        dayPicker.setVisibility(View.GONE);
        for (int i = 0, length = types.length; i < length; i++) {
            if (displayTypes[i] == 0) {
                yearPicker.setVisibility(View.VISIBLE);
            }
            if (displayTypes[i] == 1) {
                monthPicker.setVisibility(View.VISIBLE);
            }
            if (displayTypes[i] == 2) {
                dayPicker.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Zero is ignored. Otherwise the bound's year, month and day become the wheels' maxima, and
     * maxMonth and maxDay are kept for later updateRanges calls.
     */
    public final void setMaxMillisecond(long millisecond) {
        if (millisecond == 0) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(millisecond));
        int maxYear = calendar.get(Calendar.YEAR);
        maxMonth = calendar.get(Calendar.MONTH) + 1;
        maxDay = calendar.get(Calendar.DAY_OF_MONTH);
        yearPicker.setMaxValue(maxYear);
        monthPicker.setMaxValue(maxMonth);
        dayPicker.setMaxValue(maxDay);
        updateRanges();
    }

    /**
     * Zero is ignored. Otherwise minMonth and minDay are stored for updateRanges, which then
     * recomputes the month and day limits.
     */
    public final void setMinMillisecond(long millisecond) {
        if (millisecond == 0) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(millisecond));
        int minYear = calendar.get(Calendar.YEAR);
        minMonth = calendar.get(Calendar.MONTH) + 1;
        minDay = calendar.get(Calendar.DAY_OF_MONTH);
        yearPicker.setMinValue(minYear);
        monthPicker.setMinValue(month);
        dayPicker.setMinValue(minDay);
        updateRanges();
    }

    /**
     * The new listener is called at once with the current date.
     */
    public final void setOnDateTimeChangedListener(OnDateTimeChangedListener listener) {
        onDateTimeChangedListener = listener;
        notifyDateChanged();
    }

    public final void setTextSize(int size) {
        this.textSize = size;
        updateLabelsAndColors();
    }

    /**
     * Zero is treated as no color and leaves the current theme color in place.
     */
    public final void setThemeColor(int color) {
        if (color == 0) {
            return;
        }
        themeColor = color;
        updateLabelsAndColors();
    }
}
