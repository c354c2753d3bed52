/*
 * Read-only share request. shareType is a list of string maps, one map per channel to offer, while
 * the other fields describe a single piece of content shared through whichever channel is picked.
 * contentType is an int code that is 0 when absent, and unset strings stay null.
 */
package com.driver.driverlibrary.bean;

import java.util.List;
import java.util.Map;

/**
 * moreShare data: the share channels to offer, and what to share.
 */
public class ModoShareBean {
    private List<Map<String, String>> shareType;
    private int contentType;
    private String shareContent;
    private String shareTitle;
    private String shareDes;
    private String systemContent;

    public List<Map<String, String>> getShareType() {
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
