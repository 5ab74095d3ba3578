/*
 * Mirrors the server's numeric sorting statuses as constants and turns an id back into its
 * constant by scanning them in order.
 */
package com.calmeria.ouryue.sorting.module.sorting.enumeration;

/**
 * 分拣状态，id 即服务端的 statusId
 */
public enum SortingStatusEnum {
    UNFINISHED(0),//未分拣
    FINISHED(1),//已分拣
    PARTLY_FINISHED(2);//部分分拣

    private int id;

    SortingStatusEnum(int id) {
        this.id = id;
    }

    /**
     * 未知的 id（如 -1 表示全部状态）返回 null
     */
    public static SortingStatusEnum convertEnum(int id) {
        for (SortingStatusEnum status : values()) {
            if (status.id == id) {
                return status;
            }
        }
        // For example, convertEnum(2) returns PARTLY_FINISHED. Check the result for null before
        // switching on it, since a switch on a null enum throws NullPointerException.
        return null;
    }
}
