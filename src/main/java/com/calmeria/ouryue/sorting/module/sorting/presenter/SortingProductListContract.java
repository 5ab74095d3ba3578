/*
 * Declares the contract for the product-list sorting screen, where each of the five presenter
 * requests is answered by one view callback. Unlike the customer-list contract, the product-info
 * and line requests take InfoByProductToAppParam and LineListParam from the param package.
 * onInfoByProductToApp receives only the product list, without customer ids.
 */
package com.calmeria.ouryue.sorting.module.sorting.presenter;

import com.calmeria.ouryue.sorting.base.IBasePresenter;
import com.calmeria.ouryue.sorting.base.IBaseView;
import com.calmeria.ouryue.sorting.module.sorting.domain.LineBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.SortingProdCategoryBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.SortingTaskBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.SortingTaskProductBean;
import com.calmeria.ouryue.sorting.module.sorting.param.InfoByProductToAppParam;
import com.calmeria.ouryue.sorting.module.sorting.param.LineListParam;

import java.util.List;

public interface SortingProductListContract {

    interface View extends IBaseView {
        void onGetSortingTask(List<SortingTaskBean> sortingTasks);

        /**
         * When the request returns nothing, the presenter passes an empty list here, not null.
         */
        void onInfoByProductToApp(List<SortingTaskProductBean> prodBeanList);

        void onSearchSellOrderIds(List<String> result);

        void onLine(LineBean result);

        void onListSortingProdCategorys(List<SortingProdCategoryBean> result);
    }


    interface Presenter extends IBasePresenter {
        void getSortingTask(String deliveryDates);

        void infoByProductToApp(InfoByProductToAppParam param);

        void searchSellOrderIds(List<String> deliveryDates, String startTime, String endTime);

        void line(LineListParam lineListParam);

        void listSortingProdCategory(List<String> sortingIds, Boolean isWeigh, List<String> productSkuIds, List<String> customerIds, String groupId);
    }

}
