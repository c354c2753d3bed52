/*
 * Drives the SDK's native screens under Robolectric: each test calls a screen's static open or
 * login method from a plain host activity, fetches the launched screen with Screens.start, clicks
 * and types into its views, and then checks three things: the requests the server received, the
 * callback strings collected in calls, and stored SPUtil values. Screens.setUp and tearDown run
 * around every test, and setUp then sets app id "app1" and a default game config so every screen
 * reads the same values. Requests are found by their path, and a count taken before an action
 * shows that the action sent no request. Asynchronous answers are awaited with waitFor on a
 * condition rather than a fixed sleep.
 */
package com.gn.sdk.activity;

import static com.gn.sdk.activity.Screens.last;
import static com.gn.sdk.activity.Screens.record;
import static com.gn.sdk.activity.Screens.server;
import static com.gn.sdk.activity.Screens.start;
import static com.gn.sdk.activity.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.driver.driverlibrary.activity.ModoGameWebviewActivity;
import com.driver.driverlibrary.bean.ModoConfigBean;
import com.driver.driverlibrary.util.CommonUtil;
import com.facebook.login.LoginManager;
import com.gn.sdk.R;
import com.gn.sdk.bean.ModoUserinfo;
import com.gn.sdk.bean.PayFinishBean;
import com.gn.sdk.callback.PayCallback;
import com.gn.sdk.fragment.ModoAccountLoginFragment;
import com.gn.sdk.contents.ModoUtil;
import com.gn.sdk.javascript.UserCenterJs;
import com.gn.sdk.util.AccountHistoryUtil;
import com.gn.sdk.util.SPUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.standin.server.StandInServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The native screens through their own open and login methods, with the SDK API on the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NativeScreensTest {
    /**
     * Application context, used to read string resources and to reach SPUtil and the account
     * history.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * A plain activity taken through setup; it only serves as the caller of each screen's open or
     * login method, and the screen that call launches is fetched afterwards with start.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Strings appended by the callbacks that record builds; JUnit makes a new instance per test,
     * so calls starts empty and calls.get(0) is the first answer of the current test.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        // Runs before the app id and config are set, so those two values are the ones in force for
        // the test.
        Screens.setUp();
        ModoUtil.setAppId("app1");
        // A bean with every field at its default; hubCustomerIconOpensTheServicePage replaces it
        // with one parsed from JSON.
        ModoUtil.initGameConfig(new ModoConfigBean());
    }

    @After
    public void tearDown() {
        Screens.tearDown();
    }

    /**
     * Sets the text directly, without key events; the id must belong to an EditText or the cast
     * throws.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Used on the hub to read both its welcome line and the text view it uses for inline warnings.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * agreed is passed to login as the policy flag, and false is how
     * hubChecksAgreementAccountAndPassword reaches the agreement warning; start then returns the
     * hub that login launched.
     */
    private ModoMainActivity openHub(boolean agreed) {
        ModoMainActivity.login(host, agreed, app.getString(R.string.modo_no_login), record(ModoMainActivity.ModoLoginCallback.class, calls));
        return start(ModoMainActivity.class);
    }

    @Test
    public void hubRegistersAnAccount() throws Exception {
        // Counted before anything happens so the wait below can tell a new device/add request from
        // earlier ones.
        int devices = server.requests("user/device/add").size();
        ModoMainActivity hub = openHub(true);
        hub.findViewById(R.id.account_register_btn).performClick();
        ModoRegisterActivity register = start(ModoRegisterActivity.class);
        type(register, R.id.modo_phone_et, "player01");
        type(register, R.id.modo_et_pwd, "secret01");
        register.findViewById(R.id.modo_register_btn).performClick();
        // The register reply is handled off the test thread, so the test waits until the login
        // callback has recorded something.
        waitFor(() -> !calls.isEmpty());

        StandInServer.Request request = last("user/register/username/limitByDevice");
        assertEquals("player01", request.param("username"));
        assertEquals("app1", request.param("appId"));
        // The password is sent Base64-encoded, so decoding the parameter must give back the typed
        // "secret01".
        assertEquals("secret01", new String(Base64.decode(request.param("password"), Base64.DEFAULT)));
        // the password goes in the form body, out of the URL
        assertTrue(request.body, request.body.startsWith("password="));
        assertTrue(calls.toString(), calls.get(0).startsWith("success "));
        assertTrue(register.isFinishing());
        assertEquals("Welcome, player01", text(hub, R.id.modo_login_welcome_tv));
        // The logged-in user is stored under local_user as JSON that carries the username.
        assertTrue(SPUtil.getInstance(app).getString("local_user").contains("\"username\":\"player01\""));
        // The new account is the first entry of the stored account history.
        assertEquals("player01", AccountHistoryUtil.getInstance(app).getHistory().userList.get(0).getUserName());
        // A device/add request follows the register; the count must grow past the one taken at the
        // start.
        waitFor(() -> server.requests("user/device/add").size() > devices);
        // Two seconds of main-looper time are run before the hub is checked, so its finish is a
        // posted, delayed task rather than an immediate one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(hub.isFinishing());
    }

    /** The Modo login page: its phone page checks the number, its account page logs in. */
    @Test
    public void hubLogsInOnTheAccountPage() throws Exception {
        ModoMainActivity hub = openHub(true);
        // Counted before the code request so the assert below can show the invalid number sent
        // nothing.
        int requests = server.requests("common/smscode/send").size();
        hub.findViewById(R.id.login_modo_btn).performClick();
        ModoLoginActivity login = start(ModoLoginActivity.class);
        login.findViewById(R.id.modo_phone_tab).performClick();
        // A two-digit number fails the phone check: the toast shows modo_wrong_phone and the
        // request count stays the same.
        type(login, R.id.modo_phone_et, "12");
        login.findViewById(R.id.get_sms_code_btn).performClick();
        assertEquals(app.getString(R.string.modo_wrong_phone), ShadowToast.getTextOfLatestToast());
        assertEquals(requests, server.requests("common/smscode/send").size());

        login.findViewById(R.id.modo_account_tab).performClick();
        type(login, R.id.modo_et_account, "player02");
        type(login, R.id.modo_et_pwd, "secret02");
        login.findViewById(R.id.login_btn).performClick();
        waitFor(() -> !calls.isEmpty());
        // The username and Base64 password are checked as in the register test, this time on the
        // login path.
        StandInServer.Request request = last("user/login/username/limitByDevice");
        assertEquals("player02", request.param("username"));
        assertEquals("secret02", new String(Base64.decode(request.param("password"), Base64.DEFAULT)));
        assertTrue(request.body, request.body.startsWith("password="));
        assertTrue(calls.toString(), calls.get(0).startsWith("success "));
        assertTrue(login.isFinishing());
        // A successful login from the login page also updates the welcome line on the hub beneath
        // it.
        assertEquals("Welcome, player02", text(hub, R.id.modo_login_welcome_tv));
    }

    /** A phone login whose answer comes after the user went on to the account page still logs in. */
    @Test
    public void phoneLoginAnsweredAfterLeavingThePhonePage() throws Exception {
        ModoMainActivity hub = openHub(true);
        hub.findViewById(R.id.login_modo_btn).performClick();
        ModoLoginActivity login = start(ModoLoginActivity.class);
        login.findViewById(R.id.modo_phone_tab).performClick();
        type(login, R.id.modo_phone_et, "13800138000");
        type(login, R.id.modo_sms_et, "123456");
        // The account tab is clicked straight after the login click, before the reply arrives, so
        // the phone page is gone when the answer is handled.
        login.findViewById(R.id.login_btn).performClick();
        login.findViewById(R.id.modo_account_tab).performClick();
        waitFor(() -> !calls.isEmpty());
        // The request went out with the typed number, and the later callback shows the reply still
        // completed the login.
        assertEquals("13800138000", last("user/login/phone").param("phone"));
        assertTrue(calls.toString(), calls.get(0).startsWith("success "));
        assertTrue(login.isFinishing());
    }

    /** The login page made again by the system (a rotation) on either of its pages: it comes back on the account page. */
    @Test
    public void loginPageIsMadeAgain() {
        openHub(true).findViewById(R.id.login_modo_btn).performClick();
        // Recreated once on the account page, then again after switching to the phone page.
        ModoLoginActivity login = Screens.recreate(start(ModoLoginActivity.class));
        login.findViewById(R.id.modo_phone_tab).performClick();
        login = Screens.recreate(login);
        // After recreation there is exactly one fragment, the account page, even though the phone
        // page was showing.
        assertEquals(1, login.getSupportFragmentManager().getFragments().size());
        assertTrue(login.getSupportFragmentManager().getFragments().get(0) instanceof ModoAccountLoginFragment);
    }

    /** "Register an account" on the login page's account page: the register logs in and the login page closes too. */
    @Test
    public void loginPageClosesAfterARegister() throws Exception {
        ModoMainActivity hub = openHub(true);
        hub.findViewById(R.id.login_modo_btn).performClick();
        ModoLoginActivity login = start(ModoLoginActivity.class);
        // The register link on the account page opens the register screen on top of the login
        // page.
        login.findViewById(R.id.modo_account_reg_tv).performClick();
        ModoRegisterActivity register = start(ModoRegisterActivity.class);
        type(register, R.id.modo_phone_et, "kai_2025");
        type(register, R.id.modo_et_pwd, "secret03");
        register.findViewById(R.id.modo_register_btn).performClick();
        waitFor(() -> !calls.isEmpty());
        assertEquals("kai_2025", last("user/register/username/limitByDevice").param("username"));
        // The register's success closes the login page beneath it as well.
        assertTrue(login.isFinishing());
    }

    /** The hub's customer-service icon opens the service's page with its data as a JSON object. */
    @Test
    public void hubCustomerIconOpensTheServicePage() throws Exception {
        // isShowCustomer "1" is what lets the customer icon act; the default bean from setUp
        // leaves it unset.
        ModoUtil.initGameConfig(new Gson().fromJson("{\"isShowCustomer\":\"1\"}", ModoConfigBean.class));
        openHub(true).findViewById(R.id.modo_customer_iv).performClick();
        String url = start(ModoConversationWebviewActivity.class).getIntent().getStringExtra(ModoGameWebviewActivity.URL);
        // Takes everything after "?data=", which is 6 characters long, URL-decodes it as UTF-8 and
        // parses the result as a JSON object.
        JsonObject data = JsonParser.parseString(URLDecoder.decode(url.substring(url.indexOf("?data=") + 6), "UTF-8")).getAsJsonObject();
        assertEquals(0, data.get("isH5").getAsInt());
        // The system language that CommonUtil reports is passed inside the gameUser object.
        assertEquals(CommonUtil.getSysLanguage(app), data.getAsJsonObject("gameUser").get("sysLanguage").getAsString());
    }

    /** The agreement check, then an empty account and a short password, are told in the hub before any request. */
    @Test
    public void hubChecksAgreementAccountAndPassword() {
        // The "user/register/" prefix counts requests on every register path.
        int registered = server.requests("user/register/").size();
        ModoMainActivity hub = openHub(false);
        hub.findViewById(R.id.login_modo_btn).performClick();
        // The warning appears in the hub's own text view, not as a system toast, and no screen is
        // started.
        assertEquals(app.getString(R.string.policy_check), text(hub, R.id.modo_toast_tv));
        assertNull(shadowOf(hub).getNextStartedActivity());

        // Ticking the box is stored as isAgreePolicy true, which lets the register button open the
        // register screen.
        hub.findViewById(R.id.main_check).performClick();
        assertTrue(SPUtil.getInstance(app).getBoolean("isAgreePolicy"));
        hub.findViewById(R.id.account_register_btn).performClick();
        ModoRegisterActivity register = start(ModoRegisterActivity.class);
        // With both fields empty, the hub shows modo_account_null.
        register.findViewById(R.id.modo_register_btn).performClick();
        assertEquals(app.getString(R.string.modo_account_null), text(hub, R.id.modo_toast_tv));
        type(register, R.id.modo_phone_et, "player01");
        // A three-character password is refused with modo_pwd_limit.
        type(register, R.id.modo_et_pwd, "123");
        register.findViewById(R.id.modo_register_btn).performClick();
        assertEquals(app.getString(R.string.modo_pwd_limit), text(hub, R.id.modo_toast_tv));
        // Neither refused attempt reached the server.
        assertEquals(registered, server.requests("user/register/").size());

        // the close button closes every SDK screen
        register.findViewById(R.id.modo_right_iv).performClick();
        // Closing from the register screen also finishes the hub, and no login callback is made.
        assertTrue(register.isFinishing() && hub.isFinishing());
        assertTrue(calls.isEmpty());
    }

    @Test
    public void realNameIsVerified() throws Exception {
        // The token set here is the one the name-auth request must carry.
        ModoUtil.setToken("tok1");
        ModoRealNameAuthenActivity.open(host);
        ModoRealNameAuthenActivity screen = start(ModoRealNameAuthenActivity.class);
        type(screen, R.id.modo_real_name_et, "Lin Wei");
        type(screen, R.id.modo_ids_et, "110101199001011234");
        screen.findViewById(R.id.modo_auth_submit_btn).performClick();
        // The screen finishes once the submit has been answered, so its request is in the log by
        // then.
        waitFor(screen::isFinishing);

        StandInServer.Request request = last("user/name/auth");
        assertEquals("tok1", request.param("token"));
        assertEquals("Lin Wei", request.param("cardName"));
        assertEquals("110101199001011234", request.param("cardNo"));
    }

    /** The game's real-name check answers through ModoAuthCallback: closed unverified, then verified. */
    @Test
    public void gameRealNameCheckAnswers() {
        // The empty second argument is passed as it stands; the callback records each answer.
        ModoAuthActivity.open(host, "", record(ModoAuthActivity.ModoAuthCallback.class, calls));
        ModoAuthActivity screen = start(ModoAuthActivity.class);
        // Closing without verifying gives authFail.
        screen.findViewById(R.id.modo_right_iv).performClick();
        assertTrue(screen.isFinishing());
        Message verified = Message.obtain();
        // The screen answers an EventBus message with what 100004 by calling authSuc, as the
        // recorded order below shows.
        verified.what = 100004;
        EventBus.getDefault().post(verified);
        assertEquals("[authFail, authSuc]", calls.toString());
    }

    /**
     * The hub's Facebook button, logged in: the account isn't bound, so it offers the bind, which binds
     * Facebook's answer to the account; bound, the button logs in with Facebook.
     */
    @Test
    public void hubFacebookButtonBindsThenLogsIn() throws Exception {
        // With a token set, the hub treats the user as logged in, so the Facebook button goes to
        // the bind check.
        ModoUtil.setToken("tok3");
        ModoMainActivity hub = openHub(true);
        hub.findViewById(R.id.fb_login_btn).performClick();
        // The bind check is started through the application, so the test waits on the
        // application's shadow.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        start(CheckFbBindActivity.class);
        // btn_pos in the latest dialog accepts the offered bind and opens FbBindActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        FbBindActivity screen = start(FbBindActivity.class);
        // FbBindActivity starts Facebook's login for a result; the intent is kept so the later
        // login can be compared with it.
        Intent facebook = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Set before the result is delivered so the login callback receives this token and user
        // id.
        LoginManager.setNextLogin("fbtoken", "fb42");
        shadowOf(screen).receiveResult(facebook, Activity.RESULT_OK, new Intent());
        waitFor(screen::isFinishing);

        StandInServer.Request bind = last("user/facebook/bind");
        assertEquals("fb42", bind.param("facebookUserId"));
        assertEquals("fbtoken", bind.param("accessToken"));
        assertEquals("tok3", bind.param("token"));
        // Cleared so the next assert sees only what the second click starts.
        shadowOf(hub).clearNextStartedActivities();
        hub.findViewById(R.id.fb_login_btn).performClick();
        waitFor(() -> shadowOf(hub).peekNextStartedActivityForResult() != null);
        // Once the account is bound, the hub starts the same Facebook login action itself instead
        // of the bind check.
        assertEquals(facebook.getAction(), shadowOf(hub).getNextStartedActivityForResult().intent.getAction());
    }

    /** The guest button: the hub shows the new guest account and its password, then logs in with it. */
    @Test
    public void hubShowsTheGuestAccount() throws Exception {
        ModoMainActivity hub = openHub(true);
        hub.findViewById(R.id.on_play_btn).performClick();
        // The guest reply is asynchronous, so the test waits for a dialog with a message view.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String shown = ((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString();
        // btn_neg dismisses the dialog and completes the guest login.
        dialog.findViewById(R.id.btn_neg).performClick();
        assertTrue(calls.toString(), calls.get(0).startsWith("success "));
        ModoUserinfo user = new Gson().fromJson(SPUtil.getInstance(app).getString("local_user"), ModoUserinfo.class);
        // The guest account's username is the deviceId sent in the anonymous-register request.
        assertEquals(last("user/register/anonymous").param("deviceId"), user.getUserName());
        // The dialog text is modo_anonymous_tips formatted with that username and its password.
        assertEquals(String.format(app.getString(R.string.modo_anonymous_tips), user.getUserName(), user.getPassword()), shown);
    }

    @Test
    public void payPageFinishes() {
        List<PayFinishBean> results = new ArrayList<>();
        // Each result passed to the callback is added to results in order.
        PayCallback callback = results::add;
        ModoPayWebView.open(host, server.baseUrl() + "pay", callback);
        ModoPayWebView screen = start(ModoPayWebView.class);
        WebView page = screen.findViewById(R.id.pay_wb);
        assertEquals(server.baseUrl() + "pay", shadowOf(page).getLastLoadedUrl());
        // The page's JavaScript bridge is registered under the name androidJs.
        ModoPayWebView.AndroidJs js = (ModoPayWebView.AndroidJs) shadowOf(page).getJavascriptInterface("androidJs");

        // A payFinish with orderStatus "1" passes "1" to the callback and finishes the screen.
        js.payFinish("{\"orderStatus\":\"1\"}");
        assertEquals("1", results.get(0).orderStatus);
        assertTrue(screen.isFinishing());
        // closePay with text that is not JSON still reaches the callback, with orderStatus "-2".
        js.closePay("not json");
        assertEquals("-2", results.get(1).orderStatus);
    }

    @Test
    public void userCenterPageReloadsForTheNewAccount() {
        // The third argument is passed as null.
        ModoUserCenterWebviewActivity.open(host, server.baseUrl() + "usercenter/to/page", null);
        ModoUserCenterWebviewActivity screen = start(ModoUserCenterWebviewActivity.class);
        WebView page = screen.findViewById(R.id.my_webview);
        assertTrue(shadowOf(page).getJavascriptInterface("androidJs") instanceof UserCenterJs);
        ModoUserinfo user = new ModoUserinfo();
        user.token = "t2";
        Message switched = Message.obtain();
        switched.what = 100003;
        // A message with what 100003 carries the new user, whose token is t2.
        switched.obj = user;
        EventBus.getDefault().post(switched);
        // The page reloads its base URL with appid and the new token as the first query
        // parameters, followed by more parameters after the "&".
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().startsWith(server.baseUrl() + "usercenter/to/page?appid=app1&token=t2&"));
    }
}
