/*
 * A warehouse known by id and name, readable only through getters; nothing in the class assigns
 * either field.
 */
package com.calmeria.ouryue.sorting.module.sorting.domain;

/**
 * 仓库
 */
public class WarehouseBean {

    private String warehouseId;
    private String warehouseName;

    public String getWarehouseId() {
        return warehouseId;
    }

    public String getWarehouseName() {
        return warehouseName;
    }
}
