/*
 * Treats null and the zero-length string as empty; whitespace-only text is not.
 */
package com.calmeria.ouryue.printerlibrary.utils;

public class StringUtils {
    public static boolean isEmpty(String str) {
        if (str == null || str.equals("")) {
            return true;
        }

        return false;
    }
}
