/*
 * A base activity built on RxAppCompatActivity that creates a BaseCompat helper bound to itself in
 * onCreate and forwards drawable setup and the exit animation to that helper. It also reads values
 * from the launching Intent's extras. On destroy it clears its activity field and passes itself to
 * KeyboardUtils.fixInputMethodManagerLeak.
 */
package com.alrara.common.base;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.alrara.common.uitls.KeyboardUtils;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

public class BaseAppCompatActivity extends RxAppCompatActivity{

    private BaseCompat baseCompat;
    Activity activity;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activity = null;
        KeyboardUtils.fixInputMethodManagerLeak(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setDrawableRight and setDrawableTop read this field directly rather than through
        // getBaseCompat, so they depend on onCreate having already run.
        baseCompat = new BaseCompat(this);
    }

    /**
     * Returns null when there is no Intent or the Intent carries no extras.
     */
    public Bundle getExtra(){
        if(getIntent() != null){
                if(getIntent().getExtras() != null) {
                    return getIntent().getExtras();
                }
        }
        return null;
    }

    /**
     * Returns an empty string only when there are no extras at all. If extras exist but lack the
     * key, Bundle.getString gives null instead.
     */
    public String getExtraString(String key){
        if(getExtra() != null){
            return getExtra().getString(key);
        }
        return "";
    }

    public BaseCompat getBaseCompat() {
        if(baseCompat == null){
            baseCompat = new BaseCompat(this);
        }
        return baseCompat;
    }


    @Override
    public void finish() {
        super.finish();
    }

    /**
     * activity  退出动画
     */
    public void finishAnimation(){
        // The transition is overridden right after finish so that the exit animation pair replaces
        // the default close transition.
        this.finish();
        getBaseCompat().animationExit(this);
    }


    /***
     *
     *
     * @param textView
     * @param resId 资源ID
     * @param paddingDp  文字和图标之间的 距离 dp为单位
     * @param sizeDp  所设置的图标的大小， 正方形 dp为单位
     */
    public void setDrawableRight(TextView textView, int resId, int paddingDp, int sizeDp) {
        baseCompat.setDrawableRight(textView, resId, paddingDp, sizeDp);
    }

    /**
     *
     * @param textView
     * @param resId  资源ID
     * @param paddingDp 文字和图标之间的 距离 dp为单位
     * @param sizeDp  所设置的图标的大小， 正方形 dp为单位
     */
    public void setDrawableTop(TextView textView, int resId, int paddingDp, int sizeDp) {
        baseCompat.setDrawableTop(textView, resId, paddingDp, sizeDp);
    }


}
