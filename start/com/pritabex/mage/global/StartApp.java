package com.pritabex.mage.global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start (not a test; the suite doesn't run it): `mvn -B -q test -Dtest=StartApp`
 * starts the app under Robolectric, its host here, on the server stand-in. It launches the
 * manifest's launcher intent and lets the app run, printing each screen that comes up and what
 * the app sends to the engine stand-in, until the game has started; then it plays the game's first
 * messages (init, doJsReady, modoLogin) and prints the answers.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppRun run = new AppRun(System.out);
        run.say("server stand-in on " + run.server.baseUrl());
        run.start(run.launcherIntent());
        // Runs the app until run.engine is set, for at most 120000 ms (two minutes), before any
        // game message is played.
        run.runUntil(120000, () -> run.engine != null);
        // Played in the game's order: init, doJsReady, then modoLogin.
        run.fromGame("J2N", "{\"event\":\"init\",\"data\":{}}");
        run.fromGame("J2N", "{\"event\":\"doJsReady\",\"data\":{}}");
        run.fromGame("J2N", "{\"event\":\"modoLogin\",\"data\":{}}");
        run.stop();
    }
}
