/*
 * Holds one public int, redPoint, which stays 0 until assigned.
 */
package com.gn.sdk.bean;

public class UpdateTaskBean {
    public int redPoint;
}
