// Stand-in for the Adjust SDK 4 (an attribution service that can't be reached here): the app token and
// environment that Adjust is started with.
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    public static final String ENVIRONMENT_SANDBOX = "sandbox";
    public static final String ENVIRONMENT_PRODUCTION = "production";
    public static final String AD_REVENUE_APPLOVIN_MAX = "applovin_max_sdk";

    private final String appToken;
    private final String environment;

    public AdjustConfig(Context context, String appToken, String environment) {
        this.appToken = appToken;
        this.environment = environment;
    }

    public String getAppToken() {
        return appToken;
    }

    public String getEnvironment() {
        return environment;
    }
}
