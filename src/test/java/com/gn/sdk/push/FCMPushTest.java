package com.gn.sdk.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Message;

import com.gn.sdk.SdkServer;
import com.gn.sdk.activity.WebUrlActivity;
import com.gn.sdk.contents.ModoUtil;
import com.gn.sdk.util.SPUtil;
import com.google.firebase.messaging.FirebaseMessaging;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Push: the FCM token reaching the app's EventBus, and a tapped notification routed by its page type. */
@RunWith(RobolectricTestRunner.class)
public class FCMPushTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Message> posted = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onMessage(Message message) {
        posted.add(Message.obtain(message));
    }

    @Before
    public void register() {
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    private Message last() {
        return posted.get(posted.size() - 1);
    }

    @Test
    public void aNewTokenReachesEventBusAndTheDeviceToken() throws Exception {
        FirebaseMessaging.getInstance().setToken("token1");
        FCMPushManager.getIntance().init(app, "modo_hzw");
        SdkServer.await(5000, () -> !posted.isEmpty());
        assertEquals(35, last().what);
        assertEquals("token1", last().obj);
        assertEquals("token1", ModoUtil.getDevice_token(app));
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("modo_hzw"));

        // Firebase's new token goes the same way.
        Robolectric.buildService(FCMMessagingService.class).create().get().onNewToken("token2");
        assertEquals(35, last().what);
        assertEquals("token2", last().obj);
        assertEquals("token2", ModoUtil.getDevice_token(app));
    }

    private void tap(String pageType, String url) {
        FCMNoticeUtil.handleNotificationOpen(app, new Intent()
                .putExtra(FCMMessagingService.TO_PAGE_TYPE, pageType).putExtra(FCMMessagingService.URL, url));
    }

    @Test
    public void aTapIsRoutedByItsPageType() {
        // The message center: the user's (33) once someone is logged in, else 32; not while switching accounts.
        tap(FCMMessagingService.TYPE_MSG_CENTER, null);
        assertEquals(32, last().what);
        SPUtil.getInstance(app).putString(ModoUtil.LOCAL_USER, "{\"openId\":\"open1\",\"token\":\"t1\"}");
        tap(FCMMessagingService.TYPE_USER_CENTER, null);
        assertEquals(33, last().what);
        assertEquals(FCMMessagingService.TYPE_USER_CENTER, last().obj);
        SPUtil.getInstance(app).putString("isSwitchAccount", "1");
        tap(FCMMessagingService.TYPE_MSG_CENTER, null);
        assertEquals(32, last().what);

        // The store: this app's page in the store app.
        tap(FCMMessagingService.TYPE_STORE, null);
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());

        // Another page: its url in the web page screen; none without a url.
        tap(FCMMessagingService.TYPE_OTHER, "https://news.test/1");
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebUrlActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://news.test/1", page.getStringExtra(WebUrlActivity.URL));
        tap(FCMMessagingService.TYPE_OTHER, "");
        assertNull(shadowOf(app).getNextStartedActivity());

        // Any other type opens the default page (34); a tap without a type does nothing.
        int count = posted.size();
        tap("promotion", null);
        assertEquals(34, last().what);
        tap(null, null);
        FCMNoticeUtil.handleNotificationOpen(app, null);
        assertEquals(count + 1, posted.size());
    }
}
