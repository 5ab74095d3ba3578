/*
 * Pairs the profile screen's presenter and view: calling info() starts the profile fetch, and the
 * loaded employee record comes back to the view through onGetInfo.
 */
package com.calmeria.ouryue.sorting.module.sorting.presenter;

import com.calmeria.ouryue.sorting.base.IBasePresenter;
import com.calmeria.ouryue.sorting.base.IBaseView;
import com.calmeria.ouryue.sorting.module.sorting.domain.EmployeeBean;

public interface MyInfoContract {
    interface Presenter extends IBasePresenter {

        /**
         * 获取个⼈人资料
         */
        void info();
    }

    interface MyInfoView extends IBaseView {
        /**
         * 返回个人资料
         */
        void onGetInfo(EmployeeBean bean);
    }
}
