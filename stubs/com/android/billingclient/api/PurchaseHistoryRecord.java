// Stand-in for the Play Billing library (a billing service that can't be reached here): the record of a purchase made here.
package com.android.billingclient.api;

public class PurchaseHistoryRecord {
    PurchaseHistoryRecord() {
    }
}
