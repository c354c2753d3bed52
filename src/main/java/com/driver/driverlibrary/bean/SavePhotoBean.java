/*
 * Holds one photo as a base64 string, only read here.
 */
package com.driver.driverlibrary.bean;

public class SavePhotoBean {
    private String base64;

    public String getBase64() {
        return base64;
    }
}
