/*
 * Bundles the filters for fetching per-product sorting information: task, product and customer id
 * lists, category ids, a keyword, a route id, a status, a sort order and display flags. All fields
 * are public, so callers set and read them directly. Only lineId has a getter, and it turns an
 * empty value into null.
 */
package com.calmeria.ouryue.sorting.module.sorting.param;

import com.calmeria.ouryue.sorting.module.sorting.enumeration.SortingStatusEnum;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 获按商品更多商品分拣信息功能提参
 */
public class InfoByProductToAppParam {

    /**
     * 分拣任务ids
     */
    public List<String> sortingIds;
    /**
     * 分拣状态
     */
    public SortingStatusEnum status;
    /**
     * 关键字（商品编码或商品名称）
     */
    public String keyword;
    /**
     * 一级品类
     */
    public String firstCategoryId;
    /**
     * 二级品类
     */
    public String subCategoryId;
    /**
     * 三级品类
     */
    public String thirdCategoryId;
    /**
     * 商品ids
     */
    public List<String> productSkuIds;
    /**
     * 路线id
     */
    public String lineId;
    /**
     * sortord=0默认  sortord=3客户名称  sortord=4客户编码  sortord=5下单顺序
     */
    public int sortord;
    /**
     * 是否称重品(true=称重品,false=非称重品)
     */
    public Boolean isWeigh;
    /**
     * 是否隐藏零值(true=隐藏,false=显示)
     */
    public Boolean needZero;
    /**
     * 是否查询订单详情
     */
    public boolean needSellOrderDetail = true;
    /**
     * 指定要看的要货单ids
     */
    public List<String> sellOrderIds;

    /**
     * 仅查看超范围订单
     */
    public boolean onlyLookOutOfRange;

    public boolean isRefresh;
    /**
     * 分组id
     */
    public String groupId;
    /**
     * 客户ids
     */
    public List<String> customerIds;


    /**
     * StringUtils.isEmpty is true for both null and "", so either one comes back as null. A string
     * of spaces is not empty and is returned unchanged. Reading the public lineId field directly
     * skips this conversion.
     */
    public String getLineId() {
        if (StringUtils.isEmpty(lineId)) {
            return null;
        } else {
            return lineId;
        }
    }

}
