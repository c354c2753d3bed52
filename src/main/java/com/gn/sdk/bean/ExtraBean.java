/*
 * Holds environment details about the running game and the phone as plain strings with getters and
 * setters, and ConversationBean carries one as its extra. Every field starts null except platform.
 */
package com.gn.sdk.bean;

public class ExtraBean {

    private String packageId;// 游戏中包名
    private String networkType;// 网络类型
    private String packageVersion;// 游戏中的版本号
    private String phoneSystemVersion;// 手机系统版本
    private String phoneSystemLang;// 手机系统语言
    private String deviceName;// 设备名称
    /**
     * Memory state is free text; any units or format come from whoever calls setMemoryState.
     */
    private String memoryState;// 内存状况
    /**
     * Fixed to "android" and has no accessor here, so every instance carries this value unchanged.
     */
    private String platform = "android";
    /**
     * Unlike the other fields, deviceId has no inline description; it stays null until setDeviceId
     * is called.
     */
    private String deviceId;

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public String getPackageVersion() {
        return packageVersion;
    }

    public void setPackageVersion(String packageVersion) {
        this.packageVersion = packageVersion;
    }

    public String getPhoneSystemVersion() {
        return phoneSystemVersion;
    }

    public void setPhoneSystemVersion(String phoneSystemVersion) {
        this.phoneSystemVersion = phoneSystemVersion;
    }

    public String getPhoneSystemLang() {
        return phoneSystemLang;
    }

    public void setPhoneSystemLang(String phoneSystemLang) {
        this.phoneSystemLang = phoneSystemLang;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getMemoryState() {
        return memoryState;
    }

    public void setMemoryState(String memoryState) {
        this.memoryState = memoryState;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
