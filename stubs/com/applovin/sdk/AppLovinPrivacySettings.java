// Stand-in for the AppLovin SDK (an ad service that can't be reached here): keeps the user's GDPR consent and
// CCPA do-not-sell answers in the app's preferences, as the SDK does, for reading; no ad is served here to
// apply them to.
package com.applovin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

public class AppLovinPrivacySettings {
    private static final String HAS_USER_CONSENT = "has_user_consent";
    private static final String DO_NOT_SELL = "do_not_sell";

    public static void setHasUserConsent(boolean hasUserConsent, Context context) {
        preferences(context).edit().putBoolean(HAS_USER_CONSENT, hasUserConsent).apply();
    }

    public static boolean hasUserConsent(Context context) {
        return preferences(context).getBoolean(HAS_USER_CONSENT, false);
    }

    public static void setDoNotSell(boolean doNotSell, Context context) {
        preferences(context).edit().putBoolean(DO_NOT_SELL, doNotSell).apply();
    }

    public static boolean isDoNotSell(Context context) {
        return preferences(context).getBoolean(DO_NOT_SELL, false);
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("applovin_privacy", Context.MODE_PRIVATE);
    }
}
