/*
 * Carries one product line to be sorted, as plain mutable fields with getters and setters and no
 * logic. Most values are text ids, names, codes and times stored as given. The quantities are
 * whole numbers, the matrixing multiple is a BigDecimal, and the way and status ids are nullable
 * Integer. The choose flag is held alongside the data and is changed only through its own
 * accessors.
 */
package com.calmeria.ouryue.sorting.module.sorting.domain;

import java.math.BigDecimal;

public class WarehouseSortingProductBean {

    private String sellOrderId;
    private String sortingUnitId;

    private String sortingProdId;
    private String sortingEmployeeId;
    private String customerId;
    private String sortingEmployeeName;
    private String warehouseId;
    private String sortingId;
    private String productName;
    private String skuCode;
    private String sortingProductSkuId;
    private String productSkuId;
    private String firstCategoryId;
    private String secondCategoryId;
    /**
     * This is a BigDecimal here, while ResultListBean in the paging data holds the same-named
     * value as a double. Copying from that record needs BigDecimal.valueOf, and the reverse,
     * doubleValue, may lose digits. Null until set.
     */
    private BigDecimal matrixingMultiple;
    private String skuBarCode;
    private String creationTime;
    /**
     * No parsing or format check is done on these time strings, so any string, empty included, is
     * stored as given.
     */
    private String sortingTime;
    private String productUnit;
    private String sortingUnit;
    private String remark;
    private String sellOrderProductId;
    /**
     * Whole numbers only, so a fractional amount cannot be held. Both fields default to 0, so an
     * unset planned quantity reads the same as a planned quantity of zero.
     */
    private int completedQuantity;
    private int plannedQuantity;
    /**
     * Backed by two accessor pairs, isIsAllowed/setIsAllowed and isAllowed/setAllowed, which read
     * and write this field alike. Under JavaBeans naming they form properties named isAllowed and
     * allowed, so a name-based mapper sees two properties for one value.
     */
    private boolean isAllowed;
    /**
     * These are Integer, not int, so they may be null. Assigning one to an int or using it in
     * arithmetic unboxes it and throws NullPointerException when unset, e.g. int s =
     * getStatusId(); on a freshly built object.
     */
    private Integer wayId;
    private Integer statusId;
    /**
     * Unlike isAllowed, this field has only the single pair isWeigh/setWeigh, which JavaBeans
     * naming maps to a property called weigh.
     */
    private boolean isWeigh;
    /**
     * Defaults to false and is set only through setChoose; nothing else in this class reads or
     * changes it.
     */
    private boolean choose;

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public int getCompletedQuantity() {
        return completedQuantity;
    }

    public void setCompletedQuantity(int completedQuantity) {
        this.completedQuantity = completedQuantity;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getFirstCategoryId() {
        return firstCategoryId;
    }

    public void setFirstCategoryId(String firstCategoryId) {
        this.firstCategoryId = firstCategoryId;
    }

    public boolean isIsAllowed() {
        return isAllowed;
    }

    public void setIsAllowed(boolean allowed) {
        isAllowed = allowed;
    }

    public BigDecimal getMatrixingMultiple() {
        return matrixingMultiple;
    }

    public void setMatrixingMultiple(BigDecimal matrixingMultiple) {
        this.matrixingMultiple = matrixingMultiple;
    }

    public int getPlannedQuantity() {
        return plannedQuantity;
    }

    public void setPlannedQuantity(int plannedQuantity) {
        this.plannedQuantity = plannedQuantity;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductSkuId() {
        return productSkuId;
    }

    public void setProductSkuId(String productSkuId) {
        this.productSkuId = productSkuId;
    }

    public String getProductUnit() {
        return productUnit;
    }

    public void setProductUnit(String productUnit) {
        this.productUnit = productUnit;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSecondCategoryId() {
        return secondCategoryId;
    }

    public void setSecondCategoryId(String secondCategoryId) {
        this.secondCategoryId = secondCategoryId;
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

    public String getSortingTime() {
        return sortingTime;
    }

    public void setSortingTime(String sortingTime) {
        this.sortingTime = sortingTime;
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

    public String getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
    }

    public boolean isAllowed() {
        return isAllowed;
    }

    public void setAllowed(boolean allowed) {
        isAllowed = allowed;
    }

    public boolean isWeigh() {
        return isWeigh;
    }

    public void setWeigh(boolean weigh) {
        isWeigh = weigh;
    }

    public Integer getStatusId() {
        return statusId;
    }

    public void setStatusId(Integer statusId) {
        this.statusId = statusId;
    }

    public Integer getWayId() {
        return wayId;
    }

    public void setWayId(Integer wayId) {
        this.wayId = wayId;
    }
}
