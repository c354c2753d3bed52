/*
 * Carries device and app identity, optionally enriched with Adjust install attribution. The
 * seven-argument constructor fills only the identity fields. The nine-argument constructor also
 * copies the attribution fields and a device language.
 */
package com.gn.sdk.bean;

import com.adjust.sdk.AdjustAttribution;

public class DeviceBean {

    private String appId;
    private String platform;
    private String pkVersion;
    private String version;
    private int clid;
    private String deviceId;
    private String deviceToken;
    private String trackerName;
    private String network;
    private String campaign;
    private String adgroup;
    private String creative;
    private String clickLabel;
    private String adid;
    private String costType;
    private String trackerToken;
    private String costAmount;
    private String costCurrency;
    private String deviceLang;

    /**
     * With this constructor, all attribution fields (costAmount included) and deviceLang stay
     * null.
     */
    public DeviceBean(String appId, String platform, String pkVersion, String version, int clid, String deviceId, String deviceToken) {
        this.appId = appId;
        this.platform = platform;
        this.pkVersion = pkVersion;
        this.version = version;
        this.clid = clid;
        this.deviceId = deviceId;
        this.deviceToken = deviceToken;

    }

    public DeviceBean(String appId, String platform, String pkVersion, String version, int clid, String deviceId, String deviceToken, AdjustAttribution adjustAttribution, String deviceLang) {
        this.appId = appId;
        this.platform = platform;
        this.pkVersion = pkVersion;
        this.version = version;
        this.clid = clid;
        this.deviceId = deviceId;
        this.deviceToken = deviceToken;
        // Attribution is copied inside a try block. A null adjustAttribution throws on the first
        // read; the exception is printed and every attribution field stays null. A failure further
        // down keeps the fields that were copied before it.
        try {
            this.trackerName = adjustAttribution.trackerName;
            this.network = adjustAttribution.network;
            this.campaign = adjustAttribution.campaign;
            this.adgroup = adjustAttribution.adgroup;
            this.creative = adjustAttribution.creative;
            this.clickLabel = adjustAttribution.clickLabel;
            this.adid = adjustAttribution.adid;
            this.costType= adjustAttribution.costType;
            this.trackerToken = adjustAttribution.trackerToken;
            // costAmount is a boxed Double and is stored as text only when it is non-null and not
            // NaN. For example, 1.25 becomes "1.25", while null or NaN leaves the field null.
            if (adjustAttribution.costAmount != null && !Double.isNaN(adjustAttribution.costAmount)) {
                this.costAmount = String.valueOf(adjustAttribution.costAmount);
            }
            this.costCurrency= adjustAttribution.costCurrency;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // This assignment comes after the try block, so the language is stored even when copying
        // the attribution fails.
        this.deviceLang = deviceLang;

    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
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

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }
}
