/*
 * Collects the logged-in user's profile and session values through setters. Only signature,
 * openId, timestamp and appId have getters, so these four are the only values other code can read
 * back from an instance. An unset field stays null, except gender, which is an int and reads 0.
 */
package com.driver.driverlibrary.bean;

/**
 * The logged-in user, sent to the game as the modoLogin reply.
 */
public class Userinfo {
    private String userId;
    private String userDeviceId;
    private String userName;
    private String birthday;
    private String country;
    /**
     * A primitive int, so an instance whose setGender never ran reports 0, which cannot be told
     * apart from an explicit 0.
     */
    private int gender;
    /**
     * Times are Strings here; no parsing or format check happens in this class.
     */
    private String registerTime;
    private String nickName;
    private String headImage;
    private String updateTime;
    private String userBind;
    /**
     * A single String, not a list; any separator inside it is whatever the caller put there.
     */
    private String appIdList;
    private String userValue;
    private String unionId;
    private String headImgUrl;
    /**
     * Set from outside through setSignature; the class does not compute it from the other fields.
     */
    private String signature;
    private String openId;
    /**
     * An Integer rather than an int, so unlike gender it stays null when never set.
     */
    private Integer isNameAuth;
    /**
     * Read back as the same String that was set, with no conversion to a number.
     */
    private String timestamp;
    private String token;
    private String platform;
    private String content;
    private String apiVersion;
    private String appId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserDeviceId(String userDeviceId) {
        this.userDeviceId = userDeviceId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserBind(String userBind) {
        this.userBind = userBind;
    }

    public void setAppIdList(String appIdList) {
        this.appIdList = appIdList;
    }

    public void setUserValue(String userValue) {
        this.userValue = userValue;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setIsNameAuth(Integer isNameAuth) {
        this.isNameAuth = isNameAuth;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
