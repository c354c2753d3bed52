/*
 * Base activity for a React Native screen that links native SDK features to the JS layer.
 * getLanchBundle gathers device, app, language, country, push and config values into the launch
 * Bundle. The login methods (Facebook, LINE, Twitter, WeChat, Google Play Games) each answer RN
 * with a WritableMap holding "event", "status" and optional "data", sent through
 * NativeToRNModule.sendMsg. The event name of the pending login is kept in mEvent so callbacks
 * that fire later can tag their reply. EventBus Messages reach onEvenMainThread, go first to
 * onCommonEvent for RN report forwarding and then to the subclass. onCreate sets mActivity and
 * mReactInstanceManager, which nearly every other method relies on.
 */
package com.gn.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.driver.driverlibrary.bean.PushRedDotBean;
import com.driver.driverlibrary.preload.PreloadUtil;
import com.driver.driverlibrary.util.CommonUtil;
import com.driver.driverlibrary.util.DeviceUtil;
import com.driver.driverlibrary.util.FirstStartUtil;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.react.ReactActivity;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.gn.sdk.BuildConfig;
import com.gn.sdk.R;
import com.gn.sdk.RequestReport.RequestReportMgr;
import com.gn.sdk.bean.ConversationBean;
import com.gn.sdk.bean.ExtraBean;
import com.gn.sdk.bean.GameUserBean;
import com.gn.sdk.bean.GameUserRoleBean;
import com.gn.sdk.bean.ModoBaseJson;
import com.gn.sdk.bean.ModoUserinfo;
import com.gn.sdk.bean.OfficialUrlBean;
import com.gn.sdk.bean.RNBean;
import com.gn.sdk.bean.RNReportBean;
import com.gn.sdk.bean.RNSaveBean;
import com.gn.sdk.contents.ModoContents;
import com.gn.sdk.contents.ModoUtil;
import com.gn.sdk.http.ModoLoginHttp;
import com.gn.sdk.line.LineManager;
import com.gn.sdk.line.OnLineLoginSuccess;
import com.gn.sdk.push.FCMNoticeUtil;
import com.gn.sdk.rn.NativeToRNModule;
import com.gn.sdk.util.PhoneUtils;
import com.gn.sdk.util.SPUtil;
import com.gn.sdk.util.SimulatorUtil;
import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.PlayGamesSdk;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.pritabex.mage.multilingual.wxapi.WXEntryActivity;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.internal.partials.ReactNativeNetworkBridge;
import com.safedk.android.utils.Logger;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;
import com.twitter.sdk.android.core.models.User;
import com.twitter.sdk.android.core.services.AccountService;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Subclasses supply onEvenMainThread(int, Object), which receives the what and obj of every
 * Message posted on EventBus while this activity is registered, between onCreate and onDestroy.
 */
public abstract class ModoReactBaseActivity extends ReactActivity {

    /**
     * Extra key that the static startActivity adds to every Intent it launches, holding the
     * caller's package name.
     */
    private static final String APPLICATION_ID = "applicationId";
    /**-----------------------------------RN 事件---------------------------------------**/
    public static final String RELOAD = "reload";
    public static final String VERIFY_TOKEN_SUCCESS = "verifyTokenSuccess";
    private static int REQUEST_GOOGLE = 10000;
    public static final String GOOGLE_LOGIN = "googleLogin";
    public static final String REQUEST_GOOGLE_DATA = "requestGoogleData";
    public static final String GOOGLE_GAME_LOGIN = "googlePGSLogin";
    public static final String REQUEST_GOOGLE_GAME_LOGIN = "requestGooglePGSData";
    public static final String MODO_LOGIN = "modoLogin";
    public static final String TWITTER_LOGIN = "twitterLogin";
    public static final String FB_LOGIN = "fbLogin";
    public static final String LINE_LOGIN = "lineLogin";
    public static final String WECHAT_LOGIN = "wechatLogin";
    public static final String REQUEST_TWITTER_DATA = "requestTwitterData";
    public static final String PUSH_AUTH_OPEN_NOTIFY_PERMISSION = "toPushAuth";
    public static final String REQUEST_PUSH_AUTH = "requestPushAuth";
    public static final String REQUEST_FB_DATA = "requestFbData";
    public static final String REQUEST_LINE_DATA = "requestLineData";
    public static final String REQUEST_WECHAT_DATA = "requestWechatData";
    public static final String REQUEST_VK_DATA = "requestVKData";
    public static final String REQUEST_ORDER_DATA = "failOrder";
    public static final String REQUEST_GOOGLE_PGS_BIND = "googlePGSBind";
    public static final String REQUEST_VK_BIND = "VKBind";
    public static final String REQUEST_TWITTER_BIND = "twitterBind";
    public static final String REQUEST_LINE_BIND = "lineBind";
    public static final String REQUEST_FB_BIND = "fbBind";
    public static final String REQUEST_WECHAT_BIND = "wechatBind";
    /**
     * onActivityResult tests this code only after the Facebook, LINE and Twitter branches, so once
     * mTwitterLogin exists any other result is handed to the Twitter button before this check is
     * reached.
     */
    private static int CROP_CODE = 30000;
    public static final String PICK_NATIVE_IMAGE = "pickNativeImage";
    public static final String CONSUME_ORDER_DATA = "orderRedelivery";
    public static final String LOGOUT = "logout";
    public static final String POPUP_CLOSE = "popupClose";
    public static final String PUSH_AUTH_CLOSE = "noticeToastClose";
    public static final String NO_MORE_UPDATE = "noMoreUpdate";
    public static final String UPDATE_TASK_DATA = "updateTaskData";
    public static final String UPDATE_CLOSE = "updateClose";
    public static final String UPDATE_BUNDLE_CLOSE = "updateBundleClose";
    /**
     * Event name that onCommonEvent looks for in action-17 payloads before it forwards an RN
     * report to RequestReportMgr.
     */
    public static final String CALL_NATVIE_REPORT_PARAM = "callNativeReportParams";
    /**
     * Also serves as the SharedPreferences key for the stored push JSON that getModoPushData
     * reads.
     */
    public static final String MODO_PUSH_RED_DOT = "modoPushRedDot";
    public static final String INIT_FAIL = "initError";
    public static final String MODO_ON_EVENT = "modoOnEvent";
    public static final String SHOW_CUSTOMER_SERVICE = "showCustomerService";
    public static final String SUCCESS_OFFICIAL_URL = "successofficialUrl";
    /**
     * Holds the same string as RELOAD, so a switch over event names cannot use both as separate
     * case labels.
     */
    public static final String POPUP_RELOAD = "reload";

    public static final String TO_SETTING = "toSetting";
    /**
     * Same value as PUSH_AUTH_OPEN_NOTIFY_PERMISSION; toPushAuth tags its reply with this
     * constant.
     */
    public static final String TO_PUSH_AUTH = "toPushAuth";
    public static final String CLEAR_CACHE_DATA = "clearCache";


    /**-----------------------------------ModoLogin RN 事件---------------------------------------**/
    public static final String DEVICE_LOGIN = "deviceLogin";
    public static final String PROTOCOL_AGREE = "protocolAgree";
    public static final String POLICY_AGREE = "agreementAgree";
    public static final String PROTOCOL_REJECT = "protocolReject";
    public static final String POLICY_REJECT = "agreementReject";
    public static final String POLICY_DOWNLOAD = "agreementDownload";
    public static final String POLICY_CLOSE = "agreementClose";
    public static final String ERROR_REPAIT = "repair";
    public static final String ERROR_TOAST_CLOSE = "errorToastClose";
    public static final String PERSON_CENTER_CLOSE = "personalCenterClose";
    public static final String PERSON_RATE = "evaluationGo";
    public static final String PERSON_EVALUATION_CLOSE = "evaluationClose";
    public static final String LOGIN_SHOW_UMP = "showUMP";
    public static final String STRONG_UP_GO = "strongUpGo";

    /**-----------------------------------------------------------------------------------------**/
    protected ReactInstanceManager mReactInstanceManager;
    /**
     * Shared Gson used to parse push data and the official-URL payload; showCustomerService and
     * onCommonEvent create their own instances instead.
     */
    protected Gson mGson = new Gson();

    /**
     * Replaced by initFBLogin on each fbLogin call; onActivityResult forwards Facebook login
     * results to it, so it must exist before such a result arrives.
     */
    private CallbackManager mCallbackManager;
    /**
     * Created on the first lineLogin call and reused; onActivityResult hands
     * LineManager.REQUEST_CODE results to it.
     */
    private LineManager mLineManager;
    /**
     * Event name of the most recent fbLogin, lineLogin, twitterLogin or wechatLogin call.
     * Callbacks read it when they fire, so if a second login starts before the first returns, both
     * replies carry the newer name. googleGameLogin and clearCacheData take their event as a
     * parameter instead.
     */
    private String mEvent;
    /**
     * Built on the first twitterLogin call with its callback attached once; later calls reuse it.
     * While it is non-null it also takes every activity result that is not a Facebook or LINE
     * login result.
     */
    private TwitterLoginButton mTwitterLogin;
    /**
     * Fetched again on every googleGameLogin call for the current activity.
     */
    private GamesSignInClient gamesSignInClient;

    public static final String CACHE_PROTOCOL_CLOSE = "protocolClose";
    public static final String CACHE_PROTOCOL_CONTIUNE = "protocolContiune";

    /**
     * Set to this activity at the very start of onCreate, before super.onCreate, so code reached
     * during creation already has it.
     */
    protected Activity mActivity;

    /**
     * SharedPreferences key whose stored value is sent to RN as "reportUuid".
     */
    private static final String sUuid = "UUID";

    /**
     * Order matters: mActivity first, then ReactActivity setup, then the instance manager, then
     * EventBus registration (undone in onDestroy), and finally the cached language is applied to
     * the resources.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mActivity = ModoReactBaseActivity.this;
        super.onCreate(savedInstanceState);
        mReactInstanceManager = getReactInstanceManager();
        EventBus.getDefault().register(this);
        initLang();
    }


    /**
     * Applies the language cached under "LANGUAGE_CACHE" to this activity's Resources. SDK codes
     * map to Java locales, for example "cht" to Locale.TAIWAN and "jp" to Locale.JAPAN; a code
     * with no branch, such as "de", becomes new Locale("de"). With nothing cached, the device
     * default locale is restored.
     */
    private void initLang() {
        String language = SPUtil.getInstance(mActivity).getString("LANGUAGE_CACHE");

        //设置应用使用语言
        if(!language.equals("")){
            Resources resources = mActivity.getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            Configuration config = resources.getConfiguration();

            // The first five checks use TextUtils.equals and the rest use String.equals; both
            // compare content, so the order of branches only decides which mapping wins.
            if (TextUtils.equals(language, "cht")) {
                config.locale = Locale.TAIWAN;
            }else if (TextUtils.equals(language, "kor")) {
                config.locale = Locale.KOREA;
            }else if (TextUtils.equals(language, "spa")) {
                config.locale = new Locale("es");
            }else if (TextUtils.equals(language, "fra")) {
                config.locale = Locale.FRANCE;
            }else if (TextUtils.equals(language, "jp")) {
                config.locale = Locale.JAPAN;
            }else if (language.equals("idn")){
                // "in" is Java's legacy language code for Indonesian, so "idn" becomes that locale
                // instead of new Locale("idn").
                config.locale = new Locale("in");
            }else if (language.equals("ara")){
                config.locale = new Locale("ar");
            }else if (language.equals("vie")){
                config.locale = new Locale("vi");
            }else {
                // Unlisted codes are passed through as language tags, so a stored "th" yields Thai
                // while an unknown SDK code yields a locale without matching resources.
                config.locale = new Locale(language);
            }

            // Changes the activity's shared Resources in place, so string lookups made afterwards,
            // including those in getLanchBundle, use the chosen locale.
            resources.updateConfiguration(config, dm);

        }else {
            // An empty cache resets to Locale.getDefault(), undoing any locale applied earlier in
            // this process.
            Resources resources = mActivity.getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            Configuration config = resources.getConfiguration();

            config.locale = Locale.getDefault();
            resources.updateConfiguration(config, dm);

        }

    }

    /**
     * Builds the launch properties for the RN root. It reapplies initLang first so resource
     * strings are localized, then adds ids, versions, language, country, cache and push data,
     * emulator flag and server config. The "lang" value comes from ModoUtil.getRnLang or from the
     * system language, not from the "LANGUAGE_CACHE" value used by initLang.
     */
    public Bundle getLanchBundle() {
        Bundle rnParamsBundle = new Bundle();
        initLang();
        rnParamsBundle.putString("deviceId", ModoMainActivity.getDeviceId(mActivity));
        rnParamsBundle.putString("appId", ModoUtil.getAppid());
        rnParamsBundle.putInt("clId", ModoUtil.getClid());
        rnParamsBundle.putString("packVersion", BuildConfig.VERSION_NAME);
        rnParamsBundle.putString("platform", "Android");
        // putInt unboxes its argument, so the sdkclId and gameId keys are left out entirely when
        // these values are null instead of failing.
        if (ModoUtil.getSdkclId() != null) {
            rnParamsBundle.putInt("sdkclId", ModoUtil.getSdkclId());
        }
        if (ModoUtil.getGameId() != null) {
            rnParamsBundle.putInt("gameId", ModoUtil.getGameId());
        }
        rnParamsBundle.putString("reportUuid", SPUtil.getInstance(mActivity).getString(sUuid));
        // "area" is always 2 in this build.
        rnParamsBundle.putInt("area", 2);
        // Without an RN language set, the system language is upper-cased and matched by prefix:
        // "zh_HK" becomes "ZH_HK" and then "cht", "zh_CN" becomes "zh", "pt_BR" becomes "pt".
        // Languages with no branch here, such as Japanese or Korean, fall through to "en".
        if (TextUtils.isEmpty(ModoUtil.getRnLang())) {
            String sysLanguage = CommonUtil.getSysLanguage(mActivity).toUpperCase(); //zh_hk zh_tw //英文 en_us en_eu   //越南vi_VI、泰国th_TH、德国de_DE、俄罗斯ru_RU
            // Only the Taiwan, Hong Kong and Macau regions map to traditional Chinese; every other
            // "ZH_" value, including an unknown region, gets simplified "zh".
            if (sysLanguage.startsWith("ZH_")) {
                if (sysLanguage.startsWith("ZH_TW") || sysLanguage.startsWith("ZH_HK") || sysLanguage.startsWith("ZH_MO")) {
                    sysLanguage = "cht";
                } else {
                    sysLanguage = "zh";
                }
            } else if (sysLanguage.startsWith("TH")) {
                sysLanguage = "th";
            } else if (sysLanguage.startsWith("VI")) {
                sysLanguage = "vie";
            } else if (sysLanguage.startsWith("ES")) {
                sysLanguage = "spa";
            } else if (sysLanguage.startsWith("DE")) {
                sysLanguage = "de";
            } else if (sysLanguage.startsWith("FR")) {
                sysLanguage = "fra";
            } else if (sysLanguage.startsWith("PT")) {
                sysLanguage = "pt";
            } else  if (sysLanguage.startsWith("RU")) {
                sysLanguage = "ru";
            } else if (sysLanguage.startsWith("TR")){
                sysLanguage = "tr";
            }else {
                sysLanguage = "en";
            }
            Log.i("ModoReactBaseA","sysLanguage == " + sysLanguage);
            rnParamsBundle.putString("lang", sysLanguage);
        } else {
            Log.i("ModoReactBaseA","getRnLang == " + ModoUtil.getRnLang());
            rnParamsBundle.putString("lang", ModoUtil.getRnLang());
        }
        rnParamsBundle.putString("country", com.gn.sdk.util.CommonUtil.getSysCountry(mActivity)); //国家
        rnParamsBundle.putString("agreementUrl", ModoUtil.getUserInitAgreementUrl());
        rnParamsBundle.putString("gameVersion", ModoUtil.getGameVersion());

        // The country code is taken from the SIM country first, then the network operator country,
        // then the region part of the system language; each source is used only when the previous
        // one is empty.
        String countryCode;
        if (!PhoneUtils.getSimCountryIso(mActivity).isEmpty()) {//1、sim卡国家码
            countryCode = PhoneUtils.getSimCountryIso(mActivity);
        } else if (!PhoneUtils.getNetworkCountryIso(mActivity).isEmpty()) {//2、运营商国家码
            countryCode = PhoneUtils.getNetworkCountryIso(mActivity);
        } else {//3、语言框架获取国家码
            // Splitting on "_" turns "en_US" into ["en", "US"] and yields "US"; a bare "fr" gives
            // one element, so the language itself is used and becomes "FR" after upper-casing.
            String[] lang = com.gn.sdk.util.CommonUtil.getSystemLanguage(mActivity).split("_");
            if (lang.length > 1) {
                countryCode = lang[1];
            } else if (lang.length == 1) {
                countryCode = lang[0];
            } else {
                countryCode = "";
            }
        }

        rnParamsBundle.putString("countryCode", countryCode.toUpperCase());//国家码
        // Cache size as already computed and stored by PreloadUtil; it is passed on as a string
        // with no conversion.
        rnParamsBundle.putString("cacheSize", PreloadUtil.totalCacheSize);//缓存资源大小
        rnParamsBundle.putString("packageName", mActivity.getPackageName());
        // Sent as "1" or "0" rather than a boolean; requestPushAuth reports the same value under
        // the same key.
        rnParamsBundle.putString("pushState", FCMNoticeUtil.isPermissionOpen(mActivity) ? "1" : "0");//推送状态

        //========推送数据start========
        String pushJson = getModoPushData(); //动态领取数据
        if (!TextUtils.isEmpty(pushJson)) {
            // Gson fills untyped fields with LinkedTreeMap for JSON objects, which is the shape
            // pushDataToBundle expects for pushMsgData and updateTaskData.
            PushRedDotBean pushRedDotBean = mGson.fromJson(pushJson, PushRedDotBean.class);
            rnParamsBundle.putString("pushMsgUrl", pushRedDotBean.pushMsgUrl); //动态领取数据
            rnParamsBundle.putBundle("pushMsgData", pushDataToBundle(pushRedDotBean.pushMsgData));//动态领取数据
            rnParamsBundle.putString("updateTaskUrl", pushRedDotBean.updateTaskUrl);//个人中心数据
            rnParamsBundle.putBundle("updateTaskData", pushDataToBundle(pushRedDotBean.updateTaskData));//个人中心数据
        }
        //=========推送数据end========
        boolean isSimulator = SimulatorUtil.isSimulator(mActivity);
        rnParamsBundle.putString("isSimulator", isSimulator ? "1" : "0");//模拟器判断
        if (isSimulator) {
            StringBuffer device_info = new StringBuffer();
            device_info.append("Build.FINGERPRINT:").append(Build.FINGERPRINT).append(",");
            device_info.append("Build.MODEL=").append(Build.MODEL).append(",");
            device_info.append("Build.SERIAL=").append(Build.SERIAL).append(",");
            device_info.append("Build.MANUFACTURER=").append(Build.MANUFACTURER).append(",");
            device_info.append("Build.BRAND=").append(Build.BRAND).append(",");
            device_info.append("Build.DEVICE=").append(Build.DEVICE).append(",");
            device_info.append("Build.PRODUCT=").append(Build.PRODUCT);
            sendClientLog(device_info.toString());
        }

        // appConfig, sdkConfig and officialUrl are only added when set, so RN sees missing keys
        // rather than null values.
        if (ModoUtil.getAppConfig() != null) {
            rnParamsBundle.putString("appConfig", ModoUtil.getAppConfig());
        }

        if (ModoUtil.getQueryAppBean() != null) {
            rnParamsBundle.putString("sdkConfig", ModoUtil.getQueryAppBean());//queryApp真正的数据
        }

        if (!TextUtils.isEmpty(ModoUtil.getOfficialUrl())){
            rnParamsBundle.putString("officialUrl", ModoUtil.getOfficialUrl());
        }
        // True only on the first launch after install, as tracked by FirstStartUtil.
        rnParamsBundle.putBoolean("isFirstLoad", FirstStartUtil.getFirstStart(mActivity));//是否是安装后的第一次启动

        rnParamsBundle.putBoolean("isChange", ModoUtil.isIsChange()); //是否为更换包
        return rnParamsBundle;
    }

    /**
     * Handles an RN payload of the form {"data":{"url":...}}. Only values starting with "http"
     * (which includes "https") are accepted; the URL is given a trailing slash, becomes
     * ModoContents.BASE_URL, and the HTTP client is rebuilt. A null data argument does nothing.
     */
    protected void successofficialUrl(Object data) {
        if (data != null) {
            Type type = new TypeToken<RNBean<OfficialUrlBean>>() {
            }.getType();
            // If the RN payload has no "data" object, officialUrlBean is null and the next line throws.
            OfficialUrlBean officialUrlBean = mGson.<RNBean<OfficialUrlBean>>fromJson(data.toString(), type).data;
            String url = officialUrlBean.url;
            if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                Log.i("kuangbaofashi","successofficialUrl === " + url);
                // Retrofit requires its base URL to end in "/", so fixOfficialUrl normalises the
                // value before it becomes BASE_URL and before reSetRetrofit runs.
                url = fixOfficialUrl(url);
                ModoContents.BASE_URL = url;
                ModoLoginHttp.getInstance().reSetRetrofit();
                // The stored value is the URL as received, without the slash that may have been
                // added; getLanchBundle sends it back to RN as "officialUrl" on the next launch.
                ModoUtil.setOfficialUrl(officialUrlBean.url);//保存下来，下次进入获取展示
            }
        }
    }

    /**
     * Appends "/" unless the last character already is one, so "host/api" becomes "host/api/"
     * while "host/api/" is returned unchanged.
     */
    private String fixOfficialUrl(String url) {
        if (url.lastIndexOf("/") == url.length() - 1) {
            return url;
        }
        return url + "/";
    }

    /**
     * Opens the system app-details settings screen for the given context's package through the
     * start wrapper below. It returns true in every case, whether or not the screen opened.
     */
    protected boolean toSetting(Context context) {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, intent);
        return true;
    }

    /**
     * Stored push JSON is returned only when "isSwitchAccount" is exactly "0"; any other stored
     * value gives an empty string. Writing "0".equals keeps a null preference from throwing here.
     */
    private String getModoPushData() {
        if("0".equals(SPUtil.getInstance(mActivity).getString("isSwitchAccount"))){
            return SPUtil.getInstance(mActivity).getString(MODO_PUSH_RED_DOT);
        }
        return "";
    }

    /**
     * Recursively copies a Gson LinkedTreeMap into a Bundle. Only String, Integer, Double and
     * nested map values are kept; booleans, lists and nulls are dropped. Gson reads JSON numbers
     * into untyped fields as Double, so {"n":3,"m":{"b":"y"}} becomes n=3.0 plus a nested Bundle m
     * with b="y".
     */
    private Bundle pushDataToBundle(Object object) {
        try {
            // A null or non-map argument fails here or on keySet and is caught below, so the
            // caller gets an empty Bundle instead of an exception.
            LinkedTreeMap linkedTreeMap = (LinkedTreeMap) object;
            Bundle bundle = new Bundle();
            Iterator keyIterator = linkedTreeMap.keySet().iterator();
            while (keyIterator.hasNext()) {
                Object key = keyIterator.next();
                Object value = linkedTreeMap.get(key);
                if (value instanceof String) {
                    bundle.putString((String) key, (String) value);

                } else if (value instanceof Integer) {
                    bundle.putInt((String) key, (Integer) value);

                } else if (value instanceof Double) {
                    bundle.putDouble((String) key, (Double) value);

                } else if (value instanceof LinkedTreeMap) {
                    bundle.putBundle((String) key, pushDataToBundle(value));
                }
            }
            return bundle;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a non-String key in a nested map, discards everything copied
            // so far and returns an empty Bundle.
            return new Bundle();
        }
    }

    /**
     * Opens the notification settings and tells RN whether they opened.
     */
    protected void toPushAuth() {
        WritableMap map = Arguments.createMap();
        map.putString("event", TO_PUSH_AUTH);
        WritableMap status = Arguments.createMap();
        // The status mirrors the boolean returned by FCMNoticeUtil.openPermissionSetting; the
        // permission state itself is not included in this reply.
        status.putString("status", FCMNoticeUtil.openPermissionSetting(mActivity) ? "success" : "fail");
        map.putMap("data", status);

        NativeToRNModule.sendMsg(mReactInstanceManager.getCurrentReactContext(), map);
    }

    /**
     * Replies to RN with the current notification permission as "pushState" "1" or "0"; "status"
     * is always "success" because no action is taken.
     */
    protected void requestPushAuth() {
        WritableMap map = Arguments.createMap();
        map.putString("event", REQUEST_PUSH_AUTH);
        WritableMap status = Arguments.createMap();
        status.putString("pushState", FCMNoticeUtil.isPermissionOpen(mActivity) ? "1" : "0");
        status.putString("status", "success");
        map.putMap("data", status);

        NativeToRNModule.sendMsg(mReactInstanceManager.getCurrentReactContext(), map);
    }


    /**
     * Returns the country of the activity's current configuration locale in upper case, or "" if
     * reading it throws.
     */
    private String getCountry() {
        try {
            Locale locale = mActivity.getResources().getConfiguration().locale;
            String country = locale.getCountry();
            return country.toUpperCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Creates a new CallbackManager and registers a callback on the LoginManager singleton each
     * time it runs, so the latest fbLogin call owns the result. Success continues to
     * getFaceBookUserInfo; cancel and error both report R.string.facebook_error as the status.
     */
    protected void initFBLogin() {
        //facebook登录
        mCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(mCallbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        getFaceBookUserInfo(loginResult);
                    }

                    @Override
                    public void onCancel() {
                        // A cancelled login is always uploaded with sendClientLog; an error is
                        // uploaded only when an exception object is supplied.
                        WritableMap map = Arguments.createMap();
                        map.putString("event", mEvent);
                        map.putString("status", mActivity.getResources().getString(R.string.facebook_error));
                        String logContent = map.toString();
                        NativeToRNModule.sendMsg(mReactInstanceManager.getCurrentReactContext(), map);
                        sendClientLog(logContent);
                    }

                    @Override
                    public void onError(FacebookException error) {
                        Log.e("js_facebook", error.toString());
                        WritableMap map = Arguments.createMap();
                        map.putString("event", mEvent);
                        map.putString("status", mActivity.getResources().getString(R.string.facebook_error));
                        String logContent = map.toString();
                        NativeToRNModule.sendMsg(mReactInstanceManager.getCurrentReactContext(), map);
                        if (error != null) {
                            logContent = logContent + error.getMessage();
                            sendClientLog(logContent);
                        }

                    }
                });
    }

    /**
     * Runs only when the Facebook app is installed; otherwise RN gets R.string.fb_not_install
     * right away. The login result comes back through onActivityResult, then mCallbackManager,
     * then the callback set up in initFBLogin.
     */
    protected void fbLogin(String event) {
        mEvent = event;
        boolean checkFB = PhoneUtils.checkApkExist(mActivity, "com.facebook.katana");
        if (checkFB) {
            initFBLogin();
            // Logging out any existing token first makes each login start a new session instead of
            // reusing the current one.
            if (AccessToken.getCurrentAccessToken() != null) {
                LoginManager.getInstance().logOut();
            }
            // NATIVE_ONLY limits login to the installed Facebook app, which is why its presence is
            // checked above.
            LoginManager.getInstance().setLoginBehavior(LoginBehavior.NATIVE_ONLY);
            LoginManager.getInstance().logInWithReadPermissions(mActivity, Arrays.asList("public_profile", "email"));

        } else {
            WritableMap map = Arguments.createMap();
            map.putString("event", mEvent);
            map.putString("status", mActivity.getResources().getString(R.string.fb_not_install));
            NativeToRNModule.sendMsg(mReactInstanceManager.getCurrentReactContext(), map);

        }
    }

    /**
     * Builds a ConversationBean from the cached "local_user" JSON (parsed with fastjson) and the
     * "CUS_GAME_ID" preference, adds app and device details, then serialises it with Gson,
     * URL-encodes it as UTF-8 and passes it to ModoUtil.showConversation.
     */
    protected void showCustomerService(Object data) {
        ModoUserinfo localUser = null;
        String local_user = SPUtil.getInstance(mActivity).getString("local_user");
        if (!TextUtils.isEmpty(local_user)) {
            localUser = JSON.parseObject(local_user, ModoUserinfo.class);
        }
        String gameId = SPUtil.getInstance(mActivity).getString("CUS_GAME_ID");
        //转换成ConversationBean
        ConversationBean bean = new ConversationBean();
        GameUserBean userBean = new GameUserBean();
        userBean.setGameId(gameId); //设置CusGameId
        userBean.setLanguage(ModoUtil.getSdkLanguage());
        // sdkOpenId is only filled when a user is cached; without one the bean goes out with just
        // the game and device fields.
        if (localUser != null) {
            userBean.setSdkOpenId(localUser.getOpenId());
        }
        bean.setGameUser(userBean);
        GameUserRoleBean userRoleBean = new GameUserRoleBean();
        userRoleBean.setGameId(gameId);
        userRoleBean.setGameName(mActivity.getResources().getString(R.string.app_name));
        bean.setGameUserRole(userRoleBean);
        ExtraBean extraBean = new ExtraBean();
        extraBean.setPackageId(mActivity.getPackageName());
        extraBean.setPackageVersion(BuildConfig.VERSION_NAME);
        extraBean.setDeviceId(ModoMainActivity.getDeviceId(mActivity));
        extraBean.setDeviceName(DeviceUtil.getPhoneBrandModel());
        extraBean.setMemoryState(DeviceUtil.getDeviceRam(mActivity));
        extraBean.setNetworkType(DeviceUtil.getDeviceNetworkType(mActivity));
        extraBean.setPhoneSystemLang(CommonUtil.getSysLanguage(mActivity));
        extraBean.setPhoneSystemVersion(DeviceUtil.getBuildVersion());
        bean.setExtra(extraBean);
        bean.setIsH5(0);
        //转换成Json
        Gson gson = new Gson();
        String result = gson.toJson(bean);
        //urlEncode转码
        try {
            // Java guarantees UTF-8 support, so the catch below is not expected to run; if it did,
            // the raw JSON would be passed on unencoded.
            result = URLEncoder.encode(result, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ModoUtil.showConversation(mActivity, result);
    }

    /**
     * Reuses a single LineManager and starts its login only when the LINE app is installed;
     * otherwise RN gets R.string.line_not_install. The result returns through onActivityResult and
     * LineManager.REQUEST_CODE to the listener below.
     */
    protected void lineLogin(String event) {
        mEvent = event;
        if (mLineManager == null) {
            mLineManager = new LineManager();
        }
        boolean checkLine = PhoneUtils.checkApkExist(mActivity, "jp.naver.line.android");
        if (checkLine) {
            mLineManager.login(mActivity, new OnLineLoginSuccess() {
                @Override
                public void loginSuccess(String userId, String nickName, String accessToken, String headUrl) {
                    WritableMap linemap = Arguments.createMap();
                    linemap.putString("accessToken", accessToken);
                    linemap.putString("userId", userId);
                    linemap.putString("channelId", "YOUR_LINE_CHANNEL_ID");
                    linemap.putString("nickname", nickName);
                    // headUrl is added only when LINE supplies a non-empty picture URL, so RN must
                    // handle a missing key.
                    if (!TextUtils.isEmpty(headUrl)) {
                        linemap.putString("headUrl", headUrl);
                    }
                    WritableMap map = Arguments.createMap();
                    map.putString("event", mEvent);
                    map.putString("status", "success");
                    map.putMap("data", linemap);
                    NativeToRNModule.sendMsg(mReactInstanceManager.getCurrentReactContext(), map);
                }

                @Override
                public void loginFailure(String failedMsg) {
                    // failedMsg is not passed on; RN always gets the localized R.string.line_error
                    // as the status.
                    WritableMap map = Arguments.createMap();
                    map.putString("event", mEvent);
                    map.putString("status", mActivity.getResources().getString(R.string.line_error));
                    NativeToRNModule.sendMsg(mReactInstanceManager.getCurrentReactContext(), map);
                }
            });
        } else {
            WritableMap map = Arguments.createMap();
            map.putString("event", mEvent);
            map.putString("status", mActivity.getResources().getString(R.string.line_not_install));
            NativeToRNModule.sendMsg(mReactInstanceManager.getCurrentReactContext(), map);

        }

    }

    /**
     * Requires the Twitter app; without it RN gets R.string.tw_not_install. An off-screen
     * TwitterLoginButton is created once and clicked to start the flow, and its result comes back
     * through onActivityResult to the callback attached at creation.
     */
    protected void twitterLogin(String event) {
        mEvent = event;
        boolean checkTwitter = PhoneUtils.checkApkExist(mActivity, "com.twitter.android");
        if (checkTwitter) {
            if (mTwitterLogin == null) {
                mTwitterLogin = new TwitterLoginButton(mActivity);
                mTwitterLogin.setCallback(new Callback<TwitterSession>() {
                    @Override
                    public void success(final Result<TwitterSession> result) {
                        // A null result sends nothing to RN, so the RN side gets no reply for that
                        // attempt.
                        if (result != null) {
                            WritableMap map = Arguments.createMap();
                            map.putString("authToken", result.data.getAuthToken().token);
                            map.putString("authTokenSecret", result.data.getAuthToken().secret);
                            map.putString("userId", "" + result.data.getUserId());
                            map.putString("twitterId", mActivity.getResources().getString(R.string.twitter_consumer_key));
                            map.putString("nickname", result.data.getUserName());
                            WritableMap sendMap = Arguments.createMap();
                            sendMap.putString("event", mEvent);
                            sendMap.putMap("data", map);
                            sendMap.putString("status", "success");
                            // tokens stay out of the uploaded client log
                            String logContent = "{event=" + mEvent + ", status=success}";
                            NativeToRNModule.sendMsg(mReactInstanceManager.getCurrentReactContext(), sendMap);
                            sendClientLog(logContent);
                        }
                    }

                    @Override
                    public void failure(TwitterException e) {
                        WritableMap sendMap = Arguments.createMap();
                        sendMap.putString("event", mEvent);
                        sendMap.putString("status", mActivity.getResources().getString(R.string.twitter_error));
                        String logContent = sendMap.toString();
                        NativeToRNModule.sendMsg(mReactInstanceManager.getCurrentReactContext(), sendMap);
                        if (e != null) {
                            logContent = logContent + e.getMessage();
                            sendClientLog(logContent);
                        }

                    }
                });
            }
            // Clicking the button starts the login flow in the same way a tap on the visible
            // button would.
            mTwitterLogin.performClick();

        } else {
            WritableMap map = Arguments.createMap();
            map.putString("event", mEvent);
            map.putString("status", mActivity.getResources().getString(R.string.tw_not_install));
            NativeToRNModule.sendMsg(mReactInstanceManager.getCurrentReactContext(), map);

        }

    }

    /**
     * Only records mEvent and starts the WeChat authorization; wechatLoginSuccess and
     * wechatLoginFailure read mEvent when they reply.
     */
    protected void wechatLogin(String event) {
        mEvent = event;
        WXEntryActivity.wxLogin(mActivity, WXEntryActivity.getIWXAPIInstance(mActivity));
    }


    /**
     * Expects the token response JSON with "openid", "access_token" and "unionid". If any of them
     * is missing, RN gets the failure "wechat_error", as for a failed token request.
     */
    protected void wechatLoginSuccess(String resp) {
        try {
            JSONObject jsonObject = new JSONObject(resp);
            String openId = jsonObject.getString("openid");
            String accessToken = jsonObject.getString("access_token");
            String unionId = jsonObject.getString("unionid");
            getWeChatUserInfo(openId, accessToken, unionId);
        } catch (JSONException e) {
            e.printStackTrace();
            wechatLoginFailure("wechat_error");
        }
    }

    /**
     * Sends the given status string to RN unchanged, with no data, under the current mEvent.
     */
    protected void wechatLoginFailure(String status) {
        WritableMap sendMap = Arguments.createMap();
        sendMap.putString("event", mEvent);
        sendMap.putString("status", status);
        NativeToRNModule.sendMsg(mReactInstanceManager.getCurrentReactContext(), sendMap);
    }

    /**
     * Signs in to Google Play Games and requests a server auth code. On success, RN gets the
     * player id, the auth code as "accessToken", package name, device id and server id. Every
     * failure path sends "failed" through clearCacheData. The event comes from the parameter, not
     * mEvent.
     */
    protected void googleGameLogin(final String event) {
        // googleGameInit is an instance field, so initialization runs once for each activity
        // instance rather than once for the process.
        if (!googleGameInit) {
            PlayGamesSdk.initialize(mActivity.getApplicationContext());
            googleGameInit = true;
        }

        gamesSignInClient = PlayGames.getGamesSignInClient(mActivity);
        gamesSignInClient.requestServerSideAccess(mActivity.getResources().getString(R.string.google_server_id), false)
                .addOnCompleteListener(accessTask -> {
                    if (accessTask.isSuccessful()) {
                        // The player lookup runs only after server-side access succeeds, so its id
                        // and the auth code are sent together in one reply.
                        PlayGames.getPlayersClient(mActivity).getCurrentPlayer().addOnCompleteListener(playerTask -> {
                            if (playerTask.isSuccessful()) {
                                WritableMap pgsMap = Arguments.createMap();
                                pgsMap.putString("userId", playerTask.getResult().getPlayerId());
                                // The task result is the server auth code string; String.valueOf
                                // would turn a null result into the text "null".
                                pgsMap.putString("accessToken", String.valueOf(accessTask.getResult()));
                                pgsMap.putString("packageName", mActivity.getPackageName());
                                pgsMap.putString("deviceId", ModoMainActivity.getDeviceId(mActivity));
                                pgsMap.putString("projectId", mActivity.getResources().getString(R.string.google_server_id));

                                WritableMap map = Arguments.createMap();
                                map.putString("event", event);
                                map.putString("status", "success");
                                map.putMap("data", pgsMap);

                                NativeToRNModule.sendMsg(mReactInstanceManager.getCurrentReactContext(), map);
                            } else {
                                Log.e("js", "addOnCanceledListener");
                                clearCacheData(event, false);
                            }
                        });
                    } else {
                        clearCacheData(event, false);
                    }
                }).addOnFailureListener(e -> {
            // A failed or cancelled task also completes, so those outcomes reach both the complete
            // listener and this failure or cancel listener, and each sends a "failed" reply.
            clearCacheData(event, false);
            Log.e("ModoReactBaseActivity", e.toString());
        }).addOnCanceledListener(() -> {
            clearCacheData(event, false);
        });

        // signIn is called after the access request's listeners are already attached.
        gamesSignInClient.signIn();
    }

    /**
     * Only sends RN a reply for the given event with status "success" or "failed"; nothing else
     * happens here. The Google Play Games paths always pass false.
     */
    protected void clearCacheData(String event, boolean success) {
        Log.e("ModoReactBaseActivity", "clearCacheData");
        WritableMap map = Arguments.createMap();
        map.putString("event", event);
        map.putString("status", success ? "success" : "failed");
        NativeToRNModule.sendMsg(mReactInstanceManager.getCurrentReactContext(), map);
    }

    /**
     * Errors and exceptions from ReactActivity's onPause are caught and printed, so a failure
     * there does not propagate out of the lifecycle call.
     */
    @Override
    protected void onPause() {
        try {
            super.onPause();
        } catch (java.lang.Error error) {
            error.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Routes results in a fixed order: the Facebook login request code to mCallbackManager, LINE's
     * code to mLineManager, and anything else to the Twitter button if it exists. super is called
     * afterwards so ReactActivity still sees every result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // If the Facebook code arrives before fbLogin has created mCallbackManager, the
            // resulting exception is caught below and the super call is skipped for that result.
            if (CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode() == requestCode) {
                mCallbackManager.onActivityResult(requestCode, resultCode, data);
            } else if (LineManager.REQUEST_CODE == requestCode) { // LINE 登录请求码
                mLineManager.onActivityResult(requestCode, resultCode, data, mActivity);
            } else if (mTwitterLogin != null) {
                mTwitterLogin.onActivityResult(requestCode, resultCode, data);
            } else if (CROP_CODE == requestCode) {
            }
            // It sits inside the try, so an exception in any branch above also skips it.
            super.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reapplies immersive full-screen mode on every focus change, because dialogs and system UI
     * can bring the bars back.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        hideNavigationBar();
    }


    private void hideNavigationBar() {
        /**获得当前界面的装饰视图**/
        View decorView = getWindow().getDecorView();
        // The LAYOUT flags let content draw under the bars, HIDE_NAVIGATION and FULLSCREEN hide
        // them, and IMMERSIVE_STICKY makes a swipe reveal them only briefly.
        int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(option);
        // Only one such listener can be set, so each call replaces the one from the previous focus
        // change.
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // The FULLSCREEN bit being cleared means the status bar came back, so all flags
                // are applied again.
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(option);
                }
            }
        });
    }

    /**
     * Calling getResources on a non-default font scale resets it to 1 before ReactActivity handles
     * the change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.fontScale != 1)//非默认值
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Pins font scale to 1, so text ignores the user's system font size; for example a fontScale
     * of 1.3 is reset to 1 on the next lookup. The check runs on every call, so a later system
     * change is undone the next time resources are read.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        if (res.getConfiguration().fontScale != 1) {//非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    /**
     * Runs on the main thread for each posted Message: onCommonEvent sees it first, then the
     * subclass's onEvenMainThread(int, Object) gets the same what and obj, including action-17
     * payloads already handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvenMainThread(Message msg) {
        onCommonEvent(msg.what, msg.obj);
        onEvenMainThread(msg.what, msg.obj);
    }

    //新增原生事件的接收
    protected abstract void onEvenMainThread(int action, Object object);

    /**
     * Each touch is passed to DetectTouchUtils with the "com.facebook.react" tag before normal
     * dispatch; the return value comes only from super.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        DetectTouchUtils.activityOnTouch("com.facebook.react", me);
        return super.dispatchTouchEvent(me);
    }

    /**
     * Adds the caller's package name under APPLICATION_ID, then launches through the wrapper. The
     * intent must be non-null because putExtra is called on it before the wrapper's null check.
     */
    public static void startActivity(Context context, Intent intent) {
        intent.putExtra(APPLICATION_ID, context.getPackageName());
        safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, intent);
    }

    //上报埋点
    public void onCommonEvent(int action, Object object) {
        // Handles only action 17, whose obj's toString must be JSON with an "event" field. For
        // CALL_NATVIE_REPORT_PARAM, data.attr_str is itself a JSON string turned into a map, so
        // {"data":{"event_key":"k","attr_str":"{\"a\":1}"}} becomes RNSaveBean("k", {a=1}). Any
        // exception is caught and ignored, so malformed payloads produce no report and no error.
        if (action != 17) {
            return;
        }
        try {
            String eventStr = new JsonParser().parse(object.toString()).getAsJsonObject().get("event").getAsString();
            switch (eventStr) {
                case CALL_NATVIE_REPORT_PARAM:
                    Type rnReportType = new TypeToken<RNBean<RNReportBean>>() {
                    }.getType();
                    RNReportBean rnReportBean = new Gson().<RNBean<RNReportBean>>fromJson(object.toString(), rnReportType).data;
                    Map attr = new HashMap<String, Object>();
                    // attr_str holds nested JSON text, not an object, which is why it needs a
                    // second parse with org.json.
                    JSONObject jsonObject = new JSONObject(rnReportBean.getAttr_str());
                    Iterator<String> iterator = jsonObject.keys();
                    while (iterator.hasNext()) {
                        String keyName = iterator.next();
                        attr.put(keyName, jsonObject.get(keyName));
                    }
                    // Values keep the types org.json returns, such as Integer, String or
                    // JSONObject, when handed to the report manager.
                    RequestReportMgr.getInstance(mActivity).addRNReport(mActivity, new RNSaveBean(rnReportBean.getEvent_key(), attr));
                    break;
            }

        } catch (Exception e) {

        }
    }

    /**
     * Unregisters from EventBus to match the registration in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Appends the device id to the text and uploads it asynchronously; the response is ignored and
     * failures are only printed. Login error paths and the emulator check in getLanchBundle feed
     * it.
     */
    protected void sendClientLog(final String content) {
        String deviceId = ModoMainActivity.getDeviceId(mActivity);
        String desc = content + ", deviceId:" + deviceId;
        ModoLoginHttp.getInstance().uploadClientLog(mActivity, desc, new retrofit2.Callback<ModoBaseJson>() {
            @Override
            public void onResponse(Call<ModoBaseJson> call, Response<ModoBaseJson> response) {

            }

            @Override
            public void onFailure(Call<ModoBaseJson> call, Throwable t) {
                if (t != null) {
                    t.printStackTrace();
                }

            }
        });

    }

    /**
     * Fetches the Twitter profile with verifyCredentials after login so headUrl can be included. A
     * reply is sent only when both the session result and the profile data are non-null. Unlike
     * the success path in twitterLogin, this reply also carries the consumer secret.
     */
    private void getTwitterInfo(final Result<TwitterSession> result) {
        AccountService accountService = TwitterCore.getInstance().getApiClient().getAccountService();
        Call<User> userCall = accountService.verifyCredentials(false, true, false);
        ReactNativeNetworkBridge.retrofitCall_enqueue(userCall, new Callback<User>() {
            @Override
            public void success(final Result<User> userResult) {
                // A missing profile sends nothing to RN, while a request failure sends
                // R.string.twitter_error below.
                if (result != null && userResult.data != null) {
                    User user = userResult.data;
                    WritableMap map = Arguments.createMap();
                    map.putString("authToken", result.data.getAuthToken().token);
                    map.putString("authTokenSecret", result.data.getAuthToken().secret);
                    map.putString("userId", "" + result.data.getUserId());
                    map.putString("twitterId", mActivity.getResources().getString(R.string.twitter_consumer_key));
                    map.putString("twitterSecret", mActivity.getResources().getString(R.string.twitter_consumer_secret));
                    map.putString("nickname", result.data.getUserName());
                    if (user != null) {
                        if (user.profileImageUrl != null) {
                            map.putString("headUrl", user.profileImageUrlHttps);
                        }
                    }
                    WritableMap sendMap = Arguments.createMap();
                    sendMap.putString("event", mEvent);
                    sendMap.putMap("data", map);
                    sendMap.putString("status", "success");
                    // tokens and secrets stay out of the uploaded client log
                    String logContent = "{event=" + mEvent + ", status=success}";
                    NativeToRNModule.sendMsg(mReactInstanceManager.getCurrentReactContext(), sendMap);

                    sendClientLog(logContent);
                }
            }

            @Override
            public void failure(TwitterException e) {
                WritableMap map = Arguments.createMap();
                map.putString("event", mEvent);
                map.putString("status", mActivity.getResources().getString(R.string.twitter_error));
                String logContent = map.toString();
                NativeToRNModule.sendMsg(mReactInstanceManager.getCurrentReactContext(), map);
                if (e != null) {
                    logContent = logContent + e.getMessage();
                    sendClientLog(logContent);
                }

            }
        });

    }

    /**
     * Requests the Graph "me" node with id, name, gender and picture for the new token and replies
     * to RN when it completes. "nickName" is always empty while "nickname" holds the name, so RN
     * gets both keys.
     */
    private void getFaceBookUserInfo(final LoginResult loginResult) {
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,gender,picture");
        GraphRequest request = GraphRequest.newMeRequest(
                loginResult.getAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(
                            JSONObject object,
                            GraphResponse response) {
                        // A null object, which the Graph callback delivers when the request fails,
                        // sends no reply to RN.
                        if (object != null) {
                            WritableMap map = Arguments.createMap();
                            map.putString("accessToken", loginResult.getAccessToken().getToken());
                            map.putString("userId", loginResult.getAccessToken().getUserId());
                            map.putString("nickName", "");
                            map.putString("nickname", object.optString("name"));
                            map.putString("headUrl", object.optJSONObject("picture").optJSONObject("data").optString("url"));
                            map.putString("facebookId", mActivity.getResources().getString(R.string.facebook_app_id));

                            WritableMap sendMap = Arguments.createMap();
                            sendMap.putString("event", mEvent);
                            sendMap.putString("status", "success");
                            sendMap.putMap("data", map);
                            String logContent = sendMap.toString();
                            NativeToRNModule.sendMsg(mReactInstanceManager.getCurrentReactContext(), sendMap);
                        }
                    }
                });
        // The fields Bundle must be set before executeAsync for the request to ask for these
        // fields.
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * The user-info request runs on OkHttp's background thread. On a network failure, or a
     * response without the nickname or head image, RN still gets "success" with the ids but no
     * nickname or headUrl.
     */
    private void getWeChatUserInfo(final String openId, final String accessToken, final String unionId) {
        // Builds the WeChat userinfo request by appending the access token and openid as query
        // parameters.
        String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + accessToken + "&openid=" + openId;
        // A new OkHttpClient is created for each call; the callback runs on OkHttp's thread, not
        // the main thread.
        OkHttpClient httpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .build();
        ReactNativeNetworkBridge.okhttp3CallEnqueue(httpClient.newCall(request), new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                WritableMap map = Arguments.createMap();
                map.putString("accessToken", accessToken);
                map.putString("openId", openId);
                map.putString("unionId", unionId);
                map.putString("wechatId", "YOUR_WECHAT_APP_ID");
                WritableMap sendMap = Arguments.createMap();
                sendMap.putString("event", mEvent);
                sendMap.putString("status", "success");
                sendMap.putMap("data", map);
                NativeToRNModule.sendMsg(mReactInstanceManager.getCurrentReactContext(), sendMap);
            }

            @Override
            public void onResponse(okhttp3.Call call, final okhttp3.Response response) throws IOException {
                try {
                    // The HTTP status is not checked, so an error body is parsed the same way;
                    // without "nickname" or "headimgurl" it falls through to onFailure.
                    JSONObject object = new JSONObject(response.body().string());
                    WritableMap map = Arguments.createMap();
                    map.putString("accessToken", accessToken);
                    map.putString("openId", openId);
                    map.putString("unionId", unionId);
                    map.putString("wechatId", "YOUR_WECHAT_APP_ID");
                    map.putString("nickname", object.getString("nickname"));
                    map.putString("headUrl", object.getString("headimgurl"));
                    WritableMap sendMap = Arguments.createMap();
                    sendMap.putString("event", mEvent);
                    sendMap.putString("status", "success");
                    sendMap.putMap("data", map);
                    NativeToRNModule.sendMsg(mReactInstanceManager.getCurrentReactContext(), sendMap);
                } catch (JSONException e) {
                    e.printStackTrace();
                    onFailure(call, new IOException(e));
                }
            }
        });
    }

    /**
     * ReactActivity reads this name to choose which registered RN component to start; this base
     * class returns null.
     */
    @Override
    public String getMainComponentName() {
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Per-instance flag that limits PlayGamesSdk.initialize to the first googleGameLogin call of
     * each activity instance.
     */
    private Boolean googleGameInit = false;


    private void googleLogin() {
    }

    /**
     * Wrapper around Context.startActivity used by toSetting and the static startActivity. It logs
     * the call, returns without starting anything when the intent is null, and passes the intent
     * to BrandSafetyUtils.detectAdClick with the "com.facebook.react" tag before launching it.
     */
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "com.facebook.react");
        context.startActivity(intent);
    }
}
