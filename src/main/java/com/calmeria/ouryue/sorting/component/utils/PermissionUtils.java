/*
 * Holds one eagerly built shared instance whose checks look up fixed right codes in a private
 * permissions map. No method in the class writes to that map, so hasRightStandings, hasRightShop
 * and hasRightApp return false. hasRightAppMine and init(LoginBean) always return true.
 */
package com.calmeria.ouryue.sorting.component.utils;

import com.calmeria.ouryue.sorting.module.main.domain.LoginBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 权限控制
 */

public class PermissionUtils {

    /**************************************************视图*************************************************/
    //首页
    public static final String RIGHT_APP = "RIGHT_APP";


    /***********************************************功能************************************************/
    //排菜
    public static final String RIGHT_APP_STANDINGS ="RIGHT_APP_STANDINGS";
    //配货
    public static final String RIGHT_APP_SHOP = "RIGHT_APP_SHOP";
    //我的
    public static final String RIGHT_APP_MINE = "RIGHT_APP_MINE";


    private static final PermissionUtils ourInstance = new PermissionUtils();
    /**
     * Keys are the right codes above; only containsKey is consulted, so the stored values play no
     * part.
     */
    private final Map<String, String> permissions = new HashMap<>();

    public static PermissionUtils getInstance() {
        return ourInstance;
    }

    private PermissionUtils() {
    }

    public void init(){
        // Reads the cached user and discards it, leaving the permissions map as it was.
        LocalCacheUtils.getInstance().getUser();
    }

    public boolean hasRightStandings() {
        return permissions.containsKey(RIGHT_APP_STANDINGS);
    }

    public boolean hasRightShop() {
        return permissions.containsKey(RIGHT_APP_SHOP);
    }

    public boolean hasRightApp() {
        return permissions.containsKey(RIGHT_APP);
    }

    public boolean hasRightAppMine() {
        return true;
    }

    public boolean init(LoginBean bean) {
        return true;
    }
}
