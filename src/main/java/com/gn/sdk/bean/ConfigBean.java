package com.gn.sdk.bean;

/**
 * The SDK config query: the game's app id, area, platform, channel id and SDK version.
 */
public class ConfigBean {
    private String appId;
    /**
     * area is boxed and stays null unless set. clid is an int and defaults to 0.
     */
    private Integer area;
    private String platform;
    private int clid;
    private String version;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setArea(Integer area) {
        this.area = area;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setClid(int clid) {
        this.clid = clid;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
