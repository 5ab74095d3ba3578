/*
 * Turns app components on or off through the supplied PackageManager. DONT_KILL_APP keeps the
 * app's process from being killed when the setting changes.
 */
package com.calmeria.ouryue.sorting.component.utils;

import android.content.ComponentName;
import android.content.pm.PackageManager;

public class LaunchUtil {

    /**
     * Set at construction. Each call writes a component's enabled state, and that state persists.
     */
    private PackageManager mPm;

    public LaunchUtil(PackageManager pm) {
        mPm = pm;
    }

    /**
     * 启用组件 -- 开启
     * @param componentName
     */
    public void enableComponent(ComponentName componentName){
        mPm.setComponentEnabledSetting(componentName,PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * 禁用组件
     * @param componentName
     */
    public void disableComponent(ComponentName componentName){
        mPm.setComponentEnabledSetting(componentName,PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }
}
