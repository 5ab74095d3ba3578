/*
 * Opens date and time pickers for the start and end TextViews of a range and writes a picked value
 * back only if the end is not before the start. The view's id decides which bound is being edited.
 * The date dialog reads the other bound from SharePreferenceUtils and saves the accepted date
 * there. The time dialog reads both bounds from the two given views. The optional callback gets
 * null, and only after a value is accepted.
 */
package com.calmeria.ouryue.sorting.component.utils;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TextView;
import android.widget.TimePicker;

import com.calmeria.ouryue.commonlibrary.utils.DatePickerDialogUtils;
import com.calmeria.ouryue.commonlibrary.utils.DateUtils;
import com.calmeria.ouryue.sorting.R;
import com.calmeria.ouryue.sorting.component.service.CommonCallBack;
import com.alrara.common.uitls.ToastUtils;

import java.text.ParseException;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

public class DateTimeUseUtils {

    /**
     * 时间展示
     * @param context
     * @param timeView
     */
    public static void showDateDialog(Context context, TextView timeView, CommonCallBack callBack) {
        String dateStr = timeView.getText().toString();
        Date date = null;
        try {
            // If the text does not parse, the stack trace is printed and date stays null when it
            // is passed to the picker.
            date = DateUtils.DATE_FORMAT.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        DatePickerDialogUtils.show(context, date, (year, month, day) -> {
            // Adds one to the month, treating the callback's month as zero-based. There is no zero
            // padding, so 2023, 0, 5 becomes "2023-1-5".
            String pickedDate = year + "-" + (month + 1) + "-" + day;
            String startTime = SharePreferenceUtils.getDeliveryDateStartDate();
            String endTime = SharePreferenceUtils.getDeliveryDateEndDate();
            // Any view other than tv_start_date is treated as the end date.
            if (timeView.getId() == R.id.tv_start_date) {
                startTime = pickedDate;
            } else {
                endTime = pickedDate;
            }

            //结束日期必须大于等于开始日期
            if (StringUtils.isNotEmpty(startTime) && StringUtils.isNotEmpty(endTime)) {
                try {
                    Date startDate = DateUtils.DATE_FORMAT.parse(startTime);
                    Date endDate = DateUtils.DATE_FORMAT.parse(endTime);
                    if (DateUtils.isBefore(endDate, startDate)) {
                        ToastUtils.show("结束日期应该大于等于开始日期");
                        return;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            timeView.setText(pickedDate);
            if (timeView.getId() == R.id.tv_start_date) {
                SharePreferenceUtils.setDeliveryDateStartDate(pickedDate);
            } else {
                SharePreferenceUtils.setDeliveryDateEndDate(pickedDate);
            }

            if(callBack!=null){
                callBack.callBack(null);
            }
        });
    }

    /**
     * 时间展示
     * @param context
     * @param timeView
     */
    public static void showTimeDialog(Context context, TextView timeView, TextView startTimeView, TextView endTimeView, CommonCallBack callBack) {
        try {
            String dateTimeStr = DateUtils.DATETIME_NOT_SECOND_FORMAT.format(new Date());
            // Keeps the text before the first space of the formatted current time, so both view
            // texts are parsed as times on today's date.
            String datePart = dateTimeStr.split(" ")[0];

            final String startTimeStr = datePart + " " + startTimeView.getText().toString();
            final String endTimeStr = datePart + " " + endTimeView.getText().toString();

            // If either view's text fails to parse, the catch below prints the trace and no dialog
            // opens.
            final Date startDate = DateUtils.DATETIME_NOT_SECOND_FORMAT.parse(startTimeStr);
            final Date endDate = DateUtils.DATETIME_NOT_SECOND_FORMAT.parse(endTimeStr);
            Date dateTime = null;

            if (timeView.getId() == R.id.tv_start_time) {
                dateTime = startDate;
            } else {
                dateTime = endDate;
            }

            TimePickerUtils.show(context, dateTime, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                    if (timeView.getId() == R.id.tv_start_time) {
                        // The captured Date objects are changed in place, so the check below
                        // compares the new value with the other bound.
                        startDate.setHours(hourOfDay);
                        startDate.setMinutes(minute);
                    } else {
                        endDate.setHours(hourOfDay);
                        endDate.setMinutes(minute);
                    }

                    if (DateUtils.isBefore(endDate, startDate)) {
                        ToastUtils.show("开始时间不能大于结束时间");
                        return;
                    }

                    // Written without padding, so 9 hours 5 minutes shows as "9:5".
                    timeView.setText(hourOfDay + ":" + minute);
                    if (callBack != null) {
                        callBack.callBack(null);
                    }

                }
            });

        } catch (ParseException e) {
            e.printStackTrace();
        }

    }
}
