/*
 * Declares the pre-sorting screen's contract: two list queries (plain and merged), saving a sorted
 * quantity, invalidating a sorting record, per-SKU sorting info, and fetching, adding, editing and
 * deleting sorting baskets. Each presenter call has a matching view callback that the presenter
 * invokes when the remote reply arrives. The two nested classes hold the request fields, which the
 * presenter reads field by field.
 */
package com.calmeria.ouryue.sorting.module.sorting.presenter;

import com.calmeria.ouryue.sorting.base.IBasePresenter;
import com.calmeria.ouryue.sorting.base.IBaseView;
import com.calmeria.ouryue.sorting.component.model.PageParam;
import com.calmeria.ouryue.sorting.module.sorting.domain.WarehouseProductSkuSortingInfoBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.WarehouseSortingBasketBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.WarehouseSortingDataBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.WarehouseSortingDataCombineBean;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public interface PreSortingContract {

    interface Presenter extends IBasePresenter {
        /**
         * 预分拣列表
         */
        void prepareList(PrepareListCombineParam params);

        /**
         * 预分拣列表-合并
         */
        void prepareListCombine(PrepareListCombineParam params);

        /**
         * 预分拣保存数据
         */
        void savePrepare(WarehouseSortingPrepareDataSavaParam params);

        /**
         * 商品分拣信息
         */
        void listProductSkuSortingInfo(String productSkuIds);

        /***
         * 商品失效
         */
        void invalid(String sortingDataId);

        /**
         * 获取分拣筐
         */
        void getSortingBasket(boolean isAdd);

        /**
         * 保存分拣筐
         */
        void saveSortingBasket(WarehouseSortingBasketBean bean);

        /**
         * 编辑分拣筐
         */
        void updateSortingBasket(WarehouseSortingBasketBean bean);

        /**
         * 删除分拣筐
         */
        void deleteSortingBasket(String sortBasketId);
    }

    interface View extends IBaseView {
        void onPrepareList(WarehouseSortingDataBean bean);
        void onPrepareListCombine(WarehouseSortingDataCombineBean bean);
        /**
         * Receives the same parameter object that was saved, together with the returned ids; the
         * id list is null when the reply was empty.
         */
        void onSavePrepare(WarehouseSortingPrepareDataSavaParam param,List<String> sortingDataIds);
        void onInvalid();
        void onListProductSkuSortingInfo(List<WarehouseProductSkuSortingInfoBean> bean);
        /**
         * isAdd is the flag given to getSortingBasket, returned unchanged so the view can tell
         * which of its requests this list answers.
         */
        void onGetSortingBasket(List<WarehouseSortingBasketBean> sortingBaskets,boolean isAdd);
        void onSaveSortingBasket();
        void onUpdateSortingBasket();
        void onDeleteSortingBasket();
        /**
         * Cleared when a prepareList request starts and set when that request completes.
         */
        void setRequestSucess(Boolean requestSuccess);
    }

    /**
     * Query used by both list calls; paging comes from PageParam, and beginDate and endDate are
     * formatted before sending, so both must be set.
     */
    class PrepareListCombineParam extends PageParam{
        public String productSkuId;
        public String productName;
        public Boolean isWeigh;
        public Date beginDate;
        public Date endDate;
    }

    /**
     * Save request: SKU id, the measured quantity as a BigDecimal and a count, passed to the
     * remote model in that order.
     */
    class WarehouseSortingPrepareDataSavaParam{
        public String productSkuId;
        public BigDecimal actualQuantity;
        public Integer count;
    }


}
