/*
 * Lists the sort orders a warehouse product sorting query can use, each with an integer id, a
 * Chinese label and a column name string. The ids are 0, 3, 4 and 5, the same values documented
 * for sortord in InfoByProductToAppParam.
 */
package com.calmeria.ouryue.sorting.module.sorting.enumeration;

public enum  WarehouseProductSortingSortordEnum {
    DEFAULT(0, "默认", null),
    CUSTOMERNAME(3,"客户名称","customerName"),
    CUSTOMER_CODE(4,"客户编码","customer_code"),
    ORDER_INDEX(5,"下单顺序", "order_index");

    private int id;

    private String text;

    /**
     * Null for DEFAULT, so anything reading getColumn must handle null.
     */
    private String column;

    WarehouseProductSortingSortordEnum(int id, String text, String column) {
        this.id = id;
        this.text = text;
        this.column = column;
    }


    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getColumn() {
        return column;
    }
}
