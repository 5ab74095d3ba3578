/*
 * Hands out one shared SortingDBDao, built lazily as a SortingDBDaoImpl on the first call; later
 * calls return that object and ignore their Context argument.
 */
package com.calmeria.ouryue.sorting.component.db;

import android.content.Context;

import com.calmeria.ouryue.sorting.component.db.dao.SortingDBDao;
import com.calmeria.ouryue.sorting.component.db.dao.SortingDBDaoImpl;

/**
 * 分拣数据库封装类
 */

public class SortingDBHelper {
    private static SortingDBDao instance;

    public static SortingDBDao getInstance(Context mContext) {
        if (instance == null) {
            instance = new SortingDBDaoImpl(mContext);
        }
        return instance;
    }
}
