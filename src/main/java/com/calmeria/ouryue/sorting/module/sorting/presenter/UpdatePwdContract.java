/*
 * Declares the view callback and presenter request for changing the user's password.
 */
package com.calmeria.ouryue.sorting.module.sorting.presenter;

import com.calmeria.ouryue.sorting.base.IBasePresenter;
import com.calmeria.ouryue.sorting.base.IBaseView;

public interface UpdatePwdContract {
    interface UpdatePwdView extends IBaseView {
        void onUpdatePassWord();
    }

    interface Presenter extends IBasePresenter {
        void updatePassWord(String originalPwd, String newPwd);
    }
}
