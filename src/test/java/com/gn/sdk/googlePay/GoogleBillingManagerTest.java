/*
 * Checks that on a device without the Play Store, GoogleBillingManager tells the player with the
 * google_not_install toast and launches no purchase for the requested product.
 */
package com.gn.sdk.googlePay;

import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.gn.sdk.R;
import com.gn.sdk.SdkServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The billing branch that the game's pay orders (PayMessagesTest) don't take: a device without
 * the Play Store.
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleBillingManagerTest {

    @Test
    public void withoutThePlayStoreNothingIsLaunched() throws Exception {
        // Clears BillingClient's state before the test, so products launched in earlier tests
        // don't affect the check below.
        BillingClient.reset();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GoogleBillingManager billing = new GoogleBillingManager();
        billing.initialize(activity, null);
        billing.querySkuDetailsAndPurchaseAsync("gems_5", "order1", "1");
        // the player is told
        SdkServer.await(5000, () -> activity.getString(R.string.google_not_install).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(BillingClient.getLaunchedProducts().contains("gems_5"));
    }
}
