/*
 * Holds the fan page url to open; the class only reads it.
 */
package com.driver.driverlibrary.bean;

public class ModoEnterFanPageBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
