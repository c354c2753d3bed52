package com.pritabex.mage.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.driver.driverlibrary.util.ConsoleLogUtil;
import com.gn.sdk.SdkServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.standin.server.StandInServer;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The engine's own messages (LOG, @onState, @onError, @onJSError) and the game's probe, tag, deep-link and unknown events, through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class EngineMessagesTest {
    private AppRun run;

    @Before
    public void setUp() {
        run = new AppRun(null);
    }

    @After
    public void tearDown() {
        // openDebug turns on the shared console log, so it is turned off for the next test.
        ConsoleLogUtil.setEnable(false);
        run.stop();
    }

    @Test
    public void engineMessages() throws Exception {
        run.startGame();
        run.j2n("openDebug", "{\"enabled\":true}");
        run.j2n("modoProbe", "{\"urlList\":[\"" + run.server.baseUrl() + StandInServer.GAME_PAGE + "\"]}");
        // Status 1: the game page on run.server could be reached.
        assertEquals(1, run.next("modoProbe", 0).getAsJsonObject("data").get("status").getAsInt());
        // tags and a deep link: no answer; the tags go with the next JS error into the log
        assertNull(run.j2n("tagModule", "{\"moduleView\":{\"name\":\"Guild Hall\"}}"));
        assertNull(run.j2n("tagLayerList", "{\"layerList\":[\"Main City\"]}"));
        // These three give no answer; the two tags show up only in the log with the next JS error.
        assertNull(run.j2n("deepLinkSuccess", "{\"url\":\"app://x\"}"));
        run.fromGame("LOG", "{\"logLvl\":\"info\",\"text\":\"hello\"}");
        run.fromGame("@onState", "{\"state\":\"running\"}");
        run.fromGame("@onJSError", "TypeError: x is undefined");
        assertEquals("TypeError: x is undefined", run.next("onJSError", 0).getAsJsonObject("data").get("msg").getAsString());
        String log = ConsoleLogUtil.getLines().toString();
        assertTrue(log, log.contains("H5日志输出：info:hello"));
        assertTrue(log, log.contains("{\"state\":\"running\"}"));
        // The tags and the error go in one line in that order, with no separator.
        assertTrue(log, log.contains("tagModule:{\"moduleView\":{\"name\":\"Guild Hall\"}}tagLayerList:{\"layerList\":[\"Main City\"]}onJsError:TypeError: x is undefined"));
        // the error log server: the JS error after doJsReady (107), and the engine's start error (103) once, with its error page
        run.fromGame("@onError", "{\"error\":\"start\"}");
        // Sent twice, yet only one 103 report is wanted.
        run.fromGame("@onError", "{\"error\":\"start\"}");
        run.runUntil(10000, () -> run.server.requests("user/report/error/log").size() >= 2
                && run.screens.contains("ModoReactErrorToastActivity (React errorToast)"));
        // Gives a third report time to arrive, so the size check of 2 means something.
        run.runFor(500);
        List<StandInServer.Request> errors = run.server.requests("user/report/error/log");
        assertEquals(2, errors.size());
        // Each report is the code followed by the raw text, e.g. "107" + "TypeError: x is
        // undefined".
        assertEquals("107TypeError: x is undefined", errors.get(0).param("errorMsg"));
        assertEquals("103{\"error\":\"start\"}", errors.get(1).param("errorMsg"));
        // an event that the app doesn't know
        JsonObject unknown = run.j2n("modoTeleport", "{}");
        assertTrue(unknown.get("err").getAsString().endsWith("modoTeleport"));
    }

    /** Before doJsReady, JS errors go with 106, the known harmless one not at all; the engine stopping (105) or not loading; a LOG that can't be read. */
    @Test
    public void errorsBeforeTheGameIsReady() throws Exception {
        // The engine only, with no doJsReady, so JS errors get 106 instead of 107.
        run.startEngine();
        run.j2n("openDebug", "{\"enabled\":true}");
        // The known harmless error, with its stack lines, is sent to no report.
        run.fromGame("@onJSError", "TypeError: r.receivedPluginInfo is not a function\n    at Object.r.invokeCallback (egret://native/WebGame.js:1:102339)\n");
        run.fromGame("@onJSError", "ReferenceError: y");
        run.fromGame("@onError", "{\"error\":\"stopRunning\"}");
        // A LOG that isn't JSON is written to the console log as an error (checked at the end),
        // not reported.
        run.fromGame("LOG", "not a log");
        // a game that can't load: the engine starts again on the config's one CDN, then there is none left (102)
        EgretNativeAndroid first = run.engine;
        run.fromGame("@onError", "{\"error\":\"load\"}");
        // The first load error starts a new engine on the config's CDN.
        assertNotSame(first, run.engine);
        run.fromGame("@onError", "{\"error\":\"load\"}");
        run.runUntil(10000, () -> run.server.requests("user/report/error/log").size() >= 4);
        run.runFor(500);
        List<StandInServer.Request> errors = run.server.requests("user/report/error/log");
        assertEquals(4, errors.size());
        assertEquals("106ReferenceError: y", errors.get(0).param("errorMsg"));
        assertEquals("105{\"error\":\"stopRunning\"}", errors.get(1).param("errorMsg"));
        // Index 2 isn't checked; only the last load error, with no CDN left, must give 102.
        assertEquals("102{\"error\":\"load\"}", errors.get(3).param("errorMsg"));
        assertTrue(ConsoleLogUtil.getLines().toString().contains("服务器打印log发生错误"));
    }

    /** A game in HTML mode whose config has no zip configuration, and so no CDN to start again on: a load error shows the error screen (102). */
    @Test
    public void loadErrorInHtmlModeWithoutZipConfig() throws Exception {
        JsonObject config = JsonParser.parseString(SdkServer.get(run.server, "pack/queryPackageConfig?packageName=" + run.app.getPackageName())).getAsJsonObject();
        config.getAsJsonObject("data").getAsJsonObject("appConfig").addProperty("loadModeIs", "html");
        config.getAsJsonObject("data").remove("zipConfig");
        // The edited config has to be served before startEngine, which asks for it.
        run.server.answer("pack/queryPackageConfig", 200, config.toString());
        run.startEngine();
        run.fromGame("@onError", "{\"error\":\"load\"}");
        run.runUntil(10000, () -> !run.server.requests("user/report/error/log").isEmpty()
                && run.shown("ModoReactErrorToastActivity"));
        assertEquals("102{\"error\":\"load\"}", run.server.requests("user/report/error/log").get(0).param("errorMsg"));
    }
}
