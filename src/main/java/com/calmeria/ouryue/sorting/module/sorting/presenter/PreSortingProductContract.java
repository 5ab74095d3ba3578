/*
 * Contract for the pre-sorting product list: the presenter fetches by PreSortingListParam, and the
 * view gets that same param back with the products.
 */
package com.calmeria.ouryue.sorting.module.sorting.presenter;

import com.calmeria.ouryue.sorting.base.IBasePresenter;
import com.calmeria.ouryue.sorting.base.IBaseView;
import com.calmeria.ouryue.sorting.module.sorting.domain.PreSortingProductsBean;
import com.calmeria.ouryue.sorting.module.sorting.param.PreSortingListParam;

import java.util.List;

public interface PreSortingProductContract {

    interface Presenter extends IBasePresenter {
        /**
         * 预分拣商品列表
         */
         void preSortingList(PreSortingListParam param);
    }

    interface View extends IBaseView {
        /**
         * param is echoed back so the view can tell which query the list answers.
         */
        void onPreSortingList(PreSortingListParam param ,List<PreSortingProductsBean> bean);
    }
}
