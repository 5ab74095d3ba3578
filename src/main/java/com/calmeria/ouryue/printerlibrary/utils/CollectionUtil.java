package com.calmeria.ouryue.printerlibrary.utils;

import java.util.List;

/**
 * Null-safe emptiness check: a null list counts as empty.
 */
public class CollectionUtil {
    public static boolean isEmpty(List list) {
        return null == list || list.size() == 0;
    }
}
