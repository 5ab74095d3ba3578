// Stand-in for DateTimePicker's com.loper7.date_time_picker.dialog.CardDatePickerDialog (not served by
// any registry): only the builder members the app calls. A small dialog around android.widget.DatePicker
// that reports the chosen date (time of day kept from the default time) in epoch milliseconds.
package com.loper7.date_time_picker.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * This stub is a plain centred Dialog holding the platform DatePicker, so only year, month and day
 * can be picked. The library's dialog is a bottom sheet with wheel columns that can also show
 * hours and minutes.
 */
public class CardDatePickerDialog extends Dialog {

    private final Builder builder;
    private final Calendar calendar = Calendar.getInstance();
    private final DatePicker datePicker;
    private final TextView focusInfo;

    private CardDatePickerDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        if (builder.defaultTime > 0) {
            calendar.setTimeInMillis(builder.defaultTime);
        }
        Context context = builder.context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(24, 24, 24, 24);

        focusInfo = new TextView(context);
        focusInfo.setGravity(Gravity.CENTER);
        focusInfo.setTextSize(18);
        if (builder.showFocusDateInfo) {
            root.addView(focusInfo);
        }

        datePicker = new DatePicker(context);
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                (view, year, month, day) -> updateFocusInfo());
        root.addView(datePicker);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> dismiss());
        buttons.addView(cancel);
        if (builder.showBackNow) {
            Button now = new Button(context);
            now.setText("回到今天");
            now.setOnClickListener(v -> {
                Calendar today = Calendar.getInstance();
                datePicker.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
            });
            buttons.addView(now);
        }
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> {
            if (this.builder.onChooseListener != null) {
                this.builder.onChooseListener.onChoose(chosenMillis());
            }
            dismiss();
        });
        buttons.addView(confirm);
        root.addView(buttons);

        setContentView(root);
        updateFocusInfo();
    }

    private long chosenMillis() {
        Calendar chosen = (Calendar) calendar.clone();
        chosen.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        return chosen.getTimeInMillis();
    }

    private void updateFocusInfo() {
        int year = datePicker.getYear();
        int month = datePicker.getMonth() + 1;
        int day = datePicker.getDayOfMonth();
        if (builder.showDateLabel) {
            focusInfo.setText(year + builder.yearLabel + month + "月" + day + "日");
        } else {
            focusInfo.setText(String.format(Locale.CHINA, "%04d-%02d-%02d", year, month, day));
        }
    }

    public interface OnChooseListener {
        void onChoose(long millisecond);
    }

    public static class Builder {
        private final Context context;
        private boolean showBackNow;
        private long defaultTime;
        private boolean showDateLabel = true;
        private boolean showFocusDateInfo = true;
        private String yearLabel = "年";
        private OnChooseListener onChooseListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Shows a button that moves the picker back to today.
         */
        public Builder showBackNow(boolean show) {
            showBackNow = show;
            return this;
        }

        /**
         * Date shown first, in epoch milliseconds (now when 0).
         */
        public Builder setDefaultTime(long millisecond) {
            defaultTime = millisecond;
            return this;
        }

        /**
         * Year/month/day labels in the focused-date line.
         */
        public Builder showDateLabel(boolean show) {
            showDateLabel = show;
            return this;
        }

        public Builder setDateLabel(boolean show) {
            return showDateLabel(show);
        }

        public Builder setYearLabel(String label) {
            yearLabel = label;
            return this;
        }

        /**
         * A line above the picker with the date now chosen.
         */
        public Builder showFocusDateInfo(boolean show) {
            showFocusDateInfo = show;
            return this;
        }

        /**
         * May also be set after build(): the dialog reads it when the user confirms.
         */
        public Builder setOnChooseListener(OnChooseListener listener) {
            onChooseListener = listener;
            return this;
        }

        public CardDatePickerDialog build() {
            return new CardDatePickerDialog(this);
        }
    }
}
