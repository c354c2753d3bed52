/*
 * Holds a web URL, an app URL and a package name as public fields, each also exposed through a
 * read-only getter.
 */
package com.driver.driverlibrary.bean;

public class BombomBean {
    public String url;
    public String appUrl;
    public String packageName;
    public String getUrl() {
        return url;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getPackageName() {
        return packageName;
    }
}
