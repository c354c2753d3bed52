/*
 * Builds a message-center notification from intent extras, hands its badge count to
 * ShortcutBadger, sets a MIUI-specific float flag by reflection and posts it through
 * FCMNoticeUtil. The badgeCount, title, body and showNotice extras drive everything; missing ones
 * fall back to 0, null and false. A zero badge count still posts the notification, then cancels it
 * by the id that showNotice returned.
 */
package com.gn.sdk.push;

import android.app.IntentService;
import android.app.Notification;
import android.content.Intent;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

public class FCMBadgeMIUIService extends IntentService {
    private static final String TAG = "FCMBadgeMIUIService";

    public FCMBadgeMIUIService() {
        super("FCMBadgeMIUIService");
    }



    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            int badgeCount = intent.getIntExtra("badgeCount", 0);
            String title = intent.getStringExtra("title");
            String body = intent.getStringExtra("body");
            boolean showNotice = intent.getBooleanExtra("showNotice", false);
            Map<String,String> extras = new HashMap<>();
            // Every notification from this service opens the message center when tapped, because
            // getNotification copies this page type into the tap intent.
            extras.put(FCMMessagingService.TO_PAGE_TYPE,FCMMessagingService.TYPE_MSG_CENTER);
            // No downloaded icon, local icon or image is passed, so getNotification falls back to
            // the app's R.mipmap.icon small icon.
            Notification notification = FCMNoticeUtil.getNotification(this,showNotice,title,body,extras,null,0,null, badgeCount);
            if(notification != null) {
                ShortcutBadger.applyNotification(this, notification, badgeCount);
                showNoFloatNotification(notification, showNotice);
                // The id is -1 only when no NotificationManager was found, and in that case the
                // cancel below is skipped.
                int id = FCMNoticeUtil.showNotice(this, notification);
                // with a zero badge the notification is removed again right after being posted
                if (badgeCount == 0 && id != -1) {
                    FCMNoticeUtil.clearNoticeById(this, id);
                }
            }
        }
    }

    /**
     * If the Notification class lacks these fields, the lookup throws and the catch only prints
     * it, so on other builds the call changes nothing. enableFloat follows showNotice, so a silent
     * notice also gets the float flag turned off.
     */
    public static void showNoFloatNotification(Notification notification,boolean showNotice){
        try {
            // MIUI keeps its extra notification settings in a hidden field
            Field extraNotificationField = notification.getClass().getDeclaredField("extraNotification");

            Object extraNotification = extraNotificationField.get(notification);

            Field enableFloatField = extraNotification.getClass().getDeclaredField("enableFloat");
            enableFloatField.setAccessible(true);
            enableFloatField.set(extraNotification,showNotice);
            enableFloatField.setAccessible(false);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
