/*
 * Pairs an event key with an attribute string, kept in package-private fields with getters and
 * setters.
 */
package com.gn.sdk.bean;

public class RNReportBean {

    /**
     * Both fields start null, and nothing here checks the format of attr_str.
     */
    String attr_str;
    String event_key;

    public String getEvent_key() {
        return event_key;
    }

    public void setEvent_key(String event_key) {
        this.event_key = event_key;
    }

    public String getAttr_str() {
        return attr_str;
    }

    public void setAttr_str(String attr_str) {
        this.attr_str = attr_str;
    }


}
