/*
 * Base subscriber for server calls that toasts error messages and can show a waiting dialog while
 * a request runs. onStart shows the dialog, and onCompleted or onError(Throwable) dismiss it.
 */
package com.calmeria.ouryue.sorting.component.net;

import android.app.Activity;

import com.calmeria.ouryue.sorting.component.dialog.WaitingDialog;
import com.alrara.common.componet.retrofit.SimpleToastSubscriber;
import com.alrara.common.uitls.ToastUtils;

public abstract class SubscriberToast<T> extends SimpleToastSubscriber<T> {
    protected WaitingDialog waitingDialog;
    private Activity context;
    public SubscriberToast() {

    }
    /**
     * The dialog exists only when a non-null Activity is given. The no-argument form leaves it
     * null, so show and dismiss are skipped.
     */
    public SubscriberToast(Activity activity) {
        super();
        context = activity;
        if(activity!=null)
            waitingDialog = new WaitingDialog(activity,null,null);

    }
    @Override
    public void onError(int errorCode, String errorMsg) {
        ToastUtils.show(errorMsg);
    }

    /**
     * Codes 404 and 500 count as abnormal; every other code is normal.
     */
    @Override
    public boolean isNormalError(int resultCode) {
        return resultCode != 404 && resultCode != 500;
    }
    @Override
    public void onError(Throwable e) {
        if(waitingDialog!=null)
            waitingDialog.dismiss();
        super.onError(e);
    }
    @Override
    public void onCompleted() {
        if(waitingDialog!=null)
        waitingDialog.dismiss();
    }

    @Override
    public void onStart() {
        if(waitingDialog!=null)
        waitingDialog.show();
    }
}
