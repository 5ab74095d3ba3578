/*
 * Declares the home screen contract as paired calls: each Presenter request has a View callback
 * that receives its result, such as getSortingTask with onGetSortingTaskSuccess and change with
 * onChange. Presenter calls return nothing, so results arrive only through the View.
 */
package com.calmeria.ouryue.sorting.module.sorting.presenter;

import com.calmeria.ouryue.printerlibrary.domain.LabelContentBean;
import com.calmeria.ouryue.sorting.base.IBasePresenter;
import com.calmeria.ouryue.sorting.base.IBaseView;
import com.calmeria.ouryue.sorting.module.sorting.domain.SortingTaskBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.TenantSortingSettingBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.WarehouseBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.WarehouseSortingProductBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.WarehouseSortingProductStats;
import com.calmeria.ouryue.sorting.module.sorting.domain.Weight;

import java.util.List;

/**
 * Holds only the two nested interfaces below and has no members of its own.
 */
public interface HomeContract {

    /**
     * getSortingTask takes delivery dates as one string, while getWarehouseSortingProductStats and
     * getNewSortingTask take sorting ids as lists.
     */
    interface Presenter extends IBasePresenter {
        /**
         * 获取商品分拣统计
         *
         * @param sortingIds
         */
        void getWarehouseSortingProductStats(List<String> sortingIds);


        /**
         * 获取分拣任务交接单信息
         */
        void getSortingTask(String deliveryDates);


        /**
         * 获取称重列表
         */
        void getWeightList();


        /**
         * 获取分拣设置
         */
        void getSortingSetting();

        /**
         * 登出
         */
        void logout();

        /**
         * 获取当前员工仓库
         */
        void getCurrentWarehouse();

        /**
         * 获取当前员工仓库列表
         */
        void getCurrentEmployeeWarehouseList();

        /**
         * 切换仓库
         */
        void change(String warehouseId);

        /**
         * 获取标签
         */
        void getLabels();

        /**
         * 获取是否开启商品拆分
         */
        void isOpenProductSplit();

        /**
         * 获取拆分后的新增任务
         */
        void getNewSortingTask(List<String> sortingIds);
    }

    /**
     * In HomePresenter, onGetWarehouseSortingProductStats, onGetSortingTaskSuccess,
     * onGetCurrentWarehouse and onGetLabels can receive null on an empty reply. onChange runs for
     * both a normal and an empty reply, so implementations must handle these cases.
     */
    interface View extends IBaseView {

        /**
         * 获取仓库商品分拣统计回调
         *
         * @param stats
         */
        void onGetWarehouseSortingProductStats(WarehouseSortingProductStats stats);

        /**
         * 获取分拣任务交接单信息回调
         */
        void onGetSortingTaskSuccess(List<SortingTaskBean> sortingTaskList);

        /**
         * 称重设置回调
         *
         * @param weightList
         */
        void onGetWeightList(List<Weight> weightList);

        /**
         * 获取租户分拣设置回调
         *
         * @param sortingSetting
         */
        void onGetTenantSortingSetting(TenantSortingSettingBean sortingSetting);

        /**
         * 登出回调
         */
        void onLogoutSuccess();

        /**
         * 获取当前员工仓库
         *
         * @param warehouseBean
         */
        void onGetCurrentWarehouse(WarehouseBean warehouseBean);


        /**
         * 获取当前员工仓库列表
         *
         * @param warehouseList
         */
        void onGetCurrentEmployeeWarehouseList(List<WarehouseBean> warehouseList);

        /**
         * 切换仓库
         */
        void onChange();

        /**
         * Receives null when the returned label JSON is null or empty, or when the reply is empty;
         * otherwise it receives the parsed list.
         */
        void onGetLabels(List<LabelContentBean> labelList);

        /**
         * 是否打开商品拆分回调
         */
        void onIsOpenProductSplit(Boolean isOpenProductSplit);

        /**
         * 获取新增的任务回调
         */
        void onGetNewSortingTask(WarehouseSortingProductBean sortingProductBean);
    }


}
