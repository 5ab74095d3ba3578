/*
 * Produces random identifiers: a 36-character random UUID minus its four hyphens gives 32 hex
 * characters.
 */
package com.calmeria.ouryue.sorting.component.utils;

import java.util.UUID;

public class IdUtil {

    /**
     * 32 位不带横线的 UUID
     */
    public static String getUuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
