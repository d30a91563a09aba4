/*
 * The year range is fixed at 1900 to 2100 and cannot be changed, while the library's picker takes
 * a minimum and a maximum date.
 */
package com.tsongkha.spinnerdatepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/** Replacement for the spinner date picker: day, month and year NumberPickers (the day one can be hidden). */
public class DatePicker extends LinearLayout {
    private final NumberPicker day;
    private final NumberPicker month;
    private final NumberPicker year;
    private Runnable onChanged;

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        day = new NumberPicker(context);
        month = new NumberPicker(context);
        year = new NumberPicker(context);
        month.setMinValue(0);
        month.setMaxValue(11);
        month.setDisplayedValues(DateFormatSymbols.getInstance().getShortMonths().clone());
        year.setMinValue(1900);
        year.setMaxValue(2100);
        day.setMinValue(1);
        NumberPicker.OnValueChangeListener changed = (picker, oldValue, newValue) -> {
            updateDays();
            if (onChanged != null) onChanged.run();
        };
        for (NumberPicker picker : new NumberPicker[]{day, month, year}) {
            picker.setWrapSelectorWheel(false);
            picker.setOnValueChangedListener(changed);
            addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        init(2000, 0, 1);
    }

    void init(int y, int m, int d) {
        year.setValue(y);
        month.setValue(m);
        updateDays();
        day.setValue(d);
    }

    void showDaySpinner(boolean show) {
        day.setVisibility(show ? VISIBLE : GONE);
    }

    void setOnDateChanged(Runnable onChanged) {
        this.onChanged = onChanged;
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year.getValue(), month.getValue(), 1);
        day.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public int getYear() {
        return year.getValue();
    }

    public int getMonth() {
        return month.getValue();
    }

    public int getDayOfMonth() {
        return day.getValue();
    }
}
