// Stand-in for the AppLovin SDK (an ad service that can't be reached here): initializeSdk calls back with
// the configuration; with no server to ask, its consent state is UNKNOWN and its country code empty, unless a
// test's own call sets another (setConfiguration).
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppLovinSdk {
    private static final AppLovinSdk instance = new AppLovinSdk();

    private volatile AppLovinSdkConfiguration configuration =
            new AppLovinSdkConfiguration(AppLovinSdkConfiguration.ConsentDialogState.UNKNOWN, "");

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static AppLovinSdk getInstance(Context context) {
        return instance;
    }

    /** Test's call: the configuration that the SDK gives from now on. */
    public static void setConfiguration(AppLovinSdkConfiguration configuration) {
        instance.configuration = configuration;
    }

    public static void initializeSdk(Context context, final SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onSdkInitialized(instance.configuration));
    }

    public AppLovinSdkConfiguration getConfiguration() {
        return configuration;
    }

    /**
     * Ignored here; the SDK keeps the provider for its ad requests.
     */
    public void setMediationProvider(String mediationProvider) {
    }
}
