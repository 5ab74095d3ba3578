/*
 * Serializable holder for a sorting result: three String ids plus an Integer count, each passed
 * through its getter and setter unchanged.
 */
package com.calmeria.ouryue.sorting.module.sorting.domain;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape, and changing the
 * fields changes that value.
 */
public class SortingResultBean implements Serializable {

    private String sortingDataId;
    private String productTraceabilityInfoId;
    private String deliveryBasket;

    /**
     * Boxed Integer, so null (never set) stays distinct from 0.
     */
    private Integer unfinishedCount;

    public Integer getUnfinishedCount() {
        return unfinishedCount;
    }

    public void setUnfinishedCount(Integer unfinishedCount) {
        this.unfinishedCount = unfinishedCount;
    }

    public String getSortingDataId() {
        return sortingDataId;
    }

    public void setSortingDataId(String sortingDataId) {
        this.sortingDataId = sortingDataId;
    }

    public String getProductTraceabilityInfoId() {
        return productTraceabilityInfoId;
    }

    public void setProductTraceabilityInfoId(String productTraceabilityInfoId) {
        this.productTraceabilityInfoId = productTraceabilityInfoId;
    }

    public String getDeliveryBasket() {
        return deliveryBasket;
    }

    public void setDeliveryBasket(String deliveryBasket) {
        this.deliveryBasket = deliveryBasket;
    }
}
