/*
 * Carries the product, sorting-unit and customer details that a multi-batch sorting dialog shows,
 * as a plain mutable bean with a setter for each field. Callers fill it field by field before use.
 * Nothing here validates or links the values, so any object field may still be null. statusId is a
 * boxed Integer that may be null, unlike the primitive isWeigh, which starts as false.
 */
package com.calmeria.ouryue.sorting.module.sorting.domain;

import java.math.BigDecimal;

/**
 * 多次（分批）分拣弹窗所需的商品与客户信息
 */
public class BatchSortingDialogParam {

    private String productName;
    /**
     * Held as BigDecimal so fractional weights keep exact decimal values; it stays null until
     * setPlannedQuantity is called.
     */
    private BigDecimal plannedQuantity;
    private String productUnit;
    private String skuBarCode;
    private String skuCode;
    private String sortingEmployeeName;
    private String sortingProdId;
    private String sortingUnit;
    private String sortingUnitId;
    /**
     * The accessors are isWeigh and setWeigh, so as a JavaBeans property it is named weigh rather
     * than isWeigh.
     */
    private boolean isWeigh;
    /**
     * Boxed, so null means no status has been set; check for null before unboxing or switching on
     * it, since unboxing null throws NullPointerException.
     */
    private Integer statusId;
    private String remark;
    private String customerName;
    private String customerCode;
    private String sellOrderProductId;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public BigDecimal getPlannedQuantity() {
        return plannedQuantity;
    }

    public void setPlannedQuantity(BigDecimal plannedQuantity) {
        this.plannedQuantity = plannedQuantity;
    }

    public String getProductUnit() {
        return productUnit;
    }

    public void setProductUnit(String productUnit) {
        this.productUnit = productUnit;
    }

    public String getSkuBarCode() {
        return skuBarCode;
    }

    public void setSkuBarCode(String skuBarCode) {
        this.skuBarCode = skuBarCode;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public String getSortingEmployeeName() {
        return sortingEmployeeName;
    }

    public void setSortingEmployeeName(String sortingEmployeeName) {
        this.sortingEmployeeName = sortingEmployeeName;
    }

    public String getSortingProdId() {
        return sortingProdId;
    }

    public void setSortingProdId(String sortingProdId) {
        this.sortingProdId = sortingProdId;
    }

    public String getSortingUnit() {
        return sortingUnit;
    }

    public void setSortingUnit(String sortingUnit) {
        this.sortingUnit = sortingUnit;
    }

    public String getSortingUnitId() {
        return sortingUnitId;
    }

    public void setSortingUnitId(String sortingUnitId) {
        this.sortingUnitId = sortingUnitId;
    }

    public boolean isWeigh() {
        return isWeigh;
    }

    public void setWeigh(boolean isWeigh) {
        this.isWeigh = isWeigh;
    }

    public Integer getStatusId() {
        return statusId;
    }

    public void setStatusId(Integer statusId) {
        this.statusId = statusId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public String getSellOrderProductId() {
        return sellOrderProductId;
    }

    public void setSellOrderProductId(String sellOrderProductId) {
        this.sellOrderProductId = sellOrderProductId;
    }
}
