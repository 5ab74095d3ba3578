/*
 * Declares the logout request on the settings presenter and the view callback that tells the
 * screen logout succeeded.
 */
package com.calmeria.ouryue.sorting.module.sorting.presenter;

import com.calmeria.ouryue.sorting.base.IBasePresenter;
import com.calmeria.ouryue.sorting.base.IBaseView;

public interface SettingContract {
    interface Presenter extends IBasePresenter{
        void logout();
    }
    interface SettingView extends IBaseView{
        void onLogoutSuccess();
    }
}
