package com.driver.driverlibrary.bean;

/**
 * external: open in the system browser instead of the in-app one.
 */
public class OpenUrlBean {
    private String url;
    /**
     * false when absent, so the in-app browser is the default.
     */
    private boolean external;

    public String getUrl() {
        return url;
    }

    public boolean isExternal() {
        return external;
    }
}
