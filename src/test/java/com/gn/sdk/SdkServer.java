package com.gn.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.gn.sdk.contents.ModoContents;
import com.gn.sdk.http.ModoLoginHttp;
import com.standin.server.StandInServer;

import java.util.function.BooleanSupplier;

/** The SDK tests' server stand-in: one a sandbox, with the SDK's URLs pointed at it. */
public final class SdkServer {
    private static StandInServer server;

    public static synchronized StandInServer point() {
        if (server == null) server = StandInServer.start();
        ModoContents.BASE_URL = server.baseUrl();
        ModoContents.BASE_PACK_URL_ARRAY.clear();
        ModoContents.BASE_PACK_URL_ARRAY.add(server.baseUrl());
        ModoContents.PACK_API_URL = ModoContents.STANDBY_PACK_API_URL = server.baseUrl();
        ModoLoginHttp.getInstance().reSetRetrofit();
        return server;
    }

    /** Runs the main looper (where Retrofit, billing and Firebase call back) until done, within timeoutMs. */
    public static void await(long timeoutMs, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
