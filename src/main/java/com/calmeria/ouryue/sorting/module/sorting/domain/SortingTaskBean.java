/*
 * Plain holder for one sorting task's summary: creation time, delivery date, product count, total
 * quantity, remark and two ids, each stored and returned unchanged with no validation.
 */
package com.calmeria.ouryue.sorting.module.sorting.domain;

public class SortingTaskBean {

    private String creationTime;
    /**
     * Dates are Strings and never parsed here, so their format is not checked and comparing them
     * compares text.
     */
    private String deliveryDate;
    private int productCount;
    /**
     * An int, unlike the BigDecimal quantities in ProductSplitHistoryListBean.ResultListBean, so a
     * fractional total cannot be stored; converting one with intValue drops the fraction, e.g. 2.5
     * becomes 2.
     */
    private int productTotalQuantity;
    private String remark;
    private String sortingId;
    private String warehouseId;

    public String getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public int getProductCount() {
        return productCount;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public int getProductTotalQuantity() {
        return productTotalQuantity;
    }

    public void setProductTotalQuantity(int productTotalQuantity) {
        this.productTotalQuantity = productTotalQuantity;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSortingId() {
        return sortingId;
    }

    public void setSortingId(String sortingId) {
        this.sortingId = sortingId;
    }

    public String getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
    }
}
