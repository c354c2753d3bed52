// Stand-in for the Adjust SDK 4 (an attribution service that can't be reached here): the ad revenue source
// that the app names.
package com.adjust.sdk;

public class AdjustConfig {
    public static final String AD_REVENUE_APPLOVIN_MAX = "applovin_max_sdk";

    private AdjustConfig() {
    }
}
