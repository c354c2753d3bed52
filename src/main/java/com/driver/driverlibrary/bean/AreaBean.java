/*
 * Holds one area string; nothing in the class assigns it.
 */
package com.driver.driverlibrary.bean;

public class AreaBean {
    private String area;

    public String getArea() {
        return area;
    }
}
