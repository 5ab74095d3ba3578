/*
 * Validates mobile numbers against one precompiled pattern that every call reuses.
 */
package com.calmeria.ouryue.sorting.component.utils;

import java.util.regex.Pattern;

public class PhoneUtils {

    private static final Pattern MOBILE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 是否为手机号：1 开头，第二位 3-9，共 11 位数字
     */
    public static boolean isMobileNO(String mobile) {
        // The whole string must fit, so "13812345678" passes and "12812345678" fails; a null
        // argument throws.
        return MOBILE_PATTERN.matcher(mobile).matches();
    }
}
