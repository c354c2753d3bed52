/*
 * Delivers native results to React Native JavaScript as device events. sendMsg hands each map to a
 * pool thread, waits one second, then picks one of three event names from the map's "event" text
 * and emits through the context's device event emitter. Callers therefore return at once, and
 * delivery happens later, off their thread.
 */
package com.gn.sdk.rn;

import android.text.TextUtils;

import com.driver.driverlibrary.ExecutorMgr;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class NativeToRNModule {
    /**
     * Default event name, used when the map is null, has no non-empty "event", or matches neither
     * the login list nor the bind list.
     */
    public static String EVENT_NAME = "callRn";
    public static String EVENT_LOGIN_NAME = "callRnLogin";
    public static String EVENT_BIND_NAME = "callRnBind";

    private static void sendEventToUi(ReactContext poContext, String reactMethodName, WritableMap poPostMap) {
        try {
            // Any exception from looking up the emitter or emitting is printed and dropped, so
            // sendMsg's caller never learns of it.
            poContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(reactMethodName, poPostMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendMsg(ReactContext poContext, WritableMap poPostMap) {
        ExecutorMgr.getInstance().runWithPool(() -> {
            try {
                // Every message is delayed by this pause; an interrupt only cuts it short, and the
                // message is still sent.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            String reactMethodId = EVENT_NAME;

            if (poPostMap != null) {
                if (poPostMap.hasKey("event")) {
                    String event = poPostMap.getString("event");
                    if (!TextUtils.isEmpty(event)) {
                        // Matching is by substring and the login list is checked first. For
                        // example, "requestFbData" goes to callRnLogin, "googlePGSBind" goes to
                        // callRnBind, and an event holding both kinds of marker counts as login.
                        if (event.contains("requestFbData") || event.contains("requestLineData")
                                || event.contains("requestTwitterData") || event.contains("requestWechatData")
                                || event.contains("requestVKData") || event.contains("requestGooglePGSData")) {
                            reactMethodId = EVENT_LOGIN_NAME;
                        } else if (event.contains("fbBind") || event.contains("lineBind")
                                || event.contains("twitterBind") || event.contains("wechatBind")
                                || event.contains("VKBind") || event.contains("googlePGSBind")) {
                            reactMethodId = EVENT_BIND_NAME;
                        }
                    }
                }
            }
            sendEventToUi(poContext, reactMethodId, poPostMap);
        });
    }
}
