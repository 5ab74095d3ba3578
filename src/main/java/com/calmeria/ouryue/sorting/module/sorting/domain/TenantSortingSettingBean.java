/*
 * Holds a tenant's sorting options as nullable wrapper fields. These cover whether a sorting range
 * is on, whether the range is a percentage, its upper and lower bounds, a single percentage, the
 * decimal places for weighed products, and whether a weighed product may be typed in. The class
 * only stores the values; it computes nothing and checks no ranges.
 */
package com.calmeria.ouryue.sorting.module.sorting.domain;

import java.math.BigDecimal;

public class TenantSortingSettingBean {

    /**
     * Boolean wrappers stay null until set, so unboxing any of them without a null check throws
     * NullPointerException.
     */
    private Boolean isOpenSortingRange;//是否开启产品分拣范围
    //分拣的允许范围是否为计划数量的百分比
    private Boolean isLimitSortingRangePercentage;
    //当限制范围为百分比时，允许的百分比上限
    private BigDecimal sortingRangePercentageUp;
    //当限制范围为百分比时，允许的百分比下限
    private BigDecimal sortingRangePercentageDown;

    //当限制范围为百分比时，允许的百分比
    private BigDecimal sortingRangePercentage;
    //分拣商品(称重)保留小数
    private Integer sortingWeighSkuDecimalPlace;
    //称重机能否手敲产品
    private Boolean weightProductCanInput;

    public BigDecimal getSortingRangePercentageUp() {
        return sortingRangePercentageUp;
    }

    public void setSortingRangePercentageUp(BigDecimal sortingRangePercentageUp) {
        this.sortingRangePercentageUp = sortingRangePercentageUp;
    }

    public BigDecimal getSortingRangePercentageDown() {
        return sortingRangePercentageDown;
    }

    public void setSortingRangePercentageDown(BigDecimal sortingRangePercentageDown) {
        this.sortingRangePercentageDown = sortingRangePercentageDown;
    }

    public Boolean getWeightProductCanInput() {
        return weightProductCanInput;
    }

    public void setWeightProductCanInput(Boolean weightProductCanInput) {
        this.weightProductCanInput = weightProductCanInput;
    }

    /**
     * JavaBeans naming exposes this pair as limitSortingRangePercentage, dropping the is prefix
     * from the field name; the same happens with openSortingRange.
     */
    public Boolean getLimitSortingRangePercentage() {
        return isLimitSortingRangePercentage;
    }

    public void setLimitSortingRangePercentage(Boolean limitSortingRangePercentage) {
        isLimitSortingRangePercentage = limitSortingRangePercentage;
    }


    /**
     * Stored with no range check; a negative or null value reaches callers as given.
     */
    public Integer getSortingWeighSkuDecimalPlace() {
        return sortingWeighSkuDecimalPlace;
    }

    public void setSortingWeighSkuDecimalPlace(Integer sortingWeighSkuDecimalPlace) {
        this.sortingWeighSkuDecimalPlace = sortingWeighSkuDecimalPlace;
    }

    public Boolean getOpenSortingRange() {
        return isOpenSortingRange;
    }

    public void setOpenSortingRange(Boolean openSortingRange) {
        isOpenSortingRange = openSortingRange;
    }

    /**
     * Kept separately from the Up and Down bounds; nothing here derives one from the others.
     */
    public BigDecimal getSortingRangePercentage() {
        return sortingRangePercentage;
    }

    public void setSortingRangePercentage(BigDecimal sortingRangePercentage) {
        this.sortingRangePercentage = sortingRangePercentage;
    }
}
