/*
 * Wraps a GoogleBillingManager for Google Play purchases and ties each purchase to server
 * verification and consumption. The constructor sets up the manager and its listeners. When
 * billing connects, leftover purchases are verified and consumed. Each new purchase from the
 * update listener is looked up by product, verified through ModoUtil and consumed only after the
 * server accepts it. Outcomes reach the rest of the app as EventBus Messages: 9 after an accepted
 * purchase, 16 on rejection or a failed consume-all call, and 39 carrying a purchase query result.
 */
package com.pritabex.mage.global.utils;

import android.app.Activity;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.driver.driverlibrary.util.ToastUtil;
import com.gn.sdk.activity.ModoMainActivity;
import com.gn.sdk.bean.ModoBaseJson;
import com.gn.sdk.bean.OrderBean;
import com.gn.sdk.contents.ModoUtil;
import com.gn.sdk.googlePay.GoogleBillingManager;
import com.gn.sdk.googlePay.PurchaseBean;
import com.gn.sdk.http.ModoLoginHttp;
import com.pritabex.mage.global.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GooglePayUtil {

    private Activity mActivity;
    /**
     * Created in initGooglePay and kept for the instance's life; the public methods check it for
     * null and do nothing without it.
     */
    private GoogleBillingManager mGoogleBillingManager;

    public GooglePayUtil(Activity activity, GooglePayCallBack googlePayCallBack) {
        mActivity = activity;
        initGooglePay(activity, googlePayCallBack);
    }

    private void initGooglePay(Activity activity, GooglePayCallBack googlePayCallBack) {
        mGoogleBillingManager = new GoogleBillingManager();
        // Runs when billing setup finishes; on success it verifies and consumes leftover
        // purchases, passing false as the queryPendingTransactions flag.
        mGoogleBillingManager.initialize(activity, result -> {
            if (mGoogleBillingManager.isBillResultSuccess(result)) {
                consumeAllAsync(activity, false);
            }
        });

        mGoogleBillingManager.setPurchasesUpdatedListener((result, purchases) -> {
            // A success with a null or empty list falls to the else branch, where response code 0
            // matches neither ERROR nor USER_CANCELED, so it toasts a failure and reaches onError
            // with code 0.
            if (mGoogleBillingManager.isBillResultSuccess(result) && purchases != null && purchases.size() > 0) {
                for (Purchase purchase : purchases) {
                    String sku = GoogleBillingManager.getSku(purchase);
                    // Product details are fetched per purchase so the bean sent to the server
                    // carries them; when the lookup returns nothing the bean is built with null
                    // details.
                    mGoogleBillingManager.querySkuDetailsAsync(sku, (billingResult, skuDetailsList) -> {
                        ProductDetails productDetails = null;
                        if (skuDetailsList != null && skuDetailsList.size() > 0) {
                            productDetails = skuDetailsList.get(0);
                        }
                        PurchaseBean purchaseBean = mGoogleBillingManager.billPurchaseToBean(purchase, productDetails);
                        ModoUtil.googlePayBillSuccess(purchaseBean, new ModoUtil.GooglePayBillCallback() {
                            @Override
                            public void success(PurchaseBean purchaseBean) {
                                // Consumption waits for the server to accept, so a purchase the
                                // server rejects is left unconsumed.
                                mGoogleBillingManager.consumeAsync(purchaseBean);
                                Message message = Message.obtain();
                                message.what = 9;
                                EventBus.getDefault().post(message);
                            }

                            @Override
                            public void failed(String msg) {
                                // The server's failure message goes to the client log together
                                // with device build fields, and sendClientLog adds the device id.
                                sendClientLog("googlePayBillSuccess 接口 failed : Build.FINGERPRINT = " + android.os.Build.FINGERPRINT + ",Build.MODEL=" + android.os.Build.MODEL + ",Build.SERIAL=" + android.os.Build.SERIAL + ",Build.MANUFACTURER=" + android.os.Build.MANUFACTURER + ",Build.BRAND=" + android.os.Build.BRAND + ",Build.DEVICE=" + android.os.Build.DEVICE + ",Build.PRODUCT=" + android.os.Build.PRODUCT + ",msg = " + msg);
                                Message message = Message.obtain();
                                message.what = 16;
                                EventBus.getDefault().post(message);
                            }
                        });

                        if (googlePayCallBack != null) {
                            // Code 0 goes through onError once per purchase as soon as the product
                            // lookup returns, whatever the server check later reports.
                            googlePayCallBack.onError(0, "充值成功");
                        }
                    });
                }
            } else {
                // A generic ERROR with no debug text takes the store route: open store settings
                // when the store is installed, otherwise toast the code with an N before it. Other
                // failures toast their code, except a user cancel, which stays silent.
                if (result.getResponseCode() == BillingClient.BillingResponseCode.ERROR && TextUtils.isEmpty(result.getDebugMessage())) {
                    if (GoogleBillingManager.isInstallGoogleStore(activity)) {
                        GoogleBillingManager.openGoogleStoreSetting(activity);
                    } else {
                        ToastUtil.showMsg(activity, activity.getResources().getString(R.string.google_pay_fail) + "(code=N" + result.getResponseCode() + ")");
                    }
                } else if (result.getResponseCode() != BillingClient.BillingResponseCode.USER_CANCELED) {
                    ToastUtil.showMsg(activity, activity.getResources().getString(R.string.google_pay_fail) + "(code=" + result.getResponseCode() + ")");
                }
                if (result != null && googlePayCallBack != null) {
                    googlePayCallBack.onError(result.getResponseCode(), result.getDebugMessage());
                }
            }
        });

        // Only failed consumptions are shown; successful ones need no action here.
        mGoogleBillingManager.setConsumeResponseListener((result, purchaseToken) -> {
            if (!mGoogleBillingManager.isBillResultSuccess(result)) {
                ToastUtil.showMsg(activity, activity.getResources().getString(R.string.google_tip_pay) + "(code=" + result.getResponseCode() + ")");
            }
        });
    }

    /**
     * Each purchase the manager hands back is verified with the server and consumed only on
     * success. If the call itself returns a failed result, code 16 is posted with the debug
     * message in obj. Does nothing when the manager or activity is null.
     */
    public void consumeAllAsync(Activity activity, boolean queryPendingTransactions) {
        if (mGoogleBillingManager != null && activity != null) {
            BillingResult result = mGoogleBillingManager.consumeAllAsync(purchaseBean -> ModoUtil.googlePayBillSuccess(purchaseBean, new ModoUtil.GooglePayBillCallback() {
                @Override
                public void success(PurchaseBean purchaseBean) {
                    mGoogleBillingManager.consumeAsync(purchaseBean);
                    Message message = Message.obtain();
                    message.what = 9;
                    EventBus.getDefault().post(message);
                }

                @Override
                public void failed(String msg) {
                    ToastUtil.showMsg(activity, msg);
                    Message message = Message.obtain();
                    message.what = 16;
                    EventBus.getDefault().post(message);
                }
            }), queryPendingTransactions);
            if (!mGoogleBillingManager.isBillResultSuccess(result)) {
                Message message = Message.obtain();
                message.what = 16;
                message.obj = result.getDebugMessage();
                EventBus.getDefault().post(message);
            }
        }
    }

    /**
     * Posts the manager's query result as code 39 with the result in obj, leaving it to EventBus
     * subscribers to read.
     */
    public void queryAllPurchases() {
        if (mGoogleBillingManager != null) {
            mGoogleBillingManager.queryAllPurchases(result -> {
                Message message = Message.obtain();
                message.what = 39;
                message.obj = result;
                EventBus.getDefault().post(message);
            }, false);
        }
    }

    /**
     * Forwards the product type and ids to the manager unchanged; nothing happens when the manager
     * is missing.
     */
    public void querySkuDetailsAndPurchaseAsync(String skuType, String userId, String orderId) {
        if (mGoogleBillingManager != null) {
            mGoogleBillingManager.querySkuDetailsAndPurchaseAsync(skuType, userId, orderId);
        }
    }

    /**
     * Copies each purchase into an OrderBean, using the account identifier as ucOrderId, and
     * uploads the whole list in one call with the given ids. A null or empty list uploads nothing.
     */
    public void queryAllPurchaseList(String gameId,String clId,String packageId,String token) {
        if (mGoogleBillingManager != null)
            mGoogleBillingManager.queryAllPurchaseList(purchaseBeanList -> {
                if (purchaseBeanList != null && purchaseBeanList.size() > 0) {
                    ArrayList<OrderBean> orderBeanList = new ArrayList<>();
                    for (PurchaseBean purchaseBean : purchaseBeanList) {
                        OrderBean orderBean = new OrderBean();
                        orderBean.setPurchaseToken(purchaseBean.getPurchaseToken());
                        orderBean.setProductId(purchaseBean.getSku());
                        orderBean.setOrderId(purchaseBean.getOrderId());
                        orderBean.setUcOrderId(purchaseBean.getAccountIdentifiers().getObfuscatedAccountId());
                        orderBean.setPurchaseTime(purchaseBean.getPurchaseTime());
                        orderBean.setOriginalJson(purchaseBean.getOriginalJson());
                        orderBeanList.add(orderBean);
                    }
                    ModoUtil.uploadGooglePayOrder(gameId,clId,packageId,token, orderBeanList);
                }
            }, false);
    }

    public void destroy() {
        if (mGoogleBillingManager != null) {
            mGoogleBillingManager.destroy();
        }
    }

    public interface GooglePayCallBack {
        void onError(int errCode, String errMsg);
    }

    /**
     * Appends the device id to the message and uploads it; the response is ignored and a failure
     * only prints its stack trace.
     */
    protected void sendClientLog(String msg) {
        String deviceId = ModoMainActivity.getDeviceId(mActivity);
        ModoLoginHttp.getInstance().uploadClientLog(mActivity, msg + ", deviceId:" + deviceId, new Callback<ModoBaseJson>() {
            @Override
            public void onResponse(Call<ModoBaseJson> call, Response<ModoBaseJson> response) {

            }

            @Override
            public void onFailure(Call<ModoBaseJson> call, Throwable t) {
                if (t != null) {
                    t.printStackTrace();
                }
            }
        });
    }
}
