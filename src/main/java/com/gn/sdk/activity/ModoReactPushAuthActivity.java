/*
 * Hosts a React Native screen (component "openNotice") that asks the user to allow notifications,
 * and reports the outcome to a caller's listener. open() stores the listener in a static field and
 * then starts the activity, so only one listener exists per process and the most recent open()
 * call replaces it. Messages from the JS side arrive in onEvenMainThread as JSON text with an
 * "event" key, and both handled events finish the activity. The launch goes through a static
 * wrapper that logs the call and passes the intent to BrandSafetyUtils before starting it.
 */
package com.gn.sdk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactRootView;
import com.gn.sdk.contents.EventBusContents;
import com.gn.sdk.push.FCMNoticeUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;

/**
 * 类描述:通知权限
 */
public class ModoReactPushAuthActivity extends ModoReactBaseActivity {

    /**
     * Static, so it outlives the activity; nothing here clears it after finish().
     */
    private static PushAuthListener mListener;

    public static void open(Context context, PushAuthListener listener) {
        // Set before the start so the listener is already in place when the first RN event
        // arrives.
        mListener = listener;
        safedk_ModoReactPushAuthActivity_startActivity_7d8ef288277731ce2025e4d183b37d1c(context,
                new Intent(context, ModoReactPushAuthActivity.class));

    }

    @Override
    public String getMainComponentName() {
        return "openNotice";
    }

    public interface PushAuthListener {
        void onCallback(String str);
    }

    /**
     * 主线程回调
     */
    @Override
    protected void onEvenMainThread(int what, Object msg) {
        if (what == EventBusContents.EVENT_RN) {
            // The message is parsed through toString(); text that is not a JSON object makes
            // getAsJsonObject throw.
            JsonObject json = new JsonParser().parse(msg.toString()).getAsJsonObject();
            String event = json.get("event").getAsString();
            switch (event) {
                //打开应用设置弹窗
                case "toPushAuth":
                    // The listener is told "-1" only when opening the settings screen returns
                    // false; on true it gets no callback from this class.
                    boolean settings = FCMNoticeUtil.openPermissionSetting(this);
                    if (!settings) {
                        if (mListener != null) {
                            mListener.onCallback("-1");
                        }
                    }
                    finish();
                    break;
                //关闭弹窗
                case "noticeToastClose":
                    if (mListener != null) {
                        // Closing reports the same "-1" as a failed settings launch, so the
                        // listener cannot tell the two cases apart.
                        mListener.onCallback("-1");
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
                return new RNGestureHandlerEnabledRootView(ModoReactPushAuthActivity.this);
            }
        };
    }

    // 启动前记录日志并检测广告点击
    public static void safedk_ModoReactPushAuthActivity_startActivity_7d8ef288277731ce2025e4d183b37d1c(Context context,
            Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/gn/sdk/activity/ModoReactPushAuthActivity;->startActivity(Landroid/content/Context;Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "com.facebook.react");
        startActivity(context, intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The touch is reported to DetectTouchUtils first and then dispatched as usual; the return
        // value comes from the normal dispatch.
        DetectTouchUtils.activityOnTouch("com.facebook.react", ev);
        return super.dispatchTouchEvent(ev);
    }
}
