/*
 * Wraps one nullable Integer agreement value behind a plain getter and setter.
 */
package com.driver.driverlibrary.bean;

public class AgreeBean {
    private Integer agree;

    public Integer getAgree() {
        return agree;
    }

    public void setAgree(Integer agree) {
        this.agree = agree;
    }
}
