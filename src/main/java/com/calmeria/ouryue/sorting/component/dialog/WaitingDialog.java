/*
 * Shows a centred busy dialog with a title, a message and a spinning loading image. The texts are
 * set once in init from the constructor arguments, and show builds a fresh rotation for the image
 * each time before displaying. Nothing is shown when the activity is null or finishing.
 */
package com.calmeria.ouryue.sorting.component.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmeria.ouryue.sorting.R;
import com.alrara.common.uitls.DeviceUtils;

public class WaitingDialog extends Dialog {
    private Activity activity;
    private View confirmView;

    private TextView tvTitle;
    private TextView tvContent;
    private ImageView ivLoading;

    private String title;
    private String content;

    public WaitingDialog(Activity activity, String title, String content) {
        super(activity, R.style.dialogWindowAnim_Transparent);
        this.title = title;
        this.content = content;
        this.activity = activity;
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        confirmView = inflater.inflate(R.layout.dialog_waiting, null);
        tvTitle = confirmView.findViewById(R.id.tv_title);
        tvContent = confirmView.findViewById(R.id.tv_content);
        ivLoading = confirmView.findViewById(R.id.iv_loading);
        // A null title or content leaves whatever text the layout already provides.
        if (title != null) {
            tvTitle.setText(title);
        }
        if (content != null) {
            tvContent.setText(content);
        }
    }

    private void initAnim() {
        // Turns 720 degrees about the image centre per cycle; over 1200 ms that is two full turns
        // of 600 ms each, at constant speed.
        RotateAnimation anim = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setFillAfter(true);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(1200);
        anim.setRepeatCount(Animation.INFINITE);//无限循环
        // Each cycle restarts from 0 degrees, which looks the same as 720, so the loop shows no
        // jump.
        anim.setRepeatMode(Animation.RESTART);
        // setAnimation only attaches the animation; it runs once the image is drawn, which happens
        // as the dialog appears.
        ivLoading.setAnimation(anim);
    }

    @Override
    public void show() {
        // Skips showing for a null or finishing activity instead of attaching a window to it.
        if (activity != null && !activity.isFinishing()) {
            setContentView(confirmView);
            // Tapping outside closes the waiting dialog as well.
            setCanceledOnTouchOutside(true);
            if (getWindow() != null) {
                WindowManager.LayoutParams params = getWindow().getAttributes(); //获取对话框当前的参值
                params.width = ((int) (DeviceUtils.getScreenWidth(activity) * 0.8));
                getWindow().setAttributes(params);
                getWindow().setGravity(Gravity.CENTER);
                getWindow().setWindowAnimations(R.style.dialogWindowAnim_Transparent);
            }
            // The rotation is rebuilt on every show, so a dialog shown again after dismiss gets a
            // new animation.
            initAnim();
            super.show();
        }
    }
}
