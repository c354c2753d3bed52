package com.gn.sdk.codepush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.gn.sdk.SdkServer;
import com.gn.sdk.codepush.bean.UpdateBundleBean;
import com.gn.sdk.codepush.core.Callback;
import com.gn.sdk.codepush.core.Core;
import com.gn.sdk.codepush.core.Emitter;
import com.gn.sdk.codepush.core.Msg;
import com.standin.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The React Native bundle update: downloaded from the CDN, unzipped, and then the bundle file the app loads. */
@RunWith(RobolectricTestRunner.class)
public class RnCodePushTest {
    private final List<Object> results = new CopyOnWriteArrayList<>();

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
                results.add(msg != null ? msg : result.status);
            }
        }, null);
        SdkServer.await(15000, () -> results.size() > count);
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
        assertEquals(2, server.requests("cdn/bundle_2.zip").size());
        assertEquals(bundle, RnCodePush.getInstance().getJSBundleFile(activity));
    }
}
