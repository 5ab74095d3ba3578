/*
 * Holds a set of sorting counters as nullable Integer fields with getters and setters and no
 * logic. Each counter is set separately and none is computed from another. A prodCount of 10 does
 * not follow from weighProdCount 6 and notWeighProdCount 4 unless a caller sets it.
 */
package com.calmeria.ouryue.sorting.module.sorting.domain;

public class WarehouseSortingProductStats {

    /**
     * Every field here starts as null, not zero. Unboxing an unset value, as in
     * getWeighProdCount() + getNotWeighProdCount(), throws NullPointerException, so a reader must
     * check each value or supply a default.
     */
    private Integer shortageProdCount;

    private Integer customerCount;

    private Integer customerCompletedCount;

    private Integer prodCount;

    private Integer prodCompletedCount;

    private Integer weighProdCount;

    /**
     * Completed and total counts are not checked against each other, so a completed count above
     * its total is stored as given.
     */
    private Integer weighCompletedCount;

    private Integer notWeighProdCount;

    private Integer notWeighCompletedCount;

    /**
     * Set and read only through its own pair; no other field in this class refers to it.
     */
    private Integer groupCount;

    public Integer getShortageProdCount() {
        return shortageProdCount;
    }

    public void setShortageProdCount(Integer shortageProdCount) {
        this.shortageProdCount = shortageProdCount;
    }

    public Integer getCustomerCount() {
        return customerCount;
    }

    public void setCustomerCount(Integer customerCount) {
        this.customerCount = customerCount;
    }

    public Integer getCustomerCompletedCount() {
        return customerCompletedCount;
    }

    public void setCustomerCompletedCount(Integer customerCompletedCount) {
        this.customerCompletedCount = customerCompletedCount;
    }

    public Integer getProdCount() {
        return prodCount;
    }

    public void setProdCount(Integer prodCount) {
        this.prodCount = prodCount;
    }

    public Integer getProdCompletedCount() {
        return prodCompletedCount;
    }

    public void setProdCompletedCount(Integer prodCompletedCount) {
        this.prodCompletedCount = prodCompletedCount;
    }

    public Integer getWeighProdCount() {
        return weighProdCount;
    }

    public void setWeighProdCount(Integer weighProdCount) {
        this.weighProdCount = weighProdCount;
    }

    public Integer getWeighCompletedCount() {
        return weighCompletedCount;
    }

    public void setWeighCompletedCount(Integer weighCompletedCount) {
        this.weighCompletedCount = weighCompletedCount;
    }

    public Integer getNotWeighProdCount() {
        return notWeighProdCount;
    }

    public void setNotWeighProdCount(Integer notWeighProdCount) {
        this.notWeighProdCount = notWeighProdCount;
    }

    public Integer getNotWeighCompletedCount() {
        return notWeighCompletedCount;
    }

    public void setNotWeighCompletedCount(Integer notWeighCompletedCount) {
        this.notWeighCompletedCount = notWeighCompletedCount;
    }

    public Integer getGroupCount() {
        return groupCount;
    }

    public void setGroupCount(Integer groupCount) {
        this.groupCount = groupCount;
    }
}
