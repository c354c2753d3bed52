package com.gn.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.gn.sdk.contents.ModoContents;
import com.gn.sdk.http.ModoLoginHttp;
import com.gn.sdk.postLog.PostLogHttp;
import com.standin.server.StandInServer;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

/** The SDK tests' server stand-in: one a sandbox, with the SDK's URLs pointed at it. */
public final class SdkServer {
    private static StandInServer server;

    /**
     * One server per sandbox, started on the first call and kept; every call points the SDK at it
     * again, so all tests in the sandbox share one server.
     */
    public static synchronized StandInServer point() {
        if (server == null) server = StandInServer.start();
        point(server);
        return server;
    }

    /** Points the SDK's URLs and its clients that keep them at standIn. */
    public static void point(StandInServer standIn) {
        ModoContents.BASE_URL = standIn.baseUrl();
        // Cleared first, so the list holds this server alone and no earlier base URL stays in it.
        ModoContents.BASE_PACK_URL_ARRAY.clear();
        ModoContents.BASE_PACK_URL_ARRAY.add(standIn.baseUrl());
        // The standby pack URL goes here too, so a fall-back to it still reaches this server.
        ModoContents.PACK_API_URL = ModoContents.STANDBY_PACK_API_URL = standIn.baseUrl();
        // Comes after the URL fields change, so the client is made again from the new base URL.
        ModoLoginHttp.getInstance().reSetRetrofit();
        // the error log's client keeps the server of its first use in this sandbox: made again for this one
        try {
            Field client = PostLogHttp.class.getDeclaredField("mInstance");
            client.setAccessible(true);
            client.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper (where Retrofit, billing and Firebase call back) until done, within timeoutMs. */
    public static void await(long timeoutMs, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        // Done is checked before the wall-clock deadline, so a condition already met passes even
        // with timeoutMs 0.
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep gives background threads time to post their results to the main looper.
            Thread.sleep(20);
        }
    }

    /** The stand-in's reply to a GET of path, as a string. */
    public static String get(StandInServer standIn, String path) throws IOException {
        try (InputStream in = new URL(standIn.baseUrl() + path).openStream()) {
            // "\\A" makes next() return the whole body; an empty body throws
            // NoSuchElementException.
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }

    /** The last request to the path. */
    public static StandInServer.Request last(StandInServer standIn, String path) {
        List<StandInServer.Request> requests = standIn.requests(path);
        assertTrue("no request to " + path, !requests.isEmpty());
        return requests.get(requests.size() - 1);
    }
}
