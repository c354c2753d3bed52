/*
 * Feeds JSON strings to RNToNativeModule.sendMessage as the React side would and checks three
 * outcomes. An app_page event only updates the tracked page and posts nothing. A clearCache event
 * goes on to EventBus with its raw JSON as obj. An fbBind with no active network is answered to JS
 * through the device event emitter with the network-error text, without any post.
 */
package com.gn.sdk.rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Message;
import android.util.Pair;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.gn.sdk.R;
import com.gn.sdk.contents.ModoUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** JS's messages to the SDK (RNToNativeTool.sendMessage): the page JS shows is tracked, events go on to EventBus, sign-ins are answered at once offline. */
@RunWith(RobolectricTestRunner.class)
public class RNToNativeModuleTest {
    private final List<Message> posted = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onMessage(Message message) {
        // A copy, so what and obj stay readable after the poster is done with its Message.
        posted.add(Message.obtain(message));
    }

    @Test
    public void jsMessagesAreTrackedHandedOnOrAnsweredOffline() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ReactApplicationContext context = new ReactApplicationContext(app);
        RNToNativeModule module = new RNToNativeModule(context);
        EventBus.getDefault().register(this);
        // The finally unregisters even when an assertion fails, so the default EventBus keeps no
        // subscriber from this test.
        try {
            module.sendMessage("{\"event\":\"app_page\",\"data\":{\"page\":\"shop\"}}", null);
            assertEquals("shop", ModoUtil.getTrackPage());
            assertTrue(posted.isEmpty());

            String clearCache = "{\"event\":\"clearCache\"}";
            module.sendMessage(clearCache, null);
            assertEquals(17, posted.get(0).what);
            assertEquals(clearCache, posted.get(0).obj);

            // Clearing the active network makes the app see the device as offline.
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            module.sendMessage("{\"event\":\"fbBind\"}", null);
            // The reply is the first event emitted through RCTDeviceEventEmitter: its name and its
            // payload text.
            Pair<String, Object> reply = context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).getEmitted(1, 5000).get(0);
            assertEquals(NativeToRNModule.EVENT_BIND_NAME, reply.first);
            assertTrue(reply.second.toString(), reply.second.toString().contains(app.getString(R.string.net_error)));
            // Still just the clearCache post: the offline sign-in posted nothing.
            assertEquals(1, posted.size());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
