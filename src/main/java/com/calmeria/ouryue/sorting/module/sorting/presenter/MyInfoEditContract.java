/*
 * Pairs the profile-editing presenter with its view. updateInfo takes the parameter class nested
 * in MyInfoEditPresenter, and onGetUpdateInfo only signals that the edit finished.
 */
package com.calmeria.ouryue.sorting.module.sorting.presenter;

import com.calmeria.ouryue.sorting.base.IBasePresenter;
import com.calmeria.ouryue.sorting.base.IBaseView;

public interface MyInfoEditContract {
    interface Presenter extends IBasePresenter {

        /**
         * 修改个人资料
         */
        void updateInfo(MyInfoEditPresenter.MyInfoParam param);
    }

    interface MyInfoView extends IBaseView {
        /**
         * 个人资料修改完成
         */
        void onGetUpdateInfo();
    }
}
