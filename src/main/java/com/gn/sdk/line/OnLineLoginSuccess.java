/*
 * Listener for a LINE login outcome: profile data and token on success, a message on failure.
 */
package com.gn.sdk.line;

public interface OnLineLoginSuccess {
    void loginSuccess(String uid, String displayName, String token, String iconUrl);
    void loginFailure(String msg);
}
