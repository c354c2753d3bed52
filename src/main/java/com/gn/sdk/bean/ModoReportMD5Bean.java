/*
 * Holds an attribute string, a long time and a package name with getters and setters, and is
 * Serializable.
 */
package com.gn.sdk.bean;

import java.io.Serializable;

public class ModoReportMD5Bean implements Serializable {

    private String attr_str;
    /**
     * Primitive long, so an unset time is 0 rather than null.
     */
    private long time;
    private String package_name;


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

    public String getAttr_str() {
        return attr_str;
    }

    public void setAttr_str(String attr_str) {
        this.attr_str = attr_str;
    }

}
