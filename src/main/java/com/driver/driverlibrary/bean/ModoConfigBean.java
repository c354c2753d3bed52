/*
 * Holds an app configuration whose flags are strings such as "1" or "0", plus login, customer
 * service, update, locale and agreement values and a list of anti-addiction tips. The class never
 * parses these strings, so turning "1" or "0" into a decision is left to whoever calls the getter.
 * Only some fields have setters; the name-auth, pay, customer, login type, customer URL and
 * tipsKey values are read-only here.
 */
package com.driver.driverlibrary.bean;

import java.util.List;

public class ModoConfigBean {
    private String isNeedNameAuth;      //是否需要强制三方实名认证  1强制 0不强制
    private String isAllowPay;          //是否允许支付(全部使用modo渠道支付)  1允许支付  0不允许支付
    private String isShowCustomer;      //是否显示Modo客服  1显示, 0不显示
    /**
     * A single string, not a list; the class neither splits nor validates it.
     */
    private String loginType;           //登录方式  1:微信登录、2:QQ登录、3:Facebook登录、4:账号注册登录、5:Google登录、16:tap登录、6:謇語Modo账号登录、7:游客登录、8:apple登录、9:Twitter登录、10:一键登录、11:微博登录
    private String customerUrl;         //客服入口网址(未配置则使用默认值)
    private String isShowApp;      //(APP版本)是否开启所有下载按钮
    private String isShowUser;          //(收集APP版本)是否显示用户中心    0:不显示  1:显示
    /**
     * Read through getIsAntiAddiction rather than a getter named after the field, and it has no
     * setter.
     */
    private String tipsKey;             // 防沉迷开关 ( 0 关 1开)
    /**
     * Read through getAntiList and written through setTips; the list is returned by reference and
     * may be null.
     */
    private List<AntiAddictionBean> tips;               //防沉迷文本
    private String isForceUpdate;       //是否强制更新 1 强制更新 0非强制
    private String apkUrl;              //安裝包下載地址
    private String versionInfo;         //版本升级内容
    /**
     * A string, so comparing versions needs parsing first; as text, "10" sorts before "9".
     */
    private String versionNum;          //版本号
    private String latestVersion;       //service接口返回的最新json版本

    private String language;            //语种 zh-CN

    private String region;              //地区 CN

    private String privacyPolicyUrl;    //隐私协议url

    private String userAgreementUrl;    //用户协议url



    public String getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public void setPrivacyPolicyUrl(String privacyPolicyUrl) {
        this.privacyPolicyUrl = privacyPolicyUrl;
    }

    public String getUserAgreementUrl() {
        return userAgreementUrl;
    }

    public void setUserAgreementUrl(String userAgreementUrl) {
        this.userAgreementUrl = userAgreementUrl;
    }

    public String getIsForceUpdate() {
        return isForceUpdate;
    }

    public void setIsForceUpdate(String isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public String getVersionNum() {
        return versionNum;
    }

    public void setVersionNum(String versionNum) {
        this.versionNum = versionNum;
    }

    public String getVersionInfo() {
        return versionInfo;
    }

    public void setVersionInfo(String versionInfo) {
        this.versionInfo = versionInfo;
    }

    public String getIsNeedNameAuth() {
        return isNeedNameAuth;
    }

    public String getIsAllowPay() {
        return isAllowPay;
    }

    public String getIsShowCustomer() {
        return isShowCustomer;
    }

    public String getLoginType() {
        return  loginType;
    }

    public String getCustomerUrl() {
        return customerUrl;
    }

    /**
     * Returns tipsKey, the anti-addiction switch, where per its field note "1" means on and "0"
     * means off.
     */
    public String getIsAntiAddiction() {
        return tipsKey;
    }
    public List<AntiAddictionBean> getAntiList() {
        return tips;
    }
    public void setTips(List<AntiAddictionBean> tips) {
        this.tips = tips;
    }

    public String getIsShowUser() {
        return isShowUser;
    }

    public void setIsShowUser(String isShowUser) {
        this.isShowUser = isShowUser;
    }

    @Override
    public String toString() {
        // Prints only the auth, pay, customer, login, user-centre and anti-addiction fields; the
        // update, version, locale, agreement and isShowApp fields are left out.
        return "ModoConfigBean{" +
                "isNeedNameAuth='" + isNeedNameAuth + '\'' +
                ", isAllowPay='" + isAllowPay + '\'' +
                ", isShowCustomer='" + isShowCustomer + '\'' +
                ", loginType='" + loginType + '\'' +
                ", customerUrl='" + customerUrl + '\'' +
                ", isShowUser='" + isShowUser + '\'' +
                ", tipsKey='" + tipsKey + '\'' +
                ", tips=" + tips +
                '}';
    }

    public String getIsShowApp() {
        return isShowApp;
    }

    public void setIsShowApp(String isShowApp) {
        this.isShowApp = isShowApp;
    }
}
