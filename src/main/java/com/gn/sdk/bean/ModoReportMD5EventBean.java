/*
 * Holds the same attribute string, time and package name as ModoReportMD5Bean, plus an event key,
 * and prints all four fields in toString.
 */
package com.gn.sdk.bean;

import java.io.Serializable;

public class ModoReportMD5EventBean implements Serializable {

    private String attr_str;
    private long time;
    private String package_name;
    private String event_key;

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

    public String getEvent_key() {
        return event_key;
    }

    public void setEvent_key(String event_key) {
        this.event_key = event_key;
    }

    /**
     * For example, attr_str "a", time 5, package_name "p" and event_key "k" print as
     * ModoReportMD5EventBean{attr_str='a', time=5, package_name='p', event_key='k'}, and null
     * strings print as 'null'.
     */
    @Override
    public String toString() {
        return "ModoReportMD5EventBean{" +
                "attr_str='" + attr_str + '\'' +
                ", time=" + time +
                ", package_name='" + package_name + '\'' +
                ", event_key='" + event_key + '\'' +
                '}';
    }
}
