/*
 * Wraps the shared SharePreferenceUtil store with a getter and setter for each named setting, each
 * tied to its own string key. Sort types and the steelyard connection type are ints defaulting to
 * 0. Delivery dates and times, the printer address and the lines are strings, and the delivery
 * sorting ID list is stored as JSON text. Several boolean getters drop a value that fails to read
 * as a boolean and fall back to false.
 */
package com.calmeria.ouryue.sorting.component.utils;

import com.calmeria.ouryue.commonlibrary.utils.JsonUtil;
import com.calmeria.ouryue.commonlibrary.utils.SharePreferenceUtil;
import com.calmeria.ouryue.sorting.module.sorting.domain.LineBean;
import com.calmeria.ouryue.sorting.module.sorting.param.DeliveryDateSortingIdSaveParam;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SharePreferenceUtils {

    /**
     * 设置客户排序方式
     * @param type
     */
    public static void setCustomerSortType(int type) {
        SharePreferenceUtil.getInstance().setIntValue("CUSTOMER_SORT_TYPE",type);
    }

    /**
     * 获取客户排序方式
     * @return
     */
    public static int getCustomerSortType() {
        // Returns 0 until a type has been saved.
        return SharePreferenceUtil.getInstance().getIntValue("CUSTOMER_SORT_TYPE",0);
    }


    /**
     * 设置商品维度下客户排序方式
     * @param type
     */
    public static void setProductCustomerSortType(int type) {
        SharePreferenceUtil.getInstance().setIntValue("PRODUCT_CUSTOMER_SORT_TYPE",type);
    }

    /**
     * 获取商品维度下客户排序方式
     * @return
     */
    public static int getProductCustomerSortType() {
        return SharePreferenceUtil.getInstance().getIntValue("PRODUCT_CUSTOMER_SORT_TYPE",0);
    }

    /**
     * 设置磅秤连接方式
     * @param type
     */
    public static void setSteelyardConnectType(int type) {
        SharePreferenceUtil.getInstance().setIntValue("STEELYARD_CONNECT_TYPE",type);
    }

    /**
     * 获取磅秤连接方式
     * @return
     */
    public static int getSteelyardConnectType() {
        return SharePreferenceUtil.getInstance().getIntValue("STEELYARD_CONNECT_TYPE",0);
    }

    /**
     * 配送时间设置 - 开始日期
     * @param date
     */
    public static void setDeliveryDateStartDate(String date) {
        SharePreferenceUtil.getInstance().setStringValue("DELIVERY_DATE_START_DATE",date);
    }

    /**
     * 配送时间设置 - 获取开始日期
     * @return
     */
    public static String getDeliveryDateStartDate() {
        return SharePreferenceUtil.getInstance().getStringValue("DELIVERY_DATE_START_DATE");
    }

    /**
     * 配送时间设置 - 结束日期
     * @param date
     */
    public static void setDeliveryDateEndDate(String date) {
        SharePreferenceUtil.getInstance().setStringValue("DELIVERY_DATE_END_DATE",date);
    }

    /**
     * 配送时间设置 - 获取结束日期
     * @return
     */
    public static String getDeliveryDateEndDate() {
        return SharePreferenceUtil.getInstance().getStringValue("DELIVERY_DATE_END_DATE");
    }

    /**
     * 配送时间设置 - 开始时间
     * @param time
     */
    public static void setDeliveryDateStartTime(String time) {
        SharePreferenceUtil.getInstance().setStringValue("DELIVERY_DATE_START_TIME",time);
    }

    /**
     * 配送时间设置 - 获取开始时间
     * @return
     */
    public static String getDeliveryDateStartTime() {
        return SharePreferenceUtil.getInstance().getStringValue("DELIVERY_DATE_START_TIME");
    }

    public static void removeDeliveryDateStartTime() {
          // Deletes the key entirely rather than storing an empty value.
          SharePreferenceUtil.getInstance().remove("DELIVERY_DATE_START_TIME");
    }

    /**
     * 配送时间设置 - 结束时间
     *
     * @param time 配送时间
     */
    public static void setDeliveryDateEndTime(String time) {
        SharePreferenceUtil.getInstance().setStringValue("DELIVERY_DATE_END_TIME", time);
    }

    /**
     * 配送时间设置 - 获取结束时间
     *
     * @return
     */
    public static String getDeliveryDateEndTime() {
        return SharePreferenceUtil.getInstance().getStringValue("DELIVERY_DATE_END_TIME");
    }

    public static void removeDeliveryDateEndTime() {
        SharePreferenceUtil.getInstance().remove("DELIVERY_DATE_END_TIME");
    }

    /**
     * 配送时间设置 - 保存对象集合
     *
     * @param deliveryDateSortingIdSaveList  保存对象的集合
     */
    public static void setDeliveryDateSortingId(List<DeliveryDateSortingIdSaveParam> deliveryDateSortingIdSaveList) {
        // Null clears the saved list instead of storing JSON text for null.
        if(deliveryDateSortingIdSaveList == null){
            SharePreferenceUtil.getInstance().remove("DELIVERY_DATE_SORTING_ID");
            return;
        }
        // The list is saved as one JSON string under the key that getDeliveryDateSortingId parses
        // back.
        String objectForListStr = JsonUtil.listToJson(deliveryDateSortingIdSaveList);
        SharePreferenceUtil.getInstance().setStringValue("DELIVERY_DATE_SORTING_ID", objectForListStr);
    }

    /**
     * 配送时间设置 - 获取对象集合
     *
     * @return
     */
    public static List<DeliveryDateSortingIdSaveParam> getDeliveryDateSortingId() {
        return JsonUtil.jsonToList(SharePreferenceUtil.getInstance().getStringValue("DELIVERY_DATE_SORTING_ID"), DeliveryDateSortingIdSaveParam.class);
    }

    /**
     * 配送时间设置 - 清空对象集合
     */
    public static void clearDeliveryDateSortingId() {
        SharePreferenceUtil.getInstance().remove("DELIVERY_DATE_SORTING_ID");
    }

    /**
     * 记住密码
     * @param isRemember
     */
    public static void setRememberPwd(Boolean isRemember) {
        SharePreferenceUtil.getInstance().setBooleanValue("SP_REMEMBER_PWD", isRemember);
    }

    /**
     * 获取记住密码
     * @return
     */
    public static Boolean getRememberPwd() {
        // Remembering the password defaults to true when nothing was saved.
        return SharePreferenceUtil.getInstance().getBooleanValue("SP_REMEMBER_PWD", true);
    }

    /**
     * 创建排菜批次时 是否同时开启新的分拣批次
     * @param enabled
     */
    public static void setOpenNewSortingTask(Boolean enabled) {
        SharePreferenceUtil.getInstance().setBooleanValue("CB_OPEN_NEW_SORTING_TASK", enabled);
    }

    /**
     * 创建排菜批次时 是否同时开启新的分拣批次
     *
     * @return
     */
    public static Boolean getOpenNewSortingTask() {
        try {
            // If reading throws ClassCastException, the key is removed so a later
            // setOpenNewSortingTask writes a fresh boolean, and false is returned.
            return SharePreferenceUtil.getInstance().getBooleanValue("CB_OPEN_NEW_SORTING_TASK", false);
        } catch (ClassCastException classCastException) {
            SharePreferenceUtil.getInstance().remove("CB_OPEN_NEW_SORTING_TASK");
            return false;
        }
    }

    public static void setSpOpenIntelligenceSorting(Boolean enabled) {
        SharePreferenceUtil.getInstance().setBooleanValue("SP_OPEN_INTELLIGENCE_SORTING", enabled);
    }

    public static Boolean getSpOpenIntelligenceSorting() {
        // Reads without the ClassCastException fallback used by the guarded getters; defaults to
        // false.
        return SharePreferenceUtil.getInstance().getBooleanValue("SP_OPEN_INTELLIGENCE_SORTING", false);
    }

    public static Boolean getCbOpenBatchHideResetBtn() {
        // Getter and setter share the key SP_OPEN_BATCH_HIDE_RESET_BTN, which defaults to false.
        return SharePreferenceUtil.getInstance().getBooleanValue("SP_OPEN_BATCH_HIDE_RESET_BTN", false);
    }

    public static void setCbOpenBatchHideResetBtn(Boolean enabled) {
        SharePreferenceUtil.getInstance().setBooleanValue("SP_OPEN_BATCH_HIDE_RESET_BTN", enabled);
    }

    public static Boolean getOpenBasketValue() {
        try {
            // Same fallback as getOpenNewSortingTask: a ClassCastException removes the key and
            // yields false.
            return SharePreferenceUtil.getInstance().getBooleanValue("SP_OPEN_BASKET_VALUE", false);
        } catch (ClassCastException classCastException) {
            SharePreferenceUtil.getInstance().remove("SP_OPEN_BASKET_VALUE");
            return false;
        }
    }

    public static void setOpenBasketValue(Boolean enabled) {
        SharePreferenceUtil.getInstance().setBooleanValue("SP_OPEN_BASKET_VALUE", enabled);
    }

    public static Boolean getOpenCustomerCodeValue() {
        try {
            // Same ClassCastException fallback: the key is removed and false is returned.
            return SharePreferenceUtil.getInstance().getBooleanValue("SP_OPEN_CUSTOMER_CODE_VALUE", false);
        } catch (ClassCastException classCastException) {
            SharePreferenceUtil.getInstance().remove("SP_OPEN_CUSTOMER_CODE_VALUE");
            return false;
        }
    }

    public static void setOpenCustomerCodeValue(Boolean enabled) {
        SharePreferenceUtil.getInstance().setBooleanValue("SP_OPEN_CUSTOMER_CODE_VALUE", enabled);
    }

    public static Boolean getOpenOpenRecordingSearchValue() {
        try {
            // The key SP_OPEN_RECORDING_SEARCH is shared with setOpenOpenRecordingSearchValue and
            // uses the same ClassCastException fallback.
            return SharePreferenceUtil.getInstance().getBooleanValue("SP_OPEN_RECORDING_SEARCH", false);
        } catch (ClassCastException classCastException) {
            SharePreferenceUtil.getInstance().remove("SP_OPEN_RECORDING_SEARCH");
            return false;
        }
    }

    public static void setOpenOpenRecordingSearchValue(Boolean enabled) {
        SharePreferenceUtil.getInstance().setBooleanValue("SP_OPEN_RECORDING_SEARCH", enabled);
    }

    public static String getPrinterMacAddress() {
        // Stored as plain text under PRINTER_MAC_ADDRESS, the same key the setter writes.
        return SharePreferenceUtil.getInstance().getStringValue("PRINTER_MAC_ADDRESS");
    }

    public static void setPrinterMacAddress(String printerMacAddress) {
        SharePreferenceUtil.getInstance().setStringValue("PRINTER_MAC_ADDRESS",printerMacAddress);
    }

    public static String getLines() {
        // Raw text saved by setLines, which getLineList parses.
        return SharePreferenceUtil.getInstance().getStringValue("LINES");
    }

    public static List<LineBean.ResultListBean> getLineList() {
        String lines = getLines();
        // An empty or missing string gives null rather than an empty list, so callers must check
        // for null.
        if(StringUtils.isEmpty(lines)) {
            return null;
        }
        // Parses the stored text as a list of LineBean.ResultListBean.
        return JsonUtil.jsonToList(lines, LineBean.ResultListBean.class);
    }

    public static void setLines(String lines) {
        // Stores the text as given, with no check that it parses.
        SharePreferenceUtil.getInstance().setStringValue("LINES",lines);
    }
}
