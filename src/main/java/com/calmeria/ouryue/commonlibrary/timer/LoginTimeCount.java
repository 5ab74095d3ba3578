/*
 * Runs a resend-code countdown on a TextView. Each one-second tick disables clicks and shows the
 * seconds left, and on finish the text returns to the get-code label with clicks enabled again.
 */
package com.calmeria.ouryue.commonlibrary.timer;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

public class LoginTimeCount extends CountDownTimer {

    private static final int TIME_TASCK = 1000;
    private TextView textView;
    private Context context;

    public LoginTimeCount(Context context, long millisInFuture, TextView mTextView) {
        super(millisInFuture, TIME_TASCK);
        this.textView = mTextView;
        this.context=context;
    }

    @Override
    public void onFinish() {
        textView.setText("获取验证码");
        textView.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Rounds then subtracts one, so a 60000 ms timer first shows "59s后重发" and the last tick
        // shows 0.
        int seconds = (int) (Math.round(millisUntilFinished / 1000.0) - 1);
        textView.setClickable(false);
        textView.setText( seconds+ "s后重发");
    }
}
