package com.calmeria.ouryue.sorting.component.db.dao;

import com.calmeria.ouryue.sorting.component.model.SortingProduct;
import com.calmeria.ouryue.sorting.module.sorting.domain.SortingTaskCustomerBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.SortingTaskDetailBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.SortingTaskProductBean;

import java.util.List;

/**
 * 备货数据访问接口
 */

public interface SortingDBDao {

    /** 同步成功 */
    Integer SYNC_SUCCEED = 1;

    /** 同步失败 */
    Integer SYNC_FAILED = 0;

    /**
     * 插入一条
     * @param data 备货上传备货信息
     */
    void insert(SortingProduct data);

    /**
     * 插入数据
     * @param customerBean 客户信息
     * @param task 任务详情
     */
    void insert(SortingTaskDetailBean.ProductsBean task, SortingTaskCustomerBean.ResultListBean customerBean);

    /**
     * 插入数据
     * @param task 任务列表
     * @param product 产品
     */
    void insert(SortingTaskProductBean task, SortingTaskProductBean.ProductsBean product);

    /**
     * 插入数据
     * @param customerName 客户名称
     * @param product 产品
     */
    void insert(String customerName, SortingTaskDetailBean.ProductsBean product);

    /**
     * 通过任务ID删除
     * @param sortingProdId 任务ID
     */
    void delete(String sortingProdId);

    /**
     * 条件查询
     * @param productSkuName 产品名称
     * @param deliveryDates 配送日期
     * @param syncStatus 同步状态
     * @return 返回备货上传对象集合
     */
    List<SortingProduct> list(String productSkuName, List<String> deliveryDates, Integer syncStatus);


    /**
     * 根据任务ID查询
     * @param sortingProdId 任务ID
     * @return SortingProduct
     */
    SortingProduct get(String sortingProdId);

    /**
     * 更新同步状态
     * @param sortingProdId 任务ID
     * @param syncStatus 同步状态
     * @param reason 原因
     */
    void updateSyncStatus(String sortingProdId, Integer syncStatus, String reason);

}
