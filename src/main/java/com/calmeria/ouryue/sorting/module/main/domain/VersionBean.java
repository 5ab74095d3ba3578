/*
 * Read-only holder of the server's latest-version data; with no setters, versionCode and
 * isForceUpdate keep their defaults of 0 and false unless filled directly.
 */
package com.calmeria.ouryue.sorting.module.main.domain;

/**
 * 服务端最新版本信息
 */
public class VersionBean {

    private int versionCode;
    private String versionName;
    private String downloadUrl;
    /**
     * 更新说明（HTML）
     */
    private String description;
    private boolean isForceUpdate;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getDescription() {
        return description;
    }

    public boolean isIsForceUpdate() {
        return isForceUpdate;
    }
}
