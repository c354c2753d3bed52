package com.gn.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Pair;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.gn.sdk.SdkServer;
import com.gn.sdk.rn.RNToNativeModule;
import com.pritabex.mage.global.MyApplication;
import com.standin.server.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The SDK's screens as the app opens them, with the SDK API on the server stand-in; JS played through RNToNativeTool. */
final class Screens {
    static StandInServer server;
    /**
     * Every controller that start() built, in order. tearDown() destroys them all and empties the
     * list, so no screen outlives its test.
     */
    private static final List<ActivityController<?>> started = new ArrayList<>();

    static void setUp() {
        server = SdkServer.point();
    }

    /**
     * Delivers what is still on its way to the main thread (an EventBus message dropped with the
     * looper would stop EventBus's main-thread delivery for the next tests), then destroys the
     * screens started, so that none stays on EventBus.
     */
    static void tearDown() {
        // Runs the main-thread messages still queued before any screen is torn down.
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> controller : started) controller.pause().stop().destroy();
        started.clear();
    }

    /** Builds the screen that the last open() started. */
    static <T extends Activity> T start(Class<T> type) {
        // Takes the intent off Robolectric's queue of started activities, so each open() can be
        // built once only.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the screen through create, start and resume, which is why tearDown can go
        // straight to pause, stop and destroy.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Makes a started screen again, as the system does after a rotation, and gives the new one. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T recreate(T screen) {
        for (ActivityController<?> controller : started) {
            // Matched by identity. After a recreate() the controller holds the new instance, so
            // the screen that call returned is the one found next time.
            if (controller.get() == screen) {
                controller.recreate();
                return (T) controller.get();
            }
        }
        throw new AssertionError(screen + " wasn't started");
    }

    /** The last request to the path. */
    static StandInServer.Request last(String path) {
        return SdkServer.last(server, path);
    }

    static ReactContext react() {
        return ((MyApplication) RuntimeEnvironment.getApplication()).getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
    }

    /** JS's call of the native module, as the bundle sends an event. */
    static void js(String message) {
        react().getNativeModule(RNToNativeModule.class).sendMessage(message, null);
    }

    /** The n-th event sent to JS, as "channel payload". */
    static String emitted(int n) throws InterruptedException {
        List<Pair<String, Object>> events = react().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).getEmitted(n, 5000);
        // n counts from 1, so the first event is emitted(1) and sits at index 0.
        assertTrue("no event " + n + " for JS", events.size() >= n);
        return events.get(n - 1).first + " " + events.get(n - 1).second;
    }

    /** A callback of the given type that writes each call as "method arg…", contexts left out. */
    @SuppressWarnings("unchecked")
    static <T> T record(Class<T> type, List<String> calls) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
            StringBuilder call = new StringBuilder(method.getName());
            // A method without parameters gets null rather than an empty array, and then only its
            // name is written.
            for (Object arg : args == null ? new Object[0] : args) {
                if (!(arg instanceof Context)) call.append(' ').append(arg);
            }
            calls.add(call.toString());
            // Every call answers null, so only callbacks whose methods return void or an object
            // fit. A primitive return type would throw on unboxing.
            return null;
        });
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // One 15-second limit for every wait in the screen tests.
        SdkServer.await(15000, done);
    }
}
