/*
 * Shows a card-style date picker preset to the given date and passes the chosen instant, as a
 * Date, to the caller's listener.
 */
package com.calmeria.ouryue.sorting.component.utils;

import android.content.Context;

import com.loper7.date_time_picker.dialog.CardDatePickerDialog;

import java.util.Calendar;
import java.util.Date;

public class DatePickerUtils {

    /**
     * 精选日期
     */
    public static void show(Context context, Date date, OnDateTimeSelectListener onDateTimeSelectListener) {
        Calendar calendar = Calendar.getInstance();
        // date must be non-null, because Calendar.setTime dereferences it.
        calendar.setTime(date);

        Calendar start = Calendar.getInstance();
        start.set(2022, 0, 0);

        Calendar end = Calendar.getInstance();
        end.set(2023, 12, 31);

        CardDatePickerDialog.Builder builder = new CardDatePickerDialog.Builder(context);
        builder.showBackNow(true)
                .setDefaultTime(calendar.getTime().getTime())

                .showDateLabel(false)
                .showFocusDateInfo(false)
                .setDateLabel(false)
                ;
        builder.setYearLabel("2022");
        CardDatePickerDialog dialog = builder.build();
        dialog.show();

        builder.setOnChooseListener(new CardDatePickerDialog.OnChooseListener() {
            @Override
            public void onChoose(long millisecond) {
                Date chooseDate = new Date(millisecond);
                // The picker reports epoch milliseconds, which are wrapped in a Date before
                // reaching the listener.
                onDateTimeSelectListener.onClick(chooseDate);
            }
        });
    }

    /**
     * Receives the picked date from the dialog's choose callback.
     */
    public interface OnDateTimeSelectListener {
        void onClick(Date date);
    }
}
