/*
 * Holds a single page value as a public string field.
 */
package com.gn.sdk.bean;

public class PageBean {
    public String page;
}
