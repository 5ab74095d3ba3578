/*
 * Carries one page of warehouse sorting records. The outer class holds paging counters and the
 * list of records, and a static nested class models a single record with its order, customer,
 * product, unit, quantity, employee and status fields. All members are plain stored values with
 * getters and setters, and no paging arithmetic or status logic runs here. Counts, totals and
 * id/text pairs are therefore only as consistent as the code that sets them.
 */
package com.calmeria.ouryue.sorting.module.sorting.domain;

import java.math.BigDecimal;
import java.util.List;

public class WarehouseSortingDataBean {
    private int currentPage;
    private int pageSize;
    /**
     * totalPage is not derived from totalCount and pageSize. With 45 records and a page size of 20
     * the caller must store 3 itself, and nothing checks currentPage against totalPage.
     */
    private int totalCount;
    private int totalPage;
    /**
     * The element type is the ResultListBean nested in
     * WarehouseSortingDataCombineBean.PageInfoBean, a different class from the ResultListBean
     * declared in this file. Records of the nested class below are not what this list is typed to
     * hold.
     */
    private List<WarehouseSortingDataCombineBean.PageInfoBean.ResultListBean> resultList;


    /**
     * currentPage defaults to 0 and is stored as given; whether pages count from 0 or 1 is decided
     * by the caller.
     */
    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * Returns the stored list itself with no copy taken, so any change made through the returned
     * reference is visible through this bean. It is null until set.
     */
    public List<WarehouseSortingDataCombineBean.PageInfoBean.ResultListBean> getResultList() {
        return resultList;
    }

    public void setResultList(List<WarehouseSortingDataCombineBean.PageInfoBean.ResultListBean> resultList) {
        this.resultList = resultList;
    }


    /**
     * Declared static, so records can be created without an outer page object.
     */
    public static class ResultListBean {
        /**
         * sortingDataId : 标识
         * warehouseId : 仓库标识
         * sortingId : 分拣标识
         * sortingProdId : 分拣货品标识
         * sellOrderId : 销售订单标识
         * sellOrderProductId : 销售订单货品标识
         * customerId : 客户标识
         * basket : 筐
         * supplierId : 供应商标识
         * isWeigh : 是否称重
         * firstCategoryId : 一级分类标识
         * secondCategoryId : 二级分类标识
         * productSkuId : 单品标识
         * skuCode : 单品编号
         * productName : 货品名称
         * sortingUnitId : 分拣单位标识
         * productUnit : 单位名称
         * matrixingMultiple : 系数
         * sortingProductSkuId : 分拣单品标识
         * sortingUnit : 分拣单位
         * sortingQuantity : 分拣数量
         * actualQuantity : 实际重量
         * sortingEmployeeId : 分拣人标识
         * sortingEmployeeName : 分拣人名称
         * wayId : 发货方式标识
         * wayText : 发货方式名称
         * statusId : 状态标识
         * statusText : 状态名称
         * creationTime : 创建时间
         * productTraceabilityInfoId : 货品溯源标识
         * deliveryBasket : 派送筐
         */

        private String sortingDataId;
        /**
         * Identifier fields are plain strings with no trimming or validation, unlike the setters
         * of WarehouseProductSkuSortingSettingBean, so surrounding spaces are kept.
         */
        private String warehouseId;
        private String sortingId;
        private String sortingProdId;
        private String sellOrderId;
        private String sellOrderProductId;
        private String customerId;
        private String basket;
        private String supplierId;
        /**
         * One field backs two accessor pairs, isWeigh/setWeigh and isIsWeigh/setIsWeigh. By
         * JavaBeans naming these describe properties weigh and isWeigh, and writing through either
         * pair changes what both report.
         */
        private boolean isWeigh;
        private String firstCategoryId;
        private String secondCategoryId;
        private String productSkuId;
        private String skuCode;
        private String productName;
        private String sortingUnitId;
        private String productUnit;
        /**
         * A double here, while WarehouseProductSkuSortingInfoBean keeps matrixingMultiple as a
         * BigDecimal, so copying between them needs a conversion such as doubleValue.
         */
        private double matrixingMultiple;
        private String sortingProductSkuId;
        private String sortingUnit;
        /**
         * Planned and actual quantities are separate BigDecimals and nothing relates them. Each
         * stays null until set, so callers comparing them must handle null.
         */
        private BigDecimal sortingQuantity;
        private BigDecimal actualQuantity;
        private String sortingEmployeeId;
        private String sortingEmployeeName;
        /**
         * wayId and statusId default to 0 and are stored apart from wayText and statusText, so
         * setting one of a pair leaves the other unchanged.
         */
        private int wayId;
        private String wayText;
        private int statusId;
        private String statusText;
        /**
         * Held as text with no parsing, so ordering records by it compares strings.
         */
        private String creationTime;
        /**
         * Both are typed as Object and default to null, so their runtime type depends on whatever
         * the filler stores; basket above, by contrast, is a String.
         */
        private Object productTraceabilityInfoId;
        private Object deliveryBasket;

        public String getSortingDataId() {
            return sortingDataId;
        }

        public void setSortingDataId(String sortingDataId) {
            this.sortingDataId = sortingDataId;
        }

        public String getWarehouseId() {
            return warehouseId;
        }

        public void setWarehouseId(String warehouseId) {
            this.warehouseId = warehouseId;
        }

        public String getSortingId() {
            return sortingId;
        }

        public void setSortingId(String sortingId) {
            this.sortingId = sortingId;
        }

        public String getSortingProdId() {
            return sortingProdId;
        }

        public void setSortingProdId(String sortingProdId) {
            this.sortingProdId = sortingProdId;
        }

        public String getSellOrderId() {
            return sellOrderId;
        }

        public void setSellOrderId(String sellOrderId) {
            this.sellOrderId = sellOrderId;
        }

        public String getSellOrderProductId() {
            return sellOrderProductId;
        }

        public void setSellOrderProductId(String sellOrderProductId) {
            this.sellOrderProductId = sellOrderProductId;
        }

        public String getCustomerId() {
            return customerId;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public String getBasket() {
            return basket;
        }

        public void setBasket(String basket) {
            this.basket = basket;
        }

        public String getSupplierId() {
            return supplierId;
        }

        public void setSupplierId(String supplierId) {
            this.supplierId = supplierId;
        }

        public boolean isWeigh() {
            return isWeigh;
        }

        /**
         * The parameter is named weigh, so the plain assignment reaches the field without this. It
         * stores to the same field as setIsWeigh below.
         */
        public void setWeigh(boolean weigh) {
            isWeigh = weigh;
        }

        public String getFirstCategoryId() {
            return firstCategoryId;
        }

        public void setFirstCategoryId(String firstCategoryId) {
            this.firstCategoryId = firstCategoryId;
        }

        public String getSecondCategoryId() {
            return secondCategoryId;
        }

        public void setSecondCategoryId(String secondCategoryId) {
            this.secondCategoryId = secondCategoryId;
        }

        public String getProductSkuId() {
            return productSkuId;
        }

        public void setProductSkuId(String productSkuId) {
            this.productSkuId = productSkuId;
        }

        public String getSkuCode() {
            return skuCode;
        }

        public void setSkuCode(String skuCode) {
            this.skuCode = skuCode;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getSortingUnitId() {
            return sortingUnitId;
        }

        public void setSortingUnitId(String sortingUnitId) {
            this.sortingUnitId = sortingUnitId;
        }

        public String getProductUnit() {
            return productUnit;
        }

        public void setProductUnit(String productUnit) {
            this.productUnit = productUnit;
        }

        public double getMatrixingMultiple() {
            return matrixingMultiple;
        }

        public void setMatrixingMultiple(double matrixingMultiple) {
            this.matrixingMultiple = matrixingMultiple;
        }

        public String getSortingProductSkuId() {
            return sortingProductSkuId;
        }

        public void setSortingProductSkuId(String sortingProductSkuId) {
            this.sortingProductSkuId = sortingProductSkuId;
        }

        public String getSortingUnit() {
            return sortingUnit;
        }

        public void setSortingUnit(String sortingUnit) {
            this.sortingUnit = sortingUnit;
        }

        /**
         * A second getter for the same field as isWeigh above, so both always return the same
         * value.
         */
        public boolean isIsWeigh() {
            return isWeigh;
        }

        public void setIsWeigh(boolean isWeigh) {
            this.isWeigh = isWeigh;
        }

        public BigDecimal getSortingQuantity() {
            return sortingQuantity;
        }

        /**
         * Accepts null and stores the value with its scale intact, with no rounding applied.
         */
        public void setSortingQuantity(BigDecimal sortingQuantity) {
            this.sortingQuantity = sortingQuantity;
        }

        public BigDecimal getActualQuantity() {
            return actualQuantity;
        }

        public void setActualQuantity(BigDecimal actualQuantity) {
            this.actualQuantity = actualQuantity;
        }

        public String getSortingEmployeeId() {
            return sortingEmployeeId;
        }

        public void setSortingEmployeeId(String sortingEmployeeId) {
            this.sortingEmployeeId = sortingEmployeeId;
        }

        public String getSortingEmployeeName() {
            return sortingEmployeeName;
        }

        public void setSortingEmployeeName(String sortingEmployeeName) {
            this.sortingEmployeeName = sortingEmployeeName;
        }

        public int getWayId() {
            return wayId;
        }

        /**
         * Any int is accepted, and no check ties the value to wayText.
         */
        public void setWayId(int wayId) {
            this.wayId = wayId;
        }

        public String getWayText() {
            return wayText;
        }

        public void setWayText(String wayText) {
            this.wayText = wayText;
        }

        public int getStatusId() {
            return statusId;
        }

        /**
         * The same holds for statusId, whose text is not updated along with it.
         */
        public void setStatusId(int statusId) {
            this.statusId = statusId;
        }

        public String getStatusText() {
            return statusText;
        }

        public void setStatusText(String statusText) {
            this.statusText = statusText;
        }

        public String getCreationTime() {
            return creationTime;
        }

        public void setCreationTime(String creationTime) {
            this.creationTime = creationTime;
        }

        /**
         * Returns the stored object without conversion, so callers must check its type before use.
         */
        public Object getProductTraceabilityInfoId() {
            return productTraceabilityInfoId;
        }

        public void setProductTraceabilityInfoId(Object productTraceabilityInfoId) {
            this.productTraceabilityInfoId = productTraceabilityInfoId;
        }

        public Object getDeliveryBasket() {
            return deliveryBasket;
        }

        public void setDeliveryBasket(Object deliveryBasket) {
            this.deliveryBasket = deliveryBasket;
        }
    }
}
