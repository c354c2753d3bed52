/*
 * Bare public fields without a constructor; unset ints are 0, strings null.
 */
package com.gn.sdk.bean;

public class TokenBean {
    public String appid;
    public int clid;
    public int type;
    public String version;
}
