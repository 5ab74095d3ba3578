/*
 * Declares the contract for sorting one customer's task. The presenter saves batches, loads the
 * customer's task detail, resets sorted products, manages sorting baskets and looks up sorting
 * range settings by sku. The view has one callback for each of these outcomes. onSaveBatch takes
 * the same isZero flag and product list type as saveBatch, and onGetInfoByCustomer takes the
 * request param, so the view can match each answer to its request.
 */
package com.calmeria.ouryue.sorting.module.sorting.presenter;

import com.calmeria.ouryue.sorting.base.IBasePresenter;
import com.calmeria.ouryue.sorting.base.IBaseView;
import com.calmeria.ouryue.sorting.module.sorting.domain.BatchSortingResultBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.SortingTaskDetailBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.WarehouseProductSkuSortingSettingBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.WarehouseSortingBasketBean;

import java.util.HashMap;
import java.util.List;

public interface SortingTaskCustomerContract {

    interface View extends IBaseView {
        void onSaveBatch(boolean isZero, List<SortingTaskDetailBean.ProductsBean> productsBeanList, BatchSortingResultBean data);

        /**
         * The param type is nested in SortingTaskCustomerPresenter, not in this contract, so the
         * contract depends on that class.
         */
        void onGetInfoByCustomer(SortingTaskCustomerPresenter.SortingTaskCustomerParam param,
                                 SortingTaskDetailBean result);

        /**
         * Takes a single sortingProdIds string, the same type that reset receives.
         */
        void onReset(String sortingProdIds);

        void onSaveSortingBasket();

        /**
         * isFromAdd appears in both getSortingBasket and this callback, so the view can tell which
         * path asked for the baskets.
         */
        void onGetSortingBasket(List<WarehouseSortingBasketBean> basketBeanList, boolean isFromAdd);

        void onDeleteSortingBasket();

        void onUpdateSortingBasket();

        /**
         * The map is keyed by String, and each entry holds one
         * WarehouseProductSkuSortingSettingBean.
         */
        void onGetSortingRangePercentageListBySkus(HashMap<String, WarehouseProductSkuSortingSettingBean> infoMap);
    }

    /**
     * saveBatch takes the products to save and their sorting data as JSON (dataJson).
     * getSortingRangePercentageListBySkus takes the products' sku ids (productSkuIds), and its
     * result reaches the view as a String-keyed map.
     */
    interface Presenter extends IBasePresenter {
        void saveBatch(boolean isZero, List<SortingTaskDetailBean.ProductsBean> productsBeans, String dataJson);

        void infoByCustomerToApp(SortingTaskCustomerPresenter.SortingTaskCustomerParam param);

        void reset(String sortingProdIds);

        void saveSortingBasket(WarehouseSortingBasketBean sortingBasket);

        void getSortingBasket(boolean isFromAdd);

        void deleteSortingBasket(String sortingBasketId);

        void updateSortingBasket(WarehouseSortingBasketBean sortingBasketBean);

        void getSortingRangePercentageListBySkus(String productSkuIds);
    }
}
