/*
 * Opens a React Native screen whose component is named by the game's message, and reports the JS
 * answer back through a callback. open keeps the callback in a static field and puts the message
 * JSON in the intent. getData parses that JSON once and keeps its "data" object, which names the
 * component and is also handed to JS. For example, the content {"data":{"event":"share","x":1}}
 * launches component "share" with param {"event":"share","x":1}. The callback is static, so a
 * second open replaces the first one's callback.
 */
package com.gn.sdk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactRootView;
import com.gn.sdk.contents.EventBusContents;
import com.gn.sdk.contents.ModoUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;

/**
 * 类描述:游戏调用的RN组件
 * The game's message names the component in data.event and hands it data as "param"; JS answers
 * with an event of the component's name, whose status and data go back to the game.
 */
public class ModoComponentsActivity extends ModoReactBaseActivity {

    /**
     * Static because open runs before the activity exists. It stays set after finish until the
     * next open.
     */
    private static ModoEventCallback modoEventCallback;
    private JsonObject mData;

    public interface ModoEventCallback {
        void success(Object jsonObj);

        void fail();
    }

    public static void open(Context context, String content, ModoEventCallback callback, Boolean isChange) {
        modoEventCallback = callback;
        ModoUtil.setIsChange(isChange);
        Intent intent = new Intent(context, ModoComponentsActivity.class);
        intent.putExtra("content", content);
        startActivity(context, intent);
    }

    /**
     * The content must be JSON object text with a "data" object. If "data" is missing, mData stays
     * null and the next line's caller fails on get("event").
     */
    private JsonObject getData() {
        if (mData == null) {
            mData = new JsonParser().parse(getIntent().getStringExtra("content")).getAsJsonObject().getAsJsonObject("data");
        }
        return mData;
    }

    @Override
    public String getMainComponentName() {
        return getData().get("event").getAsString();
    }

    @Override
    protected void onEvenMainThread(int what, Object msg) {
        if (what == EventBusContents.EVENT_RN) {
            JsonObject json = new JsonParser().parse(msg.toString()).getAsJsonObject();
            // EVENT_RN messages for other components are ignored, and this screen stays open.
            if (json.get("event").getAsString().equals(getMainComponentName())) {
                if (modoEventCallback != null) {
                    // A missing status, or any status other than "success", counts as failure. The
                    // data goes out as the raw JsonElement, which is null when the reply has none.
                    if (json.has("status") && "success".equals(json.get("status").getAsString())) {
                        modoEventCallback.success(json.get("data"));
                    } else {
                        modoEventCallback.fail();
                    }
                }
                // The screen finishes on success or failure, and also when no callback was set.
                finish();
            }
        }
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        return new ReactActivityDelegate(this, getMainComponentName()) {
            @Override
            protected Bundle getLaunchOptions() {
                Bundle bundle = getLanchBundle();
                // The whole data object, event included, is added to the launch bundle as a JSON
                // string.
                bundle.putString("param", getData().toString());
                return bundle;
            }

            @Override
            protected ReactRootView createRootView() {
                return new RNGestureHandlerEnabledRootView(ModoComponentsActivity.this);
            }
        };
    }
}
