/*
 * Shows the React Native "agreement" page and turns its agree, reject and close events into
 * PolicyCallBack calls. open stores the callback in a static field before it starts the activity,
 * so the newest open call's callback is the one notified. The agree and reject events write the
 * stored isAgreePolicy flag, and the launch bundle reads it back as status, so the page opens
 * showing the last choice.
 */
package com.gn.sdk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactRootView;
import com.gn.sdk.contents.EventBusContents;
import com.gn.sdk.util.SPUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;

public class ModoReactPolicyActivity extends ModoReactBaseActivity{

    /**
     * Static and shared by every instance; when it is null, the events only update the stored flag
     * and close the screen.
     */
    private static PolicyActivity.PolicyCallBack mPolicyCallBack;

    public static void open(Context context, PolicyActivity.PolicyCallBack policyCallBack) {
        Intent intent = new Intent(context,ModoReactPolicyActivity.class);
        mPolicyCallBack = policyCallBack;
        safedk_ModoReactPolicyActivity_startActivity_ceaae8395f6ceaefb5ff47ce7c82eb04(context, intent);
    }

    @Override
    public String getMainComponentName() {
        return "agreement";
    }

    @Override
    protected void onEvenMainThread(int eventType, Object arg) {
        if (eventType == EventBusContents.EVENT_RN) {
            JsonObject asJsonObject = new JsonParser().parse(arg.toString()).getAsJsonObject();
            String event = asJsonObject.get("event").getAsString();
            switch (event) {
                // Agree and reject each store their choice before closing; close stores nothing
                // and keeps the earlier choice.
                case "agreementAgree":
                    if (mPolicyCallBack != null) {
                        mPolicyCallBack.comfirm(true);
                    }
                    SPUtil.getInstance(this).putBoolean("isAgreePolicy",true);
                    finish();
                    break;
                case "agreementReject":
                    if (mPolicyCallBack != null) {
                        // Rejection is reported through cancel with false.
                        mPolicyCallBack.cancel(false);
                    }
                    SPUtil.getInstance(this).putBoolean("isAgreePolicy",false);
                    finish();
                    break;
                case "agreementClose":
                    if (mPolicyCallBack != null) {
                        mPolicyCallBack.look(true);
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
            protected Bundle getLaunchOptions () {
                Bundle bundle = getLanchBundle();
                // Maps the stored flag to "agree" or "reject"; the page receives no other value.
                String status = SPUtil.getInstance(ModoReactPolicyActivity.this).getBoolean("isAgreePolicy") ? "agree":"reject";
                bundle.putString("status",status);
                return bundle;
            }
            @Override
            protected ReactRootView createRootView () {
                // Unlike the person-info screen, no click handler is added here, so only the
                // page's own events close it.
                return new RNGestureHandlerEnabledRootView(ModoReactPolicyActivity.this);
            }
        };
    }

    public static void safedk_ModoReactPolicyActivity_startActivity_ceaae8395f6ceaefb5ff47ce7c82eb04(Context p0,
            Intent p1) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/gn/sdk/activity/ModoReactPolicyActivity;->startActivity(Landroid/content/Context;Landroid/content/Intent;)V");
        // A null intent starts nothing.
        if (p1 == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(p1, "com.facebook.react");
        startActivity(p0, p1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        // Touches go to DetectTouchUtils first; dispatch itself is unchanged.
        DetectTouchUtils.activityOnTouch("com.facebook.react", me);
        return super.dispatchTouchEvent(me);
    }
}
