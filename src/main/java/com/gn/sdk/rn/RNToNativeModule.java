/*
 * Receives JSON strings from React Native and routes them by their "event" field. When the device
 * is offline, third-party login or bind events get an immediate net_error reply through
 * NativeToRNModule. "app_page" updates the tracked page, and every other message is posted
 * unparsed on the default EventBus for native subscribers.
 */
package com.gn.sdk.rn;

import android.os.Message;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.gn.sdk.R;
import com.gn.sdk.bean.PageBean;
import com.gn.sdk.bean.RNBean;
import com.gn.sdk.bean.TimeOutBean;
import com.gn.sdk.contents.EventBusContents;
import com.gn.sdk.contents.ModoUtil;
import com.gn.sdk.http.BaseHttp;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

public class RNToNativeModule extends ReactContextBaseJavaModule {

    private ReactContext mReactContext;
    private static final String EVENT_PAGE = "app_page";

    public RNToNativeModule(ReactApplicationContext context) {
        super(context);
        mReactContext = context;
    }

    @Override
    public String getName() {
        // JavaScript looks this module up under this name in NativeModules.
        return "RNToNativeTool";
    }

    @ReactMethod
    public void sendMessage(String message, Promise promise) {
        try {
            JsonParser parser = new JsonParser();
            // A message that is not a JSON object, or that lacks "event", throws here or just
            // below and is printed and dropped; nothing is posted.
            JsonObject jsonObject = parser.parse(message).getAsJsonObject();
            JsonElement eventJson = jsonObject.get("event");
            String event = eventJson.getAsString();
            // Only events matched by isThirdLogin get the network check. When the device is
            // online, they fall through to the EventBus branch like any other event.
            if (isThirdLogin(event) && !BaseHttp.isNetworkConnected(mReactContext)) {
                responseNoNet(event);
            } else if (EVENT_PAGE.equals(event)) {
                setRNCurPage(message);
            } else {
                // The raw JSON travels as obj, and what is set to EVENT_RN so subscribers can tell
                // these messages apart.
                Message msg = Message.obtain();
                msg.what = EventBusContents.EVENT_RN;
                msg.obj = message;
                EventBus.getDefault().post(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setRNCurPage(String message) {
        Gson gson = new Gson();
        Type type = new TypeToken<RNBean<PageBean>>() {
        }.getType();
        RNBean<PageBean> bean = gson.fromJson(message, type);
        PageBean pageBean = bean.data;
        // A null data object or an empty page leaves the tracked page unchanged.
        if (pageBean != null && !TextUtils.isEmpty(pageBean.page)) {
            ModoUtil.setTrackPage(pageBean.page);
        }
    }

    private void responseNoNet(String event) {
        WritableMap postMap = Arguments.createMap();
        // The event is echoed back so that sendMsg routes the reply by it. For example,
        // requestFbData comes back on callRnLogin with the net_error text as its status.
        postMap.putString("event", event);
        postMap.putString("status", mReactContext.getResources().getString(R.string.net_error));
        NativeToRNModule.sendMsg(mReactContext, postMap);
    }

    /**
     * 启动定时器
     *
     * @param message 数据
     * @param eventId 事件ID
     * @param isStart 是否启动
     */
    private void startCounter(String message, String eventId, boolean isStart) {
        try {
            // Only "timeOut" carries a new duration, and it overwrites the global TIME_OUT for
            // every timer started afterwards. A parse failure is caught on its own, so the timer
            // still starts with the previous value.
            if ("timeOut".equals(eventId)) {
                Gson gson = new Gson();
                Type type = new TypeToken<RNBean<TimeOutBean>>() {
                }.getType();
                RNBean<TimeOutBean> bean = gson.fromJson(message, type);
                TimeOutBean timeOutBean = bean.data;
                RNResponseTimer.TIME_OUT = timeOutBean.time;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            RNResponseTimer.startCounter(mReactContext, eventId, isStart);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isThirdLogin(String event) {
        // Matches the Fb, Line, Twitter and Wechat request and bind markers; VK and Google PGS
        // events are not matched, so they are never answered offline with net_error.
        return event.contains("requestFbData") || event.contains("requestLineData")
                || event.contains("requestTwitterData") || event.contains("requestWechatData")
                || event.contains("fbBind") || event.contains("lineBind")
                || event.contains("twitterBind") || event.contains("wechatBind");
    }
}
