/*
 * Logs in through ModelRemote and passes a non-null LoginBean to the view, with the request
 * sending the tenant code, user name, plain password and a digest from Md5Utility.getStringMD5.
 */
package com.calmeria.ouryue.sorting.module.main.presenter;

import android.app.Activity;

import com.autonavi.amap.mapcore.Md5Utility;
import com.calmeria.ouryue.sorting.component.net.SubscriberToast;
import com.calmeria.ouryue.sorting.datasource.ModelRemote;
import com.calmeria.ouryue.sorting.module.main.domain.LoginBean;

public class LoginPresenter implements LoginContract.Presenter {


    Activity mContext;
    LoginContract.View view;
    ModelRemote modelRemote;

    public LoginPresenter(Activity context, LoginContract.View view) {
        this.mContext = context;
        this.modelRemote= new ModelRemote(mContext);
        this.view = view;
    }

    @Override
    public void login(final LoginContract.Param param) {
        String md5 = Md5Utility.getStringMD5(param.passWord);
        modelRemote.login(param.tenantCode,param.userName,param.passWord,md5)
                .subscribe(new SubscriberToast<LoginBean>(mContext) {
                    @Override
                    public void onNext(LoginBean loginBean) {

                        // A null result is dropped, so the view hears only of logins that returned
                        // a bean. Before the hand-off the bean gets the plain password through
                        // setPwd, which is why param is final and captured by the subscriber.
                        if (loginBean!=null){
                            loginBean.setPwd(param.passWord);
                            view.onLoginSuccess(loginBean);
                        }
                    }
                });
    }
}
