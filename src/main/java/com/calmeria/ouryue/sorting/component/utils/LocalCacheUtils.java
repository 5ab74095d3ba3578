/*
 * Process-wide store for the login token, location, last picking total, logged-in user and weight
 * list, all kept as strings or booleans in SharePreferenceUtil. getInstance creates the single
 * object. init must be called before the token, location, last-total and isLogin methods, because
 * they use the preferenceUtil field that init sets. The other methods get SharePreferenceUtil from
 * AppInstanceUtils.INSTANCE or a passed Context on each call, so they do not depend on init.
 * Objects are stored as Gson JSON and parsed again on every read.
 */
package com.calmeria.ouryue.sorting.component.utils;

import android.content.Context;
import android.text.TextUtils;

import com.calmeria.ouryue.sorting.module.main.domain.LoginBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.Weight;
import com.alrara.common.uitls.AppInstanceUtils;
import com.alrara.common.uitls.SharePreferenceUtil;
import com.alrara.common.uitls.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 本地缓存工具类
 *
 */
public class LocalCacheUtils {

    private static LocalCacheUtils INSTANCE;

    private final String USER_KEY = "user_key";
    private final String USER_ID = "user_id";
    private final String USER_NAME = "user_name";
    // 是否跳转
    private final String IS_JUMP = "is_jump";
    //上一页面是否是选择新的门店
    private final String IS_NEW_SHOP = "is_NewS_hop";

    private SharePreferenceUtil preferenceUtil;
    private String TOKEN = "token";
    private String LATITUDE = "latitude";
    private String LONGITUDE = "longitude";
    private String LAST_TOTAL_COUNT = "LAST_TOTAL_COUNT";
    private String RERESH_PRIVATE_LIST = "RERESH_PRIVATE_LIST";

    private String FIRST = "k_first";

    private String WEIGHT_LIST = "weight_list";

    private String LLNF_TENANT_ID = "YOUR_TENANT_ID";

    private LocalCacheUtils() {
    }

    public static LocalCacheUtils getInstance() {
        // Created on the first call and reused after that.
        if (INSTANCE == null) {
            INSTANCE = new LocalCacheUtils();
        }

        return INSTANCE;
    }

    public void init(Context context) {
        // The application context is taken, so the passed Context itself is not kept.
        preferenceUtil = SharePreferenceUtil.getInstance(context.getApplicationContext());
    }

    /**
     * 存储经纬度
     *
     * @param latitude
     * @param longitude
     */
    public void saveLocation(double latitude, double longitude) {
        // Doubles are stored in string form; for example, 31.2 becomes "31.2".
        preferenceUtil.setStringValue(LATITUDE, latitude + "");
        preferenceUtil.setStringValue(LONGITUDE, longitude + "");
    }

    /**
     * 获取经纬度
     *
     * @return
     */
    public String getLatitude() {
        return preferenceUtil.getStringValue(LATITUDE);
    }

    public String getLongitude() {
        return preferenceUtil.getStringValue(LONGITUDE);
    }

    /**
     * 获取用户token
     *
     * @return
     */
    public String getToken() {
        String token = preferenceUtil.getStringValue(TOKEN);
        if (StringUtils.isEmpty(token)) {
            // A missing or empty token is replaced by a fixed literal here. isLogin reads the raw
            // value, so this fallback does not count as being logged in.
            token = "1111";
        }
        return token;
    }

    /**
     * 存储用户token
     *
     * @param token
     */
    public void setToken(String token) {
        preferenceUtil.setStringValue(TOKEN, token);
    }

    /**
     * 清除用户token
     */
    public void clearToken() {
        preferenceUtil.setStringValue(TOKEN, null);
    }

    /**
     * 获取上次拣货总数
     *
     * @return
     */
    public String getLastTotalCount() {

        String lastNum = preferenceUtil.getStringValue(LAST_TOTAL_COUNT);

        // An empty or missing count reads as "0", which is what remains after saveUser(null)
        // stores "".
        return TextUtils.isEmpty(lastNum) ? "0" : lastNum;
    }

    /**
     * 存储上次拣货总数
     *
     * @param num
     */
    public void setLastTotalCount(String num) {
        preferenceUtil.setStringValue(LAST_TOTAL_COUNT, num);
    }


    /**
     * 缓存用户
     *
     * @param user
     */
    public final void saveUser(LoginBean user) {
        if (user == null) {
            // Clearing: the empty token makes isLogin false and the last total read back as "0".
            // The stored user JSON is left as it was.
            setToken("");
            setLastTotalCount("");
            return;
        }
        // The token is saved before serialising, so it stays stored even if the JSON write below
        // fails.
        setToken(user.getToken());
        try {
            Gson gson = new Gson();
            String userJson = gson.toJson(user);

            SharePreferenceUtil.getInstance(AppInstanceUtils.INSTANCE).setStringValue(USER_KEY, userJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final LoginBean getUser() {
        Gson userGson = new Gson();
        try {
            // Any parse failure is printed and reported as null.
            return userGson.fromJson(SharePreferenceUtil.getInstance(AppInstanceUtils.INSTANCE).getStringValue(USER_KEY), LoginBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getUserName() {
        return SharePreferenceUtil.getInstance(AppInstanceUtils.INSTANCE).getStringValue(USER_NAME);
    }

    private void setUserName(String name) {
        SharePreferenceUtil.getInstance(AppInstanceUtils.INSTANCE).setStringValue(USER_NAME, name);
    }

    public boolean isSignedFresh() {
        return SharePreferenceUtil.getInstance(AppInstanceUtils.INSTANCE).getBooleanValue(IS_JUMP);
    }

    public void setSignedRefresh(boolean isJUmp) {
        SharePreferenceUtil.getInstance(AppInstanceUtils.INSTANCE).setBooleanValue(IS_JUMP, isJUmp);
    }

    public boolean isRefresh() {
        return SharePreferenceUtil.getInstance(AppInstanceUtils.INSTANCE).getBooleanValue(RERESH_PRIVATE_LIST);
    }

    public void setRefresh(boolean refresh) {
        SharePreferenceUtil.getInstance(AppInstanceUtils.INSTANCE).setBooleanValue(RERESH_PRIVATE_LIST, refresh);
    }

    public void setFirst(Context context,  Boolean isFirst){
        SharePreferenceUtil.getInstance(context).setBooleanValue(FIRST, isFirst);
    }

    public Boolean isFirst(Context context) {
        // true is passed as the fallback for a key that was never written.
        return SharePreferenceUtil.getInstance(context).getBooleanValue(FIRST,true);
    }

    public final boolean isLogin() {
        String token = preferenceUtil.getStringValue(TOKEN);
        return !TextUtils.isEmpty(token);
    }

    /**
     *  存储称重列表
     * @param list
     */
    public void saveWeightList(List<Weight> list) {
        try {
            // Null or empty lists are not written, so any earlier stored list stays in place. A
            // serialisation failure shows a toast instead of throwing.
            if (null != list && list.size() > 0) {
                Gson gson = new Gson();
                String weightList = gson.toJson(list);

                SharePreferenceUtil.getInstance(AppInstanceUtils.INSTANCE).setStringValue(WEIGHT_LIST, weightList);
            }
        } catch (Exception e) {
            ToastUtils.show("称重单位数据格式有误，将无法称重分拣");
        }
    }

    /**
     * 获取称重数据列表
     * @return
     */
    public List<Weight> getWeightList() {
        String jsonStr = SharePreferenceUtil.getInstance(AppInstanceUtils.INSTANCE).getStringValue(WEIGHT_LIST);
        // The TypeToken subclass keeps List<Weight> as the generic target type, so elements are
        // built as Weight objects.
        return  new Gson().fromJson(jsonStr, new TypeToken<List<Weight>>(){}.getType());
    }

    /**
     * 根据随机生成条码中的称重单位信息 获取入库分拣转数
     */
    public BigDecimal getWeightMatrixingMultiple(String productUnitId){
        if (StringUtils.isNotEmpty(productUnitId)) {
            List<Weight> weights = getWeightList();
            if (null != weights && weights.size() > 0) {
                // The first unit whose id equals productUnitId wins. The list is re-read and
                // parsed on every call.
                for(Weight unit : weights){
                    if (unit.getProductUnitId().equals(productUnitId)) {
                        return unit.getMatrixingMultiple();
                    }
                }
            }
        }
        // Falls back to a multiple of 2 when the id is empty, the list is null or empty, or
        // nothing matches. For example, an id missing from the list returns 2.
        return new BigDecimal(2);
    }

}
