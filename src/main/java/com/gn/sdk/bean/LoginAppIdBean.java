package com.gn.sdk.bean;

/**
 * A login into the game's app id with the pack login's account (its token goes in the header).
 */
public class LoginAppIdBean {
    private String appId;
    private String platform;
    /**
     * clid is a long here, while ConfigBean keeps it as an int.
     */
    private long clid;
    private String pkVersion;
    private String deviceId;
    private int type;

    public LoginAppIdBean(String appId, String platform, long clid, String pkVersion, String deviceId, int type) {
        this.appId = appId;
        this.platform = platform;
        this.clid = clid;
        this.pkVersion = pkVersion;
        this.deviceId = deviceId;
        this.type = type;
    }
}
