/*
 * Cancels the expansion downloader's notification by the library's notification ID. It does
 * nothing when the notification service is unavailable.
 */
package com.driver.driverlibrary.obb;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;

import com.google.android.vending.expansion.downloader.impl.DownloadNotification;

public class ObbNotifyUtil {

    public static void clearNotify(Activity context) {
        // 清除通知
        NotificationManager mNM = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNM != null) {
            mNM.cancel(DownloadNotification.NOTIFICATION_ID);
        }
    }

}
