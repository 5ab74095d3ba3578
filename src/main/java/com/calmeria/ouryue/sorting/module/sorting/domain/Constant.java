/*
 * Names of the preference keys used to store the sort types and the steelyard connection type.
 */
package com.calmeria.ouryue.sorting.module.sorting.domain;

public class Constant {
    public static final String CUSTOMER_SORT_TYPE = "CUSTOMER_SORT_TYPE";

    public static final String PRODUCT_CUSTOMER_SORT_TYPE = "PRODUCT_CUSTOMER_SORT_TYPE";

    public static final String STEELYARD_CONNECT_TYPE = "STEELYARD_CONNECT_TYPE";

}
