/*
 * Shows a React Native screen (component "updateBundle") while an RN bundle update runs, and
 * reports its closing to a static callback. open() stores the callback and then starts the
 * activity. onCreate schedules a delayed client log that fires only if the screen is still up
 * after two minutes. The JS side sends "updateBundleClose", which calls the callback and finishes.
 * finish() cancels the pending log.
 */
package com.gn.sdk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;

import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactRootView;
import com.gn.sdk.contents.EventBusContents;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;

/**
 * 类描述:RN Bundle更新弹窗
 */
public class ModoReactUpdateBundleActivity extends ModoReactBaseActivity {

    /**
     * Runnable and Handler are kept so finish() can remove the exact callback that onCreate
     * posted.
     */
    private Runnable mRunnaleTimer;
    private Handler mHandler;

    public static void open(Context context, UpdateBundleCallBack updateBundleCallBack) {
        Intent intent = new Intent(context, ModoReactUpdateBundleActivity.class);
        // Stored before the start so the callback exists when the close event arrives.
        mUpdateBundleCallBack = updateBundleCallBack;
        safedk_ModoReactUpdateBundleActivity_startActivity_db0fb56d96744cf815d4ad65393cf21f(context, intent);
    }

    public interface UpdateBundleCallBack {
        void close();
    }

    /**
     * Static and shared with open(); declared after its first use, which Java allows for fields.
     */
    private static UpdateBundleCallBack mUpdateBundleCallBack;

    @Override
    public String getMainComponentName() {
        return "updateBundle";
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
                case "updateBundleClose":
                    if (mUpdateBundleCallBack != null) {
                        // The callback runs before finish(), so it sees the activity still in
                        // place.
                        mUpdateBundleCallBack.close();
                    }
                    finish();
                    break;
            }
        }
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        return new ReactActivityDelegate(this, getMainComponentName()) {
            @Override
            protected Bundle getLaunchOptions() {
                return getLanchBundle();
            }

            @Override
            protected ReactRootView createRootView() {
                return new RNGestureHandlerEnabledRootView(ModoReactUpdateBundleActivity.this);
            }
        };

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRunnaleTimer = () -> {
            sendClientLog("RN Bundle Update more than 2 minutes");
        };
        mHandler = new Handler();
        // 3000 * 8 * 5 = 120000 ms, which is two minutes and matches the log text.
        mHandler.postDelayed(mRunnaleTimer, 3000 * 8 * 5);
    }

    @Override
    public void finish() {
        super.finish();
        // Removing the runnable keeps the two-minute log from being sent once the screen has been
        // closed through finish().
        if (mHandler != null && mRunnaleTimer != null) {
            mHandler.removeCallbacks(mRunnaleTimer);
        }
    }

    // 启动前记录日志并检测广告点击
    public static void safedk_ModoReactUpdateBundleActivity_startActivity_db0fb56d96744cf815d4ad65393cf21f(Context context,
            Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/gn/sdk/activity/ModoReactUpdateBundleActivity;->startActivity(Landroid/content/Context;Landroid/content/Intent;)V");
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
