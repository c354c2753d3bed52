/*
 * Opens each React Native screen the way the app does, through its static open method called from
 * a plain host activity. Each test reads the component name and launch-options Bundle from the
 * screen's ReactRootView, feeds one JSON event through Screens.js, and checks the reply: strings
 * recorded in calls, events sent back to JS through Screens.emitted, SPUtil values, or started
 * intents. The last tests cover the application's ReactNativeHost, which is rebuilt once
 * mReactNativeHost is cleared and then loads the bundle file stored in SPUtil. They also cover the
 * person center's third-party binds, where signIn delivers each service's result and the account
 * comes back under the callRnBind event. Screens.setUp and tearDown run around every test.
 */
package com.gn.sdk.activity;

import static com.gn.sdk.activity.Screens.emitted;
import static com.gn.sdk.activity.Screens.js;
import static com.gn.sdk.activity.Screens.record;
import static com.gn.sdk.activity.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.react.ReactActivity;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactRootView;
import com.gn.sdk.bean.EvaluateBean;
import com.gn.sdk.callback.OpenCenterCallback;
import com.gn.sdk.contents.ModoContents;
import com.gn.sdk.contents.ModoUtil;
import com.gn.sdk.rn.RNToNativeModule;
import com.gn.sdk.util.SPUtil;
import com.google.android.gms.games.PlayGames;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.pritabex.mage.global.MyApplication;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Each React Native screen as the app opens it: its component, its launch options and one JS event of its own. */
@RunWith(RobolectricTestRunner.class)
public class ReactScreensTest {
    /**
     * Application context, used to read SPUtil values, the package name and the package manager.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * A plain activity that only serves as the caller of each open method.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Each recorded answer is the callback method's name followed by its arguments, separated by
     * spaces, as in "callback EU true"; a new list is made for every test.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        Screens.setUp();
    }

    @After
    public void tearDown() {
        Screens.tearDown();
    }

    private static ReactRootView root(ReactActivity screen) {
        // The screen's React root view comes from its ReactActivityDelegate.
        return screen.getReactActivityDelegate().getReactRootView();
    }

    private static Bundle options(ReactActivity screen, String component) {
        // Every caller checks the component name first, so a wrong component fails before any
        // option is read.
        assertEquals(component, root(screen).getComponentName());
        return root(screen).getLaunchOptions();
    }

    @Test
    public void personalCenterClearsTheCache() throws Exception {
        // The token launch option is read from the token field of the stored local_user JSON.
        SPUtil.getInstance(app).putString("local_user", "{\"token\":\"t1\"}");
        ModoReactPersonInfoActivity.open(host, "userAccountCenter", record(OpenCenterCallback.class, calls));
        ModoReactPersonInfoActivity screen = start(ModoReactPersonInfoActivity.class);
        Bundle options = options(screen, "personalCenter");
        assertEquals("userAccountCenter", options.getString("toPageType"));
        assertEquals("t1", options.getString("token"));
        // The device id is the same value ModoMainActivity.getDeviceId gives.
        assertEquals(ModoMainActivity.getDeviceId(app), options.getString("deviceId"));
        assertEquals("v1.6.4", options.getString("packVersion"));

        js("{\"event\":\"clearCache\"}");
        // emitted(1) is the first event sent back to JS in this test: its name callRn, then the
        // same event with status success.
        assertEquals("callRn {\"event\":\"clearCache\",\"status\":\"success\"}", emitted(1));
    }

    @Test
    public void agreementTakesTheAnswer() {
        ModoReactPolicyActivity.open(host, record(PolicyActivity.PolicyCallBack.class, calls));
        ModoReactPolicyActivity screen = start(ModoReactPolicyActivity.class);
        // Before any answer, the agreement opens with status "reject".
        assertEquals("reject", options(screen, "agreement").getString("status"));

        js("{\"event\":\"agreementAgree\"}");
        // An agree event calls comfirm with true, stores isAgreePolicy and closes the screen.
        assertEquals("[comfirm true]", calls.toString());
        assertTrue(SPUtil.getInstance(app).getBoolean("isAgreePolicy"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void popupCloses() {
        ModoReactPopupActivity.open(host, "cache", record(ModoReactPopupActivity.PopupCallBack.class, calls));
        ModoReactPopupActivity screen = start(ModoReactPopupActivity.class);
        // The type given to open comes back as the popupType option.
        assertEquals("cache", options(screen, "popup").getString("popupType"));

        js("{\"event\":\"popupClose\"}");
        assertEquals("[close]", calls.toString());
        // The callback is immediate, but the finish waits for 500 ms of main-looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void noticeAskCloses() {
        ModoReactPushAuthActivity.open(host, record(ModoReactPushAuthActivity.PushAuthListener.class, calls));
        ModoReactPushAuthActivity screen = start(ModoReactPushAuthActivity.class);
        // Only the presence of pushState is checked, not its value.
        assertTrue(options(screen, "openNotice").containsKey("pushState"));

        js("{\"event\":\"noticeToastClose\"}");
        // Closing the notice ask answers onCallback with -1 and finishes the screen.
        assertEquals("[onCallback -1]", calls.toString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void updateIsNotShownAgainForThatVersion() {
        ModoUtil.setGoogleVersion("2.0");
        ModoUtil.setIsLookUpdate(false);
        // With version "2.0" set and no earlier look, open shows the screen and returns true.
        assertTrue(ModoReactUpdateActivity.open(host, "sku", record(ModoReactUpdateActivity.OnResult.class, calls)));
        ModoReactUpdateActivity screen = start(ModoReactUpdateActivity.class);
        Bundle options = options(screen, "strongUp");
        assertEquals("2.0", options.getString("version"));
        // The strongUp component gets version "2.0" and updateType "weak".
        assertEquals("weak", options.getString("updateType"));

        js("{\"event\":\"noMoreUpdate\"}");
        assertEquals("[chooseContinue]", calls.toString());
        assertTrue(screen.isFinishing());
        // After noMoreUpdate, a second open for the same version returns false and starts nothing,
        // so a null callback is never used here.
        assertFalse(ModoReactUpdateActivity.open(host, "sku", null));
    }

    @Test
    public void bundleUpdateCloses() {
        ModoReactUpdateBundleActivity.open(host, record(ModoReactUpdateBundleActivity.UpdateBundleCallBack.class, calls));
        ModoReactUpdateBundleActivity screen = start(ModoReactUpdateBundleActivity.class);
        // No launch options are checked for the bundle update, only its component name.
        assertEquals("updateBundle", root(screen).getComponentName());

        js("{\"event\":\"updateBundleClose\"}");
        assertEquals("[close]", calls.toString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void ratingGoesToTheStore() {
        EvaluateBean bean = new EvaluateBean();
        bean.setEvaluateType(2);
        bean.setCopywriting(new ArrayList<>(Arrays.asList("Enjoying it?")));
        // The evaluateType and copywriting list set here come back as launch options.
        bean.setImgUrl("https://img.example/star.png");
        ScoreActivity.open(host, bean, "Mage");
        ModoReactEvaluationActivity screen = start(ModoReactEvaluationActivity.class);
        Bundle options = options(screen, "evaluation");
        assertEquals(2, options.getInt("evaluateType"));
        assertEquals("[Enjoying it?]", options.getStringArrayList("copywriting").toString());
        assertEquals("Mage", options.getString("game"));

        js("{\"event\":\"evaluationGo\"}");
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        assertTrue(screen.isFinishing());
    }

    /** Without the store app, the rating opens the store's web page. */
    @Test
    public void ratingWithoutTheStoreGoesToTheWebPage() {
        String page = "https://play.google.com/store/apps/details?id=" + app.getPackageName();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "org.example.browser.Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
        ScoreActivity.open(host, new EvaluateBean(), "Mage");
        start(ModoReactEvaluationActivity.class);
        // With checkActivities true, Robolectric throws when no activity resolves an intent, so
        // the market intent fails and the screen falls back to the web page.
        shadowOf((Application) app).checkActivities(true);
        js("{\"event\":\"evaluationGo\"}");
        // The fallback is started through the application, so its shadow is the one read here.
        assertEquals(page, shadowOf((Application) app).getNextStartedActivity().getDataString());
    }

    @Test
    public void errorToastRepairs() {
        ModoReactErrorToastActivity.open(host, "Error 102", "1", record(ModoReactErrorToastActivity.ReactErrorToastCallback.class, calls));
        ModoReactErrorToastActivity screen = start(ModoReactErrorToastActivity.class);
        Bundle options = options(screen, "errorToast");
        // Both the error text and the repair flag passed to open come back as launch options.
        assertEquals("Error 102", options.getString("errorInfo"));
        assertEquals("1", options.getString("needRepair"));

        js("{\"event\":\"repair\"}");
        assertEquals("[repair]", calls.toString());
    }

    @Test
    public void cacheProtocolReportsTheAreasChoice() {
        ModoReactCacheProtocolActivity.open(host, "EU", record(ModoReactCacheProtocolActivity.ModoRNCacheProtocolListener.class, calls));
        ModoReactCacheProtocolActivity screen = start(ModoReactCacheProtocolActivity.class);
        Bundle options = options(screen, "cacheProtocol");
        assertEquals("Mage", options.getString("gameName"));
        // The single area passed to open becomes a JSON array string, while gameName comes from
        // the app rather than from open.
        assertEquals("[\"EU\"]", options.getString("areaTypes"));

        // data maps each area to the user's choice; EU true comes back as callback EU true.
        js("{\"event\":\"protocolContiune\",\"data\":{\"EU\":true}}");
        assertEquals("[callback EU true]", calls.toString());
    }

    @Test
    public void bindEmailReturnsTheEmail() {
        ModoReactBindEmailActivity.open(host, "bind", record(ModoReactBindEmailActivity.ModoEventCallback.class, calls), false);
        ModoReactBindEmailActivity screen = start(ModoReactBindEmailActivity.class);
        Bundle options = options(screen, "bindEmailModal");
        assertEquals("bind", options.getString("type"));
        // The false passed as the last argument to open is shown as isBindEmail "1".
        assertEquals("1", options.getString("isBindEmail"));

        // The email in the event's data is passed to the success callback.
        js("{\"event\":\"returnEmail\",\"data\":{\"email\":\"lin@mail.example\"}}");
        assertEquals("[success lin@mail.example]", calls.toString());
    }

    @Test
    public void componentAnswersTheGame() {
        // The outer modoCallRN event's data is what the screen receives: its inner event names the
        // component, and the whole object is passed through as the param string.
        String content = "{\"event\":\"modoCallRN\",\"data\":{\"event\":\"appAuthorizedLogin\",\"appAuthorizedInfo\":{\"url\":\"x\"}}}";
        ModoComponentsActivity.open(host, content, record(ModoComponentsActivity.ModoEventCallback.class, calls), true);
        ModoComponentsActivity screen = start(ModoComponentsActivity.class);
        Bundle options = options(screen, "appAuthorizedLogin");
        assertEquals("{\"event\":\"appAuthorizedLogin\",\"appAuthorizedInfo\":{\"url\":\"x\"}}", options.getString("param"));
        // isChange mirrors the true passed as the last argument to open.
        assertTrue(options.getBoolean("isChange"));

        js("{\"event\":\"appAuthorizedLogin\",\"status\":\"success\",\"data\":{\"code\":1}}");
        // The reply's data goes to success as a JSON string, and the screen finishes afterwards.
        assertEquals("[success {\"code\":1}]", calls.toString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void loginKeepsTheVerifiedUser() {
        // isSwitchAccount is set to "1" so the assert below can show the verify resets it to "0".
        SPUtil.getInstance(app).putString("isSwitchAccount", "1");
        ModoReactLoginActivity.open(host, null, record(ModoMainActivity.ModoLoginCallback.class, calls));
        ModoReactLoginActivity screen = start(ModoReactLoginActivity.class);
        assertEquals(ModoMainActivity.getDeviceId(app), options(screen, "login").getString("deviceId"));
        // AppManager reports the login screen as its current activity.
        assertSame(screen, AppManager.currentActivity());

        js("{\"event\":\"verifyTokenSuccess\",\"data\":{\"token\":\"t9\",\"nickname\":\"Lin\"}}");
        // Exactly one callback is made, a success, on the first verify event.
        assertTrue(calls.toString(), calls.size() == 1 && calls.get(0).startsWith("success "));
        assertEquals("t9", ModoUtil.getToken());
        // The verified token becomes ModoUtil's token and is stored in local_user.
        assertTrue(SPUtil.getInstance(app).getString("local_user").contains("\"token\":\"t9\""));
        assertEquals("0", SPUtil.getInstance(app).getString("isSwitchAccount"));
        assertTrue(screen.isFinishing());
    }

    /** The app's React host, and the replies to third-party sign-ins whose app is missing or whose answer is short. */
    @Test
    public void hostAndSignInReplies() throws Exception {
        // The test application is MyApplication, so its React host and its field can be reached
        // directly.
        MyApplication application = (MyApplication) app;
        ReactNativeHost reactHost = application.getReactNativeHost();
        // The native module is registered under the name RNToNativeTool.
        assertEquals("RNToNativeTool", Screens.react().getNativeModule(RNToNativeModule.class).getName());
        // Clearing the field makes the next getReactNativeHost call build a new host.
        application.mReactNativeHost = null;
        assertNotSame(reactHost, application.getReactNativeHost());
        File bundle = new File(app.getFilesDir(), "index.android.bundle");
        // A one-byte file at the bundle path makes the file exist and not be empty.
        Files.write(bundle.toPath(), new byte[]{1});
        SPUtil.getInstance(app).putString("key_bundle_file", bundle.getPath());
        application.mReactNativeHost = null;
        // The rebuilt host loads its JS bundle from the path stored under key_bundle_file.
        assertEquals(bundle.getPath(), application.getReactNativeHost().getReactInstanceManager().getJSBundleFile());

        ModoReactPersonInfoActivity.open(host, null);
        start(ModoReactPersonInfoActivity.class);
        // No Facebook app is installed in this test, so the bind answers fb_not_install without
        // starting a login.
        js("{\"event\":\"fbBind\"}");
        assertEquals("callRnBind {\"event\":\"fbBind\",\"status\":\"fb_not_install\"}", emitted(1));
        js("{\"event\":\"wechatBind\"}");
        assertEquals("callRnBind {\"event\":\"wechatBind\",\"status\":\"wechat_not_install\"}", emitted(2));

        // WeChat's token reply for an app without a union id: the bind fails as a failed token request does
        Message token = Message.obtain();
        // The third emitted event, WeChat's token reply with no union id, fails the bind with
        // wechat_error.
        token.what = ModoContents.WX_LOGIN_SUCCESS;
        token.obj = "{\"openid\":\"wx7\",\"access_token\":\"wxtok\"}";
        EventBus.getDefault().post(token);
        assertEquals("callRnBind {\"event\":\"wechatBind\",\"status\":\"wechat_error\"}", emitted(3));
    }

    /** The user's return from the service's screen, as RESULT_OK. */
    private static void signIn(Activity screen) throws Exception {
        // Waits until the bind event has made the screen start the service's login for a result.
        Screens.waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult login = shadowOf(screen).getNextStartedActivityForResult();
        // The result intent is empty; the account data comes from the setNextLogin call made
        // before signIn.
        shadowOf(screen).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
        // Runs posted tasks so the bind's reply is emitted before the assert.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The person center's binds: the account each service gives goes back to JS under the bind event. */
    @Test
    public void signInsSendTheAccount() throws Exception {
        // Installing these three packages keeps the Facebook, LINE and Twitter binds from
        // answering that the app is not installed.
        for (String name : new String[]{"com.facebook.katana", "jp.naver.line.android", "com.twitter.android"}) {
            PackageInfo installed = new PackageInfo();
            installed.packageName = name;
            shadowOf(app.getPackageManager()).installPackage(installed);
        }
        ModoReactPersonInfoActivity.open(host, null);
        ModoReactPersonInfoActivity screen = start(ModoReactPersonInfoActivity.class);
        // Removed first so that signIn waits for and answers only the sign-in's own start.
        shadowOf(screen).getNextStartedActivityForResult(); // the screen's own start, not a sign-in

        js("{\"event\":\"fbBind\"}");
        LoginManager.setNextLogin("fbtok", "fb7");
        // The Graph "me" reply supplies the nickname and picture URL sent back as nickname and
        // headUrl.
        GraphRequest.setMeReply(new JSONObject("{\"name\":\"Lin\",\"picture\":{\"data\":{\"url\":\"fb.png\"}}}"));
        signIn(screen);
        // Reset so the reply does not carry over into later binds or tests.
        GraphRequest.setMeReply(null);
        assertEquals("callRnBind {\"event\":\"fbBind\",\"status\":\"success\",\"data\":{\"accessToken\":\"fbtok\",\"userId\":\"fb7\","
                + "\"nickName\":\"\",\"nickname\":\"Lin\",\"headUrl\":\"fb.png\",\"facebookId\":\"YOUR_FACEBOOK_APP_ID\"}}", emitted(1));

        js("{\"event\":\"lineBind\"}");
        LineLoginApi.setNextLogin("line7", "Mei", Uri.parse("line.png"), "linetok");
        signIn(screen);
        assertEquals("callRnBind {\"event\":\"lineBind\",\"status\":\"success\",\"data\":{\"accessToken\":\"linetok\",\"userId\":\"line7\","
                + "\"channelId\":\"YOUR_LINE_CHANNEL_ID\",\"nickname\":\"Mei\",\"headUrl\":\"line.png\"}}", emitted(2));

        js("{\"event\":\"twitterBind\"}");
        // The numeric Twitter user id 77 is sent back as the string "77", and in this event status
        // comes after data.
        TwitterLoginButton.setNextLogin("twtok", "twsecret", 77, "Kai");
        signIn(screen);
        assertEquals("callRnBind {\"event\":\"twitterBind\",\"data\":{\"authToken\":\"twtok\",\"authTokenSecret\":\"twsecret\",\"userId\":\"77\","
                + "\"twitterId\":\"YOUR_TWITTER_CONSUMER_KEY\",\"nickname\":\"Kai\"},\"status\":\"success\"}", emitted(3));

        // Set before the event because this bind starts no result screen: the signed-in player and
        // its code are read once the main looper is idled.
        PlayGames.setSignedInPlayer("pgs7", "code7");
        js("{\"event\":\"googlePGSBind\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // Reset so the player does not carry over into other tests.
        PlayGames.setSignedInPlayer(null, null);
        // The Play Games reply also carries the app's package name and the device id.
        assertEquals("callRnBind {\"event\":\"googlePGSBind\",\"status\":\"success\",\"data\":{\"userId\":\"pgs7\",\"accessToken\":\"code7\","
                + "\"packageName\":\"" + app.getPackageName() + "\",\"deviceId\":\"" + ModoMainActivity.getDeviceId(app)
                + "\",\"projectId\":\"YOUR_GOOGLE_SERVER_CLIENT_ID\"}}", emitted(4));
    }
}
