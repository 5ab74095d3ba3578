/*
 * Saves the sorting preferences. Two sort-type settings and the steelyard connection type are
 * stored as ints through SharePreferenceUtil under keys from Constant, and each getter falls back
 * to 0 when nothing has been stored. A map from delivery date to sorting id is written as a JSON
 * array of objects with deliveryDate and sortingId fields, held as one string in a private
 * SharedPreferences file named "map". putHashMapData and getHashMapData write and read that same
 * format, so a change to its keys must be made in both.
 */
package com.calmeria.ouryue.sorting.component.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.calmeria.ouryue.sorting.module.sorting.domain.Constant;
import com.calmeria.ouryue.steelyardlibrary.enumeration.SteelyardTypeEnum;
import com.alrara.common.uitls.SharePreferenceUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;
import org.json.JSONTokener;

/**
 * 获取SharedPreferences
 */
public class SharePreferencesUtils {

    public static void setCustomerSortType(Context context, int type) {
        SharePreferenceUtil mSharePreferenceUtil = SharePreferenceUtil.getInstance(context);
        mSharePreferenceUtil.setIntValue(Constant.CUSTOMER_SORT_TYPE, type);
    }

    public static int getCustomerSortType(Context context) {
        SharePreferenceUtil mSharePreferenceUtil = SharePreferenceUtil.getInstance(context);
        return mSharePreferenceUtil.getIntValue(Constant.CUSTOMER_SORT_TYPE, 0);
    }

    public static void setProductCustomerSortType(Context context, int type) {
        SharePreferenceUtil mSharePreferenceUtil = SharePreferenceUtil.getInstance(context);
        mSharePreferenceUtil.setIntValue(Constant.PRODUCT_CUSTOMER_SORT_TYPE, type);
    }

    public static int getProductCustomerSortType(Context context) {
        SharePreferenceUtil mSharePreferenceUtil = SharePreferenceUtil.getInstance(context);
        return mSharePreferenceUtil.getIntValue(Constant.PRODUCT_CUSTOMER_SORT_TYPE, 0);
    }


    /**
     * Only the enum's id is stored, so type must not be null.
     */
    public static void setSteelyardConnectType(Context context, SteelyardTypeEnum type) {
        SharePreferenceUtil mSharePreferenceUtil = SharePreferenceUtil.getInstance(context);
        mSharePreferenceUtil.setIntValue(Constant.STEELYARD_CONNECT_TYPE, type.getId());
    }


    /**
     * If nothing was ever saved, 0 is passed to convert.
     */
    public static SteelyardTypeEnum getSteelyardConnectType(Context context) {
        int value = SharePreferenceUtil.getInstance(context).getIntValue(Constant.STEELYARD_CONNECT_TYPE, 0);
        return SteelyardTypeEnum.convert(value);
    }

    /**
     * A null map writes nothing and keeps the earlier value. Otherwise the whole stored string is
     * replaced, not merged, and an empty map is stored as "[]".
     */
    public static void putHashMapData(Context context, Map<String, String> map) {
        if (map != null) {
            JSONStringer jsonStringer = new JSONStringer();
            try {
                jsonStringer.array();
                for (String deliveryDate : map.keySet()) {
                    jsonStringer.object();
                    jsonStringer.key("deliveryDate");
                    jsonStringer.value(deliveryDate);
                    jsonStringer.key("sortingId");
                    jsonStringer.value(map.get(deliveryDate));
                    jsonStringer.endObject();
                }
                jsonStringer.endArray();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            SharedPreferences sp = context.getSharedPreferences("map", Context.MODE_PRIVATE);
            sp.edit().putString("deliveryDateAndSortingId", jsonStringer.toString()).apply();
        }
    }


    /**
     * Reverses putHashMapData. For example, [{"deliveryDate":"d1","sortingId":"s1"}] gives
     * {d1=s1}, and a missing or empty string gives an empty map.
     */
    public static Map<String, String> getHashMapData(Context context) {
        Map<String, String> map = new HashMap<>();
        SharedPreferences sp = context.getSharedPreferences("map", Context.MODE_PRIVATE);

        String result = sp.getString("deliveryDateAndSortingId", "");
        if (result.length() > 0) {
            JSONTokener jsonTokener = new JSONTokener(result);

            try {
                // The stored value must be a JSON array at the top level for this cast to work.
                JSONArray jsonArray = (JSONArray) jsonTokener.nextValue();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    map.put(jsonObject.getString("deliveryDate"), jsonObject.getString("sortingId"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return map;
    }

}
