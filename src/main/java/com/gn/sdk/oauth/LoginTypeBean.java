/*
 * Plain holder pairing a login type number with its name; both fields may be null.
 */
package com.gn.sdk.oauth;

public class LoginTypeBean {
    public Integer loginType;
    public String loginName;
}
