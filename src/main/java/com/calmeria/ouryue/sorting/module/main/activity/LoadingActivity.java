/*
 * Splash screen that shows a build-specific loading image for three seconds and then moves the
 * user on. The image is chosen from BuildConfig.type. A CountDownTimer started in onCreate decides
 * the next screen in onFinish, and onDestroy cancels it so a closed splash does not navigate.
 */
package com.calmeria.ouryue.sorting.module.main.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calmeria.ouryue.sorting.BuildConfig;
import com.calmeria.ouryue.sorting.R;
import com.calmeria.ouryue.sorting.component.utils.LocalCacheUtils;
import com.calmeria.ouryue.sorting.module.sorting.activity.HomeActivity;
import com.alrara.common.base.BaseAppCompatActivity;

import qiu.niorgai.StatusBarCompat;

public class LoadingActivity extends BaseAppCompatActivity {
    /**
     * Refers to this activity so the anonymous timer, whose own this is the timer, can pass it to
     * isFirst and call finish on it.
     */
    LoadingActivity activity;
    ImageView ivLoading;
    CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_loading);
        ivLoading = findViewById(R.id.iv_icon_top);
        StatusBarCompat.translucentStatusBar(this);

        // Types 2 to 5 each have their own image; type 1 and any other value use the default
        // loading image.
        if (BuildConfig.type == 1) {
            Glide.with(this).load(R.mipmap.loading).centerCrop().into(ivLoading);
        } else if (BuildConfig.type == 2) {
            Glide.with(this).load(R.mipmap.llnf_loading).centerCrop().into(ivLoading);
        } else if (BuildConfig.type == 3) {
            Glide.with(this).load(R.mipmap.nfb_loading).centerCrop().into(ivLoading);
        } else if (BuildConfig.type == 4) {
            Glide.with(this).load(R.mipmap.hjnf_loading).centerCrop().into(ivLoading);
        } else if (BuildConfig.type == 5) {
            Glide.with(this).load(R.mipmap.rongyida_loading).centerCrop().into(ivLoading);
        } else {
            Glide.with(this).load(R.mipmap.loading).centerCrop().into(ivLoading);
        }

        // Runs for 3000 ms with a tick every 1000 ms; onTick is empty, so only onFinish has an
        // effect.
        timer = new CountDownTimer(3 * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // The first launch shows the guide. Then logged-in users go to HomeActivity and
                // everyone else goes to LoginActivity.
                if (LocalCacheUtils.getInstance().isFirst(activity)) {
                    getBaseCompat().startActivity(GuiderActivity.class);
                } else if (LocalCacheUtils.getInstance().isLogin()) {

                    getBaseCompat().startActivity(HomeActivity.class);
                } else {
                    getBaseCompat().startActivity(LoginActivity.class);
                }
                // Finishing removes the splash, so going back from the next screen does not return
                // to it.
                activity.finish();
            }
        };
        timer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onFinish from opening another screen after this one is gone, and the
        // field is nulled so the timer can be released.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
