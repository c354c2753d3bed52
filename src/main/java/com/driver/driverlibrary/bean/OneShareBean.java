/*
 * Has the same content fields as ModoShareBean, but shareType is a single string naming one
 * channel rather than a list of maps. contentType is 0 when absent, and unset strings are null.
 */
package com.driver.driverlibrary.bean;

/**
 * oneShare data: one share channel, and what to share.
 */
public class OneShareBean {
    private String shareType;
    private int contentType;
    private String shareContent;
    private String shareTitle;
    private String shareDes;
    private String systemContent;

    public String getShareType() {
        return shareType;
    }

    public int getContentType() {
        return contentType;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareDes() {
        return shareDes;
    }

    public String getSystemContent() {
        return systemContent;
    }
}
