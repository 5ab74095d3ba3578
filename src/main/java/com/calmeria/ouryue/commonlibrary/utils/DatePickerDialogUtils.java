package com.calmeria.ouryue.commonlibrary.utils;

import android.app.DatePickerDialog;
import android.content.Context;

import java.util.Calendar;
import java.util.Date;

/**
 * Date picker dialog.
 */
public class DatePickerDialogUtils {

    /**
     * Opens on date (today when null); the listener gets the picked year, zero-based month and day.
     */
    public static void show(Context context, Date date, OnDateSelectListener listener) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        DatePickerDialog dialog = new DatePickerDialog(context,
                (view, year, month, dayOfMonth) -> listener.onDateSelect(year, month, dayOfMonth),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    public interface OnDateSelectListener {
        void onDateSelect(int year, int month, int dayOfMonth);
    }
}
