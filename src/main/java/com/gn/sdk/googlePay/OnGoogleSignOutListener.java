/*
 * Callback interface notified, with no arguments, once a sign-out succeeds.
 */
package com.gn.sdk.googlePay;

public interface OnGoogleSignOutListener {
    public void onSignOutSuccess();
}
