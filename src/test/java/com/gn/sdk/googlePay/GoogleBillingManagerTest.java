package com.gn.sdk.googlePay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.gn.sdk.R;
import com.gn.sdk.SdkServer;
import com.gn.sdk.contents.ModoUtil;
import com.gn.sdk.util.SPUtil;
import com.standin.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A pay order (ModoUtil.pay) through Play billing to the server's confirmation and the consumption,
 * joined as the app joins them: the order's id goes to the purchase flow, each purchase is confirmed
 * with the server and consumed once confirmed.
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleBillingManagerTest {
    private final List<String> events = new CopyOnWriteArrayList<>();
    private StandInServer server;
    private Activity activity;
    private GoogleBillingManager billing;

    @Before
    public void setUp() throws Exception {
        server = SdkServer.point();
        BillingClient.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(activity.getPackageManager()).installPackage(store);
        ModoUtil.init(activity.getApplicationContext(), "app1", 2, null);
        ModoUtil.setToken("userToken");
        billing = new GoogleBillingManager();
        billing.setPurchasesUpdatedListener((result, purchases) -> {
            events.add("updated " + result.getResponseCode());
            for (int i = 0; purchases != null && i < purchases.size(); i++) {
                Purchase purchase = purchases.get(i);
                billing.querySkuDetailsAsync(GoogleBillingManager.getSku(purchase), (detailsResult, details) ->
                        ModoUtil.googlePayBillSuccess(billing.billPurchaseToBean(purchase, details.get(0)), new ModoUtil.GooglePayBillCallback() {
                            @Override
                            public void success(PurchaseBean bean) {
                                events.add("confirmed " + bean.getSku() + " " + bean.getCurrency());
                                billing.consumeAsync(bean);
                            }

                            @Override
                            public void failed(String errorInfo) {
                                events.add("refused " + errorInfo);
                            }
                        }));
            }
        });
        billing.setConsumeResponseListener((result, token) -> events.add("consumed " + result.getResponseCode()));
        billing.initialize(activity, result -> events.add("ready " + result.getResponseCode()));
        SdkServer.await(5000, () -> events.contains("ready 0"));
    }

    /** The game's pay order as the app hands it on; the order's success starts the purchase flow. */
    private String pay(String productId) throws InterruptedException {
        List<String> orders = new CopyOnWriteArrayList<>();
        ModoUtil.pay(activity, activity, productId, "app1", "open1", "cp1", "0.99", "USD", "1700000000", "https://notify.test",
                "Gems", "sign1", ModoUtil.getToken(), "1.6.4", 2, "Android", 36L, "device1", "android1", "gps1",
                "127.0.0.1", "15", "phone", new ModoUtil.OrderInitCallback() {
                    @Override
                    public void success(String product, String orderId, String timestamp) {
                        orders.add(orderId);
                        billing.querySkuDetailsAndPurchaseAsync(product, orderId, timestamp);
                    }

                    @Override
                    public void failed(String errorInfo) {
                        orders.add("failed " + errorInfo);
                    }
                });
        SdkServer.await(10000, () -> orders.size() == 1);
        return orders.get(0);
    }

    private StandInServer.Request last(String path) {
        List<StandInServer.Request> requests = server.requests(path);
        return requests.get(requests.size() - 1);
    }

    @Test
    public void aPaidOrderIsConfirmedThenConsumed() throws Exception {
        BillingClient.queuePurchase("gems_1");
        String orderId = pay("gems_1");
        SdkServer.await(10000, () -> events.contains("consumed 0"));

        assertTrue(events.toString(), events.contains("confirmed gems_1 USD"));
        StandInServer.Request order = last("pay/order/init");
        assertEquals("userToken", order.header("token"));
        assertEquals("cp1", order.param("cpOrderId"));
        assertEquals("0.99", order.param("orderAmount"));
        assertEquals(orderId, SPUtil.getInstance(activity).getString("orderUuid"));
        StandInServer.Request confirmation = last("pay/order/success/google");
        assertEquals(orderId, confirmation.param("orderUuid"));
        assertEquals("userToken", confirmation.header("token"));
        assertEquals(1, BillingClient.getConsumedTokens().size());
    }

    @Test
    public void unpaidRefusedAndUnknownOrdersAreNotConsumed() throws Exception {
        // The player doesn't pay: the flow ends cancelled and nothing goes to the server.
        int confirmations = server.requests("pay/order/success/google").size();
        pay("gems_2");
        SdkServer.await(10000, () -> events.contains("updated " + BillingClient.BillingResponseCode.USER_CANCELED));
        assertTrue(BillingClient.getLaunchedProducts().contains("gems_2"));
        assertEquals(confirmations, server.requests("pay/order/success/google").size());

        // The server refuses the order: its message comes back and no purchase starts.
        server.answer("pay/order/init", 200, "{\"status\":1,\"msg\":\"amount too low\"}");
        assertEquals("failed amount too low", pay("gems_3"));
        server.answer("pay/order/init", 200, null);
        assertFalse(BillingClient.getLaunchedProducts().contains("gems_3"));

        // A purchase for an order that the server never opened is refused, and stays unconsumed.
        BillingClient.queuePurchase("gems_4");
        billing.querySkuDetailsAndPurchaseAsync("gems_4", "order-unknown", "1");
        SdkServer.await(10000, () -> events.contains("refused order not found"));
        assertTrue(BillingClient.getConsumedTokens().isEmpty());

        // Without the Play Store nothing is launched; the player is told.
        shadowOf(activity.getPackageManager()).deletePackage("com.android.vending");
        billing.querySkuDetailsAndPurchaseAsync("gems_5", "order1", "1");
        SdkServer.await(5000, () -> activity.getString(R.string.google_not_install).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(BillingClient.getLaunchedProducts().contains("gems_5"));
    }
}
