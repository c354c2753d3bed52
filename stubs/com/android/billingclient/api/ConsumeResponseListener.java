// Stand-in for the Play Billing library (a billing service that can't be reached here): the listener of consumeAsync.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
