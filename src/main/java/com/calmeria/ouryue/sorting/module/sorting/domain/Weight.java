/*
 * Holds one status entry with its unit and weighing settings, as plain mutable fields with getters
 * and setters and no logic.
 */
package com.calmeria.ouryue.sorting.module.sorting.domain;

import java.math.BigDecimal;

public class Weight {

    private String creationTime;
    /**
     * The boolean flags default to false and use isIsX/setIsX accessors, so under JavaBeans naming
     * their properties are isSystem, isUpdate and isWeigh.
     */
    private boolean isSystem;
    private boolean isUpdate;
    /**
     * 状态等级
     */
    private int statusId;
    /**
     * 状态等级文本
     */
    private String statusText;

    /**
     * 此状态的产品是否是称重
     */
    private boolean isWeigh;
    /**
     * 换算倍数
     */
    private BigDecimal matrixingMultiple;
    /**
     * 此时状态的计量单位id
     */
    private String productUnitId;
    /**
     * 此时状态的计量单位名称
     */
    private String unitName;

    public String getProductUnitId() {
        return productUnitId;
    }

    public void setProductUnitId(String productUnitId) {
        this.productUnitId = productUnitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public boolean isIsWeigh() {
        return isWeigh;
    }

    public void setIsWeigh(boolean weigh) {
        isWeigh = weigh;
    }

    public BigDecimal getMatrixingMultiple() {
        return matrixingMultiple;
    }

    public void setMatrixingMultiple(BigDecimal matrixingMultiple) {
        this.matrixingMultiple = matrixingMultiple;
    }

    public boolean isIsSystem() {
        return isSystem;
    }

    public void setIsSystem(boolean system) {
        isSystem = system;
    }

    public boolean isIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(boolean update) {
        isUpdate = update;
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
}
