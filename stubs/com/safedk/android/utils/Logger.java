// Stand-in for SafeDK (an ad SDK's instrumentation, with no service here): its log of the calls it wraps.
package com.safedk.android.utils;

import android.util.Log;

public class Logger {
    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
