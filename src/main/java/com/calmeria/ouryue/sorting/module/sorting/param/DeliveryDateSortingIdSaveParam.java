/*
 * Holds one delivery date and one sorting task id as plain strings, pairing a single date with a
 * single task. Both start null, and the setters apply no checks or formatting.
 */
package com.calmeria.ouryue.sorting.module.sorting.param;

public class DeliveryDateSortingIdSaveParam {

    /**
     * 送货时间
     */
    private String deliveryDate;
    /**
     * 分拣任务id
     */
    private String sortingId;

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public String getSortingId() {
        return sortingId;
    }

    public void setSortingId(String sortingId) {
        this.sortingId = sortingId;
    }
}
