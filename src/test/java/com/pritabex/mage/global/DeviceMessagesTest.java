/*
 * Drives the game's device, page, rating, push and notification messages through an AppRun that
 * starts MainActivity under Robolectric. Each test checks the status of every answer and the
 * Android state behind it. Messages go in with j2n, which returns the immediate answer. Answers
 * that come later are read with next, by event name and index. starts returns the Intent that a
 * message launched. Shadows read back vibration patterns, clipboard text, notification importance
 * and the package manager's activities.
 */
package com.pritabex.mage.global;

import static com.pritabex.mage.global.AppRun.status;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;

import com.driver.driverlibrary.view.MainView;
import com.facebook.react.ReactActivity;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;
import com.imuxuan.floatingview.FloatingView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** The game's device, page, rating, push and notification messages, answered through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class DeviceMessagesTest {
    /**
     * A new AppRun is made for each test; its screens list and its answers are what the assertions
     * read.
     */
    private AppRun run;

    @Before
    public void setUp() {
        run = new AppRun(null);
    }

    @After
    public void tearDown() {
        run.stop();
        // pushAndNotifications sets the token to push-7, and deleting it here means a later test
        // starts without that token.
        FirebaseMessaging.getInstance().deleteToken();
    }

    /**
     * The rating and person-center pages get their data as launch options of the React root view
     * in front, so the tests check this bundle rather than the drawn page.
     */
    private Bundle launchOptions() {
        return ((ReactActivity) run.current()).getReactActivityDelegate().getReactRootView().getLaunchOptions();
    }

    @Test
    public void deviceAndPages() throws Exception {
        MainActivity main = run.startGame();
        Vibrator vibrator = (Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE);
        // The shadow keeps only the last vibration pattern, so each check must follow its own
        // message.
        assertEquals("1", status(run.j2n("modoVibrateLong", "{}")));
        assertArrayEquals(new long[]{500, 3000}, shadowOf(vibrator).getPattern());
        assertEquals("1", status(run.j2n("modoVibrateShort", "{}")));
        assertArrayEquals(new long[]{100, 500}, shadowOf(vibrator).getPattern());
        assertEquals("1", status(run.j2n("setClipboardData", "{\"content\":\"code-7\"}")));
        assertEquals("code-7", ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        AudioManager audio = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
        // Volume 100 is expected to put the music stream at its maximum, whatever maximum the
        // shadowed AudioManager reports.
        assertEquals("1", status(run.j2n("setVolume", "{\"volume\":100}")));
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // outside pages: the browser, the fan page, the community app's store page
        assertEquals("https://example.com/news", run.starts("openUrl", "{\"url\":\"https://example.com/news\",\"external\":true}").getDataString());
        assertEquals("fb://page/42", run.starts("modoEnterFanPage", "{\"url\":\"fb://page/42\"}").getDataString());
        // With an empty appUrl and the community app not installed, forum opens the store page for
        // the package name; otherAnswers covers the installed case.
        assertEquals("market://details?id=com.modocommunity.android",
                run.starts("forum", "{\"appUrl\":\"\",\"packageName\":\"com.modocommunity.android\"}").getDataString());
        // openUrl and modoEnterFanPage also answer later, each with status 1, read as the first
        // (index 0) answer for that event.
        assertEquals("1", status(run.next("openUrl", 0)));
        assertEquals("1", status(run.next("modoEnterFanPage", 0)));
        // the debug console, opened twice: one thread reads the memory, and it ends when the console is closed
        Set<Thread> before = memoryThreads();
        run.j2n("openDebug", "{\"enabled\":true}");
        run.j2n("openDebug", "{\"enabled\":true}");
        Set<Thread> memory = memoryThreads();
        memory.removeAll(before);
        // Exactly one new thread after two enables shows that the second openDebug doesn't start
        // another reader.
        assertEquals(1, memory.size());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_memory).getVisibility());
        // Tapping the console button opens ConsoleActivity, which is the last entry in screens
        // once runFor has let the looper run.
        main.findViewById(R.id.console_btn).performClick();
        run.runFor(100);
        assertEquals("ConsoleActivity", run.screens.get(run.screens.size() - 1));
        run.j2n("openDebug", "{\"enabled\":false}");
        assertEquals(View.GONE, main.findViewById(R.id.console_btn).getVisibility());
        // Waits for the one thread captured above to stop being alive after the debug console is
        // turned off.
        run.runUntil(5000, () -> !memory.iterator().next().isAlive());
        // the rating page with the game's text and picture
        assertEquals("1", status(run.j2n("modoScore", "{\"evaluateType\":2,\"copywriting\":[\"Like it?\"],\"imgUrl\":\"star.png\"}")));
        // evaluateType 2 is accepted, and all three fields reach the rating page's launch options;
        // type 5 in otherAnswers gets 0 and no page.
        assertEquals(2, launchOptions().getInt("evaluateType"));
        assertEquals("Like it?", launchOptions().getStringArrayList("copywriting").get(0));
        assertEquals("star.png", launchOptions().getString("imgUrl"));
    }

    /** The live threads that run the debug view's memory readout. */
    private static Set<Thread> memoryThreads() {
        // Walks every live thread's stack and keeps a thread when any frame's class name begins
        // with MainView's name plus "$", that is, a nested or anonymous class of MainView; a set
        // counts each thread once.
        Set<Thread> threads = new HashSet<>();
        Thread.getAllStackTraces().forEach((thread, stack) -> {
            if (Arrays.stream(stack).anyMatch(frame -> frame.getClassName().startsWith(MainView.class.getName() + "$"))) threads.add(thread);
        });
        return threads;
    }

    @Test
    public void pushAndNotifications() throws Exception {
        MainActivity main = run.startGame();
        // the red dot: the ball's count, and the push data that the person center starts with
        assertEquals("1", status(run.j2n("modoPushRedDot", "{\"redPoint\":1,\"pushMsgUrl\":\"msgs\"}")));
        // redPoint 1 becomes the floating ball's count, and tapping the ball opens the person
        // center with pushMsgUrl in its launch options.
        assertEquals(1, FloatingView.get().getMsgCount());
        FloatingView.get().getView().performClick();
        run.runFor(100);
        assertEquals("msgs", launchOptions().getString("pushMsgUrl"));
        // personCenterClose shuts the person center before the notification messages, so the next
        // screen checked is the notice page.
        run.fromJs("{\"event\":\"personalCenterClose\"}");
        // notifications off, then the page that sends the player to the settings, who turns them on
        assertEquals("0", status(run.j2n("modoQueryAuthStatus", "{}")));
        assertNull(run.j2n("modoShowNotifyAuth", "{}"));
        assertEquals("ModoReactPushAuthActivity (React openNotice)", run.screens.get(run.screens.size() - 1));
        run.fromJs("{\"event\":\"toPushAuth\"}");
        // toPushAuth from the notice page launches the system's notification settings for the app.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(run.app).getNextStartedActivity().getAction());
        // Default importance turns notifications on in the shadow. After the pause and resume, the
        // pending modoShowNotifyAuth answer is 1 and the query answers 1.
        shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).setImportance(NotificationManager.IMPORTANCE_DEFAULT);
        run.controller(main).pause().resume();
        assertEquals("1", status(run.next("modoShowNotifyAuth", 0)));
        assertEquals("1", status(run.j2n("modoQueryAuthStatus", "{}")));
        // push: the device's token goes to the game with the app's information
        FirebaseMessaging.getInstance().setToken("push-7");
        // Counting the sdkOnEvent answers before init lets next pick the first answer that comes
        // after it, not an earlier one.
        int before = run.answers("sdkOnEvent").size();
        assertEquals("1", status(run.j2n("sdkOnEventInit", "{}")));
        JsonObject update = run.next("sdkOnEvent", before).getAsJsonObject("data");
        assertEquals("updateAppInfo", update.get("event").getAsString());
        // The token set above arrives as equipmentInfo.pushDeviceId inside the updateAppInfo data.
        assertEquals("push-7", update.getAsJsonObject("data").getAsJsonObject("equipmentInfo").get("pushDeviceId").getAsString());
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("modo_hzw"));
    }

    /** A rating type that the app doesn't know, the community app installed, and the notification page closed. */
    @Test
    public void otherAnswers() throws Exception {
        run.startGame();
        // Unknown evaluateType 5 answers 0, and no screen whose name contains evaluation is
        // opened.
        assertEquals("0", status(run.j2n("modoScore", "{\"evaluateType\":5}")));
        assertFalse(run.screens.toString().contains("evaluation"));
        ComponentName community = new ComponentName("com.modocommunity.android", "com.modocommunity.android.Main");
        // A MAIN/LAUNCHER filter makes the package resolvable to a launch intent, so forum starts
        // this component rather than the store page.
        shadowOf(run.app.getPackageManager()).addActivityIfNotPresent(community);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(run.app.getPackageManager()).addIntentFilterForActivity(community, launcher);
        assertEquals(community, run.starts("forum", "{\"packageName\":\"com.modocommunity.android\"}").getComponent());
        run.j2n("modoShowNotifyAuth", "{}");
        // The notice page is opened and then closed by noticeToastClose, which makes the pending
        // modoShowNotifyAuth answer -1.
        assertEquals("-1", status(run.answer("{\"event\":\"noticeToastClose\"}", "modoShowNotifyAuth")));
    }
}
