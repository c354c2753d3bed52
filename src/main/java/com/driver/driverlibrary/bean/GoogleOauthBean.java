package com.driver.driverlibrary.bean;

/**
 * Desc: Google OAuth Client Id(是否使用)
 */
public class GoogleOauthBean {
    /**
     * When false, googleOAuthClientId should not be applied.
     */
    public boolean isUseClientId;
    public String googleOAuthClientId;
}
