/*
 * Holds one page of sorting records together with summary figures, as plain mutable fields with
 * getters and setters and no logic of its own. The root object carries a PageInfoBean and a
 * StatsBean. The page object carries paging numbers and a list of ResultListBean rows, each a flat
 * record of ids, names, quantities and status values. Nothing ties the parts together: the paging
 * numbers, the row list and the summary figures are each set on their own, and unset fields stay
 * null, zero or false.
 */
package com.calmeria.ouryue.sorting.module.sorting.domain;

import java.math.BigDecimal;
import java.util.List;

public class WarehouseSortingDataCombineBean {

    /**
     * Null until setPageInfo is called. A caller reading getPageInfo().getResultList() must check
     * both levels, since either may be null.
     */
    private PageInfoBean pageInfo;
    /**
     * 统计
     */
    private StatsBean stats;

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfoBean pageInfo) {
        this.pageInfo = pageInfo;
    }

    public StatsBean getStats() {
        return stats;
    }

    public void setStats(StatsBean stats) {
        this.stats = stats;
    }

    /**
     * Paging data and the rows of one page. The four int fields default to zero, so an object
     * built without them reports page 0 of 0 rather than failing. totalPage is stored as given and
     * is not worked out from totalCount and pageSize: setting totalCount to 45 and pageSize to 20
     * leaves totalPage at 0 until it is set to 3.
     */
    public static class PageInfoBean {
        private int currentPage;
        private int pageSize;
        private int totalCount;
        private int totalPage;
        /**
         * The list is stored and returned as the same reference, so changes a caller makes to the
         * returned list are seen through this object. It is null when never set.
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
         * One sorting record as a flat set of fields. String ids, names and times are kept as text
         * with no parsing or checking, so an empty or badly formed value is stored as given.
         */
        public static class ResultListBean {
            private String sortingDataId;
            private String warehouseId;
            private String sortingId;
            private String sortingProdId;
            private String sellOrderId;
            private String sellOrderProductId;
            private String customerId;
            private String basket;
            private String supplierId;
            /**
             * Backed by two accessor pairs, isWeigh/setWeigh and isIsWeigh/setIsWeigh, which read
             * and write this same field. Under JavaBeans naming the first pair forms a property
             * called weigh and the second a property called isWeigh, so a tool that maps
             * properties by name sees both.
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
             * Held as double here while the quantities use BigDecimal, so a value such as 0.1 is
             * stored in binary and may not come back exactly when turned into a decimal. Combining
             * it with sortingQuantity needs an explicit conversion such as BigDecimal.valueOf.
             */
            private double matrixingMultiple;
            private String sortingProductSkuId;
            private String sortingUnit;
            /**
             * Null until set. BigDecimal equals takes scale into account, so 1.0 and 1.00 are
             * unequal by equals but equal by compareTo; compare the two quantities with compareTo.
             */
            private BigDecimal sortingQuantity;
            private BigDecimal actualQuantity;
            private String sortingEmployeeId;
            private String sortingEmployeeName;
            /**
             * The int ids default to 0 when unset, which cannot be told apart from a real 0. The
             * paired text fields are set separately and are not derived from the ids.
             */
            private int wayId;
            private String wayText;
            private int statusId;
            private String statusText;
            private String creationTime;
            /**
             * Typed as Object, so any value is accepted and callers must check and cast what they
             * read back. Both Object fields are null until set.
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
             * Reads the same field as isWeigh(); setting through either setter changes what both
             * getters return.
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

    /**
     * Summary figures, stored as given. None is worked out from another or from the rows: setting
     * count to 10 and completedCount to 4 leaves unfinishedCount at 0 until a caller sets it to 6.
     * Counts are int and default to 0. Quantities are BigDecimal and default to null, so
     * arithmetic on an unset quantity throws NullPointerException.
     */
    public static class StatsBean {
        private int count;
        private int completedCount;
        private int unfinishedCount;

        /**
         * Quantities keep the scale they were given. Adding completedQuantity 2.5 and
         * unfinishedQuantity 1.50 with BigDecimal.add gives 4.00, whose scale is the larger of the
         * two.
         */
        private BigDecimal quantity;
        private BigDecimal completedQuantity;
        private BigDecimal unfinishedQuantity;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getCompletedCount() {
            return completedCount;
        }

        public void setCompletedCount(int completedCount) {
            this.completedCount = completedCount;
        }

        public int getUnfinishedCount() {
            return unfinishedCount;
        }

        public void setUnfinishedCount(int unfinishedCount) {
            this.unfinishedCount = unfinishedCount;
        }

        public BigDecimal getQuantity() {
            return quantity;
        }

        public void setQuantity(BigDecimal quantity) {
            this.quantity = quantity;
        }

        public BigDecimal getCompletedQuantity() {
            return completedQuantity;
        }

        public void setCompletedQuantity(BigDecimal completedQuantity) {
            this.completedQuantity = completedQuantity;
        }

        public BigDecimal getUnfinishedQuantity() {
            return unfinishedQuantity;
        }

        public void setUnfinishedQuantity(BigDecimal unfinishedQuantity) {
            this.unfinishedQuantity = unfinishedQuantity;
        }
    }
}
