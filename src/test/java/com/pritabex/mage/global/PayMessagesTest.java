package com.pritabex.mage.global;

import static com.gn.sdk.SdkServer.last;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The game's modoPay: the order on the server, Play billing, the server's confirmation and the answer. */
@RunWith(RobolectricTestRunner.class)
public class PayMessagesTest {
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun(null);
        run.installPlayStore();
        run.startGame();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /** Plays the game's pay order for product and waits for the answer. */
    private JsonObject pay(String cpOrderId, String product) throws Exception {
        // await sends modoPay and waits for its answer. Every field the server's order needs is
        // filled in.
        return run.await("modoPay", "{\"cp_order_id\":\"" + cpOrderId + "\",\"openid\":\"open1\","
                + "\"appid\":\"app1\",\"order_name\":\"Gems\",\"order_amount\":\"0.99\",\"currency\":\"USD\",\"notify_url\":"
                + "\"https://notify.test\",\"signature\":\"sign1\",\"timestamp\":\"1700000000\",\"product_id\":\"" + product + "\"}")
                .getAsJsonObject("data");
    }

    @Test
    public void modoPayOrdersPaysConfirmsAndConsumes() throws Exception {
        // The next billing flow hands back a purchase of gems_1. With nothing queued, the flow
        // ends in USER_CANCELED.
        BillingClient.queuePurchase("gems_1");
        // A paid order is answered with empty data.
        assertEquals(0, pay("cp1", "gems_1").size());
        assertEquals("cp1", last(run.server, "pay/order/init").param("cpOrderId"));
        assertTrue(BillingClient.getLaunchedProducts().contains("gems_1"));
        // Consuming follows the server's confirmation, which comes after the answer, hence the
        // wait.
        run.runUntil(10000, () -> BillingClient.getConsumedTokens().size() == 1);
        // The order and its confirmation go out with the same login token.
        assertEquals(last(run.server, "pay/order/init").header("token"), last(run.server, "pay/order/success/google").header("token"));
    }

    /** A flow that ends in Play's generic error, with no message: the store's settings are offered. */
    @Test
    public void flowErrorOffersTheStoreSettings() throws Exception {
        // The next flow ends in ERROR with no message.
        BillingClient.failNextFlow();
        assertEquals(BillingClient.BillingResponseCode.ERROR, pay("cp6", "gems_6").get("_error_code").getAsInt());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(run.app.getString(R.string.google_tip_setting), ((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString());
        dialog.findViewById(R.id.btn_neg).performClick();
        Intent settings = shadowOf(run.app).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        // The negative button opens the details of the Play Store package, not this app's.
        assertEquals("package:com.android.vending", settings.getDataString());
    }

    /**
     * A player who doesn't pay: the billing code comes back. A purchase that the server doesn't confirm stays
     * unconsumed and is uploaded with the next order. An order the server refuses, or that fails, is only shown.
     */
    @Test
    public void unpaidUnconfirmedOrRefusedOrders() throws Exception {
        // Nothing is queued, so the player cancels and the server is never asked to confirm.
        JsonObject answer = pay("cp2", "gems_2");
        assertEquals(BillingClient.BillingResponseCode.USER_CANCELED, answer.get("_error_code").getAsInt());
        assertTrue(run.server.requests("pay/order/success/google").isEmpty());

        // status 1 refuses the confirmation, so the gems_4 purchase stays unconsumed.
        run.server.answer("pay/order/success/google", 200, "{\"status\":1,\"msg\":\"not paid\"}");
        BillingClient.queuePurchase("gems_4");
        pay("cp4", "gems_4");
        run.runUntil(10000, () -> !run.server.requests("pay/order/success/google").isEmpty());
        // The unconfirmed purchase isn't uploaded at once, only with the next order.
        assertTrue(run.server.requests("pay/order/google/uploadPayOrder").isEmpty());
        pay("cp5", "gems_5");
        run.runUntil(10000, () -> !run.server.requests("pay/order/google/uploadPayOrder").isEmpty());
        assertTrue(last(run.server, "pay/order/google/uploadPayOrder").body.contains("gems_4"));
        // gems_4 was never confirmed and gems_5 was never paid, so nothing is consumed.
        assertTrue(BillingClient.getConsumedTokens().isEmpty());

        run.server.answer("pay/order/init", 200, "{\"status\":1,\"msg\":\"amount too low\"}");
        // Answers are counted first, because a refused order must add none.
        int answers = run.answers("modoPay").size();
        // Only the order id and product are sent; the server's refusal comes before anything else
        // is read.
        run.j2n("modoPay", "{\"cp_order_id\":\"cp3\",\"product_id\":\"gems_3\"}");
        run.runUntil(10000, () -> "amount too low".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(answers, run.answers("modoPay").size());

        // an order request answered with a server error, or failing (a proxy's page, no JSON), is shown too
        run.server.answer("pay/order/init", 500, "{}");
        run.j2n("modoPay", "{\"cp_order_id\":\"cp7\",\"product_id\":\"gems_7\"}");
        // For a 500, the toast shows the HTTP reason phrase.
        run.runUntil(10000, () -> "Internal Server Error".equals(ShadowToast.getTextOfLatestToast()));
        run.server.answer("pay/order/init", 200, "<html><body>Gateway</body></html>");
        // The text for an HTML page isn't checked, only that one more toast shows.
        int toasts = ShadowToast.shownToastCount();
        run.j2n("modoPay", "{\"cp_order_id\":\"cp8\",\"product_id\":\"gems_8\"}");
        run.runUntil(10000, () -> ShadowToast.shownToastCount() > toasts);
        // A null body puts back the server's default reply for pay/order/init.
        run.server.answer("pay/order/init", 200, null);
    }
}
