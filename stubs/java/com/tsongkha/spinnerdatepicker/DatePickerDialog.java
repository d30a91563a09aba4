package com.tsongkha.spinnerdatepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.text.DateFormat;
import java.util.Calendar;

/** Replacement for the spinner date picker dialog: an AlertDialog holding a DatePicker; OK reports the date. */
public class DatePickerDialog extends AlertDialog {

    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    private final DatePicker picker;
    private final boolean showTitle;

    /**
     * Unlike the library's constructor, this takes no themes, minimum or maximum date or cancel
     * listener.
     */
    DatePickerDialog(Context context, OnDateSetListener callback, boolean showTitle, boolean showDaySpinner,
                     int year, int monthOfYear, int dayOfMonth) {
        super(context);
        this.showTitle = showTitle;
        picker = new DatePicker(context);
        picker.init(year, monthOfYear, dayOfMonth);
        picker.showDaySpinner(showDaySpinner);
        picker.setOnDateChanged(this::updateTitle);
        setView(picker);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (DialogInterface dialog, int which) -> {
            picker.clearFocus();
            if (callback != null) callback.onDateSet(picker, picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        });
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (DialogInterface dialog, int which) -> cancel());
        updateTitle();
    }

    private void updateTitle() {
        if (!showTitle) return;
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        setTitle(DateFormat.getDateInstance(DateFormat.MEDIUM).format(calendar.getTime()));
    }
}
