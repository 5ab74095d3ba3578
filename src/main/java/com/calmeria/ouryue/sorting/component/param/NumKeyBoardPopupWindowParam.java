/*
 * Gathers the settings for a numeric keypad popup into public fields that the caller fills. Only
 * Java's defaults apply (null, 0, false), so any field the caller leaves unset stays empty.
 */
package com.calmeria.ouryue.sorting.component.param;

import com.alrara.common.base.BaseAppCompatActivity;

import java.math.BigDecimal;

public class NumKeyBoardPopupWindowParam {
    /**
     * 当前activity
     */
    public BaseAppCompatActivity context;

    /**
     * 回显数量值
     */
    public BigDecimal echoValue;

    /**
     * 弹出框宽度
     */
    public int width;

    /**
     * 标题
     */
    public String title;

    /**
     * 提示符
     */
    public String hint;

    /**
     *  是否显示输入框
     */
    public boolean showInput;

    /**
     * 回调的key
     */
    public String refKey;

    /**
     * 拣货单位ID
     */
    public String sortingUnitId;

    /**
     * 数值类型
     */
    public int numType;
}
