/*
 * Holds the shared preferences file name used for app settings.
 */
package com.calmeria.ouryue.commonlibrary.model;

public class Constant {
    /**
     * sp文件名
     */
    public static final String SETTING_NAME="SP_SETTING";
}
