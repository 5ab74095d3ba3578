/*
 * Holds five optional string filters for a pre-sorting list query: a sorting id, an employee id,
 * first and second product category ids, and a product name. Each field starts null. Each setter
 * stores its argument with no trimming, validation or defaulting, so an empty string and null stay
 * distinct.
 */
package com.calmeria.ouryue.sorting.module.sorting.param;

public class PreSortingListParam {
    private static final long serialVersionUID = 4867044489199120972L;
    private String sortingId;
    private String tenantEmployeeId;
    private String firstProductCategoryId;
    private String secondProductCategoryId;
    private String productName;

    public String getSortingId() {
        return sortingId;
    }

    public void setSortingId(String sortingId) {
        this.sortingId = sortingId;
    }

    public String getTenantEmployeeId() {
        return tenantEmployeeId;
    }

    public void setTenantEmployeeId(String tenantEmployeeId) {
        this.tenantEmployeeId = tenantEmployeeId;
    }

    public String getFirstProductCategoryId() {
        return firstProductCategoryId;
    }

    public void setFirstProductCategoryId(String firstProductCategoryId) {
        this.firstProductCategoryId = firstProductCategoryId;
    }

    public String getSecondProductCategoryId() {
        return secondProductCategoryId;
    }

    public void setSecondProductCategoryId(String secondProductCategoryId) {
        this.secondProductCategoryId = secondProductCategoryId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
