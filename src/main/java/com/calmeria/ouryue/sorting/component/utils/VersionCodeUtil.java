/*
 * Reads the installed app's own version code from the package manager and returns 0 if the package
 * lookup fails.
 */
package com.calmeria.ouryue.sorting.component.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class VersionCodeUtil {

    /**
     * 当前安装包的 versionCode，读取失败时为 0
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // 0 is lower than any positive version code it is compared with.
            return 0;
        }
    }
}
