/*
 * Wraps one public string array, which is null until assigned.
 */
package com.driver.driverlibrary.bean;

public class TagLayerBean {
    public String[] layerList;
}
