/*
 * Six strings are set once by the constructor, with no getters. The object only carries data,
 * written under these field names by a field-based serializer such as Gson.
 */
package com.gn.sdk.bean;

/**
 * The user's Firebase app instance id, for the server's Firebase report.
 */
public class FirebaseDataBean {
    private String openId;
    private String appId;
    private String pkVersion;
    private String platform;
    private String appInstanceId;
    private String phoneModel;

    /**
     * The arguments are all strings in this order, so a swapped pair still compiles.
     */
    public FirebaseDataBean(String openId, String appId, String pkVersion, String platform, String appInstanceId, String phoneModel) {
        this.openId = openId;
        this.appId = appId;
        this.pkVersion = pkVersion;
        this.platform = platform;
        this.appInstanceId = appInstanceId;
        this.phoneModel = phoneModel;
    }
}
