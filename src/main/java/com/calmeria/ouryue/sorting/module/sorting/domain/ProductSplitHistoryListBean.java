/*
 * Holds one page of product split history: four paging counters plus a list of ResultListBean
 * rows, each row a flat record of ids, category ids, units, quantities, employee, way and status
 * values. Every method is a plain getter or setter, so values go in and out unchanged and nothing
 * is validated or derived. Fields keep Java defaults (0, 0.0, false or null) until a setter runs.
 */
package com.calmeria.ouryue.sorting.module.sorting.domain;

import java.math.BigDecimal;
import java.util.List;

public class ProductSplitHistoryListBean {

    /**
     * currentPage, pageSize, totalCount and totalPage are stored independently and no setter
     * recomputes the others, so a caller that changes one must keep the rest consistent itself;
     * for example totalCount 45 with pageSize 20 needs totalPage set to 3 (45 / 20 rounded up).
     */
    private int currentPage;
    private int pageSize;
    private int totalCount;
    private int totalPage;
    /**
     * Null until setResultList is called; the getter returns this same list reference, so adding
     * to or removing from the returned list changes the bean's contents.
     */
    private List<ResultListBean> resultList;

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

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    public void setResultList(List<ResultListBean> resultList) {
        this.resultList = resultList;
    }

    /**
     * Static nested class, so rows can be created without an outer instance, and a row holds no
     * link back to the page that contains it.
     */
    public static class ResultListBean {

        /**
         * actualQuantity and sortingQuantity use BigDecimal, which keeps decimal amounts exact,
         * while matrixingMultiple is a double; combining them in arithmetic needs an explicit
         * conversion such as BigDecimal.valueOf(matrixingMultiple).
         */
        private BigDecimal actualQuantity;
        /**
         * The Object-typed fields (basket, customerId, deliveryBasket, productTraceabilityInfoId,
         * sellOrderId, sellOrderProductId, sortingId, sortingProdId, supplierId) accept any value,
         * so readers must check the runtime type before casting; a cast to the wrong type fails
         * with ClassCastException.
         */
        private Object basket;
        /**
         * Kept as a String and never parsed here, so any format is accepted unchecked.
         */
        private String creationTime;
        private Object customerId;
        private Object deliveryBasket;
        private String firstCategoryId;
        private boolean isWeigh;
        private double matrixingMultiple;
        private String productName;
        private String productSkuId;
        private Object productTraceabilityInfoId;
        private String productUnit;
        private String secondCategoryId;
        private Object sellOrderId;
        private Object sellOrderProductId;
        private String skuCode;
        private String sortingDataId;
        private String sortingEmployeeId;
        private String sortingEmployeeName;
        private Object sortingId;
        private Object sortingProdId;
        private String sortingProductSkuId;
        private BigDecimal sortingQuantity;
        private String sortingUnit;
        private String sortingUnitId;
        /**
         * statusId and wayId are ints, while statusText and wayText are separate strings; nothing
         * here ties a text to its id, so setting one never updates the other.
         */
        private int statusId;
        private String statusText;
        private Object supplierId;
        private String thirdCategoryId;
        private String warehouseId;
        private int wayId;
        private String wayText;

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

        /**
         * Returns the Object as stored; SortingTaskBean keeps sortingId as a String, so moving the
         * value between the two needs a cast or toString plus a null check.
         */
        public Object getSortingId() {
            return sortingId;
        }

        public void setSortingId(Object sortingId) {
            this.sortingId = sortingId;
        }

        public Object getSortingProdId() {
            return sortingProdId;
        }

        public void setSortingProdId(Object sortingProdId) {
            this.sortingProdId = sortingProdId;
        }

        public Object getSellOrderId() {
            return sellOrderId;
        }

        public void setSellOrderId(Object sellOrderId) {
            this.sellOrderId = sellOrderId;
        }

        public Object getSellOrderProductId() {
            return sellOrderProductId;
        }

        public void setSellOrderProductId(Object sellOrderProductId) {
            this.sellOrderProductId = sellOrderProductId;
        }

        public Object getCustomerId() {
            return customerId;
        }

        public void setCustomerId(Object customerId) {
            this.customerId = customerId;
        }

        public Object getBasket() {
            return basket;
        }

        public void setBasket(Object basket) {
            this.basket = basket;
        }

        public Object getSupplierId() {
            return supplierId;
        }

        public void setSupplierId(Object supplierId) {
            this.supplierId = supplierId;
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

        public String getThirdCategoryId() {
            return thirdCategoryId;
        }

        public void setThirdCategoryId(String thirdCategoryId) {
            this.thirdCategoryId = thirdCategoryId;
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

        /**
         * Primitive double that reads 0.0 until set, so an unset multiple cannot be told apart
         * from an explicit zero.
         */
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
         * Because this boolean getter is named isIsWeigh, JavaBeans introspection reports the
         * property as "isWeigh", so tools that bind by property name look for that name, which
         * matches the field.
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
         * Stores the given reference without copying; BigDecimal is immutable, so the caller
         * cannot alter the stored amount through that reference afterwards.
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

        /**
         * Reads 0 until set, so an unset way cannot be told apart from a wayId of 0.
         */
        public int getWayId() {
            return wayId;
        }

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
