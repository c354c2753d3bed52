/*
 * Callback receiving a bind flag and a message string.
 */
package com.gn.sdk.callback;

public interface QueryBindCallback {
    void isBing(boolean isBind,String msg);
}
