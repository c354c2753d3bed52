package com.pritabex.mage.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.gn.sdk.SdkServer;
import com.gn.sdk.util.SPUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.standin.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/** The game's start and login messages, answered through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class LoginMessagesTest {
    private AppRun run;

    @Before
    public void setUp() {
        run = new AppRun(null);
    }

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void initAnswersTheGameUrl() throws Exception {
        run.startGame();
        // The init answer's data holds the URL the engine was started on and a success status.
        JsonObject data = run.j2n("init", "{}").getAsJsonObject("data");
        assertEquals(run.engine.initializedUrl, data.get("url").getAsString());
        assertEquals("success", data.get("status").getAsString());
    }

    @Test
    public void doJsReadyAnswersAppAndDeviceInfo() throws Exception {
        run.startGame();
        // doJsReady is not sent here; its answer was already gathered while the game started, so
        // the first recorded one is read.
        JsonObject data = run.answers("doJsReady").get(0).getAsJsonObject("data");
        assertEquals("1.6.4", data.get("appVersion").getAsString());
        assertEquals(1006004, data.get("appVersionNum").getAsInt());
        assertEquals(24, data.getAsJsonArray("functionParameters").size());
        // The device id given to the game is the one kept in preferences under deviceId.
        assertEquals(SPUtil.getInstance(run.app).getString("deviceId"),
                data.getAsJsonObject("equipmentInfo").get("deviceId").getAsString());
    }

    @Test
    public void modoLoginAnswersTheUser() throws Exception {
        run.startGame();
        JsonObject user = run.answers("modoLogin").get(0).getAsJsonObject("data");
        // The user handed to the game carries the app id that the SDK sent in its byAppId login.
        StandInServer.Request login = run.server.requests("account/login/byAppId").get(0);
        assertEquals(login.param("appId"), user.get("appId").getAsString());
        // the game's account, as the SDK logged in to it: its token is the one the device is registered with
        assertEquals(run.server.requests("user/device/add").get(0).header("token"), user.get("token").getAsString());
        assertEquals(32, user.get("signature").getAsString().length());
    }

    /** A newer version: the user is answered once the player has closed the update page. */
    @Test
    public void modoLoginWaitsForTheUpdatePage() throws Exception {
        // The package config the server would give is fetched, altered and served back, so only
        // language and latestVersion differ from the default; latestVersion 1.7.0 is above the
        // 1.6.4 that doJsReady reports.
        String configPath = "pack/queryPackageConfig?packageName=" + run.app.getPackageName();
        JsonObject config = JsonParser.parseString(SdkServer.get(run.server, configPath)).getAsJsonObject();
        JsonObject sdk = config.getAsJsonObject("data").getAsJsonObject("gfsdkConfig").getAsJsonObject("officialConfig");
        sdk.addProperty("language", "en");
        sdk.addProperty("latestVersion", "1.7.0");
        run.server.answer("pack/queryPackageConfig", 200, config.toString());
        run.gameAsksForTheUser();
        run.runUntil(10000, () -> run.shown("ModoReactUpdateActivity"));
        // While the update page is open, modoLogin stays unanswered; the answer only comes after
        // the page sends updateClose.
        assertTrue(run.answers("modoLogin").isEmpty());
        run.fromJs("{\"event\":\"updateClose\"}");
        run.runUntil(10000, () -> !run.answers("modoLogin").isEmpty());
    }

    /** A user without a signature is not handed to the game; the player is told what is missing. */
    @Test
    public void modoLoginWithoutASignatureIsNotAnswered() throws Exception {
        // The login reply has openId, timestamp and token but no signature field.
        run.server.answer("account/login/byAppId", 200, "{\"status\":0,\"data\":{\"openId\":\"open1\",\"timestamp\":\"1\",\"token\":\"t1\"}}");
        run.gameAsksForTheUser();
        // A fixed wait is used because the expected outcome is an absence of answers, which no
        // condition could wait for.
        run.runFor(500);
        assertEquals("signature is null", ShadowToast.getTextOfLatestToast());
        assertTrue(run.answers("modoLogin").isEmpty());
    }

    /** loginSuccess opens the page that a push notification asked for while the game logged in; loginFail shows the error screen. */
    @Test
    public void loginSuccessOpensThePushPageAndLoginFailTheErrorScreen() throws Exception {
        // These preferences stand for a push that asked for a page while the game logged in; the
        // URL points at the run's own server.
        SPUtil prefs = SPUtil.getInstance(run.app);
        prefs.putString("toPageType", "other");
        prefs.putString("url", run.server.baseUrl() + "news");
        run.startGame();
        // After loginSuccess the pending page opens as WebUrlActivity with the stored URL,
        // toPageType is reset to an empty string so the page opens once only, and TYPE_CACHE is
        // left at 2.
        assertNull(run.j2n("loginSuccess", "{}"));
        assertTrue(run.screens.contains("WebUrlActivity"));
        assertEquals(run.server.baseUrl() + "news", run.current().getIntent().getStringExtra("url"));
        assertEquals("", prefs.getString("toPageType"));
        assertEquals(2, prefs.getInt("TYPE_CACHE", 0));

        // loginFail with code 1 leads to ModoReactErrorToastActivity, its errorInfo being the
        // library's google_login_fail string.
        assertNull(run.j2n("loginFail", "{\"code\":1}"));
        run.runUntil(10000, () -> run.shown("ModoReactErrorToastActivity"));
        assertEquals(run.app.getString(com.huang.pyy.mododriverlibrary.R.string.google_login_fail),
                run.current().getIntent().getStringExtra("errorInfo"));
    }

    @Test
    public void showLoadingMsgShowsItsText() throws Exception {
        run.startGame();
        assertNull(run.j2n("showLoadingMsg", "{\"title\":\"Loading\",\"msg\":\"Loading the map\"}"));
        assertEquals("Loading the map", ShadowToast.getTextOfLatestToast());
        // without data there is nothing to show
        int toasts = ShadowToast.shownToastCount();
        run.j2n("showLoadingMsg", "null");
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    /** Loading that runs a minute past runProgress without closeLoading is reported as slow, and its close as late. */
    @Test
    public void runProgressReportsSlowLoading() throws Exception {
        run.startGame();
        // runProgress, here at 10 of 100, starts the loading watch that the one-minute check
        // depends on.
        assertNull(run.j2n("runProgress", "{\"total\":100,\"cur\":10,\"proText\":\"10%\",\"tipText\":\"\"}"));
        // Idling the main looper for 61 seconds moves Robolectric's clock past the one-minute
        // limit without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // Step 2 is the slow-loading report; step 2.1, awaited below, is the late close.
        run.runUntil(10000, () -> loadingSteps().contains("2"));
        run.j2n("closeLoading", "{}");
        run.runUntil(10000, () -> loadingSteps().contains("2.1"));
    }

    /**
     * Collects the _step parameter of every pack/report request whose event is third_loading_bar,
     * in the order the server received them.
     */
    private List<String> loadingSteps() {
        return run.server.requests("pack/report").stream().filter(r -> "third_loading_bar".equals(r.param("event")))
                .map(r -> r.param("_step")).collect(Collectors.toList());
    }

    /** closeLoading hides the loading screen, reports it and, with notifications off, asks once whether to offer them. */
    @Test
    public void closeLoadingHidesTheLoadingAndOffersNotifications() throws Exception {
        NotificationManager notifications = (NotificationManager) run.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications off and a switch reply with code 0 are the conditions under which
        // closeLoading offers notifications.
        shadowOf(notifications).setNotificationsEnabled(false);
        run.server.answer("user/message/switch", 200, "{\"code\":0,\"msg\":\"open\"}");
        MainActivity main = run.startGame();
        assertNull(run.j2n("closeLoading", "{}"));
        View loading = main.findViewById(R.id.loading_view);
        // One condition waits for all three results together: the push-permission page, loading
        // step 1 and the loading view gone.
        run.runUntil(10000, () -> run.shown("ModoReactPushAuthActivity") && loadingSteps().contains("1") && loading.getVisibility() == View.GONE);
        // A second closeLoading must not ask again, so user/message/switch stays at a single
        // request.
        run.j2n("closeLoading", "{}");
        assertEquals(1, run.server.requests("user/message/switch").size());
    }
}
