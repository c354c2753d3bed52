/*
 * Checks the language, area, reload, cache, exit and game-video messages and the back key against
 * MainActivity run through AppRun. Several of these messages end with MainActivity finishing and a
 * new start. Setting run.stopBefore holds that next launch as run.stopped, so the test can read
 * its Intent and then start it itself. A restart shows as a second pack/queryPackageConfig
 * request, whose lastTimeGameId carries the chosen area or game. Exits are caught by a
 * SecurityManager that turns System.exit into an exception.
 */
package com.pritabex.mage.global;

import static com.pritabex.mage.global.AppRun.gameZip;
import static com.pritabex.mage.global.AppRun.status;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.google.gson.JsonObject;
import com.standin.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.security.Permission;
import java.time.Duration;

/** The game's language, area, cache, reload, exit and game-video messages, and the back key, through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class GameStateMessagesTest {
    private AppRun run;

    @Before
    public void setUp() {
        run = new AppRun(null);
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /** Plays event, after which MainActivity finishes and starts again; returns the new start's package-config request. */
    private StandInServer.Request restartsOn(String event, String data) throws Exception {
        // stopBefore must be set before the event so the relaunch is held. It is cleared before
        // start so the start itself isn't held too.
        run.stopBefore = MainActivity.class;
        run.j2n(event, data);
        assertTrue(run.stopped != null);
        run.stopBefore = null;
        run.start(run.stopped);
        // startGame made the first config request, so a count of 2 marks the relaunch reaching the
        // server, and index 1 is that relaunch's request.
        run.runUntil(30000, () -> run.server.requests("pack/queryPackageConfig").size() == 2);
        return run.server.requests("pack/queryPackageConfig").get(1);
    }

    @Test
    public void languageAreaAndReload() throws Exception {
        MainActivity main = run.startGame();
        // The cached game zip exists after startGame, and modoSetLang must delete it.
        File zip = gameZip(main);
        assertTrue(zip.exists());
        // a language: the game's cache is cleared, and the game's next doJsReady is told it
        assertEquals("1", status(run.await("modoSetLang", "{\"language\":\"fra\"}")));
        assertFalse(zip.exists());
        assertEquals("fra", run.j2n("doJsReady", "{}").getAsJsonObject("data").get("userLanguage").getAsString());
        // an area: the app starts again on it
        assertEquals("1", status(run.await("modoSetGameArea", "{\"area\":\"27\"}")));
        // Area 27, set just before, is sent as lastTimeGameId by the relaunch that reloadGame
        // causes.
        assertEquals("27", restartsOn("reloadGame", "{}").param("lastTimeGameId"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void reloadOnAnotherGame() throws Exception {
        MainActivity main = run.startGame();
        assertEquals("9", restartsOn("modoReloadGame", "{\"gameId\":\"9\"}").param("lastTimeGameId"));
        // The relaunch clears the task and starts a new one, so the old MainActivity doesn't stay
        // under the new one.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, run.stopped.getFlags());
        assertTrue(main.isFinishing());
    }

    @Test
    public void clearResCacheAfterThePlayerConfirms() throws Exception {
        MainActivity main = run.startGame();
        File zip = gameZip(main);
        run.j2n("clearResCache", "{}");
        // clearResCache first opens a confirmation popup, and its answer comes only when the popup
        // sends an event.
        assertEquals("ModoReactPopupActivity (React popup)", run.screens.get(run.screens.size() - 1));
        run.stopBefore = MainActivity.class;
        // The reload answer both deletes the zip and relaunches with clearcache true, so
        // stopBefore is set first to hold that launch.
        assertEquals("1", status(run.answer("{\"event\":\"reload\"}", "clearResCache")));
        assertFalse(zip.exists());
        run.runUntil(5000, () -> run.stopped != null);
        assertTrue(run.stopped.getBooleanExtra("clearcache", false));
    }

    @Test
    public void backKeyExitAndExitApp() throws Exception {
        MainActivity main = run.startGame();
        // Back is consumed and passed to the game as a btnBack modoOnEvent; the activity keeps
        // running.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        JsonObject back = run.next("modoOnEvent", 0).getAsJsonObject("data");
        assertEquals("btnBack", back.get("event").getAsString());
        assertFalse(main.isFinishing());
        for (String event : new String[]{"exitGame", "modoExitApp"}) {
            // Reset on each pass so each event's exit is checked on its own.
            run.engine.exited = false;
            SecurityManager before = System.getSecurityManager();
            // System.exit becomes a SecurityException carrying its status. Every other permission
            // is allowed so that finally can put back the previous manager.
            System.setSecurityManager(new SecurityManager() {
                @Override
                public void checkExit(int status) {
                    throw new SecurityException("exit " + status);
                }

                @Override
                public void checkPermission(Permission permission) {
                }
            });
            try {
                // fail runs only if callFromGame returns without trying to exit.
                run.engine.callFromGame("J2N", "{\"event\":\"" + event + "\",\"data\":{}}");
                fail(event + " didn't exit");
            } catch (SecurityException e) {
                assertEquals("exit 0", e.getMessage());
            } finally {
                System.setSecurityManager(before);
            }
            // Both events set the engine's exited flag and finish MainActivity before exiting with
            // status 0.
            assertTrue(run.engine.exited);
            assertTrue(main.isFinishing());
        }
    }

    @Test
    public void gameVideoIsDownloadedAndPlayed() throws Exception {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 2L << 30 is 2,147,483,648 bytes of available memory; declinedAndUnavailable runs without
        // this setting.
        memory.availMem = 2L << 30;
        shadowOf((ActivityManager) run.app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        run.server.answer("video/opening.mp4", 200, "a video");
        MainActivity main = run.startGame();
        assertEquals("1", status(run.await("modoLoadGameVideo", "{\"path\":\"/video/opening.mp4\"}")));
        // the downloaded video, played to its end in the game-video screen
        run.stopBefore = PlayGameVideoActivity.class;
        run.j2n("modoPlayGameVideo", "{\"path\":\"/video/opening.mp4\"}");
        // The downloaded file is OPENINGVIDEO_NAME inside the folder passed to the player as
        // SAVE_LOADPAGEPATH.
        File video = new File(run.stopped.getStringExtra("SAVE_LOADPAGEPATH"), MainActivity.OPENINGVIDEO_NAME);
        assertTrue(video.exists());
        // A 1000 ms duration with no preparation delay, so idling the looper for 2 s plays the
        // video to its end and the player finishes.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ActivityController<PlayGameVideoActivity> player = Robolectric.buildActivity(PlayGameVideoActivity.class, run.stopped).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(player.get().isFinishing());
        // The player's result code goes back to MainActivity as the result for the held intent,
        // and MainActivity passes it on as modoPlayGameVideo's status, PLAY_OK.
        shadowOf(main).receiveResult(run.stopped, shadowOf(player.get()).getResultCode(), null);
        assertEquals(String.valueOf(PlayGameVideoActivity.PLAY_OK), status(run.next("modoPlayGameVideo", 0)));
    }

    /** The player keeps the cache; a video that can't be had; too little memory to play one. */
    @Test
    public void declinedAndUnavailable() throws Exception {
        run.startGame();
        run.j2n("clearResCache", "{}");
        // popupClose keeps the cache, answering 0 without a relaunch.
        assertEquals("0", status(run.answer("{\"event\":\"popupClose\"}", "clearResCache")));
        assertEquals("0", status(run.await("modoLoadGameVideo", "{\"path\":\"/video/missing.mp4\"}")));
        // A video whose download answered 0 still gets status 1 at once for play, but no video
        // screen opens.
        assertEquals("1", status(run.j2n("modoPlayGameVideo", "{\"path\":\"/video/missing.mp4\"}")));
        assertFalse(run.screens.contains("PlayGameVideoActivity"));
    }
}
