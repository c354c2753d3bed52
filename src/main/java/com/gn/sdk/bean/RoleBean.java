/*
 * Holds the values that identify a role: app id, role id, pkVersion, clid, role time and platform.
 * The constructor fills all six and each can be read or replaced later through its getter and
 * setter.
 */
package com.gn.sdk.bean;

public class RoleBean {

    private String appId;
    private String roleId;
    private String pkVersion;
    private int clid;
    /**
     * Kept as a String, so no time format is checked here.
     */
    private String roleTime;
    private String platform;

    /**
     * Four of the six parameters are Strings, so passing them in the wrong order still compiles;
     * keep the order appId, roleId, pkVersion, clid, roleTime, platform.
     */
    public RoleBean(String appId, String roleId, String pkVersion, int clid, String roleTime, String platform) {
        this.appId = appId;
        this.roleId = roleId;
        this.pkVersion = pkVersion;
        this.clid = clid;
        this.roleTime = roleTime;
        this.platform = platform;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getPkVersion() {
        return pkVersion;
    }

    public void setPkVersion(String pkVersion) {
        this.pkVersion = pkVersion;
    }

    public int getClid() {
        return clid;
    }

    public void setClid(int clid) {
        this.clid = clid;
    }

    public String getRoleTime() {
        return roleTime;
    }

    public void setRoleTime(String roleTime) {
        this.roleTime = roleTime;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
