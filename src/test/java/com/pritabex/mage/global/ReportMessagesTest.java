/*
 * Checks the game's account, role and analytics report messages, sent through MainActivity on a
 * game that setUp starts. Each test sends a message with j2n, expects a null answer except for
 * modoAdCustomReport, and reads the outcome from Adjust's tracked events, Firebase's logged
 * events, SPUtil preferences, ModoUtil's kept game info or the server's recorded requests.
 * lastEvent reads the newest Adjust event. Tests that expect nothing to be tracked compare the
 * size of Adjust's list before and after the message.
 */
package com.pritabex.mage.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.util.Pair;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.gn.sdk.contents.ModoUtil;
import com.gn.sdk.util.SPUtil;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The game's account, role and analytics reports: Adjust, Firebase and the SDK's server, through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class ReportMessagesTest {
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun(null);
        run.startGame();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /**
     * Takes the newest tracked Adjust event; with nothing tracked, events.size() - 1 is -1 and get
     * throws.
     */
    private static AdjustEvent lastEvent() {
        List<AdjustEvent> events = Adjust.getTrackedEvents();
        return events.get(events.size() - 1);
    }

    @Test
    public void modoAccountCreateKeepsTheAccountAndTracksIt() throws Exception {
        assertNull(run.j2n("modoAccountCreate", "{\"accountId\":\"acc9\"}"));
        assertEquals("acc9", SPUtil.getInstance(run.app).getString("mAccountId"));
        // Account creation is tracked under the register token.
        assertEquals("YOUR_ADJUST_REGISTER_TOKEN", lastEvent().getEventToken());
        // without an account nothing is kept or tracked
        int tracked = Adjust.getTrackedEvents().size();
        run.j2n("modoAccountCreate", "null");
        assertEquals(tracked, Adjust.getTrackedEvents().size());
    }

    @Test
    public void modoRoleCreateTracksIt() throws Exception {
        // roleId is sent as a JSON number here.
        assertNull(run.j2n("modoRoleCreate", "{\"roleId\":7,\"roleName\":\"Mage\",\"roleServer\":\"S1\",\"roleLevel\":1}"));
        assertEquals("YOUR_ADJUST_CREATE_ROLE_TOKEN", lastEvent().getEventToken());
    }

    @Test
    public void modoRoleLoginKeepsAndReportsTheRole() throws Exception {
        assertNull(run.j2n("modoRoleLogin", "{\"roleId\":7,\"roleName\":\"Mage\",\"roleServer\":\"S1\",\"roleLevel\":12,"
                + "\"createTime\":\"1700000000\",\"serverId\":3,\"gameId\":\"g5\",\"channelId\":\"36\",\"sdkOpenId\":\"open7\","
                + "\"serverIndex\":\"1\",\"vipLevel\":\"2\",\"roleDid\":\"did7\"}"));
        SPUtil prefs = SPUtil.getInstance(run.app);
        // The numeric roleId 7 is kept as the string "7".
        assertEquals("7", prefs.getString("mRoleId"));
        assertEquals("g5", prefs.getString("mGameId"));
        assertEquals("open7", prefs.getString("mOpenId"));
        // The kept game info begins with the role fields as a query string in the order roleId,
        // roleName, roleServer, roleLevel; only that start is checked.
        assertTrue(ModoUtil.getmGameInfo().startsWith("&roleId=7&roleName=Mage&roleServer=S1&roleLevel=12"));
        assertEquals("YOUR_ADJUST_ROLE_LOGIN_TOKEN", lastEvent().getEventToken());
        // The role report and the device-login record reach the server after j2n returns, so they
        // are waited for rather than checked at once.
        run.runUntil(10000, () -> !run.server.requests("user/report/role").isEmpty()
                && !run.server.requests("user/device/login/record/add").isEmpty());
        // The role report carries the token that ModoUtil holds.
        assertEquals(ModoUtil.getToken(), run.server.requests("user/report/role").get(0).header("token"));
    }

    /** modoAccountLogin and modoSetRoleLevel are only noted: no answer (an unknown event would get one), nothing tracked. */
    @Test
    public void modoAccountLoginAndModoSetRoleLevelAreOnlyNoted() throws Exception {
        int tracked = Adjust.getTrackedEvents().size();
        assertNull(run.j2n("modoAccountLogin", "{}"));
        assertNull(run.j2n("modoSetRoleLevel", "{\"roleName\":\"Mage\",\"roleServer\":\"S1\",\"roleLevel\":13}"));
        // Neither message may track an Adjust event, so the list's size must not change.
        assertEquals(tracked, Adjust.getTrackedEvents().size());
    }

    @Test
    public void sdk2AdjustTracksTheGamesEvent() throws Exception {
        // The data is a bare JSON string, used as the event token itself.
        assertNull(run.j2n("sdk2Adjust", "\"tok42\""));
        assertEquals("tok42", lastEvent().getEventToken());
    }

    @Test
    public void sdk2AdjustDataTracksThePlayer() throws Exception {
        assertNull(run.j2n("sdk2AdjustData", "{\"game_id\":\"g5\",\"channel_id\":\"36\",\"openid\":\"open7\",\"token\":\"t1\","
                + "\"account_id\":\"acc9\",\"role_id\":\"7\",\"server_id\":\"3\",\"server_index\":\"1\",\"role_lvl\":\"12\"}"));
        AdjustEvent event = lastEvent();
        assertEquals("nu67l2", event.getEventToken());
        // Each of the nine fields sent becomes one callback parameter, keeping its name and string
        // value.
        assertEquals(9, event.getCallbackParameters().size());
        assertEquals("acc9", event.getCallbackParameters().get("account_id"));
        assertEquals("12", event.getCallbackParameters().get("role_lvl"));
    }

    /** Logged with its parameters by type; an event for another platform or without a code is not. */
    @Test
    public void sdk2FirebaseLogsTheEvent() throws Exception {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(run.app);
        // evenCode, spelled as the game sends it, names the event; the string level stays a string
        // in the bundle and the number gold is stored as the double 3.5.
        assertNull(run.j2n("sdk2Firebase", "{\"platform\":\"Android\",\"evenCode\":\"level_up\",\"param\":{\"level\":\"12\",\"gold\":3.5}}"));
        List<Pair<String, Bundle>> events = analytics.getLoggedEvents();
        Pair<String, Bundle> event = events.get(events.size() - 1);
        assertEquals("level_up", event.first);
        assertEquals("12", event.second.getString("level"));
        assertEquals(3.5, event.second.getDouble("gold"), 0);
        // Neither of these is logged: the first is for iOS and the second has no evenCode.
        run.j2n("sdk2Firebase", "{\"platform\":\"iOS\",\"evenCode\":\"level_up\"}");
        run.j2n("sdk2Firebase", "{\"platform\":\"Android\"}");
        assertEquals(events.size(), analytics.getLoggedEvents().size());
    }

    @Test
    public void modoAdCustomReportTracksTheEvent() throws Exception {
        // modoAdCustomReport is the one report with an answer, status "1"; key becomes the event
        // token and place, the remaining field, the only callback parameter.
        assertEquals("1", run.j2n("modoAdCustomReport", "{\"key\":\"ad_show\",\"place\":\"shop\"}")
                .getAsJsonObject("data").get("status").getAsString());
        AdjustEvent event = lastEvent();
        assertEquals("ad_show", event.getEventToken());
        assertEquals("shop", event.getCallbackParameters().get("place"));
        assertEquals(1, event.getCallbackParameters().size());
    }
}
