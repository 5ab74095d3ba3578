package com.alrara.common.config;

import android.content.Context;

import com.alrara.common.uitls.AppInstanceUtils;

import java.io.File;

/**
 * Storage locations of the app.
 */
public class SystemConfig {

    private SystemConfig() {
    }

    /**
     * The app's own files directory on external storage (internal storage when there is none),
     * ending with a separator.
     */
    public static String getSystemFileDir() {
        Context context = AppInstanceUtils.INSTANCE;
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
