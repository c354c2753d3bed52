/*
 * Keeps a version string that only the constructor sets, without any getter.
 */
package com.gn.sdk.bean;

public class VersionBean {
    private String version;

    public VersionBean(String version) {
        this.version = version;
    }
}
