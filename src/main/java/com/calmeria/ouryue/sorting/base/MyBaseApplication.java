package com.calmeria.ouryue.sorting.base;

import android.app.Application;
import android.text.TextUtils;

import com.alrara.common.uitls.AppInstanceUtils;
import com.calmeria.ouryue.commonlibrary.utils.SharePreferenceUtil;
import com.calmeria.ouryue.sorting.component.utils.LocalCacheUtils;

/**
 * Application: holds the back-end address and sets up the context-less helpers.
 */
public class MyBaseApplication extends Application {

    private static final String DEFAULT_DEV_HOST = "http://127.0.0.1:8080/";

    /**
     * Back-end base URL, ending with "/". Read from the system property sorting.devHost, else the
     * environment variable SORTING_DEV_HOST, else DEFAULT_DEV_HOST; read again in onCreate.
     */
    public static String DEV_HOST = readDevHost();

    @Override
    public void onCreate() {
        super.onCreate();
        DEV_HOST = readDevHost();
        AppInstanceUtils.INSTANCE = this;
        SharePreferenceUtil.init(this);
        LocalCacheUtils.getInstance().init(this);
    }

    private static String readDevHost() {
        String host = System.getProperty("sorting.devHost");
        if (TextUtils.isEmpty(host)) {
            host = System.getenv("SORTING_DEV_HOST");
        }
        if (TextUtils.isEmpty(host)) {
            host = DEFAULT_DEV_HOST;
        }
        return host.endsWith("/") ? host : host + "/";
    }
}
