/*
 * Holds one anti-addiction tip, a boxed time and a description, with a toString that prints both
 * fields.
 */
package com.driver.driverlibrary.bean;

public class AntiAddictionBean {
    public Long tipsTime;
    public String tipsDesc;
    @Override
    public String toString() {
        return "AntiAddictionBean{" +
                "tipsTime=" + tipsTime +
                ", tipsDesc='" + tipsDesc + '\'' +
                '}';
    }
}
