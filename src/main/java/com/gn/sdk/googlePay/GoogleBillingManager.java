/*
 * Wraps a Play Billing client for one-time in-app products, bound to the Activity given to
 * initialize, which must run first because the other methods use the client and Activity it
 * stores. A purchase starts in querySkuDetailsAndPurchaseAsync, which looks up product details and
 * then launches the billing flow; the outcome arrives in onPurchasesUpdated, and consume results
 * arrive in onConsumeResponse, and both are forwarded to listeners the caller sets. Owned
 * purchases are read back with queryAllPurchases or queryAllPurchaseList and turned into
 * PurchaseBean objects by billPurchaseToBean. Static helpers check whether the store app is
 * installed and open its system settings page.
 */
package com.gn.sdk.googlePay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.gn.sdk.R;
import com.gn.sdk.util.PhoneUtils;
import com.driver.driverlibrary.util.ToastUtil;
import com.gn.sdk.widget.MyAlertDialog;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

public class GoogleBillingManager implements PurchasesUpdatedListener, ConsumeResponseListener {
    private static final String GOOGLE_PACKET_NAME = "com.android.vending";
    /**
     * Response code for results built locally by checkBillReady when billing cannot be used;
     * isBillResultSuccess treats any code other than OK as failure, so this always counts as
     * failure.
     */
    private final static int SELF_DEFINE_ERROR = 10000;
    /**
     * Set by initialize and used for resources, toasts and as the host of the billing flow, so it
     * stays null until initialize runs.
     */
    private Activity mActivity;
    private BillingClient mBillingClient;
    /**
     * Caller-supplied target for purchase updates; while it is null, onPurchasesUpdated drops the
     * event.
     */
    private PurchasesUpdatedListener mPurchasesUpdatedListener;
    /**
     * Caller-supplied target for consume results; while it is null, onConsumeResponse drops the
     * result.
     */
    private ConsumeResponseListener mConsumeResponseListener;

    public void setPurchasesUpdatedListener(PurchasesUpdatedListener purchasesUpdatedListener) {
        mPurchasesUpdatedListener = purchasesUpdatedListener;
    }

    public void setConsumeResponseListener(ConsumeResponseListener consumeResponseListener) {
        mConsumeResponseListener = consumeResponseListener;
    }

    /**
     * Builds the client with pending purchases enabled and this object as its purchase listener,
     * then starts the connection. The callback receives the setup result asynchronously, so
     * callers should wait for an OK result before they query or buy.
     */
    public void initialize(final Activity activity, final InitializeCallback initializeCallback) {
        mActivity = activity;
        mBillingClient = BillingClient.newBuilder(activity).enablePendingPurchases().setListener(this).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (initializeCallback != null) {
                    initializeCallback.onResult(billingResult);
                }
            }

            // Nothing reconnects here, so after a disconnect isReady is false and checkBillReady
            // reports an init failure until initialize runs again.
            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }

    /**
     * Lists owned in-app purchases, fetches product details for each purchase in PURCHASED state,
     * and merges the two into PurchaseBean objects. The callback fires only when the number of
     * beans equals the number of purchases returned; with 3 purchases it fires after the third
     * details response. No callback fires when the readiness check fails or the list is empty.
     */
    public void queryAllPurchases(final QueryPurchaseCallback queryPurchaseCallback, boolean isShowToast) {
        BillingResult billingResult = checkBillReady(isShowToast);
        if (isBillResultSuccess(billingResult)) {
            final List<PurchaseBean> purchasesList = new ArrayList<>();
            QueryPurchasesParams params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build();
            mBillingClient.queryPurchasesAsync(params, new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                    if (list != null && list.size() > 0) {
                        Log.i("googlepay_guge", "queryAllPurchases list.size() -------> " + list.size());
                        for (final Purchase purchase : list) {
                            // Pending purchases are skipped, so only PURCHASED ones get a details
                            // lookup.
                            if (Purchase.PurchaseState.PURCHASED == purchase.getPurchaseState()) {
                                // Each lookup is a separate async call, so beans are added in the
                                // order the responses arrive, not in purchase order.
                                querySkuDetailsAsync(getSku(purchase), new ProductDetailsResponseListener() {
                                    @Override
                                    public void onProductDetailsResponse(BillingResult detailsResult, List<ProductDetails> productDetailsList) {
                                        // The first entry is used because the lookup asks for a
                                        // single product id.
                                        ProductDetails productDetail = productDetailsList.get(0);
                                        Log.i("googlepay_guge", "queryAllPurchases -------> " + productDetail.getProductId());
                                        PurchaseBean bean = billPurchaseToBean(purchase, productDetail);
                                        purchasesList.add(bean);
                                        // Report once every purchase has been resolved to its product details
                                        if (purchasesList.size() == list.size()) {
                                            if (queryPurchaseCallback != null) {
                                                queryPurchaseCallback.onResult(purchasesList);
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Works like queryAllPurchases but skips the product-details lookups, so every returned
     * purchase in any state becomes a bean with no price, currency or title. An empty or null
     * purchase list is reported as a null list, so callers must handle null.
     */
    public void queryAllPurchaseList(final QueryPurchaseCallback queryPurchaseCallback, boolean isShowToast) {
        BillingResult billingResult = checkBillReady(isShowToast);
        if (isBillResultSuccess(billingResult)) {
            QueryPurchasesParams params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build();
            mBillingClient.queryPurchasesAsync(params, new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                    if (list != null && list.size() > 0) {
                        List<PurchaseBean> beanList = new ArrayList<>();
                        for (Purchase purchase : list) {
                            PurchaseBean bean = billPurchaseToBean(purchase, null);
                            beanList.add(bean);
                        }
                        if (beanList.size() == list.size()) {
                            if (queryPurchaseCallback != null) {
                                queryPurchaseCallback.onResult(beanList);
                            }
                        }
                    } else {
                        if (queryPurchaseCallback != null) {
                            queryPurchaseCallback.onResult(null);
                        }
                    }
                }
            });
        }
    }

    /**
     * Consumes nothing itself: it hands each PURCHASED bean to consumeCallback. The returned
     * result shows readiness at call time, not the outcome of the async query.
     */
    public BillingResult consumeAllAsync(final ConsumeCallback consumeCallback, boolean isShowToast) {
        queryAllPurchases(new QueryPurchaseCallback() {
            @Override
            public void onResult(List<PurchaseBean> purchaseList) {
                for (PurchaseBean purchaseBean : purchaseList) {
                    if (purchaseBean.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        if (consumeCallback != null) {
                            consumeCallback.onResult(purchaseBean);
                        }
                    }
                }

            }
        }, isShowToast);
        // Readiness is checked again without a toast, because queryAllPurchases already showed one
        // when isShowToast is set.
        return checkBillReady(false);
    }

    /**
     * Shows a toast whenever billing is not ready. The listener is never called when readiness
     * fails or productId is empty.
     */
    public void querySkuDetailsAsync(String productId, final ProductDetailsResponseListener productDetailsResponseListener) {
        BillingResult billingResult = checkBillReady(true);
        if (isBillResultSuccess(billingResult)) {
            if (!TextUtils.isEmpty(productId)) {
                Log.i("googlepay_guge", "sku: " + productId);
                // The query always asks for exactly one INAPP product, which is why callers read
                // index 0 of the response.
                ImmutableList<QueryProductDetailsParams.Product> productList = ImmutableList.of(
                        QueryProductDetailsParams.Product.newBuilder()
                                .setProductId(productId)
                                .setProductType(BillingClient.ProductType.INAPP).build()
                );
                QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();
                mBillingClient.queryProductDetailsAsync(queryProductDetailsParams, productDetailsResponseListener);
            }
        }
    }

    /**
     * orderId and profileId are carried into the billing flow as the account and profile
     * identifiers. The resulting Purchase returns them, and billPurchaseToBean copies them into
     * the bean's account identifiers.
     */
    public void querySkuDetailsAndPurchaseAsync(String productId,final String orderId,final String profileId) {
        querySkuDetailsAsync(productId, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
                Log.i("googlepay_guge", "billingResult:" + list.size());
                if (isBillResultSuccess(billingResult) && list.size() > 0) {
                    launchPurchaseFlow(list.get(0),orderId,profileId);
                } else {
                    // The Q prefix marks a failure in the product-details stage; for example,
                    // response code 4 is shown as (code=Q4).
                    ToastUtil.showMsg(mActivity, mActivity.getResources().getString(R.string.google_pay_fail) + "(code=Q" + billingResult.getResponseCode() + ")");
                }
            }
        });
    }

    /**
     * Readiness is checked again because the connection may have dropped while the details were
     * loading. Only the immediate launch result is handled here; the purchase outcome arrives
     * later in onPurchasesUpdated.
     */
    private void launchPurchaseFlow(ProductDetails productDetails, String orderId, String profileId) {
        BillingResult billingResult = checkBillReady(true);
        if (isBillResultSuccess(billingResult)) {
            ImmutableList<BillingFlowParams.ProductDetailsParams> detailsParamsList = ImmutableList.of(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetails)
                            .build()
            );
            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(detailsParamsList)
                    .setObfuscatedAccountId(orderId)
                    .setObfuscatedProfileId(profileId)
                    .build();
            billingResult = mBillingClient.launchBillingFlow(mActivity, flowParams);
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                ToastUtil.showMsg(mActivity, billingResult.getDebugMessage());
            }
        }
    }

    /**
     * Checks for the store app before the client, so a device without the store reports
     * not-installed even if a client exists. On failure it returns a locally built result carrying
     * SELF_DEFINE_ERROR and the localized tip as its debug message. The toast is optional but the
     * result is always returned. It reads mActivity, so initialize must have run.
     */
    private BillingResult checkBillReady(boolean isShowToast) {
        BillingResult billingResult;
        if (!isInstallGoogleStore(mActivity)) {
            String tip = mActivity.getResources().getString(R.string.google_not_install);
            if (isShowToast) {
                ToastUtil.showMsg(mActivity, tip);
            }
            billingResult = createBillResult(SELF_DEFINE_ERROR, tip);
        } else if (mBillingClient == null || !mBillingClient.isReady()) {
            String tip = mActivity.getResources().getString(R.string.google_init_failure);
            if (isShowToast) {
                ToastUtil.showMsg(mActivity, tip);
            }
            billingResult = createBillResult(SELF_DEFINE_ERROR, tip);
        } else {
            billingResult = createBillResult(BillingClient.BillingResponseCode.OK, "");
        }
        return billingResult;
    }

    private BillingResult createBillResult(int responCode, String message) {
        return BillingResult.newBuilder().setResponseCode(responCode).setDebugMessage(message).build();
    }

    public boolean isBillResultSuccess(BillingResult billingResult) {
        return billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK;
    }

    /**
     * The client calls this for purchases made through launchBillingFlow. The response code and
     * list are passed on unchanged, so the listener must check the code and handle a null list.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        if (mPurchasesUpdatedListener != null) {
            mPurchasesUpdatedListener.onPurchasesUpdated(billingResult, list);
        }
    }

    /**
     * Consumes by purchase token, and the result comes back through onConsumeResponse. Unlike the
     * query paths it does not check whether the store is installed, and it needs mBillingClient to
     * be non-null, so initialize must have run.
     */
    public void consumeAsync(PurchaseBean purchase) {
        if (mBillingClient.isReady()) {
            ConsumeParams.Builder builder = ConsumeParams.newBuilder();
            builder.setPurchaseToken(purchase.getPurchaseToken());
            mBillingClient.consumeAsync(builder.build(), this);
        } else {
            ToastUtil.showMsg(mActivity, mActivity.getResources().getString(R.string.google_init_failure));
        }
    }

    /**
     * Called by the client as the listener passed in consumeAsync.
     */
    @Override
    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        if (mConsumeResponseListener != null) {
            mConsumeResponseListener.onConsumeResponse(billingResult, purchaseToken);
        }
    }


    /**
     * Passes straight through to the client, so initialize must have run.
     */
    public BillingResult isFeatureSupported(String feature) {
        return mBillingClient.isFeatureSupported(feature);
    }

    /**
     * Ends the client's connection, after which readiness checks fail until initialize builds a
     * new client.
     */
    public void destroy() {
        mBillingClient.endConnection();
    }

    /**
     * Runs the history query only when the client is ready; otherwise it shows the init-failure
     * toast.
     */
    public void queryPurchaseHistoryAsync() {
        if (mBillingClient.isReady()) {
            mBillingClient.queryPurchaseHistoryAsync(BillingClient.ProductType.INAPP, (billingResult, purchasesHistoryList) -> {
                if (isBillResultSuccess(billingResult) && purchasesHistoryList != null) {
                    for (PurchaseHistoryRecord purchase : purchasesHistoryList) {
                    }
                }
            });
        } else {
            ToastUtil.showMsg(mActivity, mActivity.getResources().getString(R.string.google_init_failure));
        }
    }

    /**
     * Receives the connection setup result from initialize.
     */
    public interface InitializeCallback {
        void onResult(BillingResult billingResult);
    }


    /**
     * Receives beans from the purchase queries; the list from queryAllPurchaseList may be null.
     */
    public interface QueryPurchaseCallback {
        void onResult(List<PurchaseBean> purchaseList);
    }

    /**
     * Receives each PURCHASED bean from consumeAllAsync, one call per bean.
     */
    public interface ConsumeCallback {
        void onResult(PurchaseBean purchase);
    }

    /**
     * Detects the store app by its package name through PhoneUtils.checkApkExist; checkBillReady
     * calls this first in every readiness check.
     */
    public static boolean isInstallGoogleStore(Activity context) {
        return PhoneUtils.checkApkExist(context, GOOGLE_PACKET_NAME);
    }

    /**
     * Shows a dialog whose button opens the system app-details settings page for the store
     * package. A failure to start that screen is caught and printed rather than thrown.
     */
    public static void openGoogleStoreSetting(final Activity activity) {
        MyAlertDialog dialog = new MyAlertDialog(activity).builder()
                .setTitle(activity.getResources().getString(R.string.modo_tip_text))
                .setMsg(activity.getResources().getString(R.string.google_tip_setting))
                .setNegativeButton(activity.getResources().getString(R.string.google_tip_set), view -> {
                    try {
                        Intent intent = new Intent();
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        Uri uri = Uri.fromParts("package", GOOGLE_PACKET_NAME, null);
                        intent.setData(uri);
                        activity.startActivity(intent);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                });
        dialog.showFinishBtn();
        dialog.show();
    }

    /**
     * Copies the Purchase fields into a bean. Currency, formatted price and title are filled only
     * when productDetail is given, so beans from queryAllPurchaseList leave them unset.
     */
    public PurchaseBean billPurchaseToBean(Purchase purchase, ProductDetails productDetail) {
        PurchaseBean bean = new PurchaseBean();
        bean.setOrderId(purchase.getOrderId());
        bean.setAcknowledged(purchase.isAcknowledged());
        bean.setAutoRenewing(purchase.isAutoRenewing());
        bean.setOriginalJson(purchase.getOriginalJson());
        bean.setPackageName(purchase.getPackageName());
        bean.setSignature(purchase.getSignature());
        bean.setPurchaseState(purchase.getPurchaseState());
        bean.setPurchaseTime(purchase.getPurchaseTime());
        bean.setPurchaseToken(purchase.getPurchaseToken());
        bean.setSku(getSku(purchase));
        bean.setHashCode(purchase.hashCode());
        bean.setDeveloperPayload(purchase.getDeveloperPayload());
        if (productDetail != null) {
            // Only one-time offer details are read, which matches the INAPP-only queries in this
            // class.
            ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails = productDetail.getOneTimePurchaseOfferDetails();
            bean.setCurrency(oneTimePurchaseOfferDetails.getPriceCurrencyCode());
            bean.setOrder_amount(oneTimePurchaseOfferDetails.getFormattedPrice());
            bean.setOrder_name(productDetail.getTitle());
        }
        bean.setAccountIdentifiers(purchase.getAccountIdentifiers());
        return bean;
    }

    /**
     * Returns the first product id, or an empty string for a null purchase or one with no
     * products; a purchase holding several products keeps only the first id.
     */
    public static String getSku(Purchase purchase) {
        String sku = "";
        if (purchase != null && purchase.getProducts().size() > 0) {
            sku = purchase.getProducts().get(0);
        }
        return sku;
    }

}
