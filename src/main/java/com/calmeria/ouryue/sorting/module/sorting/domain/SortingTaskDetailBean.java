/*
 * Models one customer, the products waiting to be sorted for them, and the time of the last
 * sorting. CustomerBean holds the customer's identity. ProductsBean is one sorting line with its
 * SKU, units, planned, completed and uncompleted quantities, status, shelf location and order
 * detail. SellOrderDetail holds the consignee and address. ProductsBean and SellOrderDetail are
 * Serializable while the outer bean and CustomerBean are not, so only product lines, with their
 * order detail, can be passed on as serialised values. ProductsBean also orders itself by whether
 * it is finished.
 */
package com.calmeria.ouryue.sorting.module.sorting.domain;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 按客户分拣：一个客户及其待分拣商品
 */
public class SortingTaskDetailBean {

    private CustomerBean customer;
    /**
     * Only a getter exists, so this class never assigns the list; it is null until something fills
     * it.
     */
    private List<ProductsBean> products;
    /**
     * Kept as a string and never parsed here; any formatting or date arithmetic is up to the
     * caller.
     */
    private String lastSortingTime;

    public CustomerBean getCustomer() {
        return customer;
    }

    public void setCustomer(CustomerBean customer) {
        this.customer = customer;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

    public String getLastSortingTime() {
        return lastSortingTime;
    }

    /**
     * Unlike ProductsBean this class is not Serializable, and shortName is its only field without
     * a setter.
     */
    public static class CustomerBean {

        private String customerId;
        private String customerName;
        private String customerCode;
        private String shortName;

        public String getCustomerId() {
            return customerId;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public String getCustomerCode() {
            return customerCode;
        }

        public void setCustomerCode(String customerCode) {
            this.customerCode = customerCode;
        }

        public String getShortName() {
            return shortName;
        }
    }

    /**
     * 一条分拣明细，随客户一起经 Intent 传递
     */
    public static class ProductsBean implements Serializable, Comparable<ProductsBean> {

        private String sortingProdId;
        private String sortingId;
        private String customerId;
        private String productSkuId;
        private String sortingProductSkuId;
        private String productName;
        /**
         * productName, productAlias and customerProductName sit side by side; nothing here chooses
         * among them, so callers decide which one to show.
         */
        private String productAlias;
        /**
         * 客户商品名
         */
        private String customerProductName;
        private String skuCode;
        private String skuBarCode;
        /**
         * 见 ProductSkuTypeEnum
         */
        private int skuTypeId;
        private String productUnit;
        private String sortingUnit;
        private String sortingUnitId;
        /**
         * 商品单位到分拣单位的转换率
         */
        private BigDecimal matrixingMultiple;
        private BigDecimal plannedQuantity;
        /**
         * plannedQuantity has only a getter while the completed and uncompleted quantities have
         * setters, so recording a sorting changes those two and leaves the plan as it was. Nothing
         * here keeps uncompleted equal to planned minus completed.
         */
        private BigDecimal completedQuantity;
        private BigDecimal uncompletedQuantity;
        /**
         * 见 SortingStatusEnum：0 未分拣，1 已分拣，2 部分分拣
         */
        private int statusId;
        /**
         * Only the getter isWeigh exists, so its JavaBeans property name is weigh.
         */
        private boolean isWeigh;
        /**
         * The three shelf levels are separate strings, and any of them may be null.
         */
        private String productShelvesFirst;
        private String productShelvesSecond;
        private String productShelvesThird;
        private String remark;
        private String sellOrderProductId;
        /**
         * 销售单据详情
         */
        private SellOrderDetail sellOrderDetail;
        private String deliveryBasket;
        private String productTraceabilityInfoId;
        private String sortingEmployeeName;
        private String deliveryDate;
        private String creationTime;
        /**
         * 仅本地：是否选中
         */
        private boolean choose;

        public String getSortingProdId() {
            return sortingProdId;
        }

        public String getSortingId() {
            return sortingId;
        }

        public String getCustomerId() {
            return customerId;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public String getProductSkuId() {
            return productSkuId;
        }

        public String getSortingProductSkuId() {
            return sortingProductSkuId;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductAlias() {
            return productAlias;
        }

        public String getCustomerProductName() {
            return customerProductName;
        }

        public String getSkuCode() {
            return skuCode;
        }

        public String getSkuBarCode() {
            return skuBarCode;
        }

        public int getSkuTypeId() {
            return skuTypeId;
        }

        public String getProductUnit() {
            return productUnit;
        }

        public String getSortingUnit() {
            return sortingUnit;
        }

        public String getSortingUnitId() {
            return sortingUnitId;
        }

        public BigDecimal getMatrixingMultiple() {
            return matrixingMultiple;
        }

        public BigDecimal getPlannedQuantity() {
            return plannedQuantity;
        }

        public BigDecimal getCompletedQuantity() {
            return completedQuantity;
        }

        public void setCompletedQuantity(BigDecimal completedQuantity) {
            this.completedQuantity = completedQuantity;
        }

        public BigDecimal getUncompletedQuantity() {
            return uncompletedQuantity;
        }

        public void setUncompletedQuantity(BigDecimal uncompletedQuantity) {
            this.uncompletedQuantity = uncompletedQuantity;
        }

        public int getStatusId() {
            return statusId;
        }

        public void setStatusId(int statusId) {
            this.statusId = statusId;
        }

        public boolean isWeigh() {
            return isWeigh;
        }

        public String getProductShelvesFirst() {
            return productShelvesFirst;
        }

        public String getProductShelvesSecond() {
            return productShelvesSecond;
        }

        public String getProductShelvesThird() {
            return productShelvesThird;
        }

        public String getRemark() {
            return remark;
        }

        public String getSellOrderProductId() {
            return sellOrderProductId;
        }

        public SellOrderDetail getSellOrderDetail() {
            return sellOrderDetail;
        }

        public String getDeliveryBasket() {
            return deliveryBasket;
        }

        public void setDeliveryBasket(String deliveryBasket) {
            this.deliveryBasket = deliveryBasket;
        }

        public String getProductTraceabilityInfoId() {
            return productTraceabilityInfoId;
        }

        public void setProductTraceabilityInfoId(String productTraceabilityInfoId) {
            this.productTraceabilityInfoId = productTraceabilityInfoId;
        }

        public String getSortingEmployeeName() {
            return sortingEmployeeName;
        }

        public String getDeliveryDate() {
            return deliveryDate;
        }

        public String getCreationTime() {
            return creationTime;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }

        /**
         * 已分拣的排到后面，其余保持原顺序
         */
        @Override
        public int compareTo(ProductsBean other) {
            // Maps status 1 to key 1 and every other status to 0, so partly sorted (2) and
            // unsorted (0) lines compare as equal. For example, a stable sort such as List.sort
            // turns statuses 1, 0, 2 into 0, 2, 1. Lines that differ can still compare as 0, so a
            // TreeSet or TreeMap keyed on this order would treat them as duplicates. A null
            // argument throws NullPointerException.
            return Integer.compare(statusId == 1 ? 1 : 0, other.statusId == 1 ? 1 : 0);
        }
    }

    /**
     * 销售单收货信息
     */
    public static class SellOrderDetail implements Serializable {

        /**
         * Both fields have only getters, and either may be null.
         */
        private String consignee;
        private String shippingAddress;

        public String getConsignee() {
            return consignee;
        }

        public String getShippingAddress() {
            return shippingAddress;
        }
    }
}
