/*
 * Plain record for one locally saved sorting row, holding product, customer, quantity, unit,
 * employee, sync and time data as fields with getters and setters. The setters store whatever they
 * receive without parsing or checking, so a non-numeric quantity string is kept as-is and fails
 * only where some caller converts it. There is no shared state and no required call order.
 */
package com.calmeria.ouryue.sorting.component.model;

/**
 * 本地保存的一条分拣记录（表 sorting_product）。数量与转换率按文本保存，
 * isWeigh 为 1 表示称重，syncStatusId 为 SortingDBDao.SYNC_SUCCEED / SYNC_FAILED
 */
public class SortingProduct {

    private int id;
    private String productSkuId;
    private String productSkuName;
    private String customerId;
    private String customerName;
    /**
     * Both quantities are strings, so comparing completed against planned needs numeric parsing
     * first; compared as text, "10" would sort before "9".
     */
    private String completedQuantity;
    private String plannedQuantity;
    /**
     * productUnit and sortingUnit are separate fields, so a record can carry one unit for the
     * product and another for sorting; nothing here converts between them.
     */
    private String productUnit;
    private String sortingUnit;
    private String skuBarCode;
    /**
     * This is a primitive int, so an unset record reads as 0, which under the class comment's
     * convention means not weighed.
     */
    private int isWeigh;
    /**
     * Unlike isWeigh this is boxed, so it stays null until set and readers must handle null as
     * well as the two sync constants.
     */
    private Integer syncStatusId;
    private String matrixingMultiple;
    /**
     * sortingProdId, sortingProductSkuId and sortingId are three distinct string identifiers kept
     * side by side, and none of their setters ties one to another.
     */
    private String sortingProdId;
    private String sortingProductSkuId;
    /**
     * Employee id and name are stored separately, so changing one does not update the other.
     */
    private String sortingEmployeeId;
    private String sortingEmployeeName;
    private String sortingId;
    /**
     * Dates and times are plain strings with no format enforced here, so ordering or comparing
     * them depends on the format the writers use.
     */
    private String deliveryDate;
    private String updateTime;
    private String creationTime;
    /**
     * Free text, null until setReason is called.
     */
    private String reason;

    public void setId(int id) {
        this.id = id;
    }

    public String getProductSkuId() {
        return productSkuId;
    }

    public void setProductSkuId(String productSkuId) {
        this.productSkuId = productSkuId;
    }

    public String getProductSkuName() {
        return productSkuName;
    }

    public void setProductSkuName(String productSkuName) {
        this.productSkuName = productSkuName;
    }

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

    public String getCompletedQuantity() {
        return completedQuantity;
    }

    public void setCompletedQuantity(String completedQuantity) {
        this.completedQuantity = completedQuantity;
    }

    public String getPlannedQuantity() {
        return plannedQuantity;
    }

    public void setPlannedQuantity(String plannedQuantity) {
        this.plannedQuantity = plannedQuantity;
    }

    public String getProductUnit() {
        return productUnit;
    }

    public void setProductUnit(String productUnit) {
        this.productUnit = productUnit;
    }

    public String getSortingUnit() {
        return sortingUnit;
    }

    public void setSortingUnit(String sortingUnit) {
        this.sortingUnit = sortingUnit;
    }

    public String getSkuBarCode() {
        return skuBarCode;
    }

    public void setSkuBarCode(String skuBarCode) {
        this.skuBarCode = skuBarCode;
    }

    public int getIsWeigh() {
        return isWeigh;
    }

    public void setIsWeigh(int isWeigh) {
        this.isWeigh = isWeigh;
    }

    public Integer getSyncStatusId() {
        return syncStatusId;
    }

    public void setSyncStatusId(Integer syncStatusId) {
        this.syncStatusId = syncStatusId;
    }

    public String getMatrixingMultiple() {
        return matrixingMultiple;
    }

    public void setMatrixingMultiple(String matrixingMultiple) {
        this.matrixingMultiple = matrixingMultiple;
    }

    public String getSortingProdId() {
        return sortingProdId;
    }

    public void setSortingProdId(String sortingProdId) {
        this.sortingProdId = sortingProdId;
    }

    public String getSortingProductSkuId() {
        return sortingProductSkuId;
    }

    public void setSortingProductSkuId(String sortingProductSkuId) {
        this.sortingProductSkuId = sortingProductSkuId;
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

    public String getSortingId() {
        return sortingId;
    }

    public void setSortingId(String sortingId) {
        this.sortingId = sortingId;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
