/*
 * Holds an error code and its description as public strings.
 */
package com.gn.sdk.bean;

public class LineBean {

    public String error_description;
    public String error;
}
