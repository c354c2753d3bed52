/*
 * Drives RnCodePush.updateBundle with the local server as its only CDN. The helper update()
 * appends one callback result per call to results, so a test reads results.get(i) for its i-th
 * update. The tests cover a fresh install, a repeat of the bundle in use, a missing bundle, and a
 * zip already on disk replaced by a newer one. FileUtil's resumed download is also checked. Open
 * descriptors are read from /proc/self/fd to show that no file is left open. The last test checks
 * that an emit made inside a listener keeps the order of the static Core.emitter's listener list.
 */
package com.gn.sdk.codepush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.gn.sdk.SdkServer;
import com.gn.sdk.codepush.bean.UpdateBundleBean;
import com.gn.sdk.codepush.core.Callback;
import com.gn.sdk.codepush.core.Core;
import com.gn.sdk.codepush.core.Emitter;
import com.gn.sdk.codepush.core.FileUtil;
import com.gn.sdk.codepush.core.Msg;
import com.standin.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The React Native bundle update: downloaded from the CDN, unzipped, and then the bundle file the app loads. */
@RunWith(RobolectricTestRunner.class)
public class RnCodePushTest {
    /**
     * Each entry is a Msg on failure or, on success, a status or response code. Copy-on-write,
     * because callbacks add entries from other threads while the test thread polls.
     */
    private final List<Object> results = new CopyOnWriteArrayList<>();

    /**
     * Runs one update in immediate mode with two tries and a 10 s connect timeout, then blocks
     * until a new result appears. Waiting for size > count, rather than for a non-empty list, lets
     * one test call it several times.
     */
    private void update(Activity activity, StandInServer server, String path) throws InterruptedException {
        UpdateBundleBean bean = new UpdateBundleBean();
        bean.cdnList = new String[]{server.baseUrl()};
        bean.path = path;
        bean.tryCount = 2;
        bean.connectTimeout = 10000;
        bean.updateMode = "immediate";
        int count = results.size();
        RnCodePush.getInstance().updateBundle(activity, bean, new Callback<UpdateBundleBean.Result_updateBundle>() {
            @Override
            protected void onHandler(Msg msg, UpdateBundleBean.Result_updateBundle result) {
                // A non-null msg marks a failure, so result is read only when there is no msg.
                results.add(msg != null ? msg : result.status);
            }
        }, null);
        SdkServer.await(15000, () -> results.size() > count);
    }

    /** The files under dir that this process holds open. */
    private static List<String> openFiles(File dir) throws IOException {
        List<String> open = new ArrayList<>();
        // /proc/self/fd holds one symbolic link per open descriptor of this process; it is Linux
        // procfs, and newDirectoryStream throws where it is absent.
        try (DirectoryStream<Path> fds = Files.newDirectoryStream(Paths.get("/proc/self/fd"))) {
            for (Path fd : fds) {
                try {
                    String target = Files.readSymbolicLink(fd).toString();
                    // The added separator keeps the directory itself, and siblings whose names
                    // only start with the same path, out of the list.
                    if (target.startsWith(dir.getCanonicalPath() + File.separator)) open.add(target);
                } catch (IOException closedMeanwhile) {
                    // the listing's own descriptor, or one closed since
                }
            }
        }
        return open;
    }

    @Test
    public void aNewBundleIsDownloadedUnzippedAndLoadedFromThen() throws Exception {
        StandInServer server = SdkServer.point();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> emitted = new CopyOnWriteArrayList<>();
        Core.emitter.on(Core.ON_UPDATE_BUNDLE, new Emitter.Listener<Object>() {
            @Override
            public void onEvent(String eventName, Object data, Emitter target) {
                emitted.add(eventName);
            }
        });

        update(activity, server, StandInServer.BUNDLE_ZIP);
        // 1 means a new bundle was installed; the second update, of the same zip, gives 0.
        assertEquals(1, results.get(0));
        String bundle = RnCodePush.getInstance().getJSBundleFile(activity);
        assertEquals(new File(activity.getFilesDir(), "bundle_file/" + StandInServer.BUNDLE_FILE).getAbsolutePath(), bundle);
        assertTrue(new String(Files.readAllBytes(new File(bundle).toPath()), StandardCharsets.UTF_8).startsWith("// Stand-in React Native bundle"));
        assertTrue(emitted.contains(Core.ON_UPDATE_BUNDLE));

        // The same bundle again: it is the one in use, nothing is downloaded.
        int downloads = server.requests(StandInServer.BUNDLE_ZIP).size();
        update(activity, server, StandInServer.BUNDLE_ZIP);
        assertEquals(0, results.get(1));
        assertEquals(downloads, server.requests(StandInServer.BUNDLE_ZIP).size());

        // A bundle that the CDN doesn't have fails after its tries; the bundle in use stays.
        update(activity, server, "cdn/bundle_2.zip");
        assertTrue(results.get(2) instanceof Msg);
        // tryCount 2 in update() gives exactly two requests for the missing zip.
        assertEquals(2, server.requests("cdn/bundle_2.zip").size());
        assertEquals(bundle, RnCodePush.getInstance().getJSBundleFile(activity));
    }

    @Test
    public void aNewerBundleUnzippedToTheSameFileIsLoadedAndNoFileIsLeftOpen() throws Exception {
        StandInServer server = SdkServer.point();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A bundle zip downloaded earlier and not yet unzipped: it is taken as it is.
        File earlier = new File(activity.getFilesDir(), "bundle_zip/bundle_0.zip");
        // mkdirs must return true, so this relies on a files directory that has no bundle_zip yet.
        assertTrue(earlier.getParentFile().mkdirs());
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(earlier))) {
            zip.putNextEntry(new ZipEntry(StandInServer.BUNDLE_FILE));
            zip.write("// bundle 0\n".getBytes(StandardCharsets.UTF_8));
        }
        update(activity, server, "cdn/bundle_0.zip");
        assertEquals(1, results.get(0));

        // The CDN's newer bundle unzips to the same file: that file, with the new bundle, is loaded.
        update(activity, server, StandInServer.BUNDLE_ZIP);
        assertEquals(1, results.get(1));
        File bundle = new File(activity.getFilesDir(), "bundle_file/" + StandInServer.BUNDLE_FILE);
        // Both zips unzip to the same file name, so the path stays the same; only the contents
        // show that the newer bundle is the one loaded.
        assertEquals(bundle.getAbsolutePath(), RnCodePush.getInstance().getJSBundleFile(activity));
        assertTrue(new String(Files.readAllBytes(bundle.toPath()), StandardCharsets.UTF_8).startsWith("// Stand-in React Native bundle"));
        // The earlier zip is gone once the newer update is installed.
        assertFalse(earlier.exists());

        // Nothing that the two updates read or wrote is left open.
        assertEquals(new ArrayList<String>(), openFiles(activity.getFilesDir()));
    }

    /**
     * In resume mode, with a 3000-byte partial file and a .modownloadsize file holding the full
     * length, the download must end with exactly the server's text and leave no file open.
     */
    @Test
    public void aResumedDownloadAddsOnlyTheBytesAfterThoseItHas() throws Exception {
        StandInServer server = SdkServer.point();
        File file = new File(Robolectric.buildActivity(Activity.class).get().getFilesDir(), "resume/page.txt");
        StringBuilder body = new StringBuilder();
        // Appends numbers one per line until there are at least 5000 characters; all are ASCII, so
        // characters and bytes match and substring(0, 3000) is exactly 3000 bytes.
        for (int i = 0; body.length() < 5000; i++) body.append(i).append('\n');
        String text = body.toString();
        // Sets the path's body for this test only; the finally block removes it.
        server.answer("cdn/page.txt", 200, text);
        try {
            // What a download cut off after 3000 bytes leaves: the part, and the length it expected.
            assertTrue(file.getParentFile().mkdirs());
            Files.write(file.toPath(), text.substring(0, 3000).getBytes(StandardCharsets.UTF_8));
            // The expected total length is written as decimal text next to the partial file.
            Files.write(Paths.get(file.getPath() + ".modownloadsize"), String.valueOf(text.length()).getBytes(StandardCharsets.UTF_8));
            FileUtil.DownloadOpt opt = new FileUtil.DownloadOpt();
            opt.resumeMode = true;
            FileUtil.download(server.baseUrl() + "cdn/page.txt", file.getAbsolutePath(), opt, new Callback<FileUtil.DownloadResult>() {
                @Override
                protected void onHandler(Msg msg, FileUtil.DownloadResult result) {
                    results.add(msg != null ? msg : result.responseCode);
                }
            });
            SdkServer.await(15000, () -> !results.isEmpty());
            assertEquals(200, results.get(0));
            // The file must equal the full text, so the 3000 bytes kept are followed only by the
            // rest of the body; adding the whole body again would leave it 3000 bytes longer.
            assertEquals(text, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            assertEquals(new ArrayList<String>(), openFiles(file.getParentFile()));
        } finally {
            server.answer("cdn/page.txt", 0, null);
        }
    }

    /**
     * A listener that emits another event during dispatch must not make the emitter skip or repeat
     * the remaining listeners of the first event.
     */
    @Test
    public void aListenerThatEmitsDuringAnEventLeavesTheOtherListenersTheirTurn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> heard = new CopyOnWriteArrayList<>();
        Core.emitter.on(Core.ON_PAUSE, new Emitter.Listener<Object>() {
            @Override
            public void onEvent(String eventName, Object data, Emitter target) {
                heard.add("pause 1");
                // The nested emit runs inside the first pause listener, before the second pause
                // listener has been called.
                Core.resume(activity);
            }
        });
        Core.emitter.on(Core.ON_RESUME, new Emitter.Listener<Object>() {
            @Override
            public void onEvent(String eventName, Object data, Emitter target) {
                heard.add("resume");
            }
        });
        Core.emitter.on(Core.ON_PAUSE, new Emitter.Listener<Object>() {
            @Override
            public void onEvent(String eventName, Object data, Emitter target) {
                heard.add("pause 2");
            }
        });
        try {
            Core.pause(activity);
            // This order shows that the resume listener ran within the first pause listener and
            // that pause dispatch then went on to its second listener.
            assertEquals(Arrays.asList("pause 1", "resume", "pause 2"), heard);
        } finally {
            // Core.emitter is static, so these listeners are removed even on failure; otherwise
            // later tests would hear them.
            Core.emitter.offAll(Core.ON_PAUSE);
            Core.emitter.offAll(Core.ON_RESUME);
        }
    }
}
