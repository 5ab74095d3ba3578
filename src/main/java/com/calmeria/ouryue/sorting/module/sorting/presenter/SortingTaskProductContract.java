/*
 * Pairs the callbacks a product-oriented sorting screen receives with the requests its presenter
 * can make, one callback per request.
 */
package com.calmeria.ouryue.sorting.module.sorting.presenter;

import com.calmeria.ouryue.sorting.base.IBasePresenter;
import com.calmeria.ouryue.sorting.base.IBaseView;
import com.calmeria.ouryue.sorting.module.sorting.domain.BatchSortingResultBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.SortingProdCategoryBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.SortingTaskProductBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.WarehouseProductSkuSortingSettingBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.WarehouseSortingBasketBean;
import com.calmeria.ouryue.sorting.module.sorting.param.InfoByProductToAppParam;

import java.util.HashMap;
import java.util.List;

public interface SortingTaskProductContract {
    interface View extends IBaseView {
        /**
         * results may be null: the presenter sends null for an empty response and for HTTP,
         * timeout, connection and JSON parse errors.
         */
        void onInfoByProduct(InfoByProductToAppParam params, List<SortingTaskProductBean> results);

        void onListSortingProdCategorys(List<SortingProdCategoryBean> results);

        /**
         * results is null when the save response was empty. isZero and the product list are the
         * values the caller passed to saveBatch.
         */
        void onSaveBatch(boolean isZero, List<SortingTaskProductBean.ProductsBean> sortingProductBeans, BatchSortingResultBean results);

        /**
         * Called with the ids that were sent, both for a normal reply and for an empty one.
         */
        void onReset(String sortingProdIds);

        //分拣量范围
        void onGetSortingRangePercentageListBySkus(HashMap<String, WarehouseProductSkuSortingSettingBean> results);

        //筐子
        void onGetSortingBasket(List<WarehouseSortingBasketBean> results, boolean isAdd);

        /**
         * This and the next two callbacks carry no data. The presenter calls them on success and
         * also when the response is empty.
         */
        void onSaveSortingBasket();

        void onDeleteSortingBasket();

        void onUpdateSortingBasket();
    }

    interface Presenter extends IBasePresenter {
        void infoByProductToApp(InfoByProductToAppParam params);

        /**
         * isWeigh is a nullable Boolean and is forwarded as is, so null stays distinct from false.
         */
        void listSortingProdCategorys(List<String> sortingIds, Boolean isWeigh  ,List<String> productSkuIds, List<String> customerIds, String groupId);

        void saveBatch(boolean isZero, List<SortingTaskProductBean.ProductsBean> products, String dataJson);

        void reset(String sortingProdIds);

        //分拣量范围
        void getSortingRangePercentageListBySkus(String productSkuIds);

        //筐子
        void getSortingBasket(boolean isAdd);

        void saveSortingBasket(WarehouseSortingBasketBean warehouseSortingBasketBean);

        void deleteSortingBasket(String sortingBasketId);

        void updateSortingBasket(WarehouseSortingBasketBean warehouseSortingBasketBean);
    }
}
