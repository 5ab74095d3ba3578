/*
 * Declares the product-splitting screen's contract: loading BOM documents, managing sorting
 * baskets, splitting an item by a BigDecimal quantity, paging its split history and invalidating a
 * record. Each request has a view callback that the presenter invokes on reply. The two nested
 * classes carry the query fields, which the presenter reads directly.
 */
package com.calmeria.ouryue.sorting.module.sorting.presenter;

import com.calmeria.ouryue.sorting.base.IBasePresenter;
import com.calmeria.ouryue.sorting.base.IBaseView;
import com.calmeria.ouryue.sorting.component.model.PageParam;
import com.calmeria.ouryue.sorting.module.sorting.domain.ProductSplitBomBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.ProductSplitHistoryListBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.WarehouseSortingBasketBean;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public interface ProductSplitContract {

    interface Presenter extends IBasePresenter {
        /**
         * 获取合成单据
         */
        void getBomList(BomParam params);
        /***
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
        /**
         * 拆分
         */
       void split(String id,BigDecimal quantity);

        /**
         * 拆分历史
         */
        void getProductSplitHistory(SplitHistoryParam splitHistoryParam);

        /**
         * 失效
         */
        void invalid(String id);
    }

    interface View extends IBaseView {
        void onGetBomList(List<ProductSplitBomBean> bean);
        void onGetSortingBasket(List<WarehouseSortingBasketBean> sortingBaskets,boolean isAdd);
        void onSaveSortingBasket();
        void onUpdateSortingBasket();
        void onDeleteSortingBasket();
        void onSplit();
        /**
         * splitSkuId is the sortingProductSkuId from the history query, returned so the view can
         * match results to the item they were requested for. The bean is null on an empty reply.
         */
        void onGetProductSplitHistory(String splitSkuId,ProductSplitHistoryListBean bean);
        void onInvalid();
    }

    /**
     * getBomList reads keyword, beginDate and endDate from this holder. Both dates are formatted
     * with the no-seconds pattern, so they must be set.
     */
    class BomParam extends PageParam {
        public String keyword;
        public String sortingProductSkuId;
        public Boolean isWeigh;
        public Date beginDate;
        public Date endDate;
    }

    /**
     * getProductSplitHistory reads sortingProductSkuId, productSkuId, both dates and the paging
     * fields. sortingProductSkuId also tags the reply.
     */
    class SplitHistoryParam extends PageParam {
        public String productSkuId;
        public String sortingProductSkuId;
        public String productName;
        public Boolean isWeigh;
        public Date beginDate;
        public Date endDate;
    }
}
