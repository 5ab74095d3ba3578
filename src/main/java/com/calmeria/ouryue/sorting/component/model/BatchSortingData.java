/*
 * Plain data holder for one batch-sorting record. It holds an int id, a sorting product id, a
 * sorting flag, and a quantity and creation time kept as strings. It has no logic beyond getters
 * and setters.
 */
package com.calmeria.ouryue.sorting.component.model;

public class BatchSortingData {

    private boolean isSorting;

    private int id;
    private String sortingProdId;
    /**
     * Kept as a String, so any numeric use needs parsing by the caller.
     */
    private String batchSortingQuantity;
    private String creationTime;

    public boolean isSorting() {
        return isSorting;
    }

    public void setSorting(boolean sorting) {
        isSorting = sorting;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSortingProdId() {
        return sortingProdId;
    }

    public void setSortingProdId(String sortingProdId) {
        this.sortingProdId = sortingProdId;
    }

    public String getBatchSortingQuantity() {
        return batchSortingQuantity;
    }

    public void setBatchSortingQuantity(String batchSortingQuantity) {
        this.batchSortingQuantity = batchSortingQuantity;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }
}
