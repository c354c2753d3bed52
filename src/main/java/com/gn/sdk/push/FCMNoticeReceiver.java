/*
 * Receives the delete broadcast that a notification fires when the user dismisses it, and lowers
 * the shared badge count in FCMPushManager, which stops decreasing at 1.
 */
package com.gn.sdk.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class FCMNoticeReceiver extends BroadcastReceiver {
    private static final String TAG = "FCMNoticeReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
       FCMPushManager.getIntance().decrementBadgeCount();
    }
}
