/*
 * Declares the label editing contract: the presenter loads and saves the custom label content
 * list, and the view is told the results through onGetLabels and onSaveLabel.
 */
package com.calmeria.ouryue.sorting.module.sorting.presenter;

import com.calmeria.ouryue.printerlibrary.domain.LabelContentBean;
import com.calmeria.ouryue.sorting.base.IBasePresenter;
import com.calmeria.ouryue.sorting.base.IBaseView;

import java.util.List;

public interface LabelContract {

    interface Presenter extends IBasePresenter {
        /**
         * 获取自定义货签数据
         */
        void getLabels();


        /**
         * 保存自定义货签数据
         */
        void saveLabel(List<LabelContentBean> labelContentBeans);
    }

    /**
     * In LabelPresenter, onGetLabels receives null when the returned JSON is null or empty, or
     * when the reply is empty.
     */
    interface View extends IBaseView {
        /**
         * 获取自定义货签信息回调
         *
         * @param labelList
         */
        void onGetLabels(List<LabelContentBean> labelList);

        /**
         * 保存标签回调
         */
        void onSaveLabel();

    }
}
