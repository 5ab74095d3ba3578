/*
 * Drives the forgot-password flow: each method reads its inputs from the view it is given, calls
 * ModelRemote, and reacts through a SubscriberToast subscriber. Sending the code does no input
 * checks. Changing the password first checks four fields and hashes the password with MD5 before
 * sending. An EmptyException reply counts as success in both flows.
 */
package com.calmeria.ouryue.sorting.module.sorting.presenter;

import android.app.Activity;

import com.autonavi.amap.mapcore.Md5Utility;
import com.calmeria.ouryue.sorting.component.net.SubscriberToast;
import com.calmeria.ouryue.sorting.datasource.ModelRemote;
import com.alrara.common.componet.retrofit.EmptyException;
import com.alrara.common.uitls.ToastUtils;

import org.apache.commons.lang3.StringUtils;

public class ForgetPwdPresenter implements ForgetPwdContract.Presenter {

    private ForgetPwdContract.ForgetPwdView view;
    private ModelRemote modelRemote;
    private Activity context;


    /**
     * Builds its own ModelRemote from the activity. The methods do not use the stored view field,
     * because their view parameter shadows it and the callbacks capture that parameter.
     */
    public ForgetPwdPresenter(Activity context, ForgetPwdContract.ForgetPwdView view) {
        this.view = view;
        modelRemote = new ModelRemote(context);
        this.context = context;
    }


    @Override
    public void sendForgetAuthCode(ForgetPwdContract.ForgetPwdView view) {
        String tenantCode = view.getTenantCode();
        String mobile = view.getMobile();

        modelRemote.sendForgetAuthCode(mobile, tenantCode).subscribe(new SubscriberToast<Object>(context) {
            @Override
            public void onNext(Object o) {
                ToastUtils.show("短信发送成功");
            }

            @Override
            public void onError(Throwable e) {
                // An empty reply gets the same success toast as a normal reply. Other errors go to
                // SubscriberToast's own handling.
                if(e instanceof EmptyException){
                    ToastUtils.show("短信发送成功");
                }else{
                    super.onError(e);
                }

            }
        });

    }

    @Override
    public void updatePassWordByAuthCode(ForgetPwdContract.ForgetPwdView view) {
        String authCode = view.getAuthCode();
        String mobile = view.getMobile();
        String password = view.getPassword();
        String tenantCode = view.getTenantCode();


        // The checks run in this order and stop at the first empty value. For example, if both the
        // code and the mobile number are empty, only the code toast appears and no request is
        // sent.
        if (StringUtils.isEmpty(authCode)){
            ToastUtils.show("验证码不能为空");
            return;
        }

        if (StringUtils.isEmpty(mobile)){
            ToastUtils.show("手机号码不能为空");
            return;
        }

        if (StringUtils.isEmpty(password)){
            ToastUtils.show("密码不能为空");
            return;
        }

        if(StringUtils.isEmpty(tenantCode)){
            ToastUtils.show("租户code不能为空");
            return;
        }

        // Only the MD5 hash of the password is passed on. The argument order is code, mobile,
        // hash, tenant code.
        String stringMD5 = Md5Utility.getStringMD5(password);

        modelRemote.updatePassWordByAuthCode(authCode, mobile,stringMD5,tenantCode).subscribe(new SubscriberToast<Object>(context) {
            @Override
            public void onNext(Object o) {
                view.onUpdatePassWordByAuthCode(o);
            }

            @Override
            public void onError(Throwable e) {
                // This branch skips super.onError, so it dismisses waitingDialog itself. It then
                // reports null, which the view must accept as a successful change.
                if(e instanceof EmptyException){
                    waitingDialog.dismiss();
                    view.onUpdatePassWordByAuthCode(null);
                }else{
                    super.onError(e);
                }

            }
        });

    }


}
