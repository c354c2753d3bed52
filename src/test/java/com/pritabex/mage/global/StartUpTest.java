package com.pritabex.mage.global;

import static com.pritabex.mage.global.AppRun.gameZip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.driver.driverlibrary.util.FileUtil;
import com.gn.sdk.RequestReport.DataBaseMgr;
import com.gn.sdk.RequestReport.RequestBean;
import com.gn.sdk.RequestReport.RequestReportMgr;
import com.gn.sdk.SdkServer;
import com.gn.sdk.birepost.BiReport;
import com.gn.sdk.contents.ModoContents;
import com.gn.sdk.contents.ModoUtil;
import com.standin.server.StandInServer;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;

/** MainActivity's start-up, from the launcher to the running game, and what stops or repairs it. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    private AppRun run;
    private StandInServer otherPackHost;

    @Before
    public void setUp() {
        run = new AppRun(null);
    }

    @After
    public void tearDown() {
        run.stop();
        if (otherPackHost != null) otherPackHost.stop();
    }

    @Test
    public void launcherStartsTheGame() throws Exception {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4L << 30 is 4 × 1,073,741,824 = 4,294,967,296 bytes of total memory. It is set before
        // the start reads it.
        memory.totalMem = 4L << 30;
        shadowOf((ActivityManager) run.app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        run.start(run.launcherIntent());
        // run.engine is set once the engine is up. A full first start, with the zip download, may
        // take a minute.
        run.runUntil(60000, () -> run.engine != null);
        MainActivity main = (MainActivity) run.current();
        // the opening video, then, on the first run, the cache protocol, the permissions and the login page
        int protocol = run.screens.indexOf("page cacheProtocol");
        assertEquals("page splashVideo", run.screens.get(protocol - 1));
        assertTrue(run.screens.toString(), protocol < run.screens.indexOf("page login"));
        // The permissions are asked right after the cache protocol.
        assertTrue(run.screens.get(protocol + 1).startsWith("permissions"));
        StandInServer.Request config = run.server.requests("pack/queryPackageConfig").get(0);
        assertEquals(run.app.getPackageName(), config.param("packageName"));
        // the SDK login with the app id of the package config
        String appId = JsonParser.parseString(SdkServer.get(run.server, "pack/queryPackageConfig?packageName=" + run.app.getPackageName()))
                .getAsJsonObject().getAsJsonObject("data").getAsJsonObject("gfsdkConfig").get("appId").getAsString();
        assertEquals(appId, run.server.requests("account/login/byAppId").get(0).param("appId"));
        // the game zip, downloaded and unzipped, and the engine on the game's URL
        assertEquals(1, run.server.requests(StandInServer.GAME_ZIP).size());
        // index.html is unzipped into the Egret path for the game's URL.
        assertTrue(new File(FileUtil.getEgretPath(main, true, run.engine.initializedUrl), "index.html").exists());
        assertEquals(run.server.baseUrl() + StandInServer.GAME_PAGE, run.engine.initializedUrl);
        View loading = main.findViewById(R.id.loading_view);
        assertEquals(View.VISIBLE, loading.getVisibility());
        // closeLoading is sent the way the game sends it, over J2N.
        run.fromGame("J2N", "{\"event\":\"closeLoading\",\"data\":{}}");
        run.runUntil(10000, () -> loading.getVisibility() == View.GONE);
    }

    /** A request left unsent, which the report loop takes up before MainActivity starts: the BI reports still carry MainActivity's session. */
    @Test
    public void biReportsCarryTheSessionOfTheStart() throws Exception {
        // Clearing the instance lets the wait below see the one the report loop creates.
        BiReport.instance = null;
        // An empty RequestBean in the database gives the report loop work at once.
        DataBaseMgr.getInstance(run.app).insert(new RequestBean());
        // Called for its effect: this starts the report loop before MainActivity exists.
        RequestReportMgr.getInstance(run.app);
        run.runUntil(15000, () -> BiReport.instance != null);
        run.startMain();
        run.runUntil(30000, () -> !run.server.requests("user/bi/report/attr").isEmpty());
        String attr = run.server.requests("user/bi/report/attr").get(0).param("attr_str");
        // The session is the one ModoUtil holds after MainActivity started.
        assertTrue(attr, attr.contains("\"_session0\":\"" + ModoUtil.getSession0() + "\""));
    }

    /** Starts with AppLovin's configuration: the cache protocol asks about the consent area that it names, and the user agrees. */
    private void consentArea(AppLovinSdkConfiguration.ConsentDialogState state, String country) throws Exception {
        // The configuration is set before startMain, since the cache protocol reads it.
        AppLovinSdk.setConfiguration(new AppLovinSdkConfiguration(state, country));
        try {
            run.startMain();
            run.runUntil(30000, () -> run.shown("permissions"));
        } finally {
            // The configuration is static, so it is reset in finally to keep a failing test from
            // leaking it into the next.
            AppLovinSdk.setConfiguration(new AppLovinSdkConfiguration(AppLovinSdkConfiguration.ConsentDialogState.UNKNOWN, ""));
        }
    }

    @Test
    public void euConsentGoesToAppLovin() throws Exception {
        consentArea(AppLovinSdkConfiguration.ConsentDialogState.APPLIES, "DE");
        assertTrue(AppLovinPrivacySettings.hasUserConsent(run.app));
    }

    @Test
    public void californiaAnswerGoesToAppLovin() throws Exception {
        consentArea(AppLovinSdkConfiguration.ConsentDialogState.DOES_NOT_APPLY, "us");
        // DOES_NOT_APPLY with "us" leads to the do-not-sell question instead of consent.
        assertTrue(AppLovinPrivacySettings.isDoNotSell(run.app));
    }

    /** Refusing the permissions: "not now" starts again and asks again; refused for good, the game goes on without. */
    @Test
    public void permissionRefusals() throws Exception {
        // Permissions are no longer granted by themselves, so each request waits for refuse.
        run.grant = false;
        MainActivity main = run.startMain();
        run.runUntil(30000, () -> shadowOf(main).getLastRequestedPermission() != null);
        // "Not now": MainActivity starts over as a new instance and asks again.
        refuse(main, true);
        run.runUntil(10000, () -> run.current() != main);
        MainActivity again = (MainActivity) run.current();
        run.runUntil(30000, () -> shadowOf(again).getLastRequestedPermission() != null);
        // The package config is asked for only once the permissions are settled.
        assertTrue(run.server.requests("pack/queryPackageConfig").isEmpty());
        // Refused for good, a dialog shows, and its negative button goes on without the
        // permissions.
        refuse(again, false);
        run.runUntil(10000, () -> run.shown("dialog AlertDialog"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        run.runUntil(30000, () -> run.shown("page login"));
    }

    private void refuse(MainActivity main, boolean askAgain) {
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        for (String permission : request.requestedPermissions) {
            // A rationale flag of false, together with a denial, reads as refused for good.
            shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(permission, askAgain);
        }
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
    }

    @Test
    public void maintenanceReplyShowsItsNotice() throws Exception {
        run.server.answer("maintain", 200, "{\"maintain\":{\"en\":{\"title\":\"Upgrade\",\"content\":\"Back at ten\"}}}");
        // A config with status "maintain" points to textUrl, whose "en" notice is shown.
        run.server.answer("pack/queryPackageConfig", 200, "{\"status\":\"maintain\",\"code\":\"20000\",\"data\":{\"appConfig\":"
                + "{\"maintainConfig\":{\"textUrl\":\"" + run.server.baseUrl() + "maintain\"}}}}");
        run.startMain();
        run.runUntil(30000, () -> run.shown("dialog SdkMaintenanceDialog"));
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("Upgrade", ((TextView) notice.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals("Back at ten", ((TextView) notice.findViewById(R.id.dialog_content)).getText().toString());
        // The start stops at the notice, and no login page shows.
        assertFalse(run.shown("page login"));
    }

    /** A second pack host, before the run's own server, that answers the package config with httpStatus at once. */
    private void otherPackHost(int httpStatus) {
        otherPackHost = StandInServer.start();
        otherPackHost.answer("pack/queryPackageConfig", httpStatus, "{}");
        // At index 0, this host is asked before the run's server.
        ModoContents.BASE_PACK_URL_ARRAY.add(0, otherPackHost.baseUrl());
    }

    /** Every pack host failing: the last failure of each try reaches the app, which tries again, then shows the error screen. */
    @Test
    public void configFailureIsRetriedThenShowsTheErrorScreen() throws Exception {
        otherPackHost(502);
        run.server.answer("pack/queryPackageConfig", 502, "{}");
        run.startMain();
        run.runUntil(30000, () -> run.shown("ModoReactErrorToastActivity"));
        // The config is asked for four times on each host before the error screen shows.
        assertEquals(4, run.server.requests("pack/queryPackageConfig").size());
        assertEquals(4, otherPackHost.requests("pack/queryPackageConfig").size());
    }

    /** A package config without its app block fails as a missing config does: it is asked for again, then the error screen shows. */
    @Test
    public void configWithoutAppBlockIsRetriedThenShowsTheErrorScreen() throws Exception {
        JsonObject config = JsonParser.parseString(SdkServer.get(run.server, "pack/queryPackageConfig?packageName=" + run.app.getPackageName())).getAsJsonObject();
        config.getAsJsonObject("data").remove("appConfig");
        run.server.answer("pack/queryPackageConfig", 200, config.toString());
        run.startMain();
        run.runUntil(30000, () -> run.shown("ModoReactErrorToastActivity"));
        assertFalse(run.shown("page login"));
    }

    /** A fast error from one pack host: the slower host's config is used and the start goes on. */
    @Test
    public void fastErrorFromOnePackHostWaitsForTheOthers() throws Exception {
        otherPackHost(503);
        // The run's server answers a second late, well after the other host's 503.
        run.server.delay("pack/queryPackageConfig", 1000);
        run.startMain();
        // The login shows, so the 503 alone didn't fail the start.
        run.runUntil(30000, () -> run.shown("page login"));
    }

    /** An app-id login that the server refuses once is tried again with the next config, and the game starts. */
    @Test
    public void refusedAppIdLoginIsTriedAgain() throws Exception {
        run.server.answer("account/login/byAppId", 200, "{\"status\":1,\"msg\":\"refused\"}");
        run.startMain();
        run.runUntil(30000, () -> !run.server.requests("account/login/byAppId").isEmpty());
        // A null body restores the default reply, so the retry succeeds.
        run.server.answer("account/login/byAppId", 200, null);
        run.runUntil(60000, () -> run.engine != null);
        // There is exactly one retry.
        assertEquals(2, run.server.requests("account/login/byAppId").size());
    }

    /** The package config with the game's CDN under the other name of this machine. */
    private void secondCdn() throws Exception {
        JsonObject config = JsonParser.parseString(SdkServer.get(run.server, "pack/queryPackageConfig?packageName=" + run.app.getPackageName())).getAsJsonObject();
        JsonArray cdn = new JsonArray();
        // Both names reach the same server, but the URLs differ, so the test can tell which CDN
        // the engine is on.
        cdn.add(run.server.baseUrl().replace("127.0.0.1", "localhost"));
        config.getAsJsonObject("data").getAsJsonObject("zipConfig").add("cdnList", cdn);
        run.server.answer("pack/queryPackageConfig", 200, config.toString());
    }

    @Test
    public void loadErrorRestartsTheEngineOnTheNextCdn() throws Exception {
        secondCdn();
        run.startEngine();
        EgretNativeAndroid first = run.engine;
        run.fromGame("@onError", "{\"error\":\"load\"}");
        assertNotSame(first, run.engine);
        // The old engine has exited, not just been replaced.
        assertTrue(first.exited);
        assertEquals(run.server.baseUrl().replace("127.0.0.1", "localhost") + StandInServer.GAME_PAGE, run.engine.initializedUrl);
    }

    /** The repair button clears the game's cache after the user confirms, and starts again without it. */
    @Test
    public void repairButtonClearsTheCache() throws Exception {
        MainActivity main = run.startEngine();
        File zip = gameZip(main);
        assertTrue(zip.exists());
        main.findViewById(R.id.repair_btn).performClick();
        run.runUntil(10000, () -> run.shown("ModoReactPopupActivity"));
        // The restart is caught so the zip can be checked before the new start downloads it again.
        run.stopBefore = MainActivity.class;
        run.fromJs("{\"event\":\"reload\"}");
        run.runUntil(10000, () -> run.stopped != null);
        assertFalse(zip.exists());
        run.stopBefore = null;
        run.start(run.stopped);
        EgretNativeAndroid first = run.engine;
        run.runUntil(60000, () -> run.engine != first);
        // The new engine is told to clear its cache, and the zip is downloaded a second time.
        assertTrue(run.engine.config.clearCache);
        assertEquals(2, run.server.requests(StandInServer.GAME_ZIP).size());
    }

    /** Arabic screens have the repair button on the other side. */
    @Test
    public void arabicRepairButtonOpensTheRepair() throws Exception {
        Locale locale = Locale.getDefault();
        // The locale is set before startMain, since the layout is built at the start. It is
        // restored in finally.
        Locale.setDefault(new Locale("ar"));
        try {
            MainActivity main = run.startMain();
            View button = main.findViewById(R.id.btn_clear_cache_right);
            assertEquals(View.VISIBLE, button.getVisibility());
            button.performClick();
            run.runUntil(10000, () -> run.shown("ModoReactPopupActivity"));
        } finally {
            Locale.setDefault(locale);
        }
    }
}
