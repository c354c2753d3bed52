/*
 * Filled one setter at a time, with no getters. A field that is never set stays null, and
 * purchaseTime stays 0.
 */
package com.gn.sdk.bean;

/**
 * A Play purchase left unconsumed, as uploaded to the server.
 */
public class OrderBean {
    private String purchaseToken;
    private String productId;
    private String orderId;
    private String ucOrderId;
    /**
     * A primitive long, so purchaseTime is always written, as 0 when it was never set.
     */
    private long purchaseTime;
    private String originalJson;

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setUcOrderId(String ucOrderId) {
        this.ucOrderId = ucOrderId;
    }

    public void setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public void setOriginalJson(String originalJson) {
        this.originalJson = originalJson;
    }
}
