// Stand-in for the Play Billing library (a billing service that can't be reached here): the client. It
// connects and gives details for every product asked. It answers unpaid: a purchase flow ends as when the
// user declines (USER_CANCELED), unless a test has called queuePurchase for that product; then the flow's
// listener gets the purchase, and queryPurchasesAsync returns it until it is consumed. After a test's call of
// failNextFlow, the next flow ends in Play's generic error (ERROR, no debug message). The launched
// products and the consumed tokens are kept for reading (getLaunchedProducts, getConsumedTokens).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    // The store's side, shared by every client as one Play account is.
    private static final List<String> queuedProducts = new ArrayList<>();
    private static final List<Purchase> madePurchases = new ArrayList<>();
    private static final List<String> launchedProducts = new ArrayList<>();
    private static final List<String> consumedTokens = new ArrayList<>();
    private static boolean nextFlowFails;

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean ready;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public interface BillingResponseCode {
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ERROR = 6;
        int ITEM_NOT_OWNED = 8;
    }

    public interface ProductType {
        String INAPP = "inapp";
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** Test's call: the user pays in the next purchase flow launched for this product. */
    public static synchronized void queuePurchase(String productId) {
        queuedProducts.add(productId);
    }

    /** Test's call: the next purchase flow ends in Play's generic error, with no debug message. */
    public static synchronized void failNextFlow() {
        nextFlowFails = true;
    }

    public static synchronized List<String> getLaunchedProducts() {
        return new ArrayList<>(launchedProducts);
    }

    public static synchronized List<String> getConsumedTokens() {
        return new ArrayList<>(consumedTokens);
    }

    /** Test's call: forgets every queued, made, launched and consumed purchase, and a flow's error to come. */
    public static synchronized void reset() {
        nextFlowFails = false;
        queuedProducts.clear();
        madePurchases.clear();
        launchedProducts.clear();
        consumedTokens.clear();
    }

    public void startConnection(final BillingClientStateListener listener) {
        // The connection always succeeds on the next main-loop turn and
        // onBillingServiceDisconnected is never called, whereas Play can answer
        // BILLING_UNAVAILABLE or drop the connection later.
        mainHandler.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    public BillingResult isFeatureSupported(String feature) {
        // Every feature is reported unsupported once connected, while Play answers OK for the
        // features the device's Play Store supports.
        return ready ? result(BillingResponseCode.FEATURE_NOT_SUPPORTED, feature + " is not supported here") : notConnected();
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, final ProductDetailsResponseListener listener) {
        final List<ProductDetails> detailsList = new ArrayList<>();
        if (ready) {
            // Details are made for any id asked, unlike Play, which leaves out ids not set up for
            // the app.
            for (QueryProductDetailsParams.Product product : params.getProductList()) {
                detailsList.add(new ProductDetails(product.getProductId(), product.getProductType()));
            }
        }
        final BillingResult result = ready ? result(BillingResponseCode.OK, "") : notConnected();
        mainHandler.post(() -> listener.onProductDetailsResponse(result, detailsList));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return notConnected();
        }
        // No purchase screen is shown and only the first product is read, whereas Play opens its
        // purchase screen over the given activity.
        ProductDetails productDetails = params.getProductDetailsParamsList().get(0).getProductDetails();
        final BillingResult outcome;
        final List<Purchase> purchases;
        synchronized (BillingClient.class) {
            launchedProducts.add(productDetails.getProductId());
            if (nextFlowFails) {
                nextFlowFails = false;
                outcome = result(BillingResponseCode.ERROR, "");
                purchases = null;
            } else if (queuedProducts.remove(productDetails.getProductId())) {
                Purchase purchase = new Purchase(activity.getPackageName(), productDetails,
                        new AccountIdentifiers(params.getObfuscatedAccountId(), params.getObfuscatedProfileId()));
                madePurchases.add(purchase);
                outcome = result(BillingResponseCode.OK, "");
                purchases = Collections.singletonList(purchase);
            } else {
                outcome = result(BillingResponseCode.USER_CANCELED, "The user did not pay");
                purchases = null;
            }
        }
        mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(outcome, purchases));
        return result(BillingResponseCode.OK, "");
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, final PurchasesResponseListener listener) {
        final List<Purchase> owned = new ArrayList<>();
        if (ready) {
            synchronized (BillingClient.class) {
                for (Purchase purchase : madePurchases) {
                    if (purchase.getProductType().equals(params.getProductType())
                            && !consumedTokens.contains(purchase.getPurchaseToken())) {
                        owned.add(purchase);
                    }
                }
            }
        }
        final BillingResult result = ready ? result(BillingResponseCode.OK, "") : notConnected();
        mainHandler.post(() -> listener.onQueryPurchasesResponse(result, owned));
    }

    public void consumeAsync(ConsumeParams params, final ConsumeResponseListener listener) {
        final String token = params.getPurchaseToken();
        BillingResult result = result(BillingResponseCode.ITEM_NOT_OWNED, "No such purchase to consume");
        synchronized (BillingClient.class) {
            if (!ready) {
                result = notConnected();
            } else if (!consumedTokens.contains(token)) {
                for (Purchase purchase : madePurchases) {
                    if (purchase.getPurchaseToken().equals(token)) {
                        consumedTokens.add(token);
                        result = result(BillingResponseCode.OK, "");
                    }
                }
            }
        }
        final BillingResult consumeResult = result;
        mainHandler.post(() -> listener.onConsumeResponse(consumeResult, token));
    }

    public void queryPurchaseHistoryAsync(String productType, final PurchaseHistoryResponseListener listener) {
        final List<PurchaseHistoryRecord> records = new ArrayList<>();
        if (ready) {
            synchronized (BillingClient.class) {
                for (Purchase purchase : madePurchases) {
                    if (purchase.getProductType().equals(productType)) {
                        // These records are empty, unlike Play's, which hold the purchase's JSON,
                        // token and signature.
                        records.add(new PurchaseHistoryRecord());
                    }
                }
            }
        }
        final BillingResult result = ready ? result(BillingResponseCode.OK, "") : notConnected();
        mainHandler.post(() -> listener.onPurchaseHistoryResponse(result, records));
    }

    private static BillingResult notConnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "The billing service is not connected");
    }

    private static BillingResult result(int responseCode, String debugMessage) {
        return BillingResult.newBuilder().setResponseCode(responseCode).setDebugMessage(debugMessage).build();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The builder here accepts a null listener and needs no enablePendingPurchases call,
         * unlike the library, whose build throws IllegalArgumentException in both cases.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
