package com.gn.sdk.bean;

/**
 * The reply to a pay order: status 0 with the server's order id in data.
 */
public class OrderInitModel {
    private int status;
    private String msg;
    /**
     * The server's order id, meaningful only when status is 0.
     */
    private String data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
