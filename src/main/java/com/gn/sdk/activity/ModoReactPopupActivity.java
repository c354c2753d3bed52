/*
 * Shows the React Native "popup" page for a popup type chosen by the caller and passes its reload
 * and close events back through PopupCallBack. open keeps the type and callback in static fields,
 * which the delegate's launch options and the event handler read later, so the latest open call
 * decides both. On either event the callback runs first and the screen closes half a second later.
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

public class ModoReactPopupActivity extends ModoReactBaseActivity{

    /**
     * Not null-checked before use: a reload or popupClose event needs a callback to have been
     * passed to open.
     */
    private static PopupCallBack mPopupCallBack;
    private static String popupType;
    public static final String clearCache = "cache";

    public interface PopupCallBack {
        void reload();

        void close();
    }

    public static void open(Context context,String popType,PopupCallBack popupCallBack) {
        Intent intent = new Intent(context,ModoReactPopupActivity.class);
        // Set before the start so the new instance finds them when it builds its launch bundle.
        popupType = popType;
        mPopupCallBack = popupCallBack;
        safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, intent);
    }

    @Override
    public String getMainComponentName() {
        return "popup";
    }

    @Override
    protected void onEvenMainThread(int eventType, Object arg) {
        if (eventType == EventBusContents.EVENT_RN) {
            JsonObject asJsonObject = new JsonParser().parse(arg.toString()).getAsJsonObject();
            String event = asJsonObject.get("event").getAsString();
            switch (event) {
                case "reload":
                    mPopupCallBack.reload();
                    // finish runs 500 ms later on the main looper, after reload has already been
                    // called.
                    new Handler(getMainLooper()).postDelayed(() -> finish(),500);
                    break;
                case "popupClose":
                    mPopupCallBack.close();
                    // This Handler uses the calling thread's looper, so the delayed finish runs on
                    // that thread.
                    new Handler().postDelayed(() -> finish(),500);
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
                // Passes the caller's type to the page as popupType.
                bundle.putString("popupType",popupType);
                return bundle;
            }
            @Override
            protected ReactRootView createRootView () {
                return new RNGestureHandlerEnabledRootView(ModoReactPopupActivity.this);
            }
        };
    }

    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context p0, Intent p1) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (p1 == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(p1, "com.facebook.react");
        // Starts from the given context directly; a null intent starts nothing.
        p0.startActivity(p1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        DetectTouchUtils.activityOnTouch("com.facebook.react", me);
        return super.dispatchTouchEvent(me);
    }
}
