package com.pritabex.mage.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.facebook.react.ReactActivity;
import com.facebook.react.ReactApplication;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.imuxuan.floatingview.FloatingView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The EventBus messages from the SDK's screens that MainActivity handles: the person center's purchases, ball count and logout, and the push page; and the phone the player binds there. */
@RunWith(RobolectricTestRunner.class)
public class EventBusMessagesTest {
    private AppRun run;

    @Before
    public void setUp() {
        run = new AppRun(null);
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /** What the native side has sent to the React pages' JS so far. */
    private String toJs() {
        try {
            return ((ReactApplication) run.app).getReactNativeHost().getReactInstanceManager().getCurrentReactContext()
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).getEmitted(0, 0).toString();
        } catch (InterruptedException e) {
            // Wrapped unchecked so toJs() can be called inside the lambdas given to runUntil.
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void personCenterPurchasesBallAndLogout() throws Exception {
        // The Play Store is installed before the game starts, so modoPay can reach the store.
        run.installPlayStore();
        run.startGame();
        // a purchase that the server doesn't confirm: it stays with the store
        run.server.answer("pay/order/success/google", 200, "{\"status\":1,\"msg\":\"not paid\"}");
        BillingClient.queuePurchase("gems_1");
        run.j2n("modoPay", "{\"cp_order_id\":\"cp1\",\"openid\":\"open1\",\"appid\":\"app1\",\"order_name\":\"Gems\",\"order_amount\":\"0.99\","
                + "\"currency\":\"USD\",\"notify_url\":\"https://notify.test\",\"signature\":\"sign1\",\"timestamp\":\"1700000000\",\"product_id\":\"gems_1\"}");
        // The purchase has to be reported before the person center asks for the failed orders.
        run.runUntil(10000, () -> !run.server.requests("pay/order/success/google").isEmpty());
        // the person center from the ball: the ball's count, set (48) and asked for (40, answered with 41)
        FloatingView.get().getView().performClick();
        run.runFor(100);
        run.fromJs("{\"event\":\"updateTaskData\",\"data\":{\"redPoint\":3}}");
        assertEquals(3, FloatingView.get().getMsgCount());
        run.fromJs("{\"event\":\"modoPushRedDot\"}");
        assertEquals("bindPhone", run.answer("{\"event\":\"modoOnEvent\",\"data\":{\"event\":\"bindPhone\"}}", "modoOnEvent")
                .getAsJsonObject("data").get("event").getAsString());
        // The count goes back as the string "3" though it was set as the number 3.
        run.runUntil(10000, () -> toJs().contains("{\"event\":\"modoPushRedDot\",\"status\":\"success\",\"data\":{\"redPoint\":\"3\"}}"));
        // the orders not delivered (38, answered with 39), then delivered again (37, answered with 9)
        run.fromJs("{\"event\":\"failOrder\"}");
        run.runUntil(10000, () -> toJs().contains("\"event\":\"failOrder\""));
        // The unconfirmed purchase is listed with its product id as order_name.
        assertTrue(toJs(), toJs().contains("\"order_name\":\"gems_1\""));
        run.server.answer("pay/order/success/google", 200, null);
        run.fromJs("{\"event\":\"orderRedelivery\"}");
        run.runUntil(10000, () -> toJs().contains("{\"event\":\"orderRedelivery\",\"status\":\"success\"}"));
        // With the "not paid" answer gone, redelivery succeeds and consumes the purchase exactly
        // once.
        assertEquals(1, BillingClient.getConsumedTokens().size());
        // logging out (6): the app starts again, without the ball
        run.stopBefore = MainActivity.class;
        run.fromJs("{\"event\":\"logout\"}");
        run.runUntil(5000, () -> run.stopped != null);
        // The ball must be detached before the app starts again.
        assertFalse(FloatingView.get().isAttach());
    }

    /** A notification for the message center, tapped while the game runs (33). */
    @Test
    public void pushOpensItsPageInThePersonCenter() throws Exception {
        MainActivity main = run.startGame();
        // A new intent to the running MainActivity, as a tapped notification gives, opens the page
        // named by toPageType.
        run.controller(main).newIntent(new Intent(run.app, MainActivity.class).putExtra("toPageType", "userMsgCenter"));
        run.runFor(100);
        assertEquals("userMsgCenter", ((ReactActivity) run.current()).getReactActivityDelegate().getReactRootView()
                .getLaunchOptions().getString("toPageType"));
    }
}
