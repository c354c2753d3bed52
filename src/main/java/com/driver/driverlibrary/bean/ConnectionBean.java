package com.driver.driverlibrary.bean;

/**
 * The message between the game and the app (J2N and N2J); replies reuse the incoming bean.
 */
public class ConnectionBean<T> {
    public String event;
    /**
     * T is the payload type for the event, e.g. PayBean in PayConnectionBean.
     */
    public T data;
    public String err;
    public boolean isAgree;
}
