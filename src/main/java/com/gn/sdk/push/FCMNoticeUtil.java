/*
 * Builds, posts and cancels the SDK's notifications, and routes a tapped notification to a screen.
 * getNotification wraps the app's launch intent, tagged with a page type and the message data, in
 * a one-shot PendingIntent. It adds a delete broadcast to FCMNoticeReceiver and registers the
 * channel on Android O and later. showNotice then posts the notification under the next id from a
 * rolling counter. handleNotificationOpen reads the page type and URL back from such an intent and
 * opens a screen or posts an EventBus event; further helpers check and open the system
 * notification settings.
 */
package com.gn.sdk.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.gn.sdk.R;
import com.gn.sdk.activity.ScoreActivity;
import com.gn.sdk.activity.WebUrlActivity;
import com.gn.sdk.bean.ModoUserinfo;
import com.gn.sdk.contents.EventBusContents;
import com.gn.sdk.contents.ModoUtil;
import com.safedk.android.utils.Logger;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FCMNoticeUtil {

    private static final String TAG = "FCMNoticeUtil";
    /**
     * The big-picture style needs both dimensions to exceed these limits: for example, 600x300
     * qualifies, while 600x150 is used only as the large icon.
     */
    private static final int BIG_IMAGE_WIDTH = 500;
    private static final int BIG_IMAGE_HEIGHT = 200;
    public static final String CHANNEL_MESSAGE = "Message";
    /**
     * On Android O and later, every notification goes to this single channel.
     */
    public static final String CHANNEL_ID = "modo";





    /**
     * A null intent does nothing, and so does an intent without a page type, because
     * handleNotificationToPageType skips an empty one.
     */
    public static void handleNotificationOpen(Context context, Intent intent){

        if(intent != null){
            String pageType = intent.getStringExtra(FCMMessagingService.TO_PAGE_TYPE);
            String url = intent.getStringExtra(FCMMessagingService.URL);
            handleNotificationToPageType(context,pageType,url);
        }
    }

    /**
     * An empty or null page type returns without acting, and an unknown one falls to the default
     * case and posts EVENT_GO_TO_MAIN. The logged-in user is looked up for every page type, but
     * only the two center cases use it.
     */
    public static void handleNotificationToPageType(Context context,String pageType,String url){

        if(!TextUtils.isEmpty(pageType)) {

            ModoUserinfo user = ModoUtil.loginUser(context.getApplicationContext());

            switch (pageType) {
                case FCMMessagingService.TYPE_STORE:
                    /**
                     * when user open message notification from system tray, app go to rate page
                     * */
                    ScoreActivity.rateNow(context);
                    break;
                case FCMMessagingService.TYPE_USER_CENTER:
                case FCMMessagingService.TYPE_MSG_CENTER:
                    /**
                     * when user open message notification from system tray, app go to user center page
                     * */
                    Message detailMsg = Message.obtain();
                    // Without a logged-in user, the center page becomes a re-login request; both
                    // events carry the page type, so the handler can still tell which center was
                    // wanted.
                    if (user != null) {
                        detailMsg.what = EventBusContents.EVENT_GO_TO_PERSON_INFO;
                        detailMsg.obj = pageType;
                    } else {
                        detailMsg.what = EventBusContents.EVENT_RE_LOGIN;
                        detailMsg.obj = pageType;
                    }
                    EventBus.getDefault().post(detailMsg);
                    break;
                case FCMMessagingService.TYPE_OTHER:
                    // TYPE_OTHER with an empty URL opens nothing, not even the main page.
                    if (!TextUtils.isEmpty(url)) {
                        /**
                         * when user open message notification from system tray, app go to url page
                         * */
                        WebUrlActivity.openNewTask(context, url);
                    }
                    break;
                case FCMMessagingService.TYPE_DEFAULT:
                default:
                    /**
                     * when user open message notification from system tray, app go to default page
                     * */
                    Message msg = Message.obtain();
                    msg.what = EventBusContents.EVENT_GO_TO_MAIN;
                    EventBus.getDefault().post(msg);
                    break;
            }
        }
    }

    /**
     * On O and later, the app-wide importance decides, and IMPORTANCE_NONE means notifications are
     * blocked; any exception counts as not permitted.
     */
    public static boolean isPermissionOpen(Context context){
        try{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManagerCompat manager = NotificationManagerCompat.from(context);
                return manager.getImportance() != NotificationManager.IMPORTANCE_NONE;
            }
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns true once an activity start was attempted, and false only when it threw, for example
     * when nothing handles the intent. The branches differ in how the package is passed: the
     * standard extra on O and later, the app_package and app_uid extras from Lollipop up to O, and
     * the app details screen below that.
     */
    public static boolean openPermissionSetting(Context context) {
        try {
            Intent intent = new Intent();
            // This flag is needed because the context passed in may not be an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, intent);
                return true;
            } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra("app_package", context.getPackageName());
                intent.putExtra("app_uid", context.getApplicationInfo().uid);
                safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, intent);
                return true;
            }else if(Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT){
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, intent);
                return true;
            }else{
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, intent);
                return true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Holds the last id handed out by getNextNoticeId; starting from 1, the first posted
     * notification gets id 2.
     */
    public static int noticeId = 1;

    /**
     * Starts from the clock, so that a new process does not reuse the codes of notifications
     * still shown from an earlier one.
     */
    private static int pendingRequestCode = (int) System.currentTimeMillis();

    /**
     * Returns null if anything throws, including the case where the package has no launch activity
     * and the null intent reaches addFlags; callers must check for null before posting.
     */
    public static Notification getNotification(Context context,
                                               boolean showNotice,
                                               String title,
                                               String body,
                                               Map<String,String> extras,
                                               IconCompat iconCompat,
                                               int localResIconId,
                                               Bitmap iconBitmap,
                                               int badgeCount) {

        try{
            // The page type defaults to TYPE_DEFAULT when extras is null or lacks the key; when
            // the key is present, the copy loop below writes the same value again.
            String pageType = extras == null || !extras.containsKey(FCMMessagingService.TO_PAGE_TYPE) ?
                    FCMMessagingService.TYPE_DEFAULT :
                    extras.get(FCMMessagingService.TO_PAGE_TYPE);

            PackageManager pk = context.getPackageManager();
            Intent intent = pk.getLaunchIntentForPackage(context.getPackageName());
            // CLEAR_TOP together with NEW_TASK starts the launcher activity in its task and clears
            // any activities above it there.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(FCMMessagingService.TO_PAGE_TYPE, pageType);

            if(extras != null) {
                for (Map.Entry<String, String> entry : extras.entrySet()) {
                    intent.putExtra(entry.getKey(), entry.getValue());
                }
            }
            Intent receiverIntent = new Intent(context.getApplicationContext(), FCMNoticeReceiver.class);
            // A request code of its own gives each notification its own delete and content
            // PendingIntent (Android hands back an existing one for the same code and intent),
            // each firing only once.
            int requestCode = ++pendingRequestCode;
            PendingIntent receiverPendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(),requestCode,receiverIntent,PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            // FLAG_IMMUTABLE freezes the page type and data copied above, so the extras cannot be
            // changed when the intent is sent.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder builder = null;
            // On O and later, the builder needs the channel id; the channel itself is created
            // after build(), which works because it only has to exist when the notification is
            // posted.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                builder = new NotificationCompat.Builder(context, CHANNEL_ID);
            }else{
                builder = new NotificationCompat.Builder(context);
            }
            builder
                    .setContentTitle(title)
                    .setAutoCancel(true)
                    .setContentText(body)
                    .setSound(soundUri)
                    .setContentIntent(pendingIntent)
                    .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                    .setDeleteIntent(receiverPendingIntent);

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            }

            // Small icon choice: a downloaded icon on M and later, otherwise the local mipmap id,
            // otherwise the app icon. A downloaded icon below M falls back to the app icon, not to
            // the local id.
            if(iconCompat != null){
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    builder.setSmallIcon(iconCompat);
                }else{
                    builder.setSmallIcon(R.mipmap.icon);
                }
            }else if(localResIconId != 0){
                builder.setSmallIcon(localResIconId);
            }else{
                builder.setSmallIcon(R.mipmap.icon);
            }



            if(iconBitmap != null ){
                builder.
                        setLargeIcon(iconBitmap);
                if(iconBitmap.getWidth() > BIG_IMAGE_WIDTH && iconBitmap.getHeight() > BIG_IMAGE_HEIGHT){
                    builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(iconBitmap));
                }
            }

            // Silent mode suppresses sound and vibration for this one notification, even though a
            // sound URI was set above.
            if(!showNotice){
                builder.setSilent(true);
            }

            NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

            Notification notification = builder.build();

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                // Creating a channel whose id already exists keeps its original lights and
                // vibration settings, so the showNotice passed on the first creation decides them
                // afterwards.
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_MESSAGE, NotificationManager.IMPORTANCE_HIGH);
                channel.enableLights(showNotice);
                channel.enableVibration(showNotice);
                channel.setLightColor(Color.RED);
                channel.setShowBadge(true);
                channel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                manager.createNotificationChannel(channel);
            }
            return notification;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Wraps back to 1 at Integer.MAX_VALUE instead of incrementing, so the counter never
     * overflows; from the initial 1, the first id returned is 2.
     */
    private static int getNextNoticeId(){
        if(noticeId >= Integer.MAX_VALUE){
            noticeId = 1;
        }else{
            noticeId += 1;
        }
        return noticeId;
    }


    /**
     * Each call posts under a fresh id, so notifications pile up instead of replacing each other.
     * A return of -1 means no NotificationManager was available, and that value must not be passed
     * to clearNoticeById.
     */
    public static int showNotice(Context context,Notification notice){
        //定义NotificationManager
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if(manager != null) {
            int nextNoticeId = getNextNoticeId();
            manager.notify(nextNoticeId, notice);
            return nextNoticeId;
        }
        return -1;
    }

    public static void clearNoticeById(Context context,int noticeId){
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if(manager != null) {
            manager.cancel(noticeId);
        }
    }

    /**
     * Cancels every notification this app has posted, including ones not posted through
     * showNotice.
     */
    public static void clearAllNotices(Context context){
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if(manager != null) {
            manager.cancelAll();
        }
    }

    /**
     * Logs a fixed debug line and then starts the activity, ignoring a null intent; exceptions
     * from startActivity reach the catch block in openPermissionSetting.
     */
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

}
