/*
 * Holds one public int, time, which stays 0 until assigned.
 */
package com.gn.sdk.bean;

public class TimeOutBean {
    public int time;
}
