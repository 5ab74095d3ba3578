/*
 * Carries two string lists side by side: sorting ids that are already recorded and delivery dates
 * that are not yet recorded. Both start null, and the setters store the given list reference
 * without copying it, so later changes to that list show through the getters.
 */
package com.calmeria.ouryue.sorting.module.sorting.param;

import java.util.List;

public class DeliveryDateSortingIdParam {

    /**
     * 已经记录的分拣id
     */
    private List<String> existSortingIds;
    /**
     * 还没记录的送货时间
     */
    private List<String> notExistDeliveryDate;

    public List<String> getExistSortingIds() {
        return existSortingIds;
    }

    public void setExistSortingIds(List<String> existSortingIds) {
        this.existSortingIds = existSortingIds;
    }

    public List<String> getNotExistDeliveryDate() {
        return notExistDeliveryDate;
    }

    public void setNotExistDeliveryDate(List<String> notExistDeliveryDate) {
        this.notExistDeliveryDate = notExistDeliveryDate;
    }
}
