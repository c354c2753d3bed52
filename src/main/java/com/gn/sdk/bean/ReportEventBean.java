/*
 * Carries one reported event as plain mutable data: its attribute JSON, signature, event name,
 * timestamp and package name, set together by the constructor and changeable one by one through
 * setters.
 */
package com.gn.sdk.bean;

/**
 * 事件信息实体类
 */
public class ReportEventBean {
    String attr_str;//事件的元属性JSON字符串
    String signature;//Sign校验签名
    String event_key;//事件名称
    long time;//事件发生的时间戳
    String package_name;//业务包名

    /**
     * Arguments go straight into the fields in declaration order; the signature is stored as given
     * and is not computed here.
     */
    public ReportEventBean(String attr_str, String signature, String event_key, long time, String package_name) {
        this.attr_str = attr_str;
        this.signature = signature;
        this.event_key = event_key;
        this.time = time;
        this.package_name = package_name;
    }

    public String getAttr_str() {
        return attr_str;
    }

    public void setAttr_str(String attr_str) {
        this.attr_str = attr_str;
    }

    public String getSignature() {
        return signature;
    }

    /**
     * Replacing attr_str, event_key or time afterwards leaves the stored signature unchanged.
     */
    public void setSignature(String signature) {
        this.signature = signature;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getEvent_key() {
        return event_key;
    }

    public void setEvent_key(String event_key) {
        this.event_key = event_key;
    }
}
