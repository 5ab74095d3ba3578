/*
 * Countdown for a resend-code TextView. Each one-second tick greys the view, disables clicks and
 * shows the seconds left. When it finishes, the view is recoloured, reset to its prompt text and
 * made clickable again. The caller starts it through CountDownTimer.start().
 */
package com.calmeria.ouryue.sorting.component.timer;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calmeria.ouryue.sorting.R;

/**
 * 更新验证码定时器
 */
public class TimeCount extends CountDownTimer {
    
    private  static final int TIME_TASCK = 1000;
    
    private Context context;
    
    private TextView textView;
    
    /**
     * @param millisInFuture
     *            总时间，以毫秒为单位
     */
    public TimeCount(Context context,long millisInFuture, TextView textView) {
        super(millisInFuture, TIME_TASCK);// 参数依次为总时长,和计时的时间间隔
        this.textView = textView;
        this.context=context;
    }
    
    /**
     * 计时完毕时触发
     */
    @Override
    public void onFinish() {
        textView.setTextColor(ContextCompat.getColor(context,R.color.primary));
        textView.setText("获取验证码");
        textView.setClickable(true);
    }
    
    /**
     * 计时过程显示
     */
    @Override
    public void onTick(long millisUntilFinished) {
        // Rounds to whole seconds, then subtracts one: 59,980 ms left gives round(59.98) = 60, so
        // the view shows 59.
        int time = (int) (Math.round(millisUntilFinished / 1000.0) - 1);
        textView.setTextColor(ContextCompat.getColor(context,R.color.commonFontColor));
        textView.setClickable(false);
        textView.setText(String.valueOf(time) + "s后重发");
    }
}
