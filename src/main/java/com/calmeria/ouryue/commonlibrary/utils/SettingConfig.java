/*
 * Process-wide holder for a few boolean settings kept in the private SharedPreferences file named
 * by StaticModel.SETTING_NAME. getInstance only creates the object; init must run once with a
 * Context before any getter or setter, because they all use the preferences object it opens. Each
 * getter returns false when its key has never been written.
 */
package com.calmeria.ouryue.commonlibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.calmeria.ouryue.commonlibrary.model.StaticModel;

public class SettingConfig {
    private Context context;
    private SharedPreferences sharedPreferences;
    private static SettingConfig settingConfig;

    public void init(Context context) {
        this.context = context;
        sharedPreferences = context.getSharedPreferences(StaticModel.SETTING_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Double-checked creation under the class lock gives one shared instance, which is not
     * initialised here.
     */
    public static SettingConfig getInstance() {
        if (settingConfig == null) {
            synchronized (SettingConfig.class) {
                if (settingConfig == null) {
                    settingConfig = new SettingConfig();
                }
            }
        }
        return settingConfig;
    }

    public void setRememberPwd(Boolean status) {
        // apply updates the in-memory values at once and writes to disk in the background; a null
        // status fails when it is unboxed.
        sharedPreferences.edit().putBoolean(StaticModel.SP_REMEMBER_PWD, status).apply();
    }

    public Boolean getRememberPwd() {
        return sharedPreferences.getBoolean(StaticModel.SP_REMEMBER_PWD, false);
    }

    public void setSpOpenIntelligenceSorting(Boolean status) {
        sharedPreferences.edit().putBoolean(StaticModel.SP_OPEN_INTELLIGENCE_SORTING, status).apply();
    }

    public Boolean getSpOpenIntelligenceSorting() {
        return sharedPreferences.getBoolean(StaticModel.SP_OPEN_INTELLIGENCE_SORTING, false);
    }

    public Boolean getCbOpenBatchHideResetBtn() {
        return sharedPreferences.getBoolean(StaticModel.SP_OPEN_BATCH_HIDE_RESET_BTN, false);
    }

    public void setCbOpenBatchHideResetBtn(Boolean status) {
        sharedPreferences.edit().putBoolean(StaticModel.SP_OPEN_BATCH_HIDE_RESET_BTN, status).apply();
    }
}
