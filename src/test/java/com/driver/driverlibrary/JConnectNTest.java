/*
 * Runs JConnectN under Robolectric against a StandInServer and an EgretNativeAndroid engine whose
 * sent list records each message the app sends to the game as a name and a payload. Most tests
 * send one J2N message through j2n(), which idles the main looper until a new N2J entry appears
 * and then parses it. They check the reply's event and data.status along with the Android side
 * effect: a started activity, the clipboard, the volume, SharedPreferences or files. The load
 * tests call setActualUrl and then getSdkDataSuc, wait for the recorded unZipSuccess callback, and
 * count requests to GAME_ZIP to tell a download from reuse of a zip already on disk.
 */
package com.driver.driverlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.webkit.WebView;

import com.driver.driverlibrary.activity.ModoGameWebviewActivity;
import com.driver.driverlibrary.bean.QueryPackageBean;
import com.driver.driverlibrary.util.FileUtil;
import com.driver.driverlibrary.util.SPUtil;
import com.driver.driverlibrary.view.MainView;
import com.gn.sdk.SdkServer;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huang.pyy.mododriverlibrary.R;
import com.standin.server.StandInServer;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The game's messages to the app (J2N) that JConnectN answers itself, with the engine stand-in playing the game. */
@RunWith(RobolectricTestRunner.class)
public class JConnectNTest {
    private Activity activity;
    private JConnectN jConnectN;
    private EgretNativeAndroid engine;
    /**
     * Each entry is a callback method name plus its last argument, e.g. "unZipSuccess " followed
     * by the unzip path. The list is synchronized because loadGame streams it while entries may
     * still be added.
     */
    private final List<String> callbacks = Collections.synchronizedList(new ArrayList<>());
    private StandInServer server;
    /**
     * Kept in a field so the second JConnectN in the zip test reports into the same list.
     */
    private JConnectN.JConnectNCallback callback;

    @Before
    public void setUp() {
        // A new server for each test, stopped in tearDown, so request counts and any answer
        // overrides start fresh.
        server = StandInServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        jConnectN = new JConnectN(activity, new MainView(activity));
        // MainActivity's part: a callback that only records what it is told (method and last argument)
        callback = (JConnectN.JConnectNCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{JConnectN.JConnectNCallback.class}, (proxy, method, args) -> {
                    // args is null for methods with no arguments, which are recorded as the bare
                    // method name.
                    callbacks.add(method.getName() + (args == null ? "" : " " + args[args.length - 1]));
                    // Returning null is fine for void methods; a proxied method with a primitive
                    // return type would throw NullPointerException.
                    return null;
                });
        jConnectN.setJCNCallback(callback);
        engine = new EgretNativeAndroid(activity);
        // From here on, the engine's J2N messages reach jConnectN and its N2J replies are added to
        // engine.sent.
        jConnectN.setExternalInterface(engine);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Sends a J2N message as the game does and returns the app's N2J reply. */
    private JsonObject j2n(String message) throws InterruptedException {
        // Only entries after this index count, so earlier replies in the same test are not taken
        // for this one.
        int before = engine.sent.size();
        engine.callFromGame("J2N", message);
        // await idles the main looper every 20 ms until a new entry appears, or fails after 15 s,
        // so work posted to the main thread gets to run.
        SdkServer.await(15000, () -> engine.sent.size() > before);
        // The first message sent after the call is taken as the reply, so the event must not send
        // anything else before it.
        String[] reply = engine.sent.get(before);
        assertEquals("N2J", reply[0]);
        return JsonParser.parseString(reply[1]).getAsJsonObject();
    }

    /**
     * Reads data.status as a string; the tests compare it with "1" for success and "0" for
     * refusal.
     */
    private static String status(JsonObject reply) {
        return reply.getAsJsonObject("data").get("status").getAsString();
    }

    @Test
    public void openUrlOpensTheInAppBrowser() throws Exception {
        JsonObject reply = j2n("{\"event\":\"openUrl\",\"data\":{\"url\":\"http://127.0.0.1/news\",\"external\":false}}");
        assertEquals("openUrl", reply.get("event").getAsString());
        assertEquals("1", status(reply));
        // The in-app browser is opened by an intent, so the test builds ModoGameWebviewActivity
        // from that same intent to see which URL its WebView loaded.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ModoGameWebviewActivity.class.getName(), intent.getComponent().getClassName());
        WebView webView = Robolectric.buildActivity(ModoGameWebviewActivity.class, intent).setup().get().findViewById(R.id.my_webview);
        assertEquals("http://127.0.0.1/news", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void setClipboardData() throws Exception {
        JsonObject reply = j2n("{\"event\":\"setClipboardData\",\"data\":{\"content\":\"invite-42\"}}");
        // Gson reads status as an int whether the reply holds 1 or "1", so this check accepts both
        // forms.
        assertEquals(1, reply.getAsJsonObject("data").get("status").getAsInt());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite-42", clipboard.getText().toString());
    }

    @Test
    public void setVolumeSetsThePercentOfTheMaximum() throws Exception {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        assertEquals("1", status(j2n("{\"event\":\"setVolume\",\"data\":{\"volume\":40}}")));
        // The expected level uses integer division: a maximum of 15 gives 15 * 40 / 100 = 6.
        assertEquals(max * 40 / 100, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // without a volume nothing is set and the game is told so
        assertEquals("0", status(j2n("{\"event\":\"setVolume\",\"data\":{}}")));
        assertEquals(max * 40 / 100, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void modoSetGameAreaKeepsTheAreaAndClearsTheGameCache() throws Exception {
        // A file placed in the zip cache folder (getZipPath with true); the area change must
        // delete it.
        File oldZip = new File(FileUtil.getZipPath(activity, true), "old.zip");
        assertTrue(oldZip.createNewFile());
        assertEquals("1", status(j2n("{\"event\":\"modoSetGameArea\",\"data\":{\"area\":\"tw\"}}")));
        SPUtil sp = SPUtil.getInstance(activity);
        assertEquals("tw", sp.getString("AREA_CACHE"));
        // TYPE_CACHE must be set to 1; the 0 passed here is only the default for a missing key.
        assertEquals(1, sp.getInt("TYPE_CACHE", 0));
        assertFalse(oldZip.exists());
        // no area: the kept one is dropped and there is no reply
        int sent = engine.sent.size();
        // Sent directly, not through j2n, because no reply comes and j2n would time out waiting
        // for one.
        engine.callFromGame("J2N", "{\"event\":\"modoSetGameArea\",\"data\":\"\"}");
        // One idle of the main looper lets the handler run before the test checks that nothing was
        // sent.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", sp.getString("AREA_CACHE"));
        assertEquals(sent, engine.sent.size());
    }

    @Test
    public void unknownEventIsAnsweredWithAnError() throws Exception {
        JsonObject reply = j2n("{\"event\":\"noSuchEvent\",\"data\":{\"a\":1}}");
        assertEquals("noSuchEvent", reply.get("event").getAsString());
        // Only the end of err is checked: it must finish with the unknown event name.
        assertTrue(reply.get("err").getAsString().endsWith("noSuchEvent"));
    }

    @Test
    public void modoProbeProbesEachUrl() throws Exception {
        // A page the server serves, a path it does not serve, and a URL with a non-HTTP scheme.
        String ok = server.baseUrl() + StandInServer.GAME_PAGE, missing = server.baseUrl() + "missing", ftp = "ftp://127.0.0.1/x";
        JsonObject data = j2n("{\"event\":\"modoProbe\",\"data\":{\"urlList\":[\"" + ok + "\",\"" + missing + "\",\"" + ftp + "\"]}}")
                .getAsJsonObject("data");
        assertEquals(1, data.get("status").getAsInt());
        JsonArray results = data.getAsJsonArray("data");
        assertEquals(3, results.size());
        for (JsonElement result : results) {
            String url = result.getAsJsonObject().get("url").getAsString();
            // Only the served page may have status 1. The URL is the assertion message, so a
            // failure names the entry.
            assertEquals(url, url.equals(ok) ? 1 : 0, result.getAsJsonObject().get("status").getAsInt());
        }
        // nothing to probe
        assertEquals("0", status(j2n("{\"event\":\"modoProbe\",\"data\":{\"urlList\":[]}}")));
    }

    private QueryPackageBean packageConfig() throws Exception {
        // Fetched from the server's pack/queryPackageConfig route and parsed the same way the
        // loader's input is.
        String json = SdkServer.get(server, "pack/queryPackageConfig");
        return new Gson().fromJson(json, QueryPackageBean.class);
    }

    /** Starts loading as MainActivity does once the pack server's config is in, and waits for the game to be ready. */
    private String loadGame(JConnectN loader, QueryPackageBean config) throws Exception {
        // Cleared so an unZipSuccess from an earlier load is not taken for this one.
        callbacks.clear();
        loader.setActualUrl(config.getUrl());
        loader.getSdkDataSuc(config);
        SdkServer.await(15000, () -> callbacks.stream().anyMatch(c -> c.startsWith("unZipSuccess")));
        // Returns the text after "unZipSuccess "; an empty string means the game loads from its
        // URL with no local folder.
        return callbacks.stream().filter(c -> c.startsWith("unZipSuccess")).findFirst().get().substring("unZipSuccess ".length());
    }

    @Test
    public void gameZipIsDownloadedAndUnzippedIntoTheGameFolder() throws Exception {
        QueryPackageBean config = packageConfig();
        // A first load unzips into the main egret path after one download of GAME_ZIP.
        assertEquals(FileUtil.getEgretMainPath(activity, false), loadGame(jConnectN, config));
        File page = new File(FileUtil.getEgretPath(activity, false, config.getUrl()), "index.html");
        assertTrue(new String(Files.readAllBytes(page.toPath()), StandardCharsets.UTF_8).contains("Stand-in game"));
        assertEquals(1, server.requests(StandInServer.GAME_ZIP).size());
        assertEquals("success", jConnectN.loadZip);
        assertEquals("success", jConnectN.unzip);

        // the same zip again: neither downloaded nor unzipped again
        Files.write(page.toPath(), "kept".getBytes(StandardCharsets.UTF_8));
        loadGame(jConnectN, config);
        assertEquals(1, server.requests(StandInServer.GAME_ZIP).size());
        assertEquals("kept", new String(Files.readAllBytes(page.toPath()), StandardCharsets.UTF_8));

        // a CDN that fails three times: the game loads from its URL (HTML mode) without a local folder
        SPUtil.getInstance(activity).putString("zipVersion", "");
        // From now on, every request under cdn/ gets 404 with the body {}.
        server.answer("cdn/", 404, "{}");
        // A new JConnectN so that no state from the first loads carries over; it still reports
        // into the same callbacks list.
        JConnectN second = new JConnectN(activity, new MainView(activity));
        second.setJCNCallback(callback);
        assertEquals("", loadGame(second, config));
        // 4 = the one earlier download plus three failed tries by the new loader.
        assertEquals(4, server.requests(StandInServer.GAME_ZIP).size());
        assertTrue(second.loadZip.startsWith("fail("));
    }

    /** A sub-package's config: the game loads from its zip without OBB, and no OBB download is started behind it. */
    @Test
    public void subPackLoadsWithoutStartingAnObbDownload() throws Exception {
        JsonObject json = JsonParser.parseString(SdkServer.get(server, "pack/queryPackageConfig")).getAsJsonObject();
        // Only subPack is changed; the rest of the config is exactly as the server sends it.
        json.getAsJsonObject("data").getAsJsonObject("appConfig").addProperty("subPack", true);
        QueryPackageBean config = new Gson().fromJson(json, QueryPackageBean.class);
        assertEquals(FileUtil.getEgretMainPath(activity, false), loadGame(jConnectN, config));
        // No started service means no OBB download was kicked off behind the load.
        assertNull(shadowOf(activity).getNextStartedService());
    }

    /** A kept game zip with an entry for the folder beside the game's, whose name begins with the game folder's: only the game's own file is written. */
    @Test
    public void zipEntryBesideTheGameFolderIsNotWritten() throws Exception {
        QueryPackageBean config = packageConfig();
        File gameFolder = new File(FileUtil.getEgretPath(activity, false, config.getUrl()));
        // If the game folder is named X, this is X-old beside it, so its path begins with the same
        // text as the game folder's path.
        File beside = new File(gameFolder.getParentFile(), gameFolder.getName() + "-old");
        // Written into the zip folder under the name a download would give it: GAME_ZIP with its
        // first four characters dropped.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(FileUtil.getZipPath(activity, false), StandInServer.GAME_ZIP.substring(4))))) {
            zip.putNextEntry(new ZipEntry("index.html"));
            zip.write("Stand-in game".getBytes(StandardCharsets.UTF_8));
            // This entry climbs out of the game folder with ../ into the folder beside it.
            zip.putNextEntry(new ZipEntry("../" + beside.getName() + "/notes.txt"));
            zip.write("notes".getBytes(StandardCharsets.UTF_8));
        }
        // a later start: the old cache folders were cleared on the first, and this zip was downloaded then
        SPUtil.getInstance(activity).putBoolean("clear_cache_path_target_version_code_37", true);
        SPUtil.getInstance(activity).putString("zipVersion", server.baseUrl() + StandInServer.GAME_ZIP);
        assertEquals(FileUtil.getEgretMainPath(activity, false), loadGame(jConnectN, config));
        assertTrue(new File(gameFolder, "index.html").exists());
        // index.html from the same zip was written, but the entry that leaves the game folder was
        // not.
        assertFalse(new File(beside, "notes.txt").exists());
        assertTrue(server.requests(StandInServer.GAME_ZIP).isEmpty());
    }
}
