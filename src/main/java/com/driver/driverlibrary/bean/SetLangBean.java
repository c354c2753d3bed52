/*
 * Holds one language string; nothing in the class assigns it.
 */
package com.driver.driverlibrary.bean;

public class SetLangBean {
    private String language;

    public String getLanguage() {
        return language;
    }
}
