/*
 * Unlike the library's builder, this one has no spinner theme or minimum and maximum date; it
 * takes only a context, a callback, the title and day-spinner flags and a default date.
 */
package com.tsongkha.spinnerdatepicker;

import android.content.Context;

/** Replacement for the spinner date picker's dialog builder. */
public class SpinnerDatePickerDialogBuilder {
    private Context context;
    private DatePickerDialog.OnDateSetListener callback;
    private boolean showTitle = true;
    private boolean showDaySpinner = true;
    private int year = 1980;
    private int monthOfYear;
    private int dayOfMonth = 1;

    public SpinnerDatePickerDialogBuilder context(Context context) {
        this.context = context;
        return this;
    }

    public SpinnerDatePickerDialogBuilder callback(DatePickerDialog.OnDateSetListener callback) {
        this.callback = callback;
        return this;
    }

    public SpinnerDatePickerDialogBuilder showTitle(boolean showTitle) {
        this.showTitle = showTitle;
        return this;
    }

    public SpinnerDatePickerDialogBuilder showDaySpinner(boolean showDaySpinner) {
        this.showDaySpinner = showDaySpinner;
        return this;
    }

    public SpinnerDatePickerDialogBuilder defaultDate(int year, int monthOfYear, int dayOfMonth) {
        this.year = year;
        this.monthOfYear = monthOfYear;
        this.dayOfMonth = dayOfMonth;
        return this;
    }

    public DatePickerDialog build() {
        if (context == null) throw new IllegalArgumentException("Context must not be null");
        return new DatePickerDialog(context, callback, showTitle, showDaySpinner, year, monthOfYear, dayOfMonth);
    }
}
