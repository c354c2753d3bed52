/*
 * Groups an attribute string, a signature, a long time and a package name. All four are set
 * together by the only constructor and can be changed through setters.
 */
package com.gn.sdk.bean;

public class CommonBean {

    /**
     * The fields are package-private, so classes in com.gn.sdk.bean can also read them directly
     * without the getters.
     */
    String attr_str;
    String signature;
    long time;
    String package_name;

    public CommonBean(String attr_str, String signature, long time, String package_name) {
        this.attr_str = attr_str;
        this.signature = signature;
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
}
