package com.pritabex.mage.global;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.android.billingclient.api.BillingClient;
import com.driver.driverlibrary.util.FileUtil;
import com.facebook.react.ReactActivity;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactRootView;
import com.gn.sdk.SdkServer;
import com.gn.sdk.activity.ModoReactBaseActivity;
import com.gn.sdk.rn.RNToNativeModule;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pritabex.mage.global.flow.DialogReact;
import com.standin.server.StandInServer;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric as a device would, on the server stand-in: launches an intent,
 * starts each activity that the app starts and destroys each that finishes, lets the app's threads
 * and main looper run, and notes each screen, React page, dialog and engine message. It plays the
 * user's and the React pages' parts of the start-up: it agrees to the cache protocol, grants the
 * permissions and logs in on the login page as its JS would. The tests and the README's start share it.
 */
public class AppRun {
    /**
     * The server starts when the run is built and is stopped only by stop(), so every run must be
     * stopped.
     */
    public final StandInServer server = StandInServer.start();
    public final Application app = RuntimeEnvironment.getApplication();
    /** Each screen as it came up: an activity's class, "page <component>", "dialog <class>". */
    public final List<String> screens = new ArrayList<>();
    /**
     * Controllers in start order; the last one is current(). Finishing activities are removed in
     * step().
     */
    public final List<ActivityController<?>> live = new ArrayList<>();
    /** An activity of this class is not started: its intent is kept in stopped. */
    public Class<?> stopBefore;
    public Intent stopped;
    public EgretNativeAndroid engine;
    /** Whether the user grants what the app asks for. */
    public boolean grant = true;
    private final PrintStream out;
    private ModoReactBaseActivity page;
    private int dialogs;
    private ShadowActivity.PermissionsRequest permissions;
    private int sent;

    public AppRun(PrintStream out) {
        this.out = out;
        // Routes the SDK's requests to this run's server. Clearing latest keeps an engine from an
        // earlier run from being taken.
        SdkServer.point(server);
        EgretNativeAndroid.latest = null;
    }

    public Intent launcherIntent() {
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    public void say(String line) {
        if (out != null) out.println(line);
    }

    /** Starts the activity that Android would start for intent. */
    public void start(Intent intent) throws ClassNotFoundException {
        ComponentName component = intent.getComponent() != null ? intent.getComponent()
                : intent.resolveActivity(app.getPackageManager());
        if (component == null) {
            // Android's own screens (the permission dialog, settings, a browser) aren't run here.
            if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) say("outside the app: " + intent);
            return;
        }
        // The class must be an Activity; anything else throws ClassCastException.
        Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        if (type == stopBefore) {
            stopped = intent;
            return;
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        live.add(controller);
        // setup() takes the activity through create, start and resume before it is named.
        controller.setup();
        String name = type.getSimpleName();
        if (controller.get() instanceof ReactActivity) {
            name += " (React " + ((ReactActivity) controller.get()).getReactActivityDelegate().getReactRootView().getComponentName() + ")";
        }
        screen(name);
    }

    private void screen(String name) {
        screens.add(name);
        say("screen: " + name);
    }

    public Activity current() {
        return live.get(live.size() - 1).get();
    }

    /** The controller of a started activity. */
    public ActivityController<?> controller(Activity activity) {
        // Throws NoSuchElementException for an activity this run didn't start.
        return live.stream().filter(c -> c.get() == activity).findFirst().get();
    }

    /** Whether a screen whose name starts with screen came up. */
    public boolean shown(String screen) {
        // A prefix match, so a React activity matches by its class name alone.
        return screens.stream().anyMatch(s -> s.startsWith(screen));
    }

    /** Lets the app run until done, 50 ms of its time a step; fails after timeoutMs of real time. */
    public void runUntil(long timeoutMs, BooleanSupplier done) throws Exception {
        // The timeout is real time, while each step advances app time by 50 ms. For example, a 2 s
        // backoff needs 40 steps.
        long end = System.currentTimeMillis() + timeoutMs;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out; screens: " + screens);
            step();
        }
    }

    public void runFor(long appMs) throws Exception {
        // Rounds up to whole steps: runFor(100) is 2 steps, runFor(120) is 3.
        for (long ms = 0; ms < appMs; ms += 50) step();
    }

    private void step() throws Exception {
        // The looper runs first, so the activities started and finished during these 50 ms are
        // handled in the same step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) start(next);
        // Removes through the iterator, so the list can be changed while it is walked.
        for (Iterator<ActivityController<?>> it = live.iterator(); it.hasNext(); ) {
            ActivityController<?> controller = it.next();
            if (controller.get().isFinishing()) {
                it.remove();
                controller.pause().stop().destroy();
            }
        }
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // dialogs counts the dialogs already named, so each is named once.
        while (dialogs < shown.size()) {
            Dialog dialog = shown.get(dialogs++);
            // A dialog whose content is a React root is named as a page of its component.
            View root = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
            screen(root instanceof ReactRootView ? "page " + ((ReactRootView) root).getComponentName()
                    : "dialog " + dialog.getClass().getSimpleName());
        }
        // Acts once for each new page. When none is showing, page becomes null, so the same page
        // shown again is handled again.
        if (DialogReact.getShowing() != page && (page = DialogReact.getShowing()) != null) {
            if ("cacheProtocol".equals(page.getMainComponentName())) agreeToTheCacheProtocol();
            if ("login".equals(page.getMainComponentName())) logIn();
        }
        grantPermissions();
        EgretNativeAndroid made = EgretNativeAndroid.latest;
        // an engine of this run's activities, not one that an earlier test's leftover work made
        if (made != engine && made != null && live.stream().anyMatch(c -> c.get() == made.getRootFrameLayout().getContext())) {
            engine = made;
            // A new engine's sent list starts from zero.
            sent = 0;
            say("engine started on " + engine.initializedUrl);
        }
        while (engine != null && sent < engine.sent.size()) {
            String[] message = engine.sent.get(sent++);
            say("to the game (" + message[0] + "): " + message[1]);
        }
        // Gives the app's background threads real time between steps.
        Thread.sleep(5);
    }

    /** The cache protocol's JS: the user goes on, agreeing in each area that the page names. */
    private void agreeToTheCacheProtocol() {
        View root = ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        JsonObject agreed = new JsonObject();
        // areaTypes is a JSON array of names; each name is answered true.
        for (JsonElement area : JsonParser.parseString(((ReactRootView) root).getLaunchOptions().getString("areaTypes")).getAsJsonArray()) {
            agreed.addProperty(area.getAsString(), true);
        }
        fromJs("{\"event\":\"protocolContiune\",\"data\":" + agreed + "}");
    }

    /** Grants what the screen on top asked for last, as the user would. */
    private void grantPermissions() {
        if (live.isEmpty() || !grant) return;
        ShadowActivity.PermissionsRequest request = shadowOf(current()).getLastRequestedPermission();
        // The same request object is granted only once, not on every step.
        if (request == null || request == permissions) return;
        permissions = request;
        screens.add("permissions");
        say("permissions asked and granted: " + Arrays.toString(request.requestedPermissions));
        // Granted on the application first, so later permission checks also see the grant; then
        // the activity is told.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        current().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
    }

    /** Plays the JS of the React page: a message to the native side. */
    public void fromJs(String message) {
        say("from the React page: " + message);
        ((ReactApplication) app).getReactNativeHost().getReactInstanceManager().getCurrentReactContext()
                .getNativeModule(RNToNativeModule.class).sendMessage(message, null);
    }

    /** The login page's JS: logs in on the server with the device, then hands the user over. */
    private void logIn() throws Exception {
        String deviceId = com.gn.sdk.util.SPUtil.getInstance(app).getString("deviceId");
        // The deviceId goes into the query unescaped.
        String reply = SdkServer.get(server, "user/login/device?deviceId=" + deviceId + "&platform=Android");
        String user = com.google.gson.JsonParser.parseString(reply).getAsJsonObject().get("data").toString();
        fromJs("{\"event\":\"verifyTokenSuccess\",\"data\":" + user + "}");
    }

    /** Plays the game: one message to the app, then lets the app answer. */
    public void fromGame(String name, String message) throws Exception {
        say("from the game (" + name + "): " + message);
        engine.callFromGame(name, message);
        // The answer has 500 ms of app time; later answers are read with next.
        runFor(500);
    }

    public void stop() {
        // The React dialog is static, so it is dismissed before activities are destroyed; already
        // destroyed ones are skipped.
        DialogReact.dismiss();
        for (ActivityController<?> controller : live) {
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
        server.stop();
    }

    /** Starts MainActivity. */
    public MainActivity startMain() throws Exception {
        start(new Intent(app, MainActivity.class));
        return (MainActivity) current();
    }

    /** Starts MainActivity and runs it until its engine runs the game. */
    public MainActivity startEngine() throws Exception {
        MainActivity main = startMain();
        // Up to 60 s of real time for the engine to come up.
        runUntil(60000, () -> engine != null);
        return main;
    }

    /** Starts MainActivity to the running game and plays doJsReady and modoLogin, without waiting for the user. */
    public void gameAsksForTheUser() throws Exception {
        startEngine();
        fromGame("J2N", "{\"event\":\"doJsReady\",\"data\":{}}");
        fromGame("J2N", "{\"event\":\"modoLogin\",\"data\":{}}");
    }

    /** Starts MainActivity to the running game, then plays the game's start: doJsReady and modoLogin, answered with the user. */
    public MainActivity startGame() throws Exception {
        gameAsksForTheUser();
        runUntil(10000, () -> !answers("modoLogin").isEmpty());
        return (MainActivity) current();
    }

    /** A device with the Play Store, and Play billing's stand-in as new. */
    public void installPlayStore() {
        BillingClient.reset();
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        // Registers the com.android.vending package, so the app sees a Play Store.
        shadowOf(app.getPackageManager()).installPackage(store);
    }

    /** The game zip as the app keeps it once downloaded. */
    public static File gameZip(Activity activity) {
        // The file name is GAME_ZIP without its first four characters.
        return new File(FileUtil.getZipPath(activity, true), StandInServer.GAME_ZIP.substring(4));
    }

    /** The app's answers to the game (N2J) under event, oldest first. */
    public List<JsonObject> answers(String event) {
        List<JsonObject> answers = new ArrayList<>();
        // Reads a snapshot array, so messages added meanwhile don't disturb the loop.
        for (String[] message : engine.sent.toArray(new String[0][])) {
            JsonObject json = JsonParser.parseString(message[1]).getAsJsonObject();
            // Only N2J messages whose event matches count; other channels and event-less messages
            // are skipped.
            if ("N2J".equals(message[0]) && json.has("event") && event.equals(json.get("event").getAsString())) answers.add(json);
        }
        return answers;
    }

    /** Plays the game's J2N message {event, data} and gives the app's newest answer to it, or null if none came yet. */
    public JsonObject j2n(String event, String data) throws Exception {
        int before = answers(event).size();
        fromGame("J2N", "{\"event\":\"" + event + "\",\"data\":" + data + "}");
        List<JsonObject> answers = answers(event);
        // null if no new answer came within the 500 ms that fromGame runs; otherwise the newest.
        return answers.size() > before ? answers.get(answers.size() - 1) : null;
    }

    /** Plays the game's J2N message {event, data}; returns the app's answer, which may come later. */
    public JsonObject await(String event, String data) throws Exception {
        int before = answers(event).size();
        j2n(event, data);
        return next(event, before);
    }

    /** Plays the game's J2N message {event, data}; returns the intent that the app started for it at once, before this run runs it. */
    public Intent starts(String event, String data) {
        engine.callFromGame("J2N", "{\"event\":\"" + event + "\",\"data\":" + data + "}");
        // Returns null if the app started nothing synchronously. The intent is taken off the
        // queue, so step() won't start it.
        return shadowOf(app).getNextStartedActivity();
    }

    /** The app's newest answer to event, once there are more than before: it may come later. */
    public JsonObject next(String event, int before) throws Exception {
        runUntil(10000, () -> answers(event).size() > before);
        List<JsonObject> answers = answers(event);
        // The newest answer, not the one at index before. If two arrive together, the first is
        // skipped.
        return answers.get(answers.size() - 1);
    }

    /** Plays the React page's JS message; returns the app's next answer to event. */
    public JsonObject answer(String js, String event) throws Exception {
        int before = answers(event).size();
        fromJs(js);
        return next(event, before);
    }

    /** The value under key in an answer's data. */
    public static String data(JsonObject answer, String key) {
        return answer.getAsJsonObject("data").get(key).getAsString();
    }

    /** The status in an answer's data. */
    public static String status(JsonObject answer) {
        return data(answer, "status");
    }
}
