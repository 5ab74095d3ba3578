/*
 * Shows a 24-hour holo-light time picker preset to a given date's time.
 */
package com.calmeria.ouryue.sorting.component.utils;

import android.app.TimePickerDialog;
import android.content.Context;

import java.util.Calendar;
import java.util.Date;

public class TimePickerUtils {


    public static void show(Context context, Date date, TimePickerDialog.OnTimeSetListener dateSetListener) {
        Calendar calendar = Calendar.getInstance();
        // Only the hour and minute of date seed the dialog; the chosen time reaches the caller
        // through dateSetListener.
        calendar.setTime(date);
        TimePickerDialog dpd = new TimePickerDialog(context, TimePickerDialog.THEME_HOLO_LIGHT,
                dateSetListener, calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), true);
        dpd.show();
    }

    public interface OnDateTimeSelectListener {

        void onClick(Date date);
    }

}
