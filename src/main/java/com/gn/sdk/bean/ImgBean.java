/*
 * Holds a single image URL as a public string field.
 */
package com.gn.sdk.bean;

public class ImgBean {

    public String imgUrl;
}
