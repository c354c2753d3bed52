package com.driver.driverlibrary.preload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.gn.sdk.SdkServer;
import com.standin.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Preloading the game zip from the CDN (server stand-in) into the game's folder. */
@RunWith(RobolectricTestRunner.class)
public class PreloadUtilTest {
    private StandInServer server;
    private Activity activity;

    @Before
    public void setUp() {
        server = StandInServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Runs what the preload posted to the main thread before the server goes away.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** Preloads zipUrl and gives whether the preload finished well. */
    private boolean preload(PreloadUtil preloadUtil, String zipUrl) throws InterruptedException {
        // A copy-on-write list because the finish callback may come from a worker thread while the
        // test reads the list.
        List<Boolean> finished = new CopyOnWriteArrayList<>();
        // Only the last callback decides the result; download and unzip progress are ignored.
        preloadUtil.preloadGame(zipUrl, "game", new PreloadUtil.DownLoadCallback() {
            @Override
            public void progress(int progress) {
            }

            @Override
            public void downloadFinish(boolean finish) {
            }
        }, new PreloadUtil.UpZipCallback() {
            @Override
            public void progress(int progress) {
            }

            @Override
            public void finish(boolean finish, String resultMessage, String unZipMainPath) {
            }
        }, (finish, resultMessage, unZipMainPath) -> finished.add(finish));
        SdkServer.await(15000, () -> !finished.isEmpty());
        // The first report counts; any later one is not looked at.
        return finished.get(0);
    }

    /** A refused download after one that was cut off (its temp file left): neither becomes the zip, so the next preload downloads it. */
    @Test
    public void refusedDownloadIsNotKeptAsTheZip() throws Exception {
        PreloadUtil preloadUtil = new PreloadUtil(activity, false, server.baseUrl() + StandInServer.GAME_PAGE);
        String zipUrl = server.baseUrl() + StandInServer.GAME_ZIP;
        // The leftover temp file of a cut-off download, two bytes long, next to where the zip
        // would go.
        Files.write(new File(preloadUtil.getZipPath(), StandInServer.GAME_ZIP.substring(4) + ".temp").toPath(), new byte[]{'P', 'K'});
        // The CDN refuses, so this preload must report failure and keep neither file as the zip.
        server.answer("cdn/", 404, "{}");
        assertEquals(false, preload(preloadUtil, zipUrl));
        // the CDN serves the zip again: the next preload downloads and unzips it
        server.answer("cdn/", 404, null);
        assertEquals(true, preload(preloadUtil, zipUrl));
        // The page inside the unzip folder shows the zip was both downloaded and unzipped.
        assertTrue(new File(preloadUtil.getUnZipPath(), "index.html").exists());
    }
}
