/*
 * Stores batch sorting quantities in the batch_sorting_data SQLite table, one row per entry, keyed
 * by sorting_prod_id. The constructor opens the writable database through the shared
 * SortingSQLiteOpenHelper, which creates the table on first open. save, list and delete then work
 * on that one handle. update chains delete and save to swap out every row for one ID.
 */
package com.calmeria.ouryue.sorting.component.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calmeria.ouryue.commonlibrary.utils.CollectionUtil;
import com.calmeria.ouryue.commonlibrary.utils.DateUtils;
import com.calmeria.ouryue.sorting.component.model.BatchSortingData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class BatchSortingDBDaoImpl implements BatchSortingDBDao{

    private SQLiteDatabase db;

    private SortingSQLiteOpenHelper dbHelper;

    public BatchSortingDBDaoImpl(Context mContext) {
        this.dbHelper = SortingSQLiteOpenHelper.getDBHelper(mContext);
        // Asking for the writable database here runs the helper's onCreate or onUpgrade on first
        // open, so the table exists before any method below runs.
        this.db = dbHelper.getWritableDatabase();
    }

    /**
     * Each kept entry becomes its own row stamped with the current time, and nothing is read back,
     * so callers get no generated IDs; a null or empty list does nothing.
     */
    public void save(List<BatchSortingData> batchSortingDataList) {
        if (CollectionUtil.isEmpty(batchSortingDataList)){
            return;
        }
        for (BatchSortingData batchSortingData : batchSortingDataList){
            // Entries with a null or empty quantity are dropped silently, so a list of three
            // entries with one blank quantity stores two rows.
            if (StringUtils.isEmpty(batchSortingData.getBatchSortingQuantity())){
                continue;
            }
            ContentValues values = new ContentValues();
            values.put("sorting_prod_id",batchSortingData.getSortingProdId());
            values.put("batch_sorting_quantity", batchSortingData.getBatchSortingQuantity());
            values.put("creation_time", DateUtils.DATETIME_FORMAT.format(new Date()));
            db.insert("batch_sorting_data", null, values);
        }
    }

    @Override
    public List<BatchSortingData> list(String sortingProdId) {
        List<BatchSortingData> batchSortingDataList = new ArrayList<>();
        String[] args = {sortingProdId};
        // Rows come back oldest first by their creation_time text; an ID with no rows yields an
        // empty list, never null.
        Cursor cursor = this.db.query("batch_sorting_data",null,"sorting_prod_id = ?",args,null,null," creation_time asc");
        if(cursor.moveToFirst()){
            do{
                // 遍历Cursor对象，取出数据
                BatchSortingData batchSortingData = new BatchSortingData();
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String batchSortingQuantity = cursor.getString(cursor.getColumnIndex("batch_sorting_quantity"));
                String creationTime = cursor.getString(cursor.getColumnIndex("creation_time"));
                batchSortingData.setId(id);
                batchSortingData.setBatchSortingQuantity(batchSortingQuantity);
                batchSortingData.setCreationTime(creationTime);
                // The ID is set from the argument rather than read from the row; the where clause
                // makes them equal.
                batchSortingData.setSortingProdId(sortingProdId);
                batchSortingDataList.add(batchSortingData);
            }while (cursor.moveToNext());
        }
        cursor.close();

        return batchSortingDataList;
    }

    @Override
    public void delete(String sortingProdId) {
        db.delete("batch_sorting_data", "sorting_prod_id = ?", new String[]{sortingProdId});
    }

    @Override
    public void update(String sortingProdId, List<BatchSortingData> batchSortingDataList) {
        // Replaces rather than merges: every stored row for the ID is removed first, so an empty
        // or all-blank list leaves the ID with no rows, and re-saved entries get new ids and
        // creation times.
        this.delete(sortingProdId);
        this.save(batchSortingDataList);
    }
}
