/*
 * Opens the local sorting.db database at schema version 2 and defines its two tables:
 * sorting_product, for per-product and per-customer sorting records with a sync status, and
 * batch_sorting_data, for batch quantities keyed by sorting_prod_id. SQLiteOpenHelper calls
 * onCreate on a brand-new database and onUpgrade when the stored version is lower than DB_VERSION,
 * in both cases only when a database is first requested. Quantities, ids and times are all stored
 * as text.
 */
package com.calmeria.ouryue.sorting.component.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 类SQLiteOpenHelper
 */
public class SortingSQLiteOpenHelper extends SQLiteOpenHelper {

    private static SortingSQLiteOpenHelper instance;
    private static String DB_NAME = "sorting.db";
    private static int DB_VERSION = 2;
    private Context mContext;

    public SortingSQLiteOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        mContext = context;
    }

    /**
     * 单例获取该Helper
     *
     * @param context
     * @return
     */
    public static SortingSQLiteOpenHelper getDBHelper(Context context) {
        // The context given on the first call is the one kept; later calls return that same
        // instance and ignore their argument.
        if (instance == null) {
            synchronized (SortingSQLiteOpenHelper.class) {
                if (instance == null) {
                    instance = new SortingSQLiteOpenHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * 没有创建DB时调用
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both tables are created here, so a fresh install at version 2 never passes through
        // onUpgrade.
        db.execSQL(CREATE_NOT_SYNCHRONIZATION_PRODUCT);
        db.execSQL(CREATE_BATCH_SORTING_DATA);
    }


    private static final String CREATE_NOT_SYNCHRONIZATION_PRODUCT = "create table sorting_product" +
            "(id integer primary key autoincrement, " +
            "product_sku_id text," +
            "product_sku_name text, " +
            "customer_id text, " +
            "customer_name text," +
            "completed_quantity text," +
            "planned_quantity text," +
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

    private static final String CREATE_BATCH_SORTING_DATA = "create table batch_sorting_data" +
            "(id integer primary key autoincrement, " +
            "sorting_prod_id text," +
            "batch_sorting_quantity text, " +
            "creation_time text)";

    /**
     * DB 有升级操作
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Creates only batch_sorting_data, so it expects sorting_product to exist already and
        // batch_sorting_data not to; a plain create table fails if that table is present.
        db.execSQL(CREATE_BATCH_SORTING_DATA);
    }
}
