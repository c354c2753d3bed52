package com.gn.sdk.bean;

/**
 * The reply to a Play purchase sent for confirmation: status 0 when the server confirmed it.
 */
public class GooglePayModel {
    /**
     * Any value but 0 is not a confirmation; msg holds the server's text.
     */
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
