/*
 * Shared constant names: the SharedPreferences file name, the keys stored in that file, and
 * integer codes for the units an electronic scale weighs in and shows. The keys are only names;
 * their value types and defaults are set by the code that reads them, such as SettingConfig for
 * the remember-password, intelligent-sorting and hide-reset-button flags. A key string must stay
 * unchanged once values have been saved under it, or the stored value is no longer found.
 */
package com.calmeria.ouryue.commonlibrary.model;

public class StaticModel {
    /**
     * 保存设置信息的文件名字
     **/
    public static final String SETTING_NAME = "SP_SETTING";
    /**
     * 登录是否记住密码
     **/
    public static final String SP_REMEMBER_PWD = "SP_REMEMBER_PWD";
    /**
     * 是否开启设置页面的称重记录查询
     **/
    public static final String SP_OPEN_RECORDING_SEARCH = "SP_OPEN_RECORDING_SEARCH";
    /** 是否开启智能分拣 */
    public static final String SP_OPEN_INTELLIGENCE_SORTING = "SP_OPEN_INTELLIGENCE_SORTING";

    /** 批量分拣登记是否隐藏重置按钮 **/
    public static final String SP_OPEN_BATCH_HIDE_RESET_BTN = "SP_OPEN_BATCH_HIDE_RESET_BTN";

    /**
     * 是否开启新分拣任务
     **/
    public static final String CB_OPEN_NEW_SORTING_TASK = "CB_OPEN_NEW_SORTING_TASK";

    /**
     * 设置客户编码的值
     **/
    public static final String SP_OPEN_CUSTOMER_CODE_VALUE = "SP_OPEN_CUSTOMER_CODE_VALUE";
    /** 是否开启校验篮筐 */
    public static final String SP_OPEN_BASKET_VALUE = "SP_OPEN_BASKET_VALUE";

    /** 是否提示打印机相关提示框 */
    public static final String SP_OPEN_PRINTER_NOT_REMIND_VALUE = "SP_OPEN_PRINTER_NOT_REMIND_VALUE";
    /** 收到同步打印标记时，是否同步出打印组件 */
    public static final String SP_OPEN_SYNC_PRINT_LABEL = "SP_OPEN_SYNC_PRINT_LABEL";
    /**
     * 是否启用根据未分拣单据数量打印标签份数
     */
    public static final String SP_OPEN_PRINT_NUM_BY_ORDER_COUNT = "SP_OPEN_PRINT_NUM_BY_ORDER_COUNT";
    /**
     * Unit codes that go with SP_STEELYARD_UNIT_TYPE, the unit used when weighing on the scale.
     */
    public static final int STEELYARD_UNIT_JIN = 1;
    public static final int STEELYARD_UNIT_KG = 2;
    public static final int STEELYARD_UNIT_SMJ = 3;
    /** 电子秤称重使用的单位 */
    public static final String SP_STEELYARD_UNIT_TYPE = "SP_STEELYARD_UNIT_TYPE";
    /**
     * Unit codes that go with SP_STEELYARD_SHOW_UNIT_TYPE, the unit shown on the weighing screen;
     * they use the same numbering as the weighing codes above.
     */
    public static final int STEELYARD_SHOW_UNIT_JIN = 1;
    public static final int STEELYARD_SHOW_UNIT_KG = 2;
    public static final int STEELYARD_SHOW_UNIT_SMJ = 3;
    /** 电子秤称重，称重界面显示使用的单位 */
    public static final String SP_STEELYARD_SHOW_UNIT_TYPE = "SP_STEELYARD_SHOW_UNIT_TYPE";
}
