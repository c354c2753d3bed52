// Stand-in for SafeDK (an ad SDK's instrumentation, with no service here): it watches an activity's
// touches; the touch is dispatched on unchanged.
package com.safedk.android.analytics.brandsafety;

import android.view.MotionEvent;

public class DetectTouchUtils {
    public static void activityOnTouch(String sdkPackage, MotionEvent event) {
    }
}
