/*
 * Holds a Play purchase in plain fields with setters, so it can be filled from the billing
 * library's purchase and kept or passed on apart from it. currency, order_amount and order_name
 * belong to the product rather than the purchase. They stay null unless a caller sets them from
 * the product's details. acknowledged, autoRenewing, packageName and hashCode have setters but no
 * getters, so this class never reads them back. The snake_case names order_amount and order_name
 * become the keys when Gson writes the object.
 */
package com.gn.sdk.googlePay;

import com.android.billingclient.api.AccountIdentifiers;

/**
 * A Play purchase as the SDK keeps it: the purchase's fields, and the product's price and title when
 * its details were looked up.
 */
public class PurchaseBean {
    private String orderId;
    private boolean acknowledged;
    private boolean autoRenewing;
    private String originalJson;
    private String packageName;
    private String signature;
    /**
     * Defaults to 0 until set, and holds whatever state code the caller copies in.
     */
    private int purchaseState;
    private long purchaseTime;
    private String purchaseToken;
    private String sku;
    /**
     * A stored value, separate from this object's own hashCode(). The class does not override
     * hashCode or equals, so this field plays no part in equality or hashing.
     */
    private int hashCode;
    private String developerPayload;
    private String currency;
    /**
     * The amount is kept as a String, so no rounding or number format is applied here.
     */
    private String order_amount;
    private String order_name;
    /**
     * The billing library's own object, held by reference rather than copied into fields.
     */
    private AccountIdentifiers accountIdentifiers;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setAcknowledged(boolean acknowledged) {
        this.acknowledged = acknowledged;
    }

    public void setAutoRenewing(boolean autoRenewing) {
        this.autoRenewing = autoRenewing;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public void setOriginalJson(String originalJson) {
        this.originalJson = originalJson;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public void setPurchaseState(int purchaseState) {
        this.purchaseState = purchaseState;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public void setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setHashCode(int hashCode) {
        this.hashCode = hashCode;
    }

    /**
     * Null unless a caller sets it.
     */
    public String getDeveloperPayload() {
        return developerPayload;
    }

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public String getOrder_name() {
        return order_name;
    }

    public void setOrder_name(String order_name) {
        this.order_name = order_name;
    }

    public AccountIdentifiers getAccountIdentifiers() {
        return accountIdentifiers;
    }

    public void setAccountIdentifiers(AccountIdentifiers accountIdentifiers) {
        this.accountIdentifiers = accountIdentifiers;
    }
}
