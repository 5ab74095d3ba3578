package com.calmeria.ouryue.sorting.module.sorting.enumeration;

/**
 * 分拣方式，id 作为 sortingWay 提交给服务端
 */
public enum SortingWayEnum {
    SINGLE(1),//单次分拣
    APPEND(2),//追加分拣
    REPEATEDLY(3);//多次分拣

    private int id;

    SortingWayEnum(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
