/*
 * Lets static callers reach the foreground activity through currentActivity. It returns null
 * before any activity has resumed and after the current one is destroyed.
 */
package com.gn.sdk.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 类描述:当前界面
 * The app registers it for its activities' lifecycles; the current activity is the last one resumed,
 * until it is destroyed.
 */
public class AppManager implements Application.ActivityLifecycleCallbacks {

    /**
     * A static, strong reference, so the last resumed activity stays held after it pauses or
     * stops, until its own onActivityDestroyed clears it.
     */
    private static Activity sCurrentActivity;

    public static Activity currentActivity() {
        return sCurrentActivity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        sCurrentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears only when the destroyed activity is the current one. Destroying an activity
        // behind it, for example after a newer one has resumed, leaves the field alone.
        if (sCurrentActivity == activity) {
            sCurrentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
