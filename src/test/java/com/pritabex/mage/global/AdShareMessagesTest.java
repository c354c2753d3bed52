/*
 * Starts the game through AppRun before each test, so MainActivity has a running engine and has
 * answered modoLogin. The tests then play J2N messages for rewarded video, ad revenue, sharing and
 * saving pictures, and read back the app's N2J answers. The rewarded ad's availability flag is set
 * per test and reset in tearDown, which also stops the run's activities and server. Answers that
 * come later are awaited by count: a test notes how many answers an event already has and waits
 * for one more.
 */
package com.pritabex.mage.global;

import static com.pritabex.mage.global.AppRun.data;
import static com.pritabex.mage.global.AppRun.status;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The game's rewarded videos, ad revenue, shares and saved pictures, answered through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class AdShareMessagesTest {
    private AppRun run;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        run = new AppRun(null);
        main = run.startGame();
    }

    @After
    public void tearDown() {
        // The availability flag is static and outlives the test, so it is reset before the next
        // one.
        MaxRewardedAd.setAdAvailable(false);
        run.stop();
    }

    /** A PNG picture of one pixel, in Base64. */
    private static final String PICTURE = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

    /** Waits for the app's next answer under event. */
    private JsonObject next(String event, int before) throws Exception {
        // Because before is the count already seen, get(before) is the first new answer rather
        // than the newest; runUntil fails after 10000 ms of real time.
        run.runUntil(10000, () -> run.answers(event).size() > before);
        return run.answers(event).get(before);
    }

    @Test
    public void modoLoadVideoThenModoPlayVideoRewardsThePlayer() throws Exception {
        MaxRewardedAd.setAdAvailable(true);
        assertEquals("1", status(run.j2n("modoLoadVideo", "{}")));
        JsonObject played = run.j2n("modoPlayVideo", "{}");
        assertEquals("1", status(played));
        // The play answer carries the ad's lovinObj, whose adUnitId is the configured string.
        assertEquals("YOUR_MAX_AD_UNIT_ID", played.getAsJsonObject("data").getAsJsonObject("lovinObj").get("adUnitId").getAsString());
    }

    /** No ad to fill: the load fails as "no fill" (1002), and the next load asks again after the backoff of 2 s. */
    @Test
    public void modoLoadVideoWithoutAnAd() throws Exception {
        JsonObject answer = run.j2n("modoLoadVideo", "{}");
        assertEquals("0", status(answer));
        assertEquals("1002", data(answer, "errcode"));
        MaxRewardedAd.setAdAvailable(true);
        // No answer comes within fromGame's 500 ms of app time while the backoff runs; run.next
        // with a count of 1 then waits for the second load's answer.
        assertNull(run.j2n("modoLoadVideo", "{}"));
        assertEquals("1", status(run.next("modoLoadVideo", 1)));
    }

    @Test
    public void modoAppLovinMaxReportsTheAdRevenue() throws Exception {
        assertEquals("1", status(run.j2n("modoAppLovinMax", "{\"adUnitId\":\"unit1\",\"revenue\":0.02,\"networkName\":\"AppLovin\",\"placement\":\"shop\"}")));
        // The newest tracked revenue is last, so earlier reports in the same process don't matter.
        List<AdjustAdRevenue> revenues = Adjust.getTrackedAdRevenues();
        AdjustAdRevenue revenue = revenues.get(revenues.size() - 1);
        assertEquals(0.02, revenue.getRevenue(), 0);
        assertEquals("unit1", revenue.getAdRevenueUnit());
        assertEquals("shop", revenue.getAdRevenuePlacement());
    }

    /** A link shared through the system's chooser, then through Facebook. */
    @Test
    public void oneShareSharesALink() throws Exception {
        int before = run.answers("oneShare").size();
        // starts calls the engine without running the app, so the chooser intent is popped before
        // AppRun would start it.
        Intent chooser = run.starts("oneShare", "{\"shareType\":\"SYSTEM\",\"contentType\":2,"
                + "\"shareContent\":\"https://game.test/invite\",\"shareTitle\":\"Join\"}");
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("https://game.test/invite", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        // The share's success answer comes only after the chooser, so it is awaited.
        assertEquals("success", status(next("oneShare", before)));

        // The post id is set before the dialog is shown, so the Facebook share completes with it.
        ShareDialog.setNextPostId("post1");
        run.j2n("oneShare", "{\"shareType\":\"FACEBOOK\",\"contentType\":2,\"shareContent\":\"https://game.test/invite\"}");
        ShareLinkContent shown = (ShareLinkContent) ShareDialog.getShown().get(ShareDialog.getShown().size() - 1);
        assertEquals("https://game.test/invite", shown.getContentUrl().toString());
        // Delivering RESULT_OK for SHARE_ACTION to MainActivity completes the Facebook share.
        shadowOf(main).receiveResult(new Intent(ShareDialog.SHARE_ACTION), Activity.RESULT_OK, null);
        assertEquals("success", status(next("oneShare", before + 1)));

        // a picture: fetched, saved to the gallery and shared through the chooser
        run.engine.callFromGame("J2N", "{\"event\":\"oneShare\",\"data\":{\"shareType\":\"SYSTEM\",\"contentType\":1,"
                + "\"shareContent\":\"data:image/png;base64," + PICTURE + "\"}}");
        // Calling the engine directly skips fromGame's fixed run; next runs the app until the
        // picture share answers.
        assertEquals("success", status(next("oneShare", before + 2)));
    }

    /** Shares that can't be made are answered with their code; moreShare only keeps the request. */
    @Test
    public void sharesThatFail() throws Exception {
        int before = run.answers("oneShare").size();
        run.j2n("oneShare", "{\"shareType\":\"FACEBOOK\",\"contentType\":2,\"shareContent\":\"https://game.test/invite\"}");
        // A cancelled Facebook result answers with the status cancel.
        shadowOf(main).receiveResult(new Intent(ShareDialog.SHARE_ACTION), Activity.RESULT_CANCELED, null);
        assertEquals("cancel", status(next("oneShare", before)));
        // A LINE share is answered at once, with code 1002.
        assertEquals("1002", data(run.j2n("oneShare", "{\"shareType\":\"LINE\",\"contentType\":2,\"shareContent\":\"https://game.test/invite\"}"), "code"));
        run.engine.callFromGame("J2N", "{\"event\":\"oneShare\",\"data\":{\"shareType\":\"SYSTEM\",\"contentType\":1,"
                + "\"shareContent\":\"" + run.server.baseUrl() + "missing.png\"}}");
        // Fetching the picture from this url on the server ends in code 1001.
        assertEquals("1001", data(next("oneShare", before + 2), "code"));

        int shown = ShareDialog.getShown().size();
        // moreShare gives no answer and shows no share dialog, so the dialog count stays the same.
        assertNull(run.j2n("moreShare", "{\"shareType\":[{\"type\":\"FACEBOOK\"}],\"contentType\":2,\"shareContent\":\"https://game.test/invite\"}"));
        assertEquals(shown, ShareDialog.getShown().size());
    }

    @Test
    public void modoSaveImgToLocalSavesToTheGallery() throws Exception {
        int before = run.answers("modoSaveImgToLocal").size();
        // fromGame runs the app for 500 ms, and next waits longer if the save hasn't answered yet.
        run.fromGame("J2N", "{\"event\":\"modoSaveImgToLocal\",\"data\":{\"base64\":\"" + PICTURE + "\"}}");
        assertEquals("1", status(next("modoSaveImgToLocal", before)));
        // not Base64
        run.fromGame("J2N", "{\"event\":\"modoSaveImgToLocal\",\"data\":{\"base64\":\"A\"}}");
        // A one-character string doesn't decode to a picture, so the save answers status 0.
        assertEquals("0", status(next("modoSaveImgToLocal", before + 1)));
    }
}
