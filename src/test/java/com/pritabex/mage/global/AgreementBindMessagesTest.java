/*
 * Plays the game's agreement, account-binding, real-name, React-component and customer-service
 * messages through AppRun and checks the app's N2J answers. Most requests open a React screen and
 * answer only once that screen's JS sends its event, which run.answer plays and then waits for.
 * Each test builds its own AppRun in setUp and stops it in tearDown. declinedAndIncomplete changes
 * the server's package config before starting the game, so the start-up reads the changed config.
 */
package com.pritabex.mage.global;

import static com.pritabex.mage.global.AppRun.status;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.driver.driverlibrary.activity.ModoGameWebviewActivity;
import com.facebook.login.LoginManager;
import com.facebook.react.ReactActivity;
import com.gn.sdk.SdkServer;
import com.gn.sdk.activity.FbBindActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;

/** The game's agreement, binding, real-name, React component and customer-service messages, answered through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class AgreementBindMessagesTest {
    private AppRun run;

    @Before
    public void setUp() {
        // setUp doesn't start the game, so a test can change what the server answers first.
        run = new AppRun(null);
    }

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void appAgreement() throws Exception {
        run.startGame();
        JsonObject query = run.j2n("modoQueryAppAgreement", "{}");
        // Before any choice the query answers -1, with the agree_text string as its title.
        assertEquals("-1", status(query));
        assertEquals(run.app.getString(R.string.agree_text), query.getAsJsonObject("data").get("title").getAsString());
        // the agreement page: the player agrees, and the choice is kept
        assertNull(run.j2n("modoShowAppAgreement", "{}"));
        // AppRun names a React screen by its class plus its component in parentheses.
        assertEquals("ModoReactPolicyActivity (React agreement)", run.screens.get(run.screens.size() - 1));
        assertEquals("1", status(run.answer("{\"event\":\"agreementAgree\"}", "modoShowAppAgreement")));
        assertEquals("1", status(run.j2n("modoQueryAppAgreement", "{}")));
        // the game withdraws it
        assertEquals("1", status(run.j2n("modoAgreeAppAgreement", "{\"agree\":0}")));
        assertEquals("-1", status(run.j2n("modoQueryAppAgreement", "{}")));
    }

    @Test
    public void bindCertificationComponentAndCustomerService() throws Exception {
        run.startGame();
        // the person center, to bind an account: answered when it closes
        assertNull(run.j2n("modoBind", "{}"));
        assertEquals("1", status(run.answer("{\"event\":\"personalCenterClose\"}", "modoBind")));
        // The bound query answers after a server request, so it is awaited; the server saw the
        // type as a parameter.
        assertEquals("0", status(run.await("modoQueryBound", "{\"type\":\"FACEBOOK\"}")));
        assertEquals("FACEBOOK", run.server.requests("user/bind/query").get(0).param("type"));
        // bound through the SDK's Facebook bind, the account answers bound
        FbBindActivity.open(run.current(), false);
        // Running 100 ms lets AppRun start the bind activity so it becomes current.
        run.runFor(100);
        FbBindActivity bind = (FbBindActivity) run.current();
        // The next Facebook login result is set before the login's activity result is delivered.
        LoginManager.setNextLogin("fbtoken", "fb42");
        // The result goes back to the activity the bind screen started for result, finishing the
        // login.
        shadowOf(bind).receiveResult(shadowOf(bind).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        run.runUntil(10000, () -> bind.isFinishing());
        assertEquals("1", status(run.await("modoQueryBound", "{\"type\":\"FACEBOOK\"}")));
        // the e-mail page binds, then unbinds
        run.j2n("modoBindEmail", "{}");
        assertEquals("bind", ((ReactActivity) run.current()).getReactActivityDelegate().getReactRootView().getLaunchOptions().getString("type"));
        JsonObject bound = run.answer("{\"event\":\"returnEmail\",\"data\":{\"email\":\"p@example.com\"}}", "modoBindEmail");
        assertEquals("p@example.com", bound.getAsJsonObject("data").get("email").getAsString());
        // JS's bindClose follows each e-mail answer, as the page sends it when it closes.
        run.fromJs("{\"event\":\"bindClose\"}");
        run.j2n("modoUnBindEmail", "{}");
        assertEquals("1", status(run.answer("{\"event\":\"bindEmailRes\",\"data\":{\"success\":true}}", "modoUnBindEmail")));
        run.fromJs("{\"event\":\"bindClose\"}");
        // the package config asks for no real-name check: passed at once
        assertTrue(run.j2n("modoCertification", "{}").getAsJsonObject("data").get("isAuth").getAsBoolean());
        // the React component that the game names, with its data, and the component's answer
        run.j2n("modoCallRN", "{\"event\":\"invite\",\"code\":7}");
        ReactActivity component = (ReactActivity) run.current();
        assertEquals("invite", component.getReactActivityDelegate().getReactRootView().getComponentName());
        // The component's param launch option is a JSON string holding the game's data.
        assertEquals(7, JsonParser.parseString(component.getReactActivityDelegate().getReactRootView().getLaunchOptions()
                .getString("param")).getAsJsonObject().get("code").getAsInt());
        JsonObject invited = run.answer("{\"event\":\"invite\",\"status\":\"success\",\"data\":{\"friends\":2}}", "modoCallRN");
        assertEquals(2, invited.getAsJsonObject("data").get("friends").getAsInt());
        // The component's answer also finishes its screen.
        assertTrue(component.isFinishing());
        // customer service: the game's data and this device's, on the service's page
        run.j2n("showConversation", "{\"gameUser\":{\"gameId\":\"12\",\"channelId\":\"36\",\"userType\":\"2\"},"
                + "\"gameUserRole\":{\"roleId\":\"r-9\",\"roleName\":\"Aria\",\"serverId\":\"12\",\"vipLevel\":\"5\"}}");
        String url = run.current().getIntent().getStringExtra(ModoGameWebviewActivity.URL);
        // The part after "?data=" is URL-encoded JSON; the 6 skips the characters of "?data=".
        JsonObject data = JsonParser.parseString(URLDecoder.decode(url.substring(url.indexOf("?data=") + 6), "UTF-8")).getAsJsonObject();
        // The string compare depends on key order, so it checks the app's own order, which differs
        // from the game's.
        assertEquals("{\"gameId\":\"12\",\"userType\":\"2\",\"channelId\":\"36\"}", data.get("gameUser").toString());
        assertEquals("{\"roleId\":\"r-9\",\"roleName\":\"Aria\",\"serverId\":\"12\",\"vipLevel\":\"5\"}", data.get("gameUserRole").toString());
        assertEquals("v1.6.4", data.getAsJsonObject("extra").get("packageVersion").getAsString());
    }

    /** The player's other answers on the pages, a message without its data, and a config that asks for the real-name check. */
    @Test
    public void declinedAndIncomplete() throws Exception {
        // Takes the package config the server serves, sets isNeedNameAuth to "1" and answers that
        // path with the change.
        JsonObject config = JsonParser.parseString(SdkServer.get(run.server, "pack/queryPackageConfig")).getAsJsonObject();
        config.getAsJsonObject("data").getAsJsonObject("gfsdkConfig").getAsJsonObject("officialConfig").addProperty("isNeedNameAuth", "1");
        run.server.answer("pack/queryPackageConfig", 200, config.toString());
        run.startGame();
        run.j2n("modoShowAppAgreement", "{}");
        // Closing the agreement page answers 0; rejecting it answers -1.
        assertEquals("0", status(run.answer("{\"event\":\"agreementClose\"}", "modoShowAppAgreement")));
        run.j2n("modoShowAppAgreement", "{}");
        assertEquals("-1", status(run.answer("{\"event\":\"agreementReject\"}", "modoShowAppAgreement")));
        // A message whose data is null gets no answer.
        assertNull(run.j2n("modoAgreeAppAgreement", "null"));
        run.j2n("modoBindEmail", "{}");
        assertEquals("0", status(run.answer("{\"event\":\"bindEmailRes\",\"data\":{\"success\":false}}", "modoBindEmail")));
        run.j2n("modoCallRN", "{\"event\":\"invite\"}");
        assertEquals("0", status(run.answer("{\"event\":\"invite\",\"status\":\"fail\"}", "modoCallRN")));
        // the real-name screen, which the player closes
        assertNull(run.j2n("modoCertification", "{}"));
        assertEquals("ModoAuthActivity", run.screens.get(run.screens.size() - 1));
        // Clicking the screen's modo_right_iv view closes it.
        run.current().findViewById(com.gn.sdk.R.id.modo_right_iv).performClick();
        // With a count of 0, the first answer is the closed screen's isAuth false.
        assertFalse(run.next("modoCertification", 0).getAsJsonObject("data").get("isAuth").getAsBoolean());
    }
}
