/*
 * Mutable holder for one employee record in which every field is a String, including times, status
 * and ids. Each field has a plain getter and setter pair that stores and returns values unchanged,
 * with no validation or parsing, so unset fields read null.
 */
package com.calmeria.ouryue.sorting.module.sorting.domain;

public class EmployeeBean {
    /**
     * Kept as text, so comparing two creation times compares characters rather than moments in
     * time.
     */
    private String creationTime;
    private String employeeAccount;
    private String headPortrait;
    private String identityNames;
    private String mobile;
    /**
     * Stored apart from tenantRoleId; setting one never changes or checks the other.
     */
    private String parentRoleId;
    private String realName;
    private String roleName;
    /**
     * A String rather than a number or enum, so checks against it must use equals, not ==.
     */
    private String status;
    private String tenantEmployeeId;
    private String tenantRoleId;
    /**
     * Plural name but a single String; the class never splits it or matches its entries against
     * warehouseNames.
     */
    private String warehouseIds;
    private String warehouseNames;

    public String getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public String getEmployeeAccount() {
        return employeeAccount;
    }

    public void setEmployeeAccount(String employeeAccount) {
        this.employeeAccount = employeeAccount;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getIdentityNames() {
        return identityNames;
    }

    public void setIdentityNames(String identityNames) {
        this.identityNames = identityNames;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getParentRoleId() {
        return parentRoleId;
    }

    public void setParentRoleId(String parentRoleId) {
        this.parentRoleId = parentRoleId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTenantEmployeeId() {
        return tenantEmployeeId;
    }

    public void setTenantEmployeeId(String tenantEmployeeId) {
        this.tenantEmployeeId = tenantEmployeeId;
    }

    public String getTenantRoleId() {
        return tenantRoleId;
    }

    public void setTenantRoleId(String tenantRoleId) {
        this.tenantRoleId = tenantRoleId;
    }

    public String getWarehouseIds() {
        return warehouseIds;
    }

    public void setWarehouseIds(String warehouseIds) {
        this.warehouseIds = warehouseIds;
    }

    public String getWarehouseNames() {
        return warehouseNames;
    }

    /**
     * Replaces the whole string; no check keeps it in step with warehouseIds.
     */
    public void setWarehouseNames(String warehouseNames) {
        this.warehouseNames = warehouseNames;
    }
}
