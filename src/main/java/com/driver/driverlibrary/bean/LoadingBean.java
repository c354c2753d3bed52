/*
 * Carries loading tip and progress text plus current and total counts.
 */
package com.driver.driverlibrary.bean;

public class LoadingBean {
    public String tipText;
    public String proText;
    public int cur;
    public int total;
}
