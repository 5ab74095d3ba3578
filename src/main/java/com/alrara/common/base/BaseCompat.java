/*
 * Wraps a Context to launch activities with a fixed pair of enter and exit animations, and to size
 * image resources and attach them as compound drawables on a TextView. Dp values go through
 * convertDp, which scales by density after dividing by 3. The Activity-only steps (transitions and
 * startActivityForResult) run only when the wrapped context is an Activity; for any other Context
 * they are skipped. Sizing resolves the drawable through ContextCompat and sets explicit bounds,
 * because setCompoundDrawables uses bounds rather than intrinsic size.
 */
package com.alrara.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alrara.common.R;
import com.alrara.common.uitls.DeviceUtils;

public class BaseCompat {

    /**
     * Used for every resource lookup, conversion and launch. It may be any Context, which is why
     * Activity-specific calls are guarded by instanceof.
     */
    private Context context;

    public BaseCompat(Context context){
        this.context  = context;
    }

    // 开启一个Activity
    public void startActivity(Class<?> activity){
        Intent intent = new Intent(context, activity);
        // FLAG_ACTIVITY_NEW_TASK lets the launch work from a non-Activity context. The transition
        // is applied only when the context is an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        if(context instanceof Activity){
            ((Activity) context).overridePendingTransition(R.anim.common_activity_enter_anim, R.anim.common_activity_out_anim);
        }
    }

    // 开启新页面，并关闭之前页面
    public void startActivityClearTask(Class<?> activity){
        Intent intent = new Intent(context, activity);
        // CLEAR_TASK together with NEW_TASK clears the existing task, so the launched activity
        // becomes its root and earlier screens are gone.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        if(context instanceof Activity){
            ((Activity) context).overridePendingTransition(R.anim.common_activity_enter_anim, R.anim.common_activity_out_anim);
        }
    }

    // 开启一个Activity
    public void startActivityNewTask(Class<?> activity){
        Intent intent = new Intent(context, activity);
        // Uses the same flag and transition as startActivity(Class), so the two give the same
        // launch.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        if(context instanceof Activity){
            ((Activity) context).overridePendingTransition(R.anim.common_activity_enter_anim, R.anim.common_activity_out_anim);
        }
    }


    // 开启一个Activity 并传值并关闭之前页面
    public void startActivityClearTask(Class<?> activity, Bundle bundle){
        Intent intent = new Intent(context, activity);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtras(bundle);
        context.startActivity(intent);
        if(context instanceof Activity){
            ((Activity) context).overridePendingTransition(R.anim.common_activity_enter_anim, R.anim.common_activity_out_anim);
        }
    }

    // 开启一个Activity 并传值
    public void startActivity(Class<?> activity, Bundle bundle){
        Intent intent = new Intent(context, activity);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        context.startActivity(intent);
        if(context instanceof Activity){
            ((Activity) context).overridePendingTransition(R.anim.common_activity_enter_anim, R.anim.common_activity_out_anim);
        }
    }

    // 开启一个Activity 并返回result
    public void startActivityForResult(Class<?> activity, int requestCode){
        // Results need an Activity, so with any other context nothing is started and no error is
        // raised.
        Intent intent = new Intent(context, activity);
        if(context instanceof Activity){
            ((Activity) context).startActivityForResult(intent, requestCode);
            ((Activity) context).overridePendingTransition(R.anim.common_activity_enter_anim, R.anim.common_activity_out_anim);
        }

    }

    // 开启一个Activity,传值，并返回result
    public void startActivityForResult(Class<?> activity, int requestCode, Bundle bundle){
        Intent intent = new Intent(context, activity);
        intent.putExtras(bundle);
        if(context instanceof Activity){
            ((Activity) context).startActivityForResult(intent, requestCode);
            ((Activity) context).overridePendingTransition(R.anim.common_activity_enter_anim, R.anim.common_activity_out_anim);
        }

    }

    /**
     * 入场动画
     */
    public void animationEntry(Context context){
        // Uses the context passed in, not the wrapped one.
        if(context instanceof  Activity){
            ((Activity)context).overridePendingTransition(R.anim.common_activity_enter_anim,R.anim.common_activity_out_anim);
        }
    }

    /**
     * activity 退出动画
     */
    public void animationExit(Context context){
        // This pair is separate from the enter pair used by every launch method. It is meant to be
        // called right after finish, as finishAnimation does.
        if(context instanceof  Activity){
            ((Activity)context).overridePendingTransition(R.anim.common_activity_exit_enter_anim,R.anim.common_activity_exit_out_anim);
        }
    }

    /**
     * 设置TextView 图标位置
     * @param textView  TextView
     * @param left  左边资源ID
     * @param top  上边 资源ID
     * @param right 右边资源ID
     * @param bottom 底部 资源ID
     * @param sizeDp  图标高宽（dp为单位），父布局需要设置高宽已确保图标显示出来。
     */
    public void setDrawablePosition(TextView textView, int left, int top, int right, int bottom, int sizeDp) {
        // A side whose resource id is 0 stays null and is cleared. Each non-zero side uses a fixed
        // padding of 10 dp, which after convertDp is 10 px at density 3.0 or 6 px at density 2.0.
        Drawable drawableLeft = null;
        Drawable drawableTop = null;
        Drawable drawableRight = null;
        Drawable drawableBottom = null;

        if (left != 0) {
            drawableLeft = getDrawable(textView, left, 10, sizeDp);
        }

        if (top != 0) {
            drawableTop = getDrawable(textView, top, 10, sizeDp);
        }

        if (right != 0) {
            drawableRight = getDrawable(textView, right, 10, sizeDp);
        }

        if (bottom != 0) {

            drawableBottom = getDrawable(textView, bottom, 10, sizeDp);
        }

        textView.setCompoundDrawables(drawableLeft, drawableTop, drawableRight, drawableBottom);
    }

    public void setDrawableLeft(TextView textView, int resId, int paddingDp, int sizeDp) {
        // Sets only the left side and passes null for the other three, so any top, right or bottom
        // drawable is removed.
        textView.setCompoundDrawables(getDrawable(textView, resId, paddingDp, sizeDp),
                null,null,null);
    }

    public void setDrawable(TextView textView, Drawable leftDrawable, Drawable rightDrawable,
                            Drawable TopDrawable,
                            Drawable bottomDrawable) {
        // The parameters come in the order left, right, top, bottom but are passed in
        // setCompoundDrawables order, which is left, top, right, bottom.
        textView.setCompoundDrawables(leftDrawable,
                TopDrawable,rightDrawable,bottomDrawable);
    }

    /***
     *
     * @param textView
     * @param resId
     * @param paddingDp   textView 和drawable 之间的距离
     * @param widthDp  drawable的 宽 dp为单位
     * @param heightDp  drawable 的 高 dp为单位
     */
    public void setDrawableLeft(TextView textView, int resId, int paddingDp, int widthDp, int heightDp) {
        textView.setCompoundDrawables(getDrawable(textView, resId, paddingDp, widthDp, heightDp),
                null,null,null);
    }

    public Drawable getDrawable(TextView textView, int resId, int paddingDp, int sizeDp) {
        if (resId <= 0) {
            return null;
        }
        // Padding is applied only when the converted value is positive. For example, paddingDp 1
        // at density 2.0 gives (1/3)*2 = 0.66, which truncates to 0, so the TextView's padding is
        // left unchanged.
        int padding = convertDp(paddingDp);
        if (padding > 0) {
            textView.setCompoundDrawablePadding(padding);
        }
        // Sizing is delegated to the three-argument overload, which converts sizeDp and sets the
        // bounds.
        return getDrawable(resId, paddingDp, sizeDp);
    }
    /**
     * 根据ResID 获取drawable ，并设 图片高宽
     * @param resId
     * @param paddingDp
     * @param sizeDp
     * @return
     */
    public Drawable getDrawable(int resId, int paddingDp, int sizeDp) {
        if (resId <= 0) {
            return null;
        }
        int padding = convertDp(paddingDp);
        // A size that converts to 0 or less selects the intrinsic bitmap size below. For example,
        // sizeDp 24 at density 3.0 gives 24 px square bounds.
        int drawableSize = convertDp(sizeDp);

        Drawable d = ContextCompat.getDrawable(context, resId);


        if (d != null) {
            if (drawableSize <= 0) {
                // The fallback bounds use the decoded bitmap's pixel width and height.
                Bitmap b = BitmapFactory.decodeResource(context.getResources(), resId);
                int height = b.getHeight();
                d.setBounds(0, 0, b.getWidth(), height);
            } else {
                d.setBounds(0, 0, drawableSize, drawableSize);
            }
        }

        return d;
    }

    /**
     * Both converted dimensions must be positive to be used. If either one is 0 or less, such as
     * widthDp 30 with heightDp 0, the bounds fall back to the decoded bitmap's size.
     */
    private Drawable getDrawable(TextView textView, int resId, int paddingDp, int widthDp, int heightDp) {
        if (resId <= 0) {
            return null;
        }
        int padding = convertDp(paddingDp);
        int drawableWidth = convertDp(widthDp);
        int drawableHeight = convertDp(heightDp);

        Drawable d = ContextCompat.getDrawable(context, resId);

        if (d != null) {
            if (drawableHeight <= 0 || drawableWidth <= 0) {
                Bitmap b = BitmapFactory.decodeResource(context.getResources(), resId);
                int height = b.getHeight();
                d.setBounds(0, 0, b.getWidth(), height);
            } else {
                d.setBounds(0, 0, drawableWidth, drawableHeight);
            }
        }
        // Here the padding is set after the bounds, unlike the public overload, which sets it
        // before resolving the drawable.
        if (padding > 0) {
            textView.setCompoundDrawablePadding(padding);
        }
        return d;
    }

    /***
     *
     * @param textView
     * @param resId 资源ID
     * @param paddingDp  文字和图标之间的 距离 dp为单位
     * @param sizeDp  所设置的图标的大小， 正方形 dp为单位
     */
    public void setDrawableRight(TextView textView, int resId, int paddingDp, int sizeDp) {
        // Like the other single-side setters, this replaces all four compound drawables, so every
        // other side is cleared.
        textView.setCompoundDrawables(null, null, getDrawable(textView, resId, paddingDp, sizeDp), null);
    }

    /**
     *
     * @param textView
     * @param resId  资源ID
     * @param paddingDp 文字和图标之间的 距离 dp为单位
     */
    public void setDrawableRight(TextView textView, int resId, int paddingDp, int drawableWidth, int drawableHeight) {
        textView.setCompoundDrawables(null, null, getDrawable(textView, resId, paddingDp, drawableWidth, drawableHeight), null);
    }


    /***
     *
     * @param textView
     * @param resId 资源ID
     * @param paddingDp  文字和图标之间的 距离 dp为单位
     * @param sizeDp  所设置的图标的大小， 正方形 dp为单位
     */
    public void setDrawableTop(TextView textView, int resId, int paddingDp, int sizeDp) {
        textView.setCompoundDrawables(null, getDrawable(textView, resId, paddingDp, sizeDp), null, null);
    }


    /***
     *
     * @param textView
     * @param resId 资源ID
     * @param paddingDp  文字和图标之间的 距离 dp为单位
     * @param sizeDp  所设置的图标的大小， 正方形 dp为单位
     */
    public void setDrawableBottom(TextView textView, int resId, int paddingDp, int sizeDp) {
        textView.setCompoundDrawables(null, null,null, getDrawable(textView, resId, paddingDp, sizeDp));
    }

    /**
     *
     * @param textView
     * @param resId  资源ID
     * @param paddingDp 文字和图标之间的 距离 dp为单位
     */
    public void setDrawableBottom(TextView textView, int resId, int paddingDp, int drawableWidth, int drawableHeight) {
        textView.setCompoundDrawables(null, null, null, getDrawable(textView, resId, paddingDp, drawableWidth, drawableHeight));
    }


    /**
     * dip为单位
     *
     * @param dp
     * @return
     */
    public int convertDp(int dp) {
        // The result is dp / 3 * density, truncated toward zero. For example, 30 gives 30 px at
        // density 3.0 and 20 px at density 2.0; 2 at density 1.0 gives 0.66, which becomes 0.
        return (int) (((double) dp / 3.0) * context.getResources()
                .getDisplayMetrics().density);
    }

    /**
     * 根据resId创建Bitmap，可以对其进行压缩
     *
     * @param resId
     * @return
     */
    public Bitmap getBitmap(int resId, float scaleX, float scaleY) {
        Bitmap b = BitmapFactory.decodeResource(context.getResources(), resId);
        try {
            Matrix matrix = new Matrix();
            // If either scale is zero, both axes use one factor that fits the image to the screen
            // width. For example, a 540 px wide bitmap on a 1080 px wide screen gets scale 2.0 on
            // both axes.
            if (scaleX == 0 || scaleY == 0) {
                float scale = (float) DeviceUtils.getScreenWidth(context)
                        / b.getWidth();
                scaleX = scale;
                scaleY = scale;
            }
            matrix.postScale(scaleX, scaleY);
            // Filtering is enabled, so scaled pixels are smoothed rather than nearest-neighbour
            // sampled.
            Bitmap resizeBmp = Bitmap.createBitmap(b, 0, 0, b.getWidth(),
                    b.getHeight(), matrix, true);
            // On success the source bitmap is recycled and only the scaled copy may be used
            // afterwards, unless createBitmap handed back the source itself (an unchanged size).
            if (resizeBmp != b) {
                b.recycle();
            }
            return resizeBmp;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only when scaling throws, and returns the unscaled decoded bitmap.
        return b;
    }
}
