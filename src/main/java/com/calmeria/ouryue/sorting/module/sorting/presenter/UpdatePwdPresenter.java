/*
 * Checks that both passwords are non-empty, hashes each with MD5 and sends the pair through
 * ModelRemote. The view is notified on a normal reply and also when the reply is empty.
 */
package com.calmeria.ouryue.sorting.module.sorting.presenter;

import android.app.Activity;

import com.autonavi.amap.mapcore.Md5Utility;
import com.calmeria.ouryue.sorting.component.net.SubscriberToast;
import com.calmeria.ouryue.sorting.datasource.ModelRemote;
import com.alrara.common.componet.retrofit.EmptyException;
import com.alrara.common.uitls.ToastUtils;

import org.apache.commons.lang3.StringUtils;

public class UpdatePwdPresenter implements UpdatePwdContract.Presenter {
    private UpdatePwdContract.UpdatePwdView view;
    private ModelRemote modelRemote;
    private Activity context;

    public UpdatePwdPresenter(Activity context, UpdatePwdContract.UpdatePwdView view) {
        this.view = view;
        modelRemote = new ModelRemote(context);
        this.context = context;
    }

    @Override
    public void updatePassWord(String originalPwd, String newPwd) {
        // An empty or null input shows a toast and returns before any hashing or network call.
        // Whitespace-only input passes, because isEmpty does not trim.
        if (StringUtils.isEmpty(originalPwd)) {
            ToastUtils.show("原密码不能为空");
            return;
        }
        if (StringUtils.isEmpty(newPwd)) {
            ToastUtils.show("新密码不能为空");
            return;
        }
        // Only the MD5 digests are sent; the plain passwords never leave this method.
        String originalPassWord = Md5Utility.getStringMD5(originalPwd);
        String newPassWord = Md5Utility.getStringMD5(newPwd);
        modelRemote.updatePassWord(originalPassWord, newPassWord)
                .subscribe(new SubscriberToast<Object>(context) {

                    @Override
                    public void onNext(Object results) {
                        view.onUpdatePassWord();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof EmptyException) {
                            // An empty reply skips super.onError, so the dialog is dismissed here
                            // and the change is reported as successful.
                            waitingDialog.dismiss();
                            view.onUpdatePassWord();
                        } else {
                            super.onError(e);
                        }
                    }
                });

    }
}
