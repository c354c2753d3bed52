/*
 * Small helpers that detect a Xiaomi device by its manufacturer name and store a badge count in
 * the FCMPushManager singleton.
 */
package com.gn.sdk.push;

import android.content.Context;
import android.os.Build;

public class FCMBadgeUtil {

    public static final boolean BADGE_ENABLE = false;

    public static boolean isXiaomi(){
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static void applyBadgeCount(Context context, int count){
        FCMPushManager.getIntance().setBadgeCount(count);
    }
}
