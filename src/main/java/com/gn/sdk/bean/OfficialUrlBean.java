/*
 * Holds a single URL as a public string field.
 */
package com.gn.sdk.bean;

public class OfficialUrlBean {

    public String url;
}
