// Stand-in for the Play Billing library (a billing service that can't be reached here): a purchase, made only when a test has
// queued one with BillingClient.queuePurchase. It is not signed.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class Purchase {
    private static int orderCount;

    private final String orderId;
    private final String packageName;
    private final String productId;
    private final String productType;
    private final long purchaseTime = System.currentTimeMillis();
    private final String purchaseToken = UUID.randomUUID().toString();
    private final AccountIdentifiers accountIdentifiers;
    private final String originalJson;

    Purchase(String packageName, ProductDetails productDetails, AccountIdentifiers accountIdentifiers) {
        this.orderId = "GPA.stand-in-" + (++orderCount);
        this.packageName = packageName;
        this.productId = productDetails.getProductId();
        this.productType = productDetails.getProductType();
        this.accountIdentifiers = accountIdentifiers;
        try {
            originalJson = new JSONObject().put("orderId", orderId).put("packageName", packageName)
                    .put("productId", productId).put("purchaseTime", purchaseTime).put("purchaseToken", purchaseToken)
                    .put("obfuscatedAccountId", accountIdentifiers.getObfuscatedAccountId())
                    .put("obfuscatedProfileId", accountIdentifiers.getObfuscatedProfileId())
                    .put("acknowledged", false).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public interface PurchaseState {
        int PURCHASED = 1;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * Always false here, while the library reads the acknowledged state from the purchase JSON.
     */
    public boolean isAcknowledged() {
        return false;
    }

    public boolean isAutoRenewing() {
        return false;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Always empty here, whereas Play gives the signature of the original JSON to check it against
     * the app's key.
     */
    public String getSignature() {
        return "";
    }

    /**
     * Always PURCHASED here, while Play can also report a pending purchase.
     */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getDeveloperPayload() {
        return "";
    }

    public AccountIdentifiers getAccountIdentifiers() {
        return accountIdentifiers;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    String getProductType() {
        return productType;
    }
}
