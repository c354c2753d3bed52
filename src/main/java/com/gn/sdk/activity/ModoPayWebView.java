/*
 * Hosts a payment web page in a WebView and bridges it to native code through the androidJs
 * object, whose methods report the result, close the page or start a Google Play purchase. A
 * purchase goes through GoogleBillingManager: each purchased product's details are queried, then
 * the purchase is reported with ModoUtil.googlePayBillSuccess and, on success, consumed and
 * announced over EventBus. The caller's PayCallback sits in a static field set by open, and result
 * JSON from the page is parsed into PayFinishBean before the activity finishes. EventBus messages
 * can also close the page or end the process.
 */
package com.gn.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.android.billingclient.api.ProductDetails;
import com.driver.driverlibrary.util.ToastUtil;
import com.gn.sdk.R;
import com.gn.sdk.bean.PayFinishBean;
import com.gn.sdk.callback.PayCallback;
import com.gn.sdk.contents.ModoUtil;
import com.gn.sdk.googlePay.GoogleBillingManager;
import com.gn.sdk.googlePay.PurchaseBean;
import com.driver.driverlibrary.util.LogUtil;
import com.gn.sdk.util.Purchase;
import com.gn.sdk.util.SPUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ModoPayWebView extends ModoBasicActivity {
    /**
     * Intent extra key carrying the page address from open to init.
     */
    public static final String URL = "url";
    private final String TAG = "ModoPayWebView.class";
    private String mUrl;
    private WebView pay_wb;
    private Context context;
    private Activity activity;
    private TextView modo_title_tv;
    private GoogleBillingManager mGoogleBillingManager;
    /**
     * Static so open can set it before the activity exists; a later open replaces it.
     */
    private static PayCallback mPaycallback;
    public static void open(Context context, String url, PayCallback callback) {
        mPaycallback = callback;
        Intent intent = new Intent();
        intent.setClass(context, ModoPayWebView.class);
        intent.putExtra(URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.modo_activity_pay_web);
        // The WebView is set up before billing; context and activity are assigned afterwards but
        // are only read later, from bridge calls.
        init();
        initGooglePay();
        activity = this;
        context = this;
    }

    private void initGooglePay() {
        mGoogleBillingManager = new GoogleBillingManager();
        mGoogleBillingManager.initialize(this, null);
        // Any result other than success with a non-empty purchase list only shows google_pay_fail
        // with the response code.
        mGoogleBillingManager.setPurchasesUpdatedListener((billingResult, purchases) -> {
            if (mGoogleBillingManager.isBillResultSuccess(billingResult) && purchases != null && purchases.size() > 0) {
                for (com.android.billingclient.api.Purchase purchase : purchases) {
                    String skuCode = GoogleBillingManager.getSku(purchase);
                    mGoogleBillingManager.querySkuDetailsAsync(skuCode, (querySkuBillingResult, skuDetailsList) -> {
                        ProductDetails details = null;
                        // An empty details query leaves details null, which is still passed to
                        // billPurchaseToBean.
                        if (skuDetailsList != null && skuDetailsList.size() > 0) {
                            details = skuDetailsList.get(0);
                        }
                        PurchaseBean purchaseBean = mGoogleBillingManager.billPurchaseToBean(purchase, details);
                        ModoUtil.googlePayBillSuccess(purchaseBean, new ModoUtil.GooglePayBillCallback() {
                            @Override
                            public void success(PurchaseBean purchaseBean) {
                                // Consumption happens only after the report succeeds, so a
                                // purchase whose report fails is not consumed here.
                                mGoogleBillingManager.consumeAsync(purchaseBean);
                                Message message = Message.obtain();
                                // Codes 9 and 16 tell other EventBus subscribers about report
                                // success or failure.
                                message.what = 9;
                                EventBus.getDefault().post(message);
                            }

                            @Override
                            public void failed(String msg) {
                                ToastUtil.showMsg(ModoPayWebView.this, msg);
                                Message msgFail = Message.obtain();
                                msgFail.what = 16;
                                EventBus.getDefault().post(msgFail);
                            }
                        });
                    });
                }
            } else {
                ToastUtil.showMsg(this, getResources().getString(R.string.google_pay_fail) + "(code=" + billingResult.getResponseCode() + ")");
            }
        });
        // Only failed consumption is surfaced, as a google_tip_pay toast with the response code.
        mGoogleBillingManager.setConsumeResponseListener((billingResult, s) -> {
            if (!mGoogleBillingManager.isBillResultSuccess(billingResult)) {
                ToastUtil.showMsg(this, getResources().getString(R.string.google_tip_pay) + "(code=" + billingResult.getResponseCode() + ")");
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvenMainThread(Message msg) {
        // Code 5 closes the page, code 4 closes it and ends the whole process through System.exit,
        // and codes 2 and 3 only read obj.
        switch (msg.what) {
            case 5:
                finish();
                break;

            case 4:
                finish();
                System.exit(0);
                break;

            case 2: {
                Purchase purchase = (Purchase) msg.obj;
                break;
            }

            case 3: {
                Purchase purchase = (Purchase) msg.obj;
                break;
            }
            default:
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in init means the page reloads from its start on every resume,
        // including on return from an external payment app.
        if (pay_wb != null && !TextUtils.isEmpty(mUrl)) {
            pay_wb.loadUrl(mUrl);
        }
        if (pay_wb != null) {
            pay_wb.resumeTimers();
        }
    }

    private void init() {
        mUrl = getIntent().getStringExtra(URL);
        pay_wb = findViewById(R.id.pay_wb);

        // With a blank URL, the client, bridge and settings are never set up, and onResume's check
        // keeps anything from loading.
        if (TextUtils.isEmpty(mUrl)) {
            com.driver.driverlibrary.util.ToastUtil.showMsg(this, "Payment address is blank, please contact customer service");
            return;
        }

        pay_wb.setWebViewClient(new MyWebViewClient());
        pay_wb.setWebChromeClient(new WebChromeClient());
        //AndroidJs作为参数2，绑定到前端。在前端的JS种可以通过androidJs调用
        pay_wb.addJavascriptInterface(new AndroidJs(), "androidJs");
        WebSettings webSettings = pay_wb.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true); // 设置WebView是否支持使用JavaScript
        webSettings.setTextZoom(100);

    }

    @Override
    protected void onDestroy() {
        // The page's pageClose script is requested before the billing connection is torn down.
        pay_wb.loadUrl("javascript:pageClose()");
        mGoogleBillingManager.destroy();
        super.onDestroy();
    }

    /**
     * The WebView calls these bridge methods on a background thread rather than the UI thread.
     */
    class AndroidJs {

        @JavascriptInterface
        public void payFinish() {
            finish();
        }

        @JavascriptInterface
        public void payFinish(String payDataStr) {
            LogUtil.i(TAG, "pay finish:" + payDataStr);
            try {
                PayFinishBean bean = new Gson().fromJson(payDataStr, PayFinishBean.class);
                if (mPaycallback != null) {
                    if (bean != null) {
                        mPaycallback.payFinish(bean);
                    }
                }
            } catch (Exception e) {
                PayFinishBean bean = new PayFinishBean();
                bean.orderStatus = "-2";
                if (mPaycallback != null) {
                    mPaycallback.payFinish(bean);
                }
                LogUtil.e(TAG, "post payData fail");
            }
            finish();
        }

        @JavascriptInterface
        public void googlePay(String ggSkuCode, String orderCode) {
            // The order code is saved under orderUuid before the product query and purchase start,
            // with an empty third argument.
            SPUtil.getInstance(context).putString("orderUuid", orderCode);
            mGoogleBillingManager.querySkuDetailsAndPurchaseAsync(ggSkuCode, orderCode, "");
        }

        @JavascriptInterface
        public void closePay(String payDataStr) {
            LogUtil.e(TAG, "close pay :" + payDataStr);

            try {
                PayFinishBean bean = new Gson().fromJson(payDataStr, PayFinishBean.class);
                if (mPaycallback != null) {
                    if (bean != null) {
                        mPaycallback.payFinish(bean);
                    }
                }
            } catch (Exception e) {
                PayFinishBean bean = new PayFinishBean();
                bean.orderStatus = "-2";
                if (mPaycallback != null) {
                    mPaycallback.payFinish(bean);
                }
                LogUtil.e(TAG, "post payData fail");
            }
            finish();
        }

        @JavascriptInterface
        public void closePay() {
            finish();
        }

    }

    class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The two app payment schemes are handed to the system as a VIEW intent instead of
            // being loaded in the page.
            if (url.startsWith("weixin://wap/pay?") || url.startsWith("alipays://")) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                startActivity(intent);
                return true;
            }
            // Every other URL is loaded in this same WebView with a fixed Referer header, and true
            // is returned because the load is done here.
            Map<String, String> extraHeaders = new HashMap<String, String>();
            extraHeaders.put("Referer", "https://official.example");
            view.loadUrl(url, extraHeaders);
            return true;
        }
    }

}
