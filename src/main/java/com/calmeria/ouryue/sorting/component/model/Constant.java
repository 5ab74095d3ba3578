/*
 * Shared constants for saved settings: string keys, each equal to its own constant name, plus
 * integer codes for scale units. The keys fall into groups: the delivery date and time range, the
 * display and sort field settings, and on/off switches whose keys start with SP_OPEN_. Nothing
 * here is computed; the values matter only as stored keys and compared codes.
 */
package com.calmeria.ouryue.sorting.component.model;

public class Constant {

    //任务时间
    public static final String DELIVERY_DATE_START_DATE = "DELIVERY_DATE_START_DATE";//定制分拣时间配置saveKey
    /**
     * The four task-time keys form a start/end pair for a date and for a time. A setting saved
     * under an old string value is not found under an edited one.
     */
    public static final String DELIVERY_DATE_END_DATE = "DELIVERY_DATE_END_DATE";
    public static final String DELIVERY_DATE_START_TIME = "DELIVERY_DATE_START_TIME";
    public static final String DELIVERY_DATE_END_TIME = "DELIVERY_DATE_END_TIME";

    //默认显示字段标识
    public static final String CUSTOMER_SORT_TYPE = "CUSTOMER_SORT_TYPE";
    //定制排序id
    public static final String DELIVERY_DATE_SORTING_ID = "DELIVERY_DATE_SORTING_ID";
    public static final String CB_OPEN_NEW_SORTING_TASK = "CB_OPEN_NEW_SORTING_TASK";//开启新的分拣任务配置saveKey

    public static final String PRODUCT_CUSTOMER_SORT_TYPE = "PRODUCT_CUSTOMER_SORT_TYPE";//定制显示字段

    public static final String SETTING_NAME = "SP_SETTING";

    public static final String SP_OPEN_CUSTOMER_CODE_VALUE = "SP_OPEN_CUSTOMER_CODE_VALUE";//显示客户编码开关   save key
    public static final String SP_OPEN_PRINTER_NOT_REMIND_VALUE = "SP_OPEN_PRINTER_NOT_REMIND_VALUE";//未连接打印机不提醒   save key
    public static final String SP_OPEN_BASKET_VALUE = "SP_OPEN_BASKET_VALUE";//分拣框配置saveKey
    public static final String SP_OPEN_PRINT_NUM_BY_ORDER_COUNT = "SP_OPEN_PRINT_NUM_BY_ORDER_COUNT";//按订单默认打印数量配置saveKey
    public static final String SP_OPEN_SYNC_PRINT_LABEL = "SP_OPEN_SYNC_PRINT_LABEL";//同步打印标配置saveKey

    public static final String SP_OPEN_INTELLIGENCE_SORTING = "SP_OPEN_INTELLIGENCE_SORTING";//智能分拣配置saveKey

    public static final String SP_REMEMBER_PWD = "SP_REMEMBER_PWD";//记住密码

    public static final String LINES = "LINES";//逐单分拣默认显示行数

    public static final String SP_OPEN_RECORDING_SEARCH = "SP_OPEN_RECORDING_SEARCH";//录制搜索配置

    public static final String SP_STEELYARD_SHOW_UNIT_TYPE = "SP_STEELYARD_SHOW_UNIT_TYPE";//电子秤显示单位


    /**
     * Display-unit codes: JIN is 1, KG is 2 and SMJ is 3. The actual-unit codes below reuse the
     * same three numbers, so a value read under either key maps onto either set.
     */
    public static final int STEELYARD_SHOW_UNIT_KG = 2;// 单位kg
    public static final int STEELYARD_SHOW_UNIT_JIN = 1;
    public static final int STEELYARD_SHOW_UNIT_SMJ = 3;//   斤

    public static final String SP_STEELYARD_UNIT_TYPE = "SP_STEELYARD_UNIT_TYPE";//电子秤实际单位


    public static final int STEELYARD_UNIT_KG = 2;// 单位kg
    public static final int STEELYARD_UNIT_JIN = 1;
    public static final int STEELYARD_UNIT_SMJ = 3;//   斤

    public static final String SP_OPEN_BATCH_HIDE_RESET_BTN = "SP_OPEN_BATCH_HIDE_RESET_BTN";//批量分拣隐藏清空按钮配置

    public static final String STEELYARD_CONNECT_TYPE = "STEELYARD_CONNECT_TYPE";
}
