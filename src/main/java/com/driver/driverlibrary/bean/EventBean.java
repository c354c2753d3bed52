/*
 * Carries an event name and its parameter string, both only read here.
 */
package com.driver.driverlibrary.bean;

public class EventBean {
    private String event;
    private String param;

    public String getEvent() {
        return event;
    }

    public String getParam() {
        return param;
    }
}
