/*
 * Holds a title string and a message string as public fields.
 */
package com.driver.driverlibrary.bean;

public class LoadingMsgBean {
    public String title;
    public String msg;
}
