/*
 * Defines the login exchange: the view fills a Param with tenant code, user name and password,
 * login takes it, and a result comes back to the view as a LoginBean.
 */
package com.calmeria.ouryue.sorting.module.main.presenter;

import com.calmeria.ouryue.sorting.base.IBasePresenter;
import com.calmeria.ouryue.sorting.base.IBaseView;
import com.calmeria.ouryue.sorting.module.main.domain.LoginBean;

public interface LoginContract {

    class Param{
        public String tenantCode;
        public String userName;
        public String passWord;
    }
    interface View extends IBaseView {
        void onLoginSuccess(LoginBean loginBean);
    }

    interface Presenter extends IBasePresenter {
        void login(Param param);
    }
}
