/*
 * Maps a range of delivery days to stored sorting ids, keeps that store up to date, and computes a
 * quantity from a conversion multiple. getSortingId and getDeliveryDates parse the start and end
 * text with DateUtils.DATE_FORMAT. They then walk day offsets 0 through DateUtils.differentDays,
 * formatting each day the same way so it can be matched against stored keys. The setSortingId pair
 * writes into the same SharePreferenceUtils list that getSortingId reads, keyed by the formatted
 * day, so both sides must produce day text in that one format.
 */
package com.calmeria.ouryue.sorting.component.utils;

import android.util.Log;

import com.calmeria.ouryue.commonlibrary.utils.CollectionUtil;
import com.calmeria.ouryue.commonlibrary.utils.DateUtils;
import com.calmeria.ouryue.commonlibrary.utils.MapUtil;
import com.calmeria.ouryue.sorting.module.sorting.domain.SortingTaskBean;
import com.calmeria.ouryue.sorting.module.sorting.param.DeliveryDateSortingIdParam;
import com.calmeria.ouryue.sorting.module.sorting.param.DeliveryDateSortingIdSaveParam;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 配货任务工具类
 *
 */
public class SortingUtils {

    /**
     * 根据本地存储的日期获取配货id
     */
    public static DeliveryDateSortingIdParam getSortingId() {
        // Uses the start and end days last saved in SharePreferenceUtils.
        return getSortingId(SharePreferenceUtils.getDeliveryDateStartDate(), SharePreferenceUtils.getDeliveryDateEndDate());
    }

    /**
     * 根据开始日期和结束日期获取配货id
     *
     * @param startDate 开始日期
     * @param endDate   结束日期
     */
    public static DeliveryDateSortingIdParam getSortingId(String startDate, String endDate) {
        DeliveryDateSortingIdParam deliveryDateSortingIdParam = new DeliveryDateSortingIdParam();
        List<String> existSortingIds = new ArrayList<>();
        List<String> notExistDeliveryDate = new ArrayList<>();

        // If parsing fails the exception is only printed, and whichever of sDate and eDate was not
        // parsed keeps the current time.
        Date sDate = new Date();
        Date eDate = new Date();
        try {
            sDate = DateUtils.DATE_FORMAT.parse(startDate);
            eDate = DateUtils.DATE_FORMAT.parse(endDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        int differentDays = DateUtils.differentDays(sDate, eDate);
        // A negative span returns the param without setting either list, so callers get whatever a
        // fresh DeliveryDateSortingIdParam holds rather than empty lists.
        if (differentDays < 0) {
            return deliveryDateSortingIdParam;
        }
        Log.d("SortingUtils ", "getSortingId: " + differentDays);
        // Stored entries are indexed by delivery day, and each day in the span lands in exactly
        // one list: its id in existSortingIds if stored, otherwise the day text in
        // notExistDeliveryDate. If differentDays gives 2, three days are checked.
        Map<String, DeliveryDateSortingIdSaveParam> deliveryDateSortingIdMap = MapUtil.convertMap(SharePreferenceUtils.getDeliveryDateSortingId(), DeliveryDateSortingIdSaveParam::getDeliveryDate);
        for (int i = 0; i <= differentDays; i++) {
            Date pastDate = DateUtils.getPastDate(i, sDate);
            String tempDateStr = DateUtils.DATE_FORMAT.format(pastDate);

            Log.d("SortingUtils ", "tempDateStr: " + tempDateStr);
            if (deliveryDateSortingIdMap.containsKey(tempDateStr)) {
                existSortingIds.add(deliveryDateSortingIdMap.get(tempDateStr).getSortingId());
            } else {
                notExistDeliveryDate.add(tempDateStr);
            }
        }
        deliveryDateSortingIdParam.setExistSortingIds(existSortingIds);
        deliveryDateSortingIdParam.setNotExistDeliveryDate(notExistDeliveryDate);
        return deliveryDateSortingIdParam;
    }

    public static void setSortingId(List<SortingTaskBean> sortingList) {
        if (CollectionUtil.isEmpty(sortingList)) {
            return;
        }
        // Keys are the day part of each task's delivery date, the text before the first space, so
        // "D 08:00" becomes "D". A later task on the same day replaces the earlier id, and every
        // bean needs a non-null delivery date.
        Map<String, String> sortingIdByDate = new LinkedHashMap<>();
        for (SortingTaskBean sortingTaskBean : sortingList) {
            sortingIdByDate.put(sortingTaskBean.getDeliveryDate().split(" ")[0], sortingTaskBean.getSortingId());
        }
        setSortingId(sortingIdByDate);
    }

    /**
     * 获取本地存储的日期配货id，并更新到配货id存储中
     */
    public static void setSortingId(Map<String, String> map) {
        // Merges rather than replaces: stored days absent from map keep their ids, while days in
        // map overwrite any stored entry for that day before the whole list is written back.
        Map<String, DeliveryDateSortingIdSaveParam> deliveryDateSortingIdMap = MapUtil.convertMap(SharePreferenceUtils.getDeliveryDateSortingId(), DeliveryDateSortingIdSaveParam::getDeliveryDate);
        for (String s : map.keySet()) {
            DeliveryDateSortingIdSaveParam saveParam = new DeliveryDateSortingIdSaveParam();
            saveParam.setDeliveryDate(s);
            saveParam.setSortingId(map.get(s));
            deliveryDateSortingIdMap.put(s, saveParam);
        }
        SharePreferenceUtils.setDeliveryDateSortingId(new ArrayList<>(deliveryDateSortingIdMap.values()));
    }

    /**
     * 根据本地存储的日期获取列表
     */
    public static List<String> getDeliveryDates() {
        return getDeliveryDates(SharePreferenceUtils.getDeliveryDateStartDate(), SharePreferenceUtils.getDeliveryDateEndDate());
    }

    /**
     * 根据开始和结束日期获取日期列表
     *
     * @param startDate 开始日期
     * @param endDate   结束日期
     */
    public static List<String> getDeliveryDates(String startDate, String endDate) {
        List<String> deliveryDates = new ArrayList<>();
        Date sDate = new Date();
        Date eDate = new Date();
        try {
            sDate = DateUtils.DATE_FORMAT.parse(startDate);
            eDate = DateUtils.DATE_FORMAT.parse(endDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Unlike getSortingId there is no early return; a negative span just skips the loop and
        // yields an empty list.
        int differentDays = DateUtils.differentDays(sDate, eDate);
        for (int i = 0; i <= differentDays; i++) {
            Date pastDate = DateUtils.getPastDate(i, sDate);
            String tempDateStr = DateUtils.DATE_FORMAT.format(pastDate);
            deliveryDates.add(tempDateStr);
        }
        return deliveryDates;
    }

    /**
     * 按换算倍数算出数量：(groupGram - remainder) × 换算倍数 × noGroupNum
     *
     * @param noGroupNum 整包组数
     */
    public static BigDecimal getQuantityByMatrixingMultiple(String matrixingCode, BigDecimal groupGram, BigDecimal remainder, Integer noGroupNum) {
        // The multiple is looked up by matrixingCode. Example: groupGram 500, remainder 20,
        // multiple 0.002 and noGroupNum 3 give (500 - 20) × 0.002 × 3 = 2.88.
        BigDecimal weightMatrixingMultiple = LocalCacheUtils.getInstance().getWeightMatrixingMultiple(matrixingCode);
        return NumberUtil.multiply(noGroupNum,
                NumberUtil.multiply(weightMatrixingMultiple, NumberUtil.subtract(groupGram, remainder)));
    }

}
