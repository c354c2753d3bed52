package com.pritabex.mage.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gn.sdk.util.SPUtil;
import com.google.gson.JsonObject;
import com.standin.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        JsonObject data = run.j2n("init", "{}").getAsJsonObject("data");
        assertEquals(run.engine.initializedUrl, data.get("url").getAsString());
        assertEquals("success", data.get("status").getAsString());
    }

    @Test
    public void doJsReadyAnswersAppAndDeviceInfo() throws Exception {
        run.startGame();
        JsonObject data = run.answers("doJsReady").get(0).getAsJsonObject("data");
        assertEquals("1.6.4", data.get("appVersion").getAsString());
        assertEquals(1006004, data.get("appVersionNum").getAsInt());
        assertEquals(24, data.getAsJsonArray("functionParameters").size());
        assertEquals(SPUtil.getInstance(run.app).getString("deviceId"),
                data.getAsJsonObject("equipmentInfo").get("deviceId").getAsString());
    }

    @Test
    public void modoLoginAnswersTheUser() throws Exception {
        run.startGame();
        JsonObject user = run.answers("modoLogin").get(0).getAsJsonObject("data");
        StandInServer.Request login = run.server.requests("account/login/byAppId").get(0);
        assertEquals(login.param("appId"), user.get("appId").getAsString());
        // the game's account, as the SDK logged in to it: its token is the one the device is registered with
        assertEquals(run.server.requests("user/device/add").get(0).header("token"), user.get("token").getAsString());
        assertEquals(32, user.get("signature").getAsString().length());
    }
}
