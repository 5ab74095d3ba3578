/*
 * Opens the local sorting.db SQLite database at schema version 2 through one shared
 * SQLiteOpenHelper. Both DAO implementations obtain it from getDBHelper and call
 * getWritableDatabase. On a new file that call triggers onCreate, which creates sorting_product
 * and batch_sorting_data. When the stored version is lower, it triggers onUpgrade, which adds only
 * batch_sorting_data.
 */
package com.calmeria.ouryue.sorting.component.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 获取DBHelper对象的单例模式类
 */

public class SortingSQLiteOpenHelper extends SQLiteOpenHelper {

    private Context mContext;

    private static SortingSQLiteOpenHelper instance;

    /**
     * 数据库名
     */
    private static String DB_NAME = "sorting.db";

    /**
     * 数据库版本号
     */
    private static int DB_VERSION = 2;


    /**
     * 未同步商品表
     */
    private static final String CREATE_NOT_SYNCHRONIZATION_PRODUCT = "create table sorting_product(" +
            "id integer primary key autoincrement, " +
            "product_sku_id text," +
            "product_sku_name text, " +
            "customer_id text, " +
            "customer_name text," +
            "completed_quantity text," +
            "planned_quantity" +
            " text," +
            "product_unit text," +
            "sorting_unit text," +
            "sku_bar_code text," +
            "is_weigh integer," +
            "sync_status_id integer," +
            "matrixing_multiple text," +
            "sorting_prod_id text," +
            "sorting_product_sku_id text," +
            "sorting_employee_id text," +
            "sorting_employee_name text," +
            "sorting_id text," +
            "delivery_date text," +
            "reason text," +
            "update_time text," +
            "creation_time text)";

    /**
     * 批量分拣数据表
     */
    private static final String CREATE_BATCH_SORTING_DATA = "create table batch_sorting_data(" +
            "id integer primary key autoincrement, " +
            "sorting_prod_id text," +
            "batch_sorting_quantity text, " +
            "creation_time text)";



    public SortingSQLiteOpenHelper(Context context) {
        // The null factory gives the default cursor type; DB_VERSION decides whether onUpgrade
        // runs for an existing file.
        super(context, DB_NAME, null, DB_VERSION);
        mContext = context;
    }

    /**
     * Double-checked lazy creation under the class lock: the first caller's Context is the one
     * kept, and Contexts passed on later calls are ignored.
     */
    public static SortingSQLiteOpenHelper getDBHelper(Context context) {
        if (instance == null) {
            synchronized (SortingSQLiteOpenHelper.class) {
                if (instance == null) {
                    instance = new SortingSQLiteOpenHelper(context);
                }
            }
        }
        return instance;
    }


    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Both tables are created on a fresh database, sorting_product first.
        sqLiteDatabase.execSQL(CREATE_NOT_SYNCHRONIZATION_PRODUCT);
        sqLiteDatabase.execSQL(CREATE_BATCH_SORTING_DATA);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Only the batch table is created; sorting_product and its rows stay untouched during the
        // upgrade.
        sqLiteDatabase.execSQL(CREATE_BATCH_SORTING_DATA);
    }

}
