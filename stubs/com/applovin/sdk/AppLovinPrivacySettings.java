// Stand-in for the AppLovin SDK (an ad service that can't be reached here): takes the user's GDPR consent and
// CCPA do-not-sell answers; no ad is served here to apply them to.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {
    public static void setHasUserConsent(boolean hasUserConsent, Context context) {
    }

    public static void setDoNotSell(boolean doNotSell, Context context) {
    }
}
