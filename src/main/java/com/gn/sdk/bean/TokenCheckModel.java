package com.gn.sdk.bean;

/**
 * The reply to a login by app id: status 0 with the user in data.
 */
public class TokenCheckModel {
    private int status;
    private String msg;
    /**
     * The logged-in user, to be read only when status is 0.
     */
    private ModoUserinfo data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public ModoUserinfo getData() {
        return data;
    }
}
