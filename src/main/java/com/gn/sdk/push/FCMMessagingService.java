/*
 * Receives Firebase Cloud Messaging callbacks. A refreshed token is saved and posted on EventBus,
 * and a message that carries a notification payload is turned into a local notification. The
 * string constants are the keys and page-type values that FCMNoticeUtil reads from the tap intent
 * to choose which screen to open. Images are fetched with Glide's blocking future, so the download
 * helpers wait for the network before returning.
 */
package com.gn.sdk.push;

import android.app.Notification;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;

import androidx.core.graphics.drawable.IconCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.gn.sdk.contents.EventBusContents;
import com.gn.sdk.contents.ModoUtil;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.greenrobot.eventbus.EventBus;

public class FCMMessagingService extends FirebaseMessagingService {

    private static final String TAG = "FCMMessagingService";
    public static final String TYPE_OTHER = "other";
    public static final String TYPE_DEFAULT = "default";
    public static final String TYPE_USER_CENTER = "userAccountCenter";
    public static final String TYPE_STORE = "store";
    public static final String TYPE_MSG_CENTER = "userMsgCenter";

    /**
     * Key, in the message data and in the tap intent, whose value is one of the TYPE_ constants
     * above; if the key is absent, TYPE_DEFAULT is used.
     */
    public static final String TO_PAGE_TYPE = "toPageType";
    /**
     * Key for the web address that is opened when the page type is TYPE_OTHER.
     */
    public static final String URL = "url";



    @Override
    public void onNewToken(String token) {
        // Does the same save and post as FCMPushManager.initInternal, so EVENT_GO_SUCCESS_PUSH
        // subscribers see later token refreshes as well as the first token.
        ModoUtil.setDevice_token(this, token);
        Message message = Message.obtain();
        message.what = EventBusContents.EVENT_GO_SUCCESS_PUSH;
        message.obj = token;
        EventBus.getDefault().post(message);
    }

    /**
     * get() blocks until Glide has decoded the bitmap; a failed load surfaces as the thrown
     * exception.
     */
    private Bitmap downloadImage(Uri imageUrl) throws  Exception{
        if(imageUrl != null) {
            return Glide.with(getApplicationContext())
                    .asBitmap()
                    .load(imageUrl)
                    .submit()
                    .get();
        }
        return null;
    }

    private IconCompat downloadIcon(String url) throws Exception{
        // Only values that contain "https" are treated as remote; any other name is left to
        // getLocalIcon. Below Android M the request is submitted but never awaited, and null is
        // returned.
        if(!TextUtils.isEmpty(url) && url.contains("https")) {
            FutureTarget<Bitmap> target = Glide.with(getApplicationContext())
                    .asBitmap()
                    .load(url)
                    .submit();

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Bitmap bitmap = target.get();
                return IconCompat.createFromIcon(Icon.createWithBitmap(bitmap));
            }
        }
        return null;
    }

    /**
     * getIdentifier returns 0 when no mipmap has this name (a URL included), and getNotification
     * reads 0 as no local icon; an exception also yields 0.
     */
    private int getLocalIcon(String name) {
        try {
            return getResources().getIdentifier(name, "mipmap", getApplicationContext().getPackageName());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Posts the message's notification, its data the tap's extras; a data-only message shows
     * nothing. Firebase calls this off the main thread, so the image and icon can be downloaded;
     * a failed download leaves them out.
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {
        RemoteMessage.Notification notice = message.getNotification();
        if (notice == null) {
            return;
        }
        Bitmap image = null;
        IconCompat icon = null;
        try {
            // Both downloads share one try block, so when the image fails the icon download is
            // never attempted and both stay null.
            image = downloadImage(notice.getImageUrl());
            icon = downloadIcon(notice.getIcon());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Notification notification = FCMNoticeUtil.getNotification(this, true, notice.getTitle(), notice.getBody(),
                message.getData(), icon, getLocalIcon(notice.getIcon()), image, FCMPushManager.getIntance().getBadgeCount());
        if (notification != null) {
            FCMNoticeUtil.showNotice(this, notification);
        }
    }
}
