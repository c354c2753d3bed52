/*
 * Drives the app's entry routes under Robolectric and catches the intent that would open
 * MainActivity instead of starting it. Each test gets a fresh AppRun whose stopBefore is
 * MainActivity. launch starts an intent and steps the run until run.stopped holds the caught
 * intent, which it returns. run.screens records the activities passed on the way. The
 * authorized-login test then clears stopBefore and restarts with the caught intent to follow it
 * into the React page, and tearDown stops the run after every test.
 */
package com.pritabex.mage.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.facebook.react.ReactActivity;
import com.gn.sdk.activity.ModoComponentsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The ways into the app, each up to the MainActivity intent that WelcomeActivity makes. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * A new instance per test, so screens, stopped and stopBefore never carry over from one test
     * to the next.
     */
    private AppRun run;

    @Before
    public void setUp() {
        run = new AppRun(null);
        run.stopBefore = MainActivity.class;
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /**
     * Waits, with a 10000 limit given to runUntil, for stopped to be set; the intent returned
     * carries the extras MainActivity would have received.
     */
    private Intent launch(Intent intent) throws Exception {
        run.start(intent);
        run.runUntil(10000, () -> run.stopped != null);
        return run.stopped;
    }

    @Test
    public void launcherGoesThroughWelcomeToMain() throws Exception {
        Intent main = launch(run.launcherIntent());
        // The launcher route passes SplashActivity before WelcomeActivity, whereas the VIEW link
        // below reaches WelcomeActivity directly.
        assertEquals(Arrays.asList("SplashActivity", "WelcomeActivity"), run.screens);
        assertNull(main.getStringExtra("toPageType"));
        assertNull(main.getStringExtra("intent_filter_host"));
    }

    @Test
    public void deepLinkPassesItsHostAndDataOn() throws Exception {
        // The link's host and its data query parameter come through as the intent_filter_host and
        // intent_filter_data extras.
        Intent main = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("share://ragemagegame?data=invite42")));
        assertEquals(Arrays.asList("WelcomeActivity"), run.screens);
        assertEquals("ragemagegame", main.getStringExtra("intent_filter_host"));
        assertEquals("invite42", main.getStringExtra("intent_filter_data"));
    }

    /** The authorized-login link reaches MainActivity, which opens the authorized login with the link's data once logged in. */
    @Test
    public void authorizedLoginLinkOpensTheAuthorizedLogin() throws Exception {
        Intent main = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("share://authorizedlogin?data=grant7")));
        assertEquals("authorizedlogin", main.getStringExtra("intent_filter_host"));
        // With stopBefore cleared, the caught intent starts MainActivity for real; the wait is
        // 60000 because the login must finish before the React page appears.
        run.stopBefore = null;
        run.start(main);
        run.runUntil(60000, () -> run.shown("ModoComponentsActivity (React appAuthorizedLogin)"));
        // The React page is found by resolving each entry of run.live and taking the first
        // ModoComponentsActivity; its launch options hold a JSON param string that must carry the
        // link's data under "url".
        ReactActivity page = (ReactActivity) run.live.stream().map(c -> c.get()).filter(a -> a instanceof ModoComponentsActivity).findFirst().get();
        String param = page.getReactActivityDelegate().getReactRootView().getLaunchOptions().getString("param");
        assertTrue(param, param.contains("\"url\":\"grant7\""));
    }

    /** A push tap starts the launcher with the push's extras; they reach WelcomeActivity's push branch. */
    @Test
    public void pushTapReachesThePushBranch() throws Exception {
        Intent main = launch(run.launcherIntent().putExtra("toPageType", "activity").putExtra("url", "https://news.example/1"));
        assertEquals("activity", main.getStringExtra("toPageType"));
        assertEquals("https://news.example/1", main.getStringExtra("url"));
        // The default of true makes this check fail if the push branch leaves showSplashVideo out,
        // not only if it sets it true.
        assertFalse(main.getBooleanExtra("showSplashVideo", true));
    }
}
