/*
 * Hosts the React Native "personalCenter" screen and turns the screen's JSON events into native
 * work: account binding, logout, cache clearing, unfinished-order lookup and redelivery, push
 * permission, agreement downloads and task updates. open stores the page type and callback in
 * static fields before it starts the activity, so getLanchBundle and onDestroy read whatever the
 * latest open call set. Most actions go out as EventBus Message objects, and their answers come
 * back through onEvenMainThread under other event types. There they become WritableMap replies
 * that NativeToRNModule sends to JavaScript. Unfinished-order queries are gated by isGettingData,
 * which is set when the query is posted and cleared when event 39 delivers the purchase list.
 */
package com.gn.sdk.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.driver.driverlibrary.ExecutorMgr;
import com.driver.driverlibrary.preload.PreloadUtil;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.gn.sdk.R;
import com.gn.sdk.bean.AgreementBean;
import com.gn.sdk.bean.ModoUserinfo;
import com.gn.sdk.bean.RNBean;
import com.gn.sdk.bean.UpdateTaskBean;
import com.gn.sdk.callback.OpenCenterCallback;
import com.gn.sdk.contents.EventBusContents;
import com.gn.sdk.contents.ModoUtil;
import com.gn.sdk.googlePay.PurchaseBean;
import com.gn.sdk.rn.NativeToRNModule;
import com.gn.sdk.util.Purchase;
import com.gn.sdk.util.SPUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.internal.partials.ReactNativeNetworkBridge;
import com.safedk.android.utils.Logger;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;
import okio.Sink;

import org.greenrobot.eventbus.EventBus;

public class ModoReactPersonInfoActivity extends ModoReactBaseActivity{

    /**
     * Static, so every instance shares one value: a second open call replaces the callback of a
     * screen already showing, and onDestroy of either screen notifies the latest one.
     */
    protected static OpenCenterCallback mOpenCenterCallback;
    protected static String mToPageType;
    /**
     * When non-null, consumeOrder sends this purchase alone as message 3 instead of posting 37.
     */
    private Purchase mPurchase;
    private boolean isGetData;
    /**
     * Marked volatile. It is true from posting message 38 in queryInventoryAsync until event 39
     * clears it, so failOrder requests in between post no second query.
     */
    private volatile boolean isGettingData;

    /**
     * Opens the account center with no callback, so close and phone-number updates are not
     * reported anywhere.
     */
    public static void open(Context context) {
        open(context, (OpenCenterCallback) null);
    }

    /**
     * Uses the default page type "userAccountCenter", which reaches JavaScript as toPageType.
     */
    public static void open(Context context, OpenCenterCallback openCenterCallback) {
        open(context, "userAccountCenter", openCenterCallback);
    }


    /**
     * Both statics must be set before the start call, because the new instance reads them when it
     * builds its launch bundle.
     */
    public static void open(Context context, String toPageType, OpenCenterCallback openCenterCallback) {
        mOpenCenterCallback = openCenterCallback;
        mToPageType = toPageType;
        Intent intent = new Intent(context, ModoReactPersonInfoActivity.class);
        safedk_ModoReactPersonInfoActivity_startActivity_2f74e3b7d0aea460c6e97d334d85a934(context, intent);
    }

    @Override
    public Bundle getLanchBundle() {
        // Extends the base bundle with toPageType and, when a user is stored, that user's token.
        Bundle bundle = super.getLanchBundle();
        String local_user = SPUtil.getInstance(mActivity).getString("local_user");
        bundle.putString("toPageType",mToPageType);
        // With no stored user the token key is left out entirely rather than set empty.
        if (!TextUtils.isEmpty(local_user)) {
            // The stored value is JSON that fastjson parses into ModoUserinfo.
            ModoUserinfo modoUserinfo = JSON.parseObject(local_user, ModoUserinfo.class);
            bundle.putString("token", modoUserinfo.getToken());
        }
        return bundle;
    }

    @Override
    public String getMainComponentName() {
        // Must match the component name registered on the JavaScript side; the delegate loads the
        // component by this name.
        return "personalCenter";
    }

    @Override
    protected void onEvenMainThread(int eventType, Object arg) {
        // EVENT_RN carries a JSON string whose "event" field picks the action; event names with no
        // case are ignored.
        if (eventType == EventBusContents.EVENT_RN) {
            JsonObject asJsonObject = new JsonParser().parse(arg.toString()).getAsJsonObject();
            String event = asJsonObject.get("event").getAsString();
            switch (event) {
                case "showCustomerService":
                    showCustomerService(arg);
                    break;
                case "wechatBind":
                    wechatLogin("wechatBind");
                    break;
                case "fbBind":
                    fbLogin("fbBind");
                    break;
                case "twitterBind":
                    twitterLogin("twitterBind");
                    break;
                case "lineBind":
                    lineLogin("lineBind");
                    break;
                case "googlePGSBind":
                    googleGameLogin("googlePGSBind");
                    break;
                case "logout":
                    // Logout clears the official URL, marks the next start as an account switch,
                    // closes this screen and posts RELOAD to the host.
                    ModoUtil.setOfficialUrl("");
                    SPUtil.getInstance(mActivity).putString("isSwitchAccount", "1");
                    finish();
                    Message message = Message.obtain();
                    message.what = EventBusContents.RELOAD;
                    EventBus.getDefault().post(message);
                    break;
                case "clearCache":
                    // Runs on the executor pool so the cache deletion does not block the main
                    // thread; the same task then calls clearCacheData with "clearCache" and true.
                    ExecutorMgr.getInstance().runWithPool(() -> {
                        PreloadUtil.clearAllCache(mActivity);
                        clearCacheData("clearCache", true);
                    });
                    break;

                case "failOrder":
                    // Starts the unfinished-purchase lookup; the list arrives later as event 39
                    // and inquireOk sends it back.
                    isGetData = true;
                    queryInventoryAsync();
                    break;
                case "strongUpGo":
                case "evaluationGo":
                    // Both event names open the same rating flow.
                    ScoreActivity.rateNow(mActivity);
                    break;
                case "modoPushRedDot":
                    requestRedPoint();
                    break;
                case "orderRedelivery":
                    consumeOrder();
                    break;
                case "requestPushAuth":
                    requestPushAuth();
                    break;
                case "agreementDownload":
                    android.util.Log.e("tag", "POLICY_DOWNLOAD");
                    // The payload's data object supplies path and type; an empty path makes
                    // downloadAgreementFile return without sending any reply.
                    TypeToken<RNBean<AgreementBean>> typeToken = new TypeToken<RNBean<AgreementBean>>(){};
                    RNBean<AgreementBean> bean = new Gson().fromJson(arg.toString(), typeToken.getType());
                    AgreementBean data = bean.data;
                    downloadAgreementFile(data.path,data.type);
                    break;
                case "toSetting":
                    toSetting(mActivity);
                    break;
                case "toPushAuth":
                    toPushAuth();
                    break;
                case "updateTaskData":
                    updateTaskData(arg);
                    break;
                case "personalCenterClose":
                case "evaluationClose":
                    finish();
                    break;
                case "modoOnEvent":
                    if(mOpenCenterCallback!=null){
                        // The event's data object is passed whole to the callback; with no
                        // callback it is dropped.
                        mOpenCenterCallback.updatePhoneNum(asJsonObject.get("data").getAsJsonObject());
                    }
                    break;
            }
        } else if (eventType == EventBusContents.EVENT_MODO_PUSH_RED_DOT_OK) {//推送红点数，回复 modoPushRedDot
            // Answers the earlier modoPushRedDot request: the count arrives as arg and is sent as
            // a string, so 3 becomes "3".
            WritableMap dataMap = Arguments.createMap();
            dataMap.putString("redPoint", String.valueOf(arg));
            WritableMap writableMap = Arguments.createMap();
            writableMap.putString("event", "modoPushRedDot");
            writableMap.putString("status", "success");
            writableMap.putMap("data", dataMap);
            NativeToRNModule.sendMsg(mReactInstanceManager.getCurrentReactContext(), writableMap);
        } else if (eventType == 39) {
            // Cleared before handling, so a later failOrder can query again even if inquireOk
            // stops part-way.
            isGettingData = false;
            inquireOk(arg);
        } else if (eventType == 9) {//消耗订单成功
            WritableMap writableMap = Arguments.createMap();
            writableMap.putString("event", "orderRedelivery");
            writableMap.putString("status",  "success");
            NativeToRNModule.sendMsg(mReactInstanceManager.getCurrentReactContext(), writableMap);
        } else if (eventType == 16) {//消耗订单失败
            WritableMap writableMap = Arguments.createMap();
            writableMap.putString("event", "orderRedelivery");
            // Failure reuses the orderRedelivery event and puts the localized bill_fail text in
            // status, where success sends "success".
            writableMap.putString("status",  getResources().getString(R.string.bill_fail));
            NativeToRNModule.sendMsg(mReactInstanceManager.getCurrentReactContext(), writableMap);
        }else if (eventType == 100009) {
            // arg is converted with toString, so these two event types need a non-null argument.
            wechatLoginSuccess(arg.toString());
        } else if (eventType == 100010) {
            wechatLoginFailure(arg.toString());
        }
    }

    /**
     * Saves the agreement in the app files directory under the URL's last path segment and reports
     * the local path to JavaScript; for a/b/terms.pdf the file is filesDir/terms.pdf.
     */
    private void downloadAgreementFile(String downloadUrl, String type) {
        if (TextUtils.isEmpty(downloadUrl)){
            return;
        }
        File file = new File(getFilesDir().getPath()+"/"+downloadUrl.substring(downloadUrl.lastIndexOf("/")+1));
        String agreementUrl = SPUtil.getInstance(this).getString("agreementUrl");
        // The file name alone cannot tell apart two URLs with the same last segment, so the cached
        // file is reused only when the stored agreementUrl also equals this URL.
        if (file.exists()&&agreementUrl.equals(downloadUrl)){
            downloadAgreementComplete(file.getPath(),type);
            return;
        }

        Request request = new Request.Builder()
                .url(downloadUrl)
                .build();

        // A new client is built for each download. A network failure is only printed, so
        // JavaScript gets no agreementDownload reply in that case.
        OkHttpClient client = new OkHttpClient();
        ReactNativeNetworkBridge.okhttp3CallEnqueue(client.newCall(request), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // an error page (404, 500) is no agreement: it goes as a failed request does
                if (!response.isSuccessful()) {
                    response.close();
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                BufferedSink sink = null;
                try {
                    File dest = null;
                    dest = new File(getFilesDir().getPath(),
                            downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1));

                    // The body overwrites any older file with the same name.
                    Sink target = Okio.sink(dest);
                    sink = Okio.buffer(target);
                    sink.writeAll(response.body().source());
                    sink.close();
                    // Recorded only after the whole body is written; on a write error the method
                    // skips both this step and the reply.
                    SPUtil.getInstance(ModoReactPersonInfoActivity.this).putString("agreementUrl",downloadUrl);
                    downloadAgreementComplete(dest.getPath(),type);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // On success this runs after the explicit close; on error it closes the partly
                    // written file.
                    if (sink != null) {
                        sink.close();
                    }
                }
            }
        });
    }

    /**
     * Replies with status success, the local file path and the requested type; both the cache hit
     * and the finished download end here.
     */
    private void downloadAgreementComplete(String path,String type) {
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("event", "agreementDownload");
        writableMap.putString("status","success");
        WritableMap dataMap  = Arguments.createMap();
        dataMap.putString("path",path);
        dataMap.putString("type",type);
        writableMap.putMap("data",dataMap);
        NativeToRNModule.sendMsg(mReactInstanceManager.getCurrentReactContext(), writableMap);
    }

    /**
     * arg must be the raw JSON String. Its data object is forwarded as an UpdateTaskBean in an
     * EVENT_UPDATE_TASK_DATA message for another subscriber.
     */
    private void updateTaskData(Object arg) {
        TypeToken<RNBean<UpdateTaskBean>> typeToken = new TypeToken<RNBean<UpdateTaskBean>>(){};
        RNBean<UpdateTaskBean> bean = new Gson().fromJson((String) arg, typeToken.getType());
        UpdateTaskBean data = bean.data;
        Message message = Message.obtain();
        message.what = EventBusContents.EVENT_UPDATE_TASK_DATA;
        message.obj = data;
        EventBus.getDefault().post(message);
    }

    /**
     * Only sends the request; the count comes back as EVENT_MODO_PUSH_RED_DOT_OK and is answered
     * in onEvenMainThread.
     */
    private void requestRedPoint() {
        Message message = Message.obtain();
        message.what = EventBusContents.EVENT_MODO_PUSH_RED_DOT;
        EventBus.getDefault().post(message);
    }

    /**
     * Expects arg to be a List of PurchaseBean. It sends one failOrder message per purchase, each
     * with a one-element data array, rather than one array holding them all.
     */
    private void inquireOk(Object purchases) {
        List<PurchaseBean> purchaseBeans = (List<PurchaseBean>) purchases;
        try {
            for (PurchaseBean purchase : purchaseBeans) {

                WritableArray writableArray = Arguments.createArray();
                WritableMap sendData = Arguments.createMap();
                String cp_order_id = null;

                // The account identifier stored on the purchase is sent as the order id.
                cp_order_id = purchase.getAccountIdentifiers().getObfuscatedAccountId();

                sendData.putString("cp_order_id", cp_order_id);

                // The profile identifier is used as the timestamp. When it is empty, the purchase
                // time in milliseconds is cut to seconds, so 1700000000123 becomes "1700000000".
                String timestamp = purchase.getAccountIdentifiers().getObfuscatedProfileId();

                if (TextUtils.isEmpty(timestamp)) {
                    timestamp = String.valueOf(purchase.getPurchaseTime() / 1000);
                }

                sendData.putString("timestamp", timestamp);

                // With a currency, the amount and order name go along. Without one, the store SKU
                // is sent as order_name, and currency and amount are left out.
                if (!TextUtils.isEmpty(purchase.getCurrency())) {
                    sendData.putString("currency", purchase.getCurrency());
                    sendData.putString("order_amount", purchase.getOrder_amount());
                    sendData.putString("order_name", purchase.getOrder_name());
                } else {
                    sendData.putString("order_name", purchase.getSku());
                }

                writableArray.pushMap(sendData);

                WritableMap writableMap = Arguments.createMap();
                writableMap.putString("event", "failOrder");
                writableMap.putArray("data", writableArray);

                NativeToRNModule.sendMsg(mReactInstanceManager.getCurrentReactContext(), writableMap);
            }

        } catch (Exception e) {
            // An exception ends the loop; messages already sent for earlier purchases stay sent.
            e.printStackTrace();
        }
    }


    /**
     * Without a purchase in hand, the host is asked (37) to settle every purchase the store still
     * holds; its results come back as 9 and 16.
     */
    private void consumeOrder() {
        // A held purchase is posted on its own as message 3.
        if (mPurchase != null) {
            Message message = Message.obtain();
            message.obj = mPurchase;
            message.what = 3;
            EventBus.getDefault().post(message);
        } else {
            EventBus.getDefault().post(Message.obtain(null, 37));
        }
    }

    /**
     * Posts message 38 once; further calls do nothing until event 39 resets isGettingData.
     */
    private void queryInventoryAsync() {
        if (!isGettingData) {
            Message message = Message.obtain();
            message.what = 38;
            EventBus.getDefault().post(message);
            isGettingData = true;
        }
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        // The delegate supplies the launch bundle and a gesture-handler root view, and it makes
        // the root view's parent close the screen when clicked.
        return new ReactActivityDelegate(this, getMainComponentName()) {

            private RNGestureHandlerEnabledRootView gestureHandlerEnabledRootView;

            @Override
            protected Bundle getLaunchOptions() {
                return getLanchBundle();
            }

            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                //进入的动画
                overridePendingTransition(R.anim.modo_left_to_right_ani, 0);

                // Relies on createRootView having run inside super.onCreate and on the root view
                // being attached; a click on the parent outside the React content closes the
                // screen.
                ViewGroup parent = (ViewGroup) gestureHandlerEnabledRootView.getParent();
                parent.setOnClickListener(v -> finish());
            }

            @Override
            protected ReactRootView createRootView() {
                gestureHandlerEnabledRootView = new RNGestureHandlerEnabledRootView(ModoReactPersonInfoActivity.this);
                return gestureHandlerEnabledRootView;
            }
        };
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // On API levels 21 through 25 the override configuration is dropped; other levels pass it
        // to super.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
        } else {
            super.applyOverrideConfiguration(overrideConfiguration);
        }
    }

    @Override
    public void finish() {
        // The exit animation is set right after super.finish so that it applies to this closing
        // transition.
        super.finish();
        //返回的动画
        overridePendingTransition(0, R.anim.modo_right_to_left_ani);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Because the field is static, this notifies the callback of the latest open call.
        if (mOpenCenterCallback!=null){
            mOpenCenterCallback.close();
        }
    }

    public static void safedk_ModoReactPersonInfoActivity_startActivity_2f74e3b7d0aea460c6e97d334d85a934(Context p0,
            Intent p1) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/gn/sdk/activity/ModoReactPersonInfoActivity;->startActivity(Landroid/content/Context;Landroid/content/Intent;)V");
        // A null intent starts nothing.
        if (p1 == null) {
            return;
        }
        // The intent is passed to BrandSafetyUtils before the start.
        BrandSafetyUtils.detectAdClick(p1, "com.facebook.react");
        startActivity(p0, p1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        // Each touch goes to DetectTouchUtils first; the result is super's, unchanged.
        DetectTouchUtils.activityOnTouch("com.facebook.react", me);
        return super.dispatchTouchEvent(me);
    }
}
