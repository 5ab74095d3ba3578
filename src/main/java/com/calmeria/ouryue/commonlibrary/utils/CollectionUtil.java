/*
 * Null-tolerant emptiness checks for any Collection: null and zero size both count as empty.
 */
package com.calmeria.ouryue.commonlibrary.utils;

import java.util.Collection;

public class CollectionUtil {
    public static boolean isEmpty(Collection list) {
        return null == list || list.size() == 0;
    }

    public static boolean isNotEmpty(Collection list) {
        return !isEmpty(list);
    }
}
