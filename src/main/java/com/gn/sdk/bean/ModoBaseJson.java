package com.gn.sdk.bean;

/**
 * The SDK server's reply: {code, msg, data}; code 0 is success.
 */
public class ModoBaseJson<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    /**
     * Only code 0 is success. A reply without a code field also reads as 0.
     */
    public boolean isSuccess() {
        return code == 0;
    }
}
