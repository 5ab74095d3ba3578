/*
 * Records a per-warehouse, per-SKU sorting setting with a BigDecimal percentage and the operator
 * who made it, as a mutable bean whose identifier and name setters normalise their input.
 */
package com.calmeria.ouryue.sorting.module.sorting.domain;

import java.math.BigDecimal;

public class WarehouseProductSkuSortingSettingBean {
	
    private String psssId;

    private String warehouseId;

    private String productSkuId;

    private BigDecimal rangePercentage;

    private String operatorEmployeeName;

    private String operatorEmployeeId;

    private String creationTime;

    private static final long serialVersionUID = 1L;

    public String getPsssId() {
        return psssId;
    }

    public void setPsssId(String psssId) {
        // Null stays null, and any other value is stored with leading and trailing whitespace
        // removed by String.trim, so " abc " is kept as "abc". The other identifier and name
        // setters follow the same rule.
        this.psssId = psssId == null ? null : psssId.trim();
    }

    public String getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId == null ? null : warehouseId.trim();
    }

    public String getProductSkuId() {
        return productSkuId;
    }

    public void setProductSkuId(String productSkuId) {
        this.productSkuId = productSkuId == null ? null : productSkuId.trim();
    }

    public BigDecimal getRangePercentage() {
        return rangePercentage;
    }

    /**
     * Unlike the string setters, this one stores the BigDecimal untouched, with no range check or
     * rounding.
     */
    public void setRangePercentage(BigDecimal rangePercentage) {
        this.rangePercentage = rangePercentage;
    }

    public String getOperatorEmployeeName() {
        return operatorEmployeeName;
    }

    public void setOperatorEmployeeName(String operatorEmployeeName) {
        this.operatorEmployeeName = operatorEmployeeName == null ? null : operatorEmployeeName.trim();
    }

    public String getOperatorEmployeeId() {
        return operatorEmployeeId;
    }

    public void setOperatorEmployeeId(String operatorEmployeeId) {
        this.operatorEmployeeId = operatorEmployeeId == null ? null : operatorEmployeeId.trim();
    }

    public String getCreationTime() {
        return creationTime;
    }

    /**
     * creationTime is not trimmed, so surrounding spaces are kept as given.
     */
    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }
}
