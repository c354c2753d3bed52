/*
 * Callback receiving a login mode and an account string.
 */
package com.gn.sdk.callback;

public interface GetAccountCallback {
    void isQuickLogin(int loginMode,String account);
}
