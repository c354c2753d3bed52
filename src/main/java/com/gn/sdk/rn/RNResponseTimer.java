/*
 * Schedules a one-shot timeout notice on the main looper. startCounter replaces the stored
 * runnable and, if asked, posts it after TIME_OUT seconds; stopCounter cancels only the most
 * recently stored runnable.
 */
package com.gn.sdk.rn;

import android.os.Handler;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.gn.sdk.R;

public class RNResponseTimer {
    /**
     * In seconds and shared by every timer. With 30, the post fires after 30000 ms, and the notice
     * reaches JS about a second later because of sendMsg's own wait.
     */
    public static int TIME_OUT = 30;

    private static Handler mHandler;
    private static Runnable mRunnable;
    private static Runnable mNotNetRunnable;

    public static void startCounter(final ReactContext pContext, String event, boolean isOpenTimer) {
        if (mHandler == null) {
            mHandler = new Handler(pContext.getMainLooper());
        }
        mRunnable = () -> {
            WritableMap postMap = Arguments.createMap();
            postMap.putString("event", event);
            postMap.putString("status", pContext.getResources().getString(R.string.rn_timeout));
            NativeToRNModule.sendMsg(pContext, postMap);
            Log.d("RNResponseTimer", "RNResponseTimer = timeout " + event);
        };
        if (isOpenTimer) {
            mHandler.postDelayed(mRunnable, TIME_OUT * 1000);
        }
    }

    public static void stopCounter() {
        mHandler.removeCallbacks(mRunnable);
    }
}
