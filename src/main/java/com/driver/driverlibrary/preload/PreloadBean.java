/*
 * Plain holder of a host string and a zip string, with public fields.
 */
package com.driver.driverlibrary.preload;

public class PreloadBean {
    public String host;
    public String zip;
}
