/*
 * Six strings are set once by the constructor, with no getters. A field-based serializer such as
 * Gson writes these field names as keys.
 */
package com.gn.sdk.bean;

/**
 * The user's attribution ids for the server's Adjust report.
 */
public class AdjustInfoBean {
    private String openId;
    private String appId;
    private String pkVersion;
    private String platform;
    private String gpsAdid;
    private String androidId;

    /**
     * The arguments are all strings, so a swapped pair still compiles.
     */
    public AdjustInfoBean(String openId, String appId, String pkVersion, String platform, String gpsAdid, String androidId) {
        this.openId = openId;
        this.appId = appId;
        this.pkVersion = pkVersion;
        this.platform = platform;
        this.gpsAdid = gpsAdid;
        this.androidId = androidId;
    }
}
