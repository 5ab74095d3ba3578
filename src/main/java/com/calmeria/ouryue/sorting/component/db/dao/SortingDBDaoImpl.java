/*
 * Keeps one row per sorting task in the sorting_product SQLite table, together with a
 * sync_status_id that is set on insert and rewritten by updateSyncStatus. Each of the three
 * bean-based insert overloads copies fields from the task and customer beans, plus the logged-in
 * employee, into a SortingProduct. It then passes that object to insert(SortingProduct), which
 * replaces any stored row with the same sorting_prod_id. get reads one row by that ID, and list
 * filters rows by delivery dates, product name and sync status, newest update first.
 */
package com.calmeria.ouryue.sorting.component.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calmeria.ouryue.commonlibrary.utils.CollectionUtil;
import com.calmeria.ouryue.commonlibrary.utils.DateUtils;
import com.calmeria.ouryue.sorting.component.model.SortingProduct;
import com.calmeria.ouryue.sorting.component.utils.LocalCacheUtils;
import com.calmeria.ouryue.sorting.module.main.domain.LoginBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.SortingTaskCustomerBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.SortingTaskDetailBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.SortingTaskProductBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 上传备货数据访问对象实现类
 */

public class SortingDBDaoImpl implements SortingDBDao{

    private static final String TAG = "SortingDBDao";
    
    /**
     * Writable handle opened once in the constructor; every read and write below goes through it.
     */
    private SQLiteDatabase db;

    private SortingSQLiteOpenHelper dbHelper;

    /**
     * Read from LocalCacheUtils once at construction; the bean-based inserts take the employee ID
     * and real name from it, so they use whichever user was cached when this DAO was built, and
     * SortingDBHelper keeps that one DAO for later callers.
     */
    private LoginBean loginBean;

    /**
     * Asking for the writable database here runs the helper's onCreate or onUpgrade on first open,
     * so sorting_product exists before any query.
     */
    public SortingDBDaoImpl(Context mContext) {
        this.dbHelper = SortingSQLiteOpenHelper.getDBHelper(mContext);
        this.db = dbHelper.getWritableDatabase();
        this.loginBean = LocalCacheUtils.getInstance().getUser();
    }

    /**
     * Acts as replace-by-ID: a stored row with the same sorting_prod_id is deleted first and a new
     * row is inserted. The new row gets a new id, and every column takes its value from data, with
     * null getters stored as NULL.
     */
    public void insert(SortingProduct data) {
        SortingProduct sortingProduct = get(data.getSortingProdId());
        // get hands back an object even when nothing matches and fills its fields only from a
        // stored row, so the delete runs only when a row with this ID exists and has a product
        // name.
        if (sortingProduct != null && sortingProduct.getProductSkuName() != null){
            delete(data.getSortingProdId());
        }
        ContentValues values = new ContentValues();
        values.put("product_sku_id", data.getProductSkuId());
        values.put("product_sku_name", data.getProductSkuName());
        values.put("customer_id", data.getCustomerId());
        values.put("customer_name", data.getCustomerName());
        values.put("completed_quantity",data.getCompletedQuantity());
        values.put("planned_quantity",data.getPlannedQuantity());
        values.put("product_unit",data.getProductUnit());
        values.put("sorting_unit",data.getSortingUnit());
        values.put("sku_bar_code",data.getSkuBarCode());
        // Holds 1 for weighed and 0 otherwise when data was built by the overloads below.
        values.put("is_weigh",data.getIsWeigh());
        // The status is stored as given; updateSyncStatus later overwrites it in place without
        // touching other columns.
        values.put("sync_status_id",data.getSyncStatusId());
        values.put("matrixing_multiple",data.getMatrixingMultiple());
        values.put("sorting_prod_id", data.getSortingProdId());
        values.put("sorting_product_sku_id", data.getSortingProductSkuId());
        values.put("sorting_employee_id", data.getSortingEmployeeId());
        values.put("sorting_employee_name", data.getSortingEmployeeName());
        values.put("sorting_id", data.getSortingId());
        values.put("delivery_date", data.getDeliveryDate());
        // update_time is set to now. The creation time carried on data is kept when given;
        // otherwise it is set to now as well.
        values.put("update_time", DateUtils.DATETIME_FORMAT.format(new Date()));
        values.put("creation_time", StringUtils.isNotEmpty(data.getCreationTime())
                ? data.getCreationTime() : DateUtils.DATETIME_FORMAT.format(new Date()));
        values.put("reason", data.getReason());
        // The row ID returned by insert is not used.
        db.insert("sorting_product", null, values);
    }

    @Override
    public synchronized void delete(String sortingProdId) {
        SortingProduct sortingProduct = get(sortingProdId);
        if (sortingProduct == null) {
            return;
        }
        db.delete("sorting_product", "sorting_prod_id = ?", new String[]{sortingProdId});
    }

    @Override
    public void insert(String customerName, SortingTaskDetailBean.ProductsBean productsBean) {
        SortingProduct sortingProduct = new SortingProduct();
        sortingProduct.setProductSkuId(productsBean.getProductSkuId());
        sortingProduct.setProductSkuName(productsBean.getProductName());
        sortingProduct.setCustomerId(productsBean.getCustomerId());
        sortingProduct.setCustomerName(customerName);
        sortingProduct.setCompletedQuantity(productsBean.getCompletedQuantity().toString());
        sortingProduct.setPlannedQuantity(productsBean.getPlannedQuantity().toString());
        sortingProduct.setProductUnit(productsBean.getProductUnit());
        sortingProduct.setSortingUnit(productsBean.getSortingUnit());
        sortingProduct.setSkuBarCode(productsBean.getSkuBarCode());
        // A weighed product is stored as 1, any other as 0.
        sortingProduct.setIsWeigh(productsBean.isWeigh() ? 1 : 0);
        sortingProduct.setSyncStatusId(productsBean.getStatusId());
        sortingProduct.setMatrixingMultiple(productsBean.getMatrixingMultiple().toString());
        sortingProduct.setSortingProdId(productsBean.getSortingProdId());
        sortingProduct.setSortingProductSkuId(productsBean.getSortingProductSkuId());
        // Employee ID and real name come from the login bean cached at construction, not from
        // productsBean.
        sortingProduct.setSortingEmployeeId(this.loginBean.getEmployeeId());
        sortingProduct.setSortingEmployeeName(this.loginBean.getRealName());
        sortingProduct.setSortingId(productsBean.getSortingId());
        // A null or empty creation time here lets insert(SortingProduct) stamp the current time
        // instead.
        sortingProduct.setCreationTime(productsBean.getCreationTime());
        sortingProduct.setDeliveryDate(productsBean.getDeliveryDate());
        insert(sortingProduct);
    }

    @Override
    public void insert(SortingTaskProductBean task, SortingTaskProductBean.ProductsBean product) {
        SortingProduct sortingProduct = new SortingProduct();
        sortingProduct.setProductSkuId(task.getProductSkuId());
        sortingProduct.setProductSkuName(task.getProductName());
        sortingProduct.setCustomerId(product.getCustomerId());
        // product.getCustomer() must be non-null here.
        sortingProduct.setCustomerName(product.getCustomer().getCustomerName());
        sortingProduct.setCompletedQuantity(product.getCompletedQuantity().toString());
        sortingProduct.setPlannedQuantity(product.getPlannedQuantity().toString());
        sortingProduct.setProductUnit(task.getProductUnit());
        sortingProduct.setSortingUnit(product.getSortingUnit());
        sortingProduct.setSkuBarCode(task.getSkuBarCode());
        sortingProduct.setIsWeigh(product.isWeigh() ? 1 : 0);
        sortingProduct.setSyncStatusId(product.getStatusId());
        // Taken from task, so every customer entry of one task stores the same value.
        sortingProduct.setMatrixingMultiple(task.getMatrixingMultiple().toString());
        sortingProduct.setSortingProdId(product.getSortingProdId());
        sortingProduct.setSortingProductSkuId(product.getSortingProductSkuId());
        sortingProduct.setSortingEmployeeId(this.loginBean.getEmployeeId());
        sortingProduct.setSortingEmployeeName(this.loginBean.getRealName());
        sortingProduct.setSortingId(product.getSortingId());
        sortingProduct.setCreationTime(product.getCreationTime());
        sortingProduct.setDeliveryDate(product.getDeliveryDate());
        insert(sortingProduct);
    }

    @Override
    public void insert(SortingTaskDetailBean.ProductsBean task, SortingTaskCustomerBean.ResultListBean customer) {
        SortingProduct sortingProduct = new SortingProduct();
        sortingProduct.setProductSkuId(task.getProductSkuId());
        sortingProduct.setProductSkuName(task.getProductName());
        sortingProduct.setCustomerId(customer.getCustomerId());
        sortingProduct.setCustomerName(customer.getCustomerName());
        sortingProduct.setCompletedQuantity(task.getCompletedQuantity().toString());
        sortingProduct.setPlannedQuantity(task.getPlannedQuantity().toString());
        sortingProduct.setProductUnit(task.getProductUnit());
        sortingProduct.setSortingUnit(task.getSortingUnit());
        sortingProduct.setSkuBarCode(task.getSkuBarCode());
        sortingProduct.setIsWeigh(task.isWeigh() ? 1 : 0);
        sortingProduct.setSyncStatusId(task.getStatusId());
        sortingProduct.setMatrixingMultiple(task.getMatrixingMultiple().toString());
        sortingProduct.setSortingProdId(task.getSortingProdId());
        sortingProduct.setSortingProductSkuId(task.getSortingProductSkuId());
        sortingProduct.setSortingEmployeeId(this.loginBean.getEmployeeId());
        sortingProduct.setSortingEmployeeName(this.loginBean.getRealName());
        // Unlike the other overloads, sorting_id comes from the customer bean rather than the
        // product.
        sortingProduct.setSortingId(customer.getSortingId());
        sortingProduct.setCreationTime(task.getCreationTime());
        sortingProduct.setDeliveryDate(task.getDeliveryDate());
        insert(sortingProduct);
    }

    @Override
    public void updateSyncStatus(String sortingProdId, Integer syncStatus, String reason) {
        if (syncStatus == null || StringUtils.isEmpty(sortingProdId)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("sync_status_id", syncStatus);
        values.put("reason", reason);
        values.put("update_time", DateUtils.DATETIME_FORMAT.format(new Date()));
        db.update("sorting_product", values, "sorting_prod_id = ?", new String[] {sortingProdId});
    }

    /**
     * Each filter is optional, and filters that are present are joined with and. Values are passed
     * as bound ? arguments, so names containing quotes need no escaping.
     */
    public List<SortingProduct> list(String productSkuName, List<String> deliveryDates, Integer syncStatus) {
        List<SortingProduct> sortingProductList = new ArrayList<>();
        StringBuilder selection = new StringBuilder();
        List<String> selectArgs = new ArrayList<>();
        // Delivery dates become one in clause with a placeholder per date; for dates d1 and d2,
        // name N and status 1 the clause reads delivery_date in (?,?) and product_sku_name = ? and
        // sync_status_id = ?, with arguments d1, d2, N and "1" in that order.
        if (CollectionUtil.isNotEmpty(deliveryDates)){
            selection.append("delivery_date  in (");
            for (int index = 0; index < deliveryDates.size();index++){
                String deliveryDate = deliveryDates.get(index);
                selection.append("?");
                selectArgs.add(deliveryDate);
                if (index < deliveryDates.size() - 1){
                    selection.append(",");
                }
            }
            selection.append(")");
        }
        if (StringUtils.isNotEmpty(productSkuName)){
            // The and prefix is needed only when an earlier filter has already written text.
            if (selection.length() > 0){
                selection.append(" and product_sku_name = ?");
                selectArgs.add(productSkuName);
            }else {
                selection.append(" product_sku_name = ?");
                selectArgs.add(productSkuName);
            }
        }
        if (syncStatus != null){
            if (selection.length() > 0){
                selection.append(" and sync_status_id = ?");
                // The status is bound in its string form, so 1 becomes "1".
                selectArgs.add(String.valueOf(syncStatus));
            }else {
                selection.append(" sync_status_id = ?");
                selectArgs.add(String.valueOf(syncStatus));
            }
        }
        String whereClause = null;
        String[] whereArgs = null;
        // With no filters, the null clause and null arguments make the query return every row.
        if (selection.length() > 0){
            whereArgs = selectArgs.toArray(new String[0]);
            whereClause = selection.toString();
        }

        // Newest update first, with creation time as the tie-break, compared as stored text;
        // updateSyncStatus refreshes update_time, so a row whose status just changed moves to the
        // top.
        Cursor cursor = db.query("sorting_product", null,whereClause, whereArgs, null, null, " update_time desc,creation_time desc");
        if(cursor.moveToFirst()){
            do{
                // 遍历Cursor对象，取出数据
                SortingProduct sortingProduct = new SortingProduct();
                // Columns are looked up by name, so the table's column order does not matter here.
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String productSkuId = cursor.getString(cursor.getColumnIndex("product_sku_id"));
                String rowProductSkuName = cursor.getString(cursor.getColumnIndex("product_sku_name"));
                String customerId = cursor.getString(cursor.getColumnIndex("customer_id"));
                String customerName = cursor.getString(cursor.getColumnIndex("customer_name"));
                String completedQuantity = cursor.getString(cursor.getColumnIndex("completed_quantity"));
                String plannedQuantity = cursor.getString(cursor.getColumnIndex("planned_quantity"));
                String productUnit = cursor.getString(cursor.getColumnIndex("product_unit"));
                String sortingUnit = cursor.getString(cursor.getColumnIndex("sorting_unit"));
                String skuBarCode = cursor.getString(cursor.getColumnIndex("sku_bar_code"));
                int isWeigh = cursor.getInt(cursor.getColumnIndex("is_weigh"));
                int statusId = cursor.getInt(cursor.getColumnIndex("sync_status_id"));
                String matrixingMultiple = cursor.getString(cursor.getColumnIndex("matrixing_multiple"));
                String sortingProdId = cursor.getString(cursor.getColumnIndex("sorting_prod_id"));
                String sortingProductSkuId = cursor.getString(cursor.getColumnIndex("sorting_product_sku_id"));
                String sortingEmployeeId = cursor.getString(cursor.getColumnIndex("sorting_employee_id"));
                String sortingEmployeeName = cursor.getString(cursor.getColumnIndex("sorting_employee_name"));
                String sortingId = cursor.getString(cursor.getColumnIndex("sorting_id"));
                String deliveryDate = cursor.getString(cursor.getColumnIndex("delivery_date"));
                String updateTime = cursor.getString(cursor.getColumnIndex("update_time"));
                String creationTime = cursor.getString(cursor.getColumnIndex("creation_time"));
                // list copies the reason column, which get does not read.
                String reason = cursor.getString(cursor.getColumnIndex("reason"));
                sortingProduct.setId(id);
                sortingProduct.setProductSkuId(productSkuId);
                sortingProduct.setCustomerId(customerId);
                sortingProduct.setProductSkuName(rowProductSkuName);
                sortingProduct.setCustomerName(customerName);
                sortingProduct.setCompletedQuantity(completedQuantity);
                sortingProduct.setPlannedQuantity(plannedQuantity);
                sortingProduct.setProductUnit(productUnit);
                sortingProduct.setSortingUnit(sortingUnit);
                sortingProduct.setSkuBarCode(skuBarCode);
                sortingProduct.setIsWeigh(isWeigh);
                sortingProduct.setSyncStatusId(statusId);
                sortingProduct.setMatrixingMultiple(matrixingMultiple);
                sortingProduct.setSortingId(sortingId);
                sortingProduct.setSortingProdId(sortingProdId);
                sortingProduct.setSortingProductSkuId(sortingProductSkuId);
                sortingProduct.setSortingEmployeeId(sortingEmployeeId);
                sortingProduct.setSortingEmployeeName(sortingEmployeeName);
                sortingProduct.setUpdateTime(updateTime);
                sortingProduct.setCreationTime(creationTime);
                sortingProduct.setDeliveryDate(deliveryDate);
                sortingProduct.setReason(reason);
                sortingProductList.add(sortingProduct);
            }while (cursor.moveToNext());
        }
        cursor.close();

        // Empty when nothing matches, never null.
        return sortingProductList;
    }

    @Override
    public SortingProduct get(String sortingProdId) {
        // Only the first matching row is read; if several rows share the ID, the others are
        // ignored.
        Cursor cursor = db.query("sorting_product", null,"sorting_prod_id = ?",new String[]{sortingProdId}, null, null, null);
        SortingProduct sortingProduct = new SortingProduct();
        if(cursor.moveToFirst()){
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            String productSkuId = cursor.getString(cursor.getColumnIndex("product_sku_id"));
            String productSkuName = cursor.getString(cursor.getColumnIndex("product_sku_name"));
            String customerId = cursor.getString(cursor.getColumnIndex("customer_id"));
            String customerName = cursor.getString(cursor.getColumnIndex("customer_name"));
            String completedQuantity = cursor.getString(cursor.getColumnIndex("completed_quantity"));
            String plannedQuantity = cursor.getString(cursor.getColumnIndex("planned_quantity"));
            String productUnit = cursor.getString(cursor.getColumnIndex("product_unit"));
            String sortingUnit = cursor.getString(cursor.getColumnIndex("sorting_unit"));
            String skuBarCode = cursor.getString(cursor.getColumnIndex("sku_bar_code"));
            int isWeigh = cursor.getInt(cursor.getColumnIndex("is_weigh"));
            int statusId = cursor.getInt(cursor.getColumnIndex("sync_status_id"));
            String matrixingMultiple = cursor.getString(cursor.getColumnIndex("matrixing_multiple"));
            String sortingProductSkuId = cursor.getString(cursor.getColumnIndex("sorting_product_sku_id"));
            String sortingEmployeeId = cursor.getString(cursor.getColumnIndex("sorting_employee_id"));
            String sortingEmployeeName = cursor.getString(cursor.getColumnIndex("sorting_employee_name"));
            String sortingId = cursor.getString(cursor.getColumnIndex("sorting_id"));
            String deliveryDate = cursor.getString(cursor.getColumnIndex("delivery_date"));
            String updateTime = cursor.getString(cursor.getColumnIndex("update_time"));
            String creationTime = cursor.getString(cursor.getColumnIndex("creation_time"));
            sortingProduct.setId(id);
            sortingProduct.setProductSkuId(productSkuId);
            sortingProduct.setCustomerId(customerId);
            sortingProduct.setProductSkuName(productSkuName);
            sortingProduct.setCustomerName(customerName);
            sortingProduct.setCompletedQuantity(completedQuantity);
            sortingProduct.setPlannedQuantity(plannedQuantity);
            sortingProduct.setProductUnit(productUnit);
            sortingProduct.setSortingUnit(sortingUnit);
            sortingProduct.setSkuBarCode(skuBarCode);
            sortingProduct.setIsWeigh(isWeigh);
            sortingProduct.setSyncStatusId(statusId);
            sortingProduct.setMatrixingMultiple(matrixingMultiple);
            sortingProduct.setSortingId(sortingId);
            // The ID comes from the argument, not the cursor; the where clause makes them equal.
            sortingProduct.setSortingProdId(sortingProdId);
            sortingProduct.setSortingProductSkuId(sortingProductSkuId);
            sortingProduct.setSortingEmployeeId(sortingEmployeeId);
            sortingProduct.setSortingEmployeeName(sortingEmployeeName);
            sortingProduct.setUpdateTime(updateTime);
            sortingProduct.setCreationTime(creationTime);
            sortingProduct.setDeliveryDate(deliveryDate);
        }
        cursor.close();

        // Never null: when no row matches, the object is returned unpopulated, and its reason is
        // never filled from the table.
        return sortingProduct;
    }
}
