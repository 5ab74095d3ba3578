/*
 * Maps numeric SKU type ids to enum constants, with a lookup that scans the constants in order.
 */
package com.calmeria.ouryue.sorting.module.sorting.enumeration;

/**
 * 商品规格类型，id 即 skuTypeId
 */
public enum ProductSkuTypeEnum {
    AUXILIARY(2);//辅助物

    private int id;

    ProductSkuTypeEnum(int id) {
        this.id = id;
    }

    public static ProductSkuTypeEnum convertEnum(int id) {
        for (ProductSkuTypeEnum type : values()) {
            if (type.id == id) {
                return type;
            }
        }
        // Any id without a constant, such as 0 or 1, ends here, so callers must handle a null
        // result.
        return null;
    }
}
