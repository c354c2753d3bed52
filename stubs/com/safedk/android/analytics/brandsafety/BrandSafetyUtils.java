// Stand-in for SafeDK (an ad SDK's instrumentation, with no service here): it watches for ad clicks in the
// activities that are started; the start goes on unchanged.
package com.safedk.android.analytics.brandsafety;

import android.content.Intent;

public class BrandSafetyUtils {
    public static void detectAdClick(Intent intent, String sdkPackage) {
    }
}
