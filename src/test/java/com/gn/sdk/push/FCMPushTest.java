/*
 * Drives the push layer under Robolectric and records every Message it posts to the default
 * EventBus. The test registers itself as a subscriber before each test and unregisters after,
 * keeping a copy of each posted Message so the assertions can read the newest one with last(). One
 * test follows a token from FirebaseMessaging, and then from the messaging service's onNewToken,
 * into the bus and the stored device token. One calls FCMNoticeUtil.handleNotificationOpen with
 * each page type. One feeds RemoteMessages to the service and checks the notifications, their tap
 * and delete intents, and the badge count.
 */
package com.gn.sdk.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;

import com.gn.sdk.SdkServer;
import com.gn.sdk.activity.WebUrlActivity;
import com.gn.sdk.contents.ModoUtil;
import com.gn.sdk.util.SPUtil;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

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
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Push: the FCM token reaching the app's EventBus, a received message shown as its own notification, and a tapped notification routed by its page type. */
@RunWith(RobolectricTestRunner.class)
public class FCMPushTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A copy-on-write list keeps reads on the test thread consistent if a post lands from another
     * thread while SdkServer.await polls it.
     */
    private final List<Message> posted = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onMessage(Message message) {
        // Message.obtain copies what and obj, so the recorded values stay as posted even if the
        // poster reuses or recycles its Message.
        posted.add(Message.obtain(message));
    }

    @Before
    public void register() {
        // Registering per test, with the matching @After unregister, keeps this instance off the
        // shared default bus between tests, and EventBus would throw on a second registration.
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    private Message last() {
        // Throws IndexOutOfBoundsException while nothing has been posted, so callers read it only
        // after a post is expected.
        return posted.get(posted.size() - 1);
    }

    @Test
    public void aNewTokenReachesEventBusAndTheDeviceToken() throws Exception {
        // The token is set before init, so the manager's token lookup returns token1.
        FirebaseMessaging.getInstance().setToken("token1");
        FCMPushManager.getIntance().init(app, "modo_hzw");
        // init delivers the token asynchronously, so the test waits up to 5000 ms for the first
        // post.
        SdkServer.await(5000, () -> !posted.isEmpty());
        assertEquals(35, last().what);
        assertEquals("token1", last().obj);
        assertEquals("token1", ModoUtil.getDevice_token(app));
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("modo_hzw"));

        // Firebase's new token goes the same way.
        Robolectric.buildService(FCMMessagingService.class).create().get().onNewToken("token2");
        // onNewToken posts before it returns, so these checks need no wait.
        assertEquals(35, last().what);
        assertEquals("token2", last().obj);
        assertEquals("token2", ModoUtil.getDevice_token(app));
    }

    private void tap(String pageType, String url) {
        // Builds the same two extras a notification carries and calls the open handler directly,
        // so each route is tested without showing a notification.
        FCMNoticeUtil.handleNotificationOpen(app, new Intent()
                .putExtra(FCMMessagingService.TO_PAGE_TYPE, pageType).putExtra(FCMMessagingService.URL, url));
    }

    @Test
    public void aTapIsRoutedByItsPageType() {
        // The message center: the user's (33) once someone is logged in, else 32; not while switching accounts.
        tap(FCMMessagingService.TYPE_MSG_CENTER, null);
        assertEquals(32, last().what);
        // A stored user JSON with openId and token counts as logged in, and the 33 post carries
        // the tapped type as its obj.
        SPUtil.getInstance(app).putString(ModoUtil.LOCAL_USER, "{\"openId\":\"open1\",\"token\":\"t1\"}");
        tap(FCMMessagingService.TYPE_USER_CENTER, null);
        assertEquals(33, last().what);
        assertEquals(FCMMessagingService.TYPE_USER_CENTER, last().obj);
        SPUtil.getInstance(app).putString("isSwitchAccount", "1");
        tap(FCMMessagingService.TYPE_MSG_CENTER, null);
        assertEquals(32, last().what);

        // The store: this app's page in the store app.
        tap(FCMMessagingService.TYPE_STORE, null);
        // getNextStartedActivity pops the oldest started intent, so this reads the intent from the
        // tap just made.
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());

        // Another page: its url in the web page screen; none without a url.
        tap(FCMMessagingService.TYPE_OTHER, "https://news.test/1");
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebUrlActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://news.test/1", page.getStringExtra(WebUrlActivity.URL));
        tap(FCMMessagingService.TYPE_OTHER, "");
        // An empty url starts nothing, so the queue is still empty after the previous pop.
        assertNull(shadowOf(app).getNextStartedActivity());

        // Any other type opens the default page (34); a tap without a type does nothing.
        int count = posted.size();
        tap("promotion", null);
        assertEquals(34, last().what);
        tap(null, null);
        FCMNoticeUtil.handleNotificationOpen(app, null);
        assertEquals(count + 1, posted.size());
    }

    private static RemoteMessage message(String title, String body, String pageType, String url) {
        // Map.of rejects null values, so this helper needs a non-null page type and url.
        return new RemoteMessage(Map.of(FCMMessagingService.TO_PAGE_TYPE, pageType, FCMMessagingService.URL, url),
                new RemoteMessage.Notification(title, body, null, null));
    }

    private Notification shown(String title) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Matches on the title extra; String.valueOf turns a missing title into "null" rather than
        // throwing, and no match returns null.
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            if (title.equals(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)))) {
                return notification;
            }
        }
        return null;
    }

    /** Two messages: two notifications, each tap starting the launcher with its own page, each dismissal lowering the badge. */
    @Test
    public void eachReceivedMessageIsShownAndOpensItsOwnPage() throws Exception {
        // Starting the badge at 3 lets the two dismissals be traced to 3 - 2 = 1 at the end.
        FCMPushManager.getIntance().setBadgeCount(3);
        FCMMessagingService service = Robolectric.buildService(FCMMessagingService.class).create().get();
        service.onMessageReceived(message("Sale", "Half price today", FCMMessagingService.TYPE_OTHER, "https://news.test/1"));
        service.onMessageReceived(message("Mail", "A letter for you", FCMMessagingService.TYPE_MSG_CENTER, "https://news.test/2"));
        // Two notifications rather than one replaced, so each message gets its own.
        assertEquals(2, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());

        String launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName();
        for (String[] sent : new String[][] {{"Mail", "A letter for you", FCMMessagingService.TYPE_MSG_CENTER, "https://news.test/2"},
                {"Sale", "Half price today", FCMMessagingService.TYPE_OTHER, "https://news.test/1"}}) {
            Notification notification = shown(sent[0]);
            assertNotNull(notification);
            assertEquals(sent[1], String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
            assertTrue(notification.contentIntent.isImmutable() && notification.deleteIntent.isImmutable());
            // Sending the content intent starts the launcher activity, carrying the message's page
            // type and url as extras.
            notification.contentIntent.send();
            Intent tap = shadowOf(app).getNextStartedActivity();
            assertEquals(launcher, tap.getComponent().getClassName());
            assertEquals(sent[2], tap.getStringExtra(FCMMessagingService.TO_PAGE_TYPE));
            assertEquals(sent[3], tap.getStringExtra(FCMMessagingService.URL));
            notification.deleteIntent.send();
        }
        // The dismissals are handled through the main looper, so idling it lets both decrements
        // land before the badge is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, FCMPushManager.getIntance().getBadgeCount());
    }
}
