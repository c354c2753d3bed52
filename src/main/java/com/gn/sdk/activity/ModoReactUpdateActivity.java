/*
 * Shows a React Native update prompt (component "strongUp") and decides whether it should appear
 * at all. open() checks two things: the version the user muted with "noMoreUpdate" in SPUtil, and
 * a look-at-update flag in ModoUtil. Only when the screen will show does it store the game request
 * and result callback in static fields, then start the activity. JS events then either let the
 * game continue, mute this version, or post an EVENT_UPDATE message carrying the stored request
 * over EventBus. Launch props tell the JS side the current version and whether the update is
 * forced.
 */
package com.gn.sdk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;

import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactRootView;
import com.gn.sdk.contents.EventBusContents;
import com.gn.sdk.contents.ModoUtil;
import com.gn.sdk.util.SPUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;

import org.greenrobot.eventbus.EventBus;

/**
 * 类描述:强更弱更弹窗
 */
public class ModoReactUpdateActivity extends ModoReactBaseActivity {

    /**
     * Both fields are static and shared between open() and the event handler; open() overwrites
     * them only on calls that show the screen.
     */
    public static OnResult mOnResult;
    public static Object mGameRequest;

    /**
     * Example: the stored muted version is "1.2" and ModoUtil reports "1.2", so the check fails.
     * The method returns false without starting anything and without invoking the callback.
     */
    public static boolean open(Context context, Object gameRequest, OnResult result) {
        boolean isShow = false;
        String noMoreUpdateVersionCode = SPUtil.getInstance(context).getString("noMoreUpdate");
        if (!noMoreUpdateVersionCode.equals(ModoUtil.getGoogleVersion()) && !ModoUtil.isIsLookUpdate()) {
            isShow = true;
            mGameRequest = gameRequest;
            mOnResult = result;
            safedk_ModoReactUpdateActivity_startActivity_830db7aab163332405da9e78ead1b7c8(context,
                    new Intent(context, ModoReactUpdateActivity.class));
        }
        // A false result means chooseContinue will not be called, so the caller has to continue on
        // its own.
        return isShow;
    }

    public interface OnResult {
        void chooseContinue();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getMainComponentName() {
        return "strongUp";
    }

    /**
     * 主线程回调
     */
    @Override
    protected void onEvenMainThread(int what, Object msg) {
        if (what == EventBusContents.EVENT_RN) {
            JsonObject json = new JsonParser().parse(msg.toString()).getAsJsonObject();
            String event = json.get("event").getAsString();
            switch (event) {
                case "updateClose":
                    if (mOnResult != null) {
                        mOnResult.chooseContinue();
                    }
                    // After this flag is set, later open() calls return false for as long as
                    // ModoUtil keeps it set.
                    ModoUtil.setIsLookUpdate(true);
                    finish();
                    break;
                case "noMoreUpdate":
                    // Saves the current version as muted, so open() skips the prompt until the
                    // version string changes; unlike "updateClose", it does not set the look flag.
                    SPUtil.getInstance(this).putString("noMoreUpdate", ModoUtil.getGoogleVersion());
                    if (mOnResult != null) {
                        mOnResult.chooseContinue();
                    }
                    finish();
                    break;
                // Posts the stored request as an EVENT_UPDATE Message and leaves the screen open,
                // since there is no finish() on this path.
                case "strongUpGo":
                    Message message = new Message();
                    message.what = EventBusContents.EVENT_UPDATE;
                    message.obj = mGameRequest;
                    EventBus.getDefault().post(message);
                    break;
            }
        }
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        return new ReactActivityDelegate(this, getMainComponentName()) {
            @Override
            protected Bundle getLaunchOptions() {
                // Starts from the base launch bundle and adds two props before returning it to
                // React Native.
                Bundle bundle = getLanchBundle();
                //版本号
                bundle.putString("version", ModoUtil.getGoogleVersion());
                //更新类型
                bundle.putString("updateType", ModoUtil.isForceUpdate() ? "strong" : "weak");
                // "updateType" is "strong" when ModoUtil.isForceUpdate() is true and "weak"
                // otherwise.
                return bundle;
            }

            @Override
            protected ReactRootView createRootView() {
                return new RNGestureHandlerEnabledRootView(ModoReactUpdateActivity.this);
            }
        };
    }

    // 启动前记录日志并检测广告点击
    public static void safedk_ModoReactUpdateActivity_startActivity_830db7aab163332405da9e78ead1b7c8(Context context,
            Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/gn/sdk/activity/ModoReactUpdateActivity;->startActivity(Landroid/content/Context;Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "com.facebook.react");
        startActivity(context, intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        DetectTouchUtils.activityOnTouch("com.facebook.react", ev);
        return super.dispatchTouchEvent(ev);
    }
}
