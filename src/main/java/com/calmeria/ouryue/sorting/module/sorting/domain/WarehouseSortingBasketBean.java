/*
 * A sorting basket whose weight is taken off as tare, with its weight unit, plus two fields that
 * exist only locally: what kind of list entry it is and whether it is selected.
 */
package com.calmeria.ouryue.sorting.module.sorting.domain;

import java.math.BigDecimal;

/**
 * 分拣筐（皮重）
 */
public class WarehouseSortingBasketBean {

    private String sortingBasketId;
    private String name;
    /**
     * 筐重
     */
    private BigDecimal weight;
    /**
     * 重量单位：0 斤，1 公斤
     */
    private int weightTypeId;
    /**
     * This display text is kept apart from weightTypeId and has no setter, so setWeightTypeId does
     * not update it.
     */
    private String weightTypeText;
    /**
     * 仅本地：0 服务端的分拣筐，-1 无称重筐，1 添加分拣筐
     */
    private int type;
    /**
     * 仅本地：是否选中
     */
    private boolean choose;

    public String getSortingBasketId() {
        return sortingBasketId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BigDecimal getWeight() {
        return weight;
    }

    public void setWeight(BigDecimal weight) {
        this.weight = weight;
    }

    public int getWeightTypeId() {
        return weightTypeId;
    }

    public void setWeightTypeId(int weightTypeId) {
        this.weightTypeId = weightTypeId;
    }

    public String getWeightTypeText() {
        return weightTypeText;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
