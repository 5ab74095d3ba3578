/*
 * Defines the password reset contract. The presenter sends a verification code and changes the
 * password. The view supplies the tenant code, mobile number, code and new password, and it
 * receives the results.
 */
package com.calmeria.ouryue.sorting.module.sorting.presenter;

import com.calmeria.ouryue.sorting.base.IBasePresenter;
import com.calmeria.ouryue.sorting.base.IBaseView;

public interface ForgetPwdContract {

    /**
     * Each method takes the view to read its input from, rather than relying on a view stored
     * earlier.
     */
    interface Presenter  extends IBasePresenter {

        /**
         * 发送忘记密码验证码
         */
        void sendForgetAuthCode(ForgetPwdView view);


        /**
         * 通过验证码修改密码
         */
        void updatePassWordByAuthCode(ForgetPwdView view);
    }

    interface ForgetPwdView extends IBaseView{

        /**
         * 获取租户code
         */
        String getTenantCode();

        /**
         * 获取手机号码
         */
        String getMobile();

        /**
         * 获取验证码
         */
        String getAuthCode();

        /**
         * 获取密码
         */
        String getPassword();

        /**
         * 更新密码回调
         */
        void onUpdatePassWordByAuthCode(Object result);

        /**
         * 参数校验错误
         * @param msg 具体信息
         */
        void validArgumentsError(String msg);

    }
}
