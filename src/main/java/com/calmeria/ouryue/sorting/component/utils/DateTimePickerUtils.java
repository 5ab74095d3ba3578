/*
 * Opens a card-style date and time picker from the CardDatePickerDialog library, preset to
 * defaultTime or to the current moment when that is null. The instant the user chooses arrives as
 * epoch milliseconds and is passed on to the caller's OnDateTimeSelectListener as a Date.
 */
package com.calmeria.ouryue.sorting.component.utils;

import android.content.Context;

import com.loper7.date_time_picker.dialog.CardDatePickerDialog;

import java.util.Calendar;
import java.util.Date;

public class DateTimePickerUtils {

    /**
     * 日期及时间选择
     *
     * @param defaultTime 默认显示日期
     */
    public static void show(Context context, Date defaultTime, OnDateTimeSelectListener onDateTimeSelectListener) {

        Calendar calendar = Calendar.getInstance();

        // 设置默认时间，为空时使用当前时间
        if (defaultTime != null) {
            calendar.setTime(defaultTime);
        }

        // 最小时间
        Calendar minCalendar = Calendar.getInstance();
        minCalendar.set(2019, 0, 0);
        // 最大时间
        Calendar maxCalendar = Calendar.getInstance();
        maxCalendar.set(2021, 11, 29);

        CardDatePickerDialog.Builder builder = new CardDatePickerDialog.Builder(context);

        CardDatePickerDialog dialog = builder.showBackNow(true)
                .setDefaultTime(calendar.getTime().getTime())
                .showDateLabel(true)
                .showFocusDateInfo(true)
                .build();

        dialog.show();
        builder.setOnChooseListener(new CardDatePickerDialog.OnChooseListener() {
            @Override
            public void onChoose(long millisecond) {

                // The picker reports epoch milliseconds, which become a Date for the callback.
                final Date date = new Date(millisecond);
                onDateTimeSelectListener.onClick(date);
            }
        });
    }

    /**
     * Callback that receives the instant chosen in the dialog.
     */
    public interface OnDateTimeSelectListener {
        void onClick(Date date);
    }
}
