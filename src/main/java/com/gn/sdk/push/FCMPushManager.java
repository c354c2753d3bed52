/*
 * A process-wide singleton that holds the Firebase registration token, the notification badge
 * count and a free-form extra-data map. init fetches the token asynchronously, saves it through
 * ModoUtil and posts it on EventBus; the topic variant subscribes only after that fetch succeeds.
 * A successful subscription is stored in shared preferences under push_topic. init must run before
 * subscribeToTopic, because the subscription callback uses the application context that init
 * saves.
 */
package com.gn.sdk.push;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.gn.sdk.contents.EventBusContents;
import com.gn.sdk.contents.ModoUtil;
import com.gn.sdk.util.SPUtil;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FCMPushManager {

    private static final String TAG = "FCMPushManager";

    private static final FCMPushManager mFCMPushManager = new FCMPushManager();

    public static FCMPushManager getIntance(){
        return mFCMPushManager;
    }

    private static final String PUSH_TOPIC = "push_topic";


    private Context mContext;


    /**
     * Null until the first successful token fetch, and null again after deleteToken.
     */
    private String mDeviceToken;
    /**
     * Starts at 0; FCMMessagingService reads it for each new notification, and FCMNoticeReceiver
     * lowers it when a notification is dismissed.
     */
    private int mBadgeCount;

    public String getDeviceToken() {
        return mDeviceToken;
    }



    public void init(Context context) {
        initInternal(context,null);
    }

    public void init(Context context,String topicId) {
        // This listener runs inside the token callback, so a failed token fetch means no
        // subscription is attempted.
        initInternal(context,task -> {
            if (task.isSuccessful()) {
                subscribeToTopic(topicId);
            }
        });
    }

    private void initInternal(Context context,OnCompleteListener<String> onCompleteListener) {
        // Keeps the application context rather than the caller's, so an activity passed in is not
        // held by the singleton.
        mContext = context.getApplicationContext();
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                Log.e(TAG, "Fetching FCM registration token failed", task.getException());
                return;
            }

            // Get new FCM registration token
            mDeviceToken = task.getResult();
            ModoUtil.setDevice_token(mContext, mDeviceToken);

            Message message = Message.obtain();
            message.what = EventBusContents.EVENT_GO_SUCCESS_PUSH;
            message.obj = mDeviceToken;
            EventBus.getDefault().post(message);

            if(onCompleteListener != null) {
                onCompleteListener.onComplete(task);
            }
        });
    }

    public void subscribeToTopic(String topicId){

        // An empty or null topic id is ignored; a failed subscription is only logged, and nothing
        // is saved.
        if(!TextUtils.isEmpty(topicId)) {
            FirebaseMessaging.getInstance().subscribeToTopic(topicId).addOnCompleteListener(task -> {
                if (!task.isSuccessful()) {
                    Log.e(TAG, "subscribe topic failed", task.getException());
                    return;
                }

                // Save push topic
                SPUtil.getInstance(mContext).putString(PUSH_TOPIC,topicId);

            });
        }
    }

    private Map<String,Object> mExtraData;

    public Map<String, Object> getExtraData() {
        return mExtraData;
    }

    public void setExtraData(Map<String, Object> extraData) {
        this.mExtraData = extraData;
    }

    public int incrementBadgeCount(){
        ++mBadgeCount;
        return mBadgeCount;
    }

    /**
     * Stops at 1: a count of 3 goes to 2 and then 1, and stays at 1 after that; a count of 0 stays
     * 0.
     */
    public int decrementBadgeCount(){
        if(mBadgeCount > 1){
            --mBadgeCount;
        }
        return mBadgeCount;
    }

    public int getBadgeCount() {
        return mBadgeCount;
    }

    public void setBadgeCount(int badgeCount) {
        this.mBadgeCount = badgeCount;
    }

    public void deleteToken(){
        // The token field is cleared at once, before the asynchronous deletion finishes.
        FirebaseMessaging.getInstance().deleteToken();
        mDeviceToken = null;
    }
}
