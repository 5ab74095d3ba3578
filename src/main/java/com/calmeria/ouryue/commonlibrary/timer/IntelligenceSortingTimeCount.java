/*
 * Runs a countdown on a TextView once per second, showing the remaining seconds in red with clicks
 * disabled. On finish it shows "--" in white, enables clicks again and notifies the listener if
 * one was given.
 */
package com.calmeria.ouryue.commonlibrary.timer;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calmeria.ouryue.commonlibrary.R;

public class IntelligenceSortingTimeCount extends CountDownTimer {

    /**
     * Tick interval in milliseconds passed to CountDownTimer.
     */
    private static final int     TIME_TASCK = 1000;
    private              TextView textView;
    private Context                           context;
    private IntelligenceSortingTimeCountListener listener;

    public IntelligenceSortingTimeCount(Context context, long millisInFuture, TextView mTextView, IntelligenceSortingTimeCountListener listener) {
        super(millisInFuture, TIME_TASCK);
        this.context = context;
        this.textView = mTextView;
        this.listener = listener;
    }

    @Override
    public void onFinish() {
        textView.setText("--");
        textView.setTextColor(ContextCompat.getColor(context, R.color.pure_white));
        textView.setClickable(true);
        // The listener is optional; the view is reset whether or not one was supplied.
        if (listener!=null){
            listener.onFinish();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Rounds to the nearest second and subtracts one, so 10000 ms left shows 9秒 and a tick
        // near 1000 ms shows 0秒.
        int seconds = (int) (Math.round(millisUntilFinished / 1000.0) - 1);
        textView.setClickable(false);
        textView.setTextColor(ContextCompat.getColor(context, R.color.red));
        textView.setText(String.valueOf(seconds) + "秒");
    }
}
