/*
 * Holds the logged-in user's token, tenant, employee and identity data. Most fields have only
 * getters, so their values arrive through whatever fills the fields directly, while pwd alone has
 * a setter for the locally kept password.
 */
package com.calmeria.ouryue.sorting.module.main.domain;

import java.util.List;

/**
 * 登录返回的当前用户，整体以 JSON 缓存在本地
 */
public class LoginBean {

    private String token;
    private String tenantId;
    private String tenantCode;
    private String employeeId;
    private String employeeAccount;
    private String realName;
    /**
     * 身份，含 IDENTITY_SUPPLIER 时首页隐藏部分功能
     */
    private List<String> identitys;
    /**
     * 记住密码时本地保存的密码，服务端不返回
     */
    private String pwd;

    public String getToken() {
        return token;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public String getEmployeeAccount() {
        return employeeAccount;
    }

    public String getRealName() {
        return realName;
    }

    /**
     * Returns the stored list itself rather than a copy, and null if the list was never filled, so
     * callers should check for null before searching it.
     */
    public List<String> getIdentitys() {
        return identitys;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
