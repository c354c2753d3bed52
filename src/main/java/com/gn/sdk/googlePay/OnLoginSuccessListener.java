/*
 * Callback receiving gmail, name and type strings when login succeeds.
 */
package com.gn.sdk.googlePay;

public interface OnLoginSuccessListener {
    public void onSuccessResult(String gmail,String name,String type);
}
