/*
 * Hosts the native game engine and the SDK services around it, and drives startup as one chain.
 * That chain runs ad SDK setup, then a privacy and cache protocol screen with storage permissions,
 * then the package config query, then an optional React Native bundle update, then the React login
 * and the app-id token check. Game launch waits for two things that can finish in either order:
 * the token check and the game unzip. Whichever finishes second calls loadGameResFinish, which
 * starts the Egret engine. The game calls back into this activity through the JConnectN callback
 * set in setJCNCallback, and each request's ConnectionBean is answered through the matching
 * mJConnectN method. EventBus messages and the private mHandler carry cross-screen events and
 * timed work, such as the back-press exit window and the loading timeout report.
 */
package com.pritabex.mage.global;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.OnDeviceIdsRead;
import com.alibaba.fastjson.JSON;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.driver.driverlibrary.ExecutorMgr;
import com.driver.driverlibrary.JConnectN;
import com.driver.driverlibrary.UnZipUtil;
import com.driver.driverlibrary.bean.BombomBean;
import com.driver.driverlibrary.bean.CdnBean;
import com.driver.driverlibrary.bean.ConnectionBean;
import com.driver.driverlibrary.bean.EvaluateScoreBean;
import com.driver.driverlibrary.bean.FirebaseBean;
import com.driver.driverlibrary.bean.LoadVideoBean;
import com.driver.driverlibrary.bean.MaxAdBean;
import com.driver.driverlibrary.bean.ModoEnterFanPageBean;
import com.driver.driverlibrary.bean.ModoEquipmentInfoBean;
import com.driver.driverlibrary.bean.ModoPlayGameVideoBean;
import com.driver.driverlibrary.bean.NativeConfigBean;
import com.driver.driverlibrary.bean.PlayVideoBean;
import com.driver.driverlibrary.bean.PushRedDotBean;
import com.driver.driverlibrary.bean.QueryPackageBean;
import com.driver.driverlibrary.bean.ReloadGameBean;
import com.driver.driverlibrary.bean.Sdk2AdjustDataBean;
import com.driver.driverlibrary.bean.Userinfo;
import com.driver.driverlibrary.emitter.Emitter;
import com.driver.driverlibrary.preload.PreloadUtil;
import com.driver.driverlibrary.util.BestCDNUtil;
import com.driver.driverlibrary.util.CommonUtil;
import com.driver.driverlibrary.util.ConsoleLogUtil;
import com.driver.driverlibrary.util.DeviceUtil;
import com.driver.driverlibrary.util.FileUtil;
import com.driver.driverlibrary.util.FirstStartUtil;
import com.driver.driverlibrary.util.ImageDownloader;
import com.driver.driverlibrary.util.LogUtil;
import com.driver.driverlibrary.util.ToastUtil;
import com.driver.driverlibrary.view.MainView;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.facebook.react.modules.i18nmanager.I18nUtil;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.gn.sdk.AndroidBug5497Workaround;
import com.gn.sdk.BuildConfig;
import com.gn.sdk.activity.ModoAuthActivity;
import com.gn.sdk.activity.ModoComponentsActivity;
import com.gn.sdk.activity.ModoMainActivity;
import com.gn.sdk.activity.ModoReactBindEmailActivity;
import com.gn.sdk.activity.ModoReactCacheProtocolActivity;
import com.gn.sdk.activity.ModoReactErrorToastActivity;
import com.gn.sdk.activity.ModoReactPersonInfoActivity;
import com.gn.sdk.activity.ModoReactPolicyActivity;
import com.gn.sdk.activity.ModoReactPopupActivity;
import com.gn.sdk.activity.ModoReactPushAuthActivity;
import com.gn.sdk.activity.ModoReactUpdateActivity;
import com.gn.sdk.activity.PolicyActivity;
import com.gn.sdk.activity.ScoreActivity;
import com.gn.sdk.bean.ConversationBean;
import com.gn.sdk.bean.EvaluateBean;
import com.gn.sdk.bean.ExtraBean;
import com.gn.sdk.bean.GameUserBean;
import com.gn.sdk.bean.GameUserRoleBean;
import com.gn.sdk.bean.MaintennaceBaan;
import com.gn.sdk.bean.ModoBaseJson;
import com.gn.sdk.bean.ModoUserinfo;
import com.gn.sdk.bean.TokenCheckModel;
import com.gn.sdk.bean.UpdateTaskBean;
import com.gn.sdk.birepost.BiReport;
import com.gn.sdk.birepost.ReportHelper;
import com.gn.sdk.callback.GetAccountCallback;
import com.gn.sdk.callback.OpenCenterCallback;
import com.gn.sdk.codepush.RnCodePush;
import com.gn.sdk.codepush.bean.UpdateBundleBean;
import com.gn.sdk.codepush.core.Msg;
import com.gn.sdk.codepush.other.ProgressInfo;
import com.gn.sdk.contents.EventBusContents;
import com.gn.sdk.contents.ModoUtil;
import com.gn.sdk.http.ModoLoginHttp;
import com.gn.sdk.postLog.OtherMessageBean;
import com.gn.sdk.postLog.PostLogUtil;
import com.gn.sdk.presenter.FbBindPresenter;
import com.gn.sdk.push.FCMBadgeUtil;
import com.gn.sdk.push.FCMNoticeUtil;
import com.gn.sdk.push.FCMPushManager;
import com.gn.sdk.ump.AdmobUmp;
import com.gn.sdk.util.AuthorizedLoginBean;
import com.gn.sdk.util.LanguageUtil;
import com.gn.sdk.util.LoadingUtil;
import com.gn.sdk.util.Md5Util;
import com.gn.sdk.util.PhoneUtils;
import com.gn.sdk.util.SPUtil;
import com.gn.sdk.util.SaveLoginUtil;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.imuxuan.floatingview.FloatingMagnetView;
import com.imuxuan.floatingview.FloatingView;
import com.imuxuan.floatingview.MagnetViewListener;
import com.pritabex.mage.global.adjust.AdjustUtil;
import com.pritabex.mage.global.flow.DialogReact;
import com.pritabex.mage.global.flow.FlowMgr;
import com.pritabex.mage.global.flow.ReactCacheProtocol;
import com.pritabex.mage.global.http.BaseHttp;
import com.pritabex.mage.global.http.InitHttp;
import com.pritabex.mage.global.logcat.LogWebsocketService;
import com.pritabex.mage.global.logcat.LogcatFileManager;
import com.pritabex.mage.global.playvideo.MaxAdUtil;
import com.pritabex.mage.global.thermal.ADPFManager;
import com.pritabex.mage.global.utils.BitMapUtil;
import com.pritabex.mage.global.utils.CheckAPK;
import com.pritabex.mage.global.utils.GooglePayUtil;
import com.pritabex.mage.global.utils.NetworkUtil;
import com.pritabex.mage.global.utils.SavePhotoUtil;
import com.pritabex.mage.global.utils.SdkMaintenanceDialog;
import com.pritabex.mage.global.utils.StringToBitMap;
import com.pritabex.mage.global.utils.ViewUtil;
import com.unity3d.ads.metadata.MetaData;

import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the React Native back-button and permission interfaces so that hosted React screens
 * can fall back to this activity. A default back press becomes an EventBus message. Permission
 * requests from React are forwarded, and their results are passed back through the stored
 * PermissionListener.
 */
public class MainActivity extends CheckPermissionsActivity implements DefaultHardwareBackBtnHandler, PermissionAwareActivity {

    private static Locale mLocale;
    /**
     * Preference key for the user's app id list. loginRN writes it when the login result carries a
     * list and always reads it back. A login without a list therefore reuses the last stored one.
     */
    private static final String USER_APPIDLIST_SPKEY = "app_id_list";
    /**
     * Intent extra set by modoReloadGame. When it is present, queryPackageConfig(String) queries
     * that game id instead of the cached one.
     */
    private static final String RELOAD_GAME_ID = "modo_reload_game_id";
    /**
     * Cap for mEgretErrorList. When the list reaches 50 entries it is emptied, so errors already
     * sent can be posted again later.
     */
    private static final int MAX_ERROR_CACHE_COUNT = 50;

    /**
     * Set by the first back press and cleared by the FINISH_APP message 2000 ms later. A second
     * press while it is true exits the app.
     */
    private boolean isExit;
    private final String TAG = "kbfs_MainActivity";
    CallbackManager callbackManager;

    public final static String FB_SDK_APP_ID = "YOUR_FACEBOOK_APP_ID";

    /**
     * Message codes handled by mHandler. SHOW and DISMISS toggle the loading overlay around share
     * image downloads. FINISH_APP closes the back-press window. ONRESUME runs resume work,
     * MODO_LOGIN runs a delayed login, and REPORT_DELAY_TIME fires when loading has not closed
     * within 60 seconds.
     */
    private final int SHOW = 8;
    private final int DISMISS = 9;
    private final int FINISH_APP = 0x4;
    private final int ONRESUME = 0x86;
    private final int REPORT_DELAY_TIME = 0x0a001;
    /**
     * Delay in milliseconds before MODO_LOGIN runs, used for repeat logins from the game and for
     * logins triggered by onNewIntent.
     */
    private final long DELAY_LOGIN_TIME = 200;
    private final int MODO_LOGIN = 7;
    /**
     * Filled from CommonUtil.getLocale in init and only written to the logs there.
     */
    int locale = 1;

    /**
     * File name of the opening video inside the download directory. modoLoadGameVideo checks for
     * it and downLoadUtils writes it.
     */
    public static final String OPENINGVIDEO_NAME = "opening_video.mp4";
    /**
     * Chosen in onCreate by API level and used by permissionCheckExt and requesPermission. Android
     * 13 and later also ask for notifications and the media image and video permissions.
     */
    private String[] mNeedPermissions;
    /**
     * Starts true and becomes false only when a storage permission is refused outright in
     * premissionFailed. The value decides where FileUtil.getDir puts downloads and is handed to
     * the bridge in handleSuccess.
     */
    private boolean isHaveWriteExtPermisson = true;
    /**
     * Re-entry guard for modoLogin: while true, further calls return at once. Each path that wants
     * a new login sets it false first, namely the game's login call, the EventBus LOGIN message
     * and onNewIntent.
     */
    private boolean mIsLogin = false;
    private final String LOCAL_USER = "local_user";
    private final String QUERY_MESSAGE_SWITCH = "query_message_switch";
    /**
     * On the game's first login call, modoLogin runs at once. Later calls, once loginRN has
     * cleared this flag, go through the handler with a 200 ms delay.
     */
    private boolean isFirstLogin = true;
    /**
     * Becomes true once the permission flow has settled, whether by grant, refusal or an earlier
     * answer. requestSdk re-queries data only after that point.
     */
    private boolean isCheckPermission = false;
    /**
     * Lets the React login success handler run its body once. It is set back to true when the
     * token check fails, so the next successful React login can try again.
     */
    private boolean reQueryGameInfo = true;
    /**
     * Set when the config carries a native block. The back key is then handed to the game instead
     * of starting the exit window.
     */
    private boolean isAndroidBtnBack = false;
    /**
     * Set at the end of onCreate and consumed by the first loginSuc. Pending notification
     * navigation is therefore handled once per activity creation.
     */
    private boolean mIsOnCreate = false;

    private Context mContext;

    /**
     * React login result. roleLogin, certification and the authorized-login deep link read it
     * later, so it must be set before those run.
     */
    private ModoUserinfo mModoUserinfo;

    private JConnectN mJConnectN;

    /**
     * Game-side user record. loginRN fills it from the React login, loginByAppId adds the
     * token-check fields, and mLogin hands it to the game.
     */
    private Userinfo mUserinfo;
    /**
     * Login request from the game, held until mLogin answers it and clears it. onNewIntent and the
     * EventBus LOGIN message replay it while it is still held.
     */
    private ConnectionBean mLoginConnnectionBean;
    /**
     * Pending pay request. GooglePayUtil errors answer it once and then clear it.
     */
    private ConnectionBean mPayConnectionBean;
    /**
     * Pending notification-permission request. Either the popup callback answers it with "-1" or
     * the next resume answers it with the real permission state, whichever comes first.
     */
    private ConnectionBean mNoticeConnnectionBean;
    /**
     * Pending game-video request, answered by the load callbacks, the download result or
     * onActivityResult.
     */
    private ConnectionBean mPlayGameVideoConnectionBean;
    private QueryPackageBean mQueryPackageBean;
    /**
     * Created on first use in onError and used to post each distinct error message only once until
     * the list is cleared.
     */
    private ArrayList<String> mEgretErrorList;
    private String mGameId;
    private GooglePayUtil mGooglePayUtil;
    private MaxAdUtil mMaxAdUtil;
    /**
     * Allows one rewarded-ad load at a time. A loadVideo call that arrives while a load is running
     * is dropped without an answer.
     */
    private boolean mIsLoadVideo;
    private MainView mMainView;
    private RelativeLayout loading_pb;
    private RelativeLayout rl_content;
    private ScrollView scrollView;
    private ImageView vie18;
    private String googleId;

    private Vibrator vibrator;

    private Drawable mShowGuideDrawble;

    private EgretNativeAndroid nativeAndroid;

    private ADPFManager adpfManager;
    private TextView thermalTv;

    private AdjustUtil mAdjustUtil;
    SdkMaintenanceDialog sdkMaintenanceDialog;
    private String textUrl;
    private Button repairBtn;
    private String userLang;
    private boolean authLogin;
    private String intentFilterData;

    /**
     * The handler is created during construction on the main thread, so its messages run on the
     * main thread. handleMessage returns false, which lets the Handler's own default handling run
     * after it.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case FINISH_APP:
                    isExit = false;
                    break;
                case ONRESUME:
                    // After a detour where isGotoSetting was raised, the flag is cleared, the
                    // settings dialog is dismissed and init() restarts the startup chain.
                    if (isGotoSetting) {
                        isGotoSetting = false;
                        dissmissSettingDialog();
                        init();
                    }

                    // Answers a notification-permission request left open by modoShowNotifyAuth
                    // with "1" or "0" for the current state, then drops the bean so it is answered
                    // only once.
                    if (mJConnectN != null && mNoticeConnnectionBean != null) {
                        mJConnectN.modoShowNotifyAuthCallback(mNoticeConnnectionBean, FCMNoticeUtil.isPermissionOpen(mContext) ? "1" : "0");
                        mNoticeConnnectionBean = null;
                    }

                    break;
                case MODO_LOGIN:
                    ConnectionBean connectionBean = (ConnectionBean) msg.obj;
                    modoLogin(connectionBean);
                    break;
                // The game did not close loading within 60 seconds. The flag makes closeLoading
                // report "2.1" instead of "1", and stage "2" is reported now.
                case REPORT_DELAY_TIME:
                    isLoadingFail = true;
                    if (mBiReport != null) mBiReport.AppThirdLoadingReport(MainActivity.this, "2");
                    break;
                case SHOW:
                    LoadingUtil.showLoading(MainActivity.this);
                    break;
                case DISMISS:
                    LoadingUtil.dismiss(MainActivity.this);
                    break;
                default:
                    break;
            }
            return false;
        }
    });
    /**
     * Passed to PlayGameVideoActivity by modoPlayGameVideo. isResExists and isSdExists are updated
     * by modoLoadGameVideo and by the video download result.
     */
    private boolean isResExists = true;
    private boolean isNetworkExists = true;
    private boolean isSdExists = true;
    /**
     * Relative video path last sent by the game. It is used to look up the bundled asset and to
     * build the download URL.
     */
    private String beanPath = "";
    private ImageView loadingIv;
    /**
     * Preference key holding the local path of the downloaded loading image. It is cleared when
     * the file is missing or the download fails, which makes handleSuccess download the image
     * again.
     */
    private static final String LOADPAGE_LOCAL_SP_KEY = "load_page_sp";
    private static final String LOADPAGE_IMAGE_NAME = "loading.jpg";
    /**
     * Preference key holding the full URL of the last loading image download, compared against the
     * new prefix in handleSuccess.
     */
    private static final String LOADPAGE_LASTURL_SP_KEY = "loadpage_change_sp";
    /**
     * Download directory found by modoLoadGameVideo and later passed to PlayGameVideoActivity.
     */
    private String saveLoadpagePath;
    private boolean isLoadingFail = false;
    /**
     * Stays -1 until a config succeeds. setRepairBtnRequest sends nothing while it is -1.
     */
    private int mChannelId = -1;
    /**
     * Two different report helpers. This one records loading stages. biReport records downloads,
     * shares, clicks and repair steps. Both are created in queryPackageConfig, so they are null
     * before the first config query.
     */
    com.pritabex.mage.global.utils.BiReport mBiReport;
    private BiReport biReport;
    /**
     * Game id from the config, sent with repair button reports.
     */
    private int mReportGameId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The language is set before super.onCreate so that resources load in the chosen language.
        // The returned code is kept for the config query and for choosing the welcome banner.
        userLang = LanguageUtil.setAppLang(this);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_main);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mNeedPermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
        } else {
            mNeedPermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        }

        hideNavigationBar();

        EventBus.getDefault().register(this);

        isFirstLogin = true;
        // A restart in the same process (repair, reload) waits for its own login and unzip again.
        finishLoginByApp = finishUnZipGame = false;
        mContext = this;
        loadingIv = findViewById(R.id.loading_iv);
        // Shows the last downloaded loading image if the file still exists. Otherwise it shows the
        // bundled image and clears the stored path, so handleSuccess downloads the image again.
        String loadpagePath = SPUtil.getInstance(mContext).getString(LOADPAGE_LOCAL_SP_KEY);
        File file = new File(loadpagePath);
        if (file.exists()) {
            showLoadingImg(file.getAbsolutePath());
        } else {
            loadingIv.setImageResource(R.mipmap.loading_bg);
            SPUtil.getInstance(mContext).putString(LOADPAGE_LOCAL_SP_KEY, "");
        }

        // setCompoundDrawables draws with the drawable's own bounds, so the guide icon is sized to
        // 35 dp here once for all guide banners.
        mShowGuideDrawble = getResources().getDrawable(R.drawable.floatview);
        int size = PhoneUtils.dip2px(this, 35);
        mShowGuideDrawble.setBounds(0, 0, size, size);

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        mAdjustUtil = new AdjustUtil();

        // Order matters. findView creates mJConnectN and its callback before initMAXSdk starts,
        // and the SDK callback can reach init() and requestData(), which use the bridge.
        registerFb();
        findView();

        initMAXSdk(this);

        // All five methods are empty, so switch-account login events are accepted and ignored in
        // this activity.
        ModoUtil.setSwitchCallback(new ModoMainActivity.ModoLoginCallback() {
            @Override
            public void success(ModoUserinfo mModoUserinfo) {

            }

            @Override
            public void initFail() {

            }

            @Override
            public void showUmp() {

            }

            @Override
            public void fail() {

            }

            @Override
            public void loginInitFail() {

            }
        });

        // Devices with a notch get hidden system bars with translucent colours.
        if (ImmersionBar.hasNotchScreen(this)) {
            ImmersionBar.with(this)
                    .hideBar(BarHide.FLAG_HIDE_BAR)
                    .statusBarColor(R.color.translucent_background)
                    .navigationBarEnable(true)
                    .navigationBarColor(R.color.translucent_background)
                    .navigationBarWithKitkatEnable(true)
                    .navigationBarWithEMUI3Enable(true)
                    .init();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            AndroidBug5497Workaround.assistActivity(this);
        }

        initRemoteConfig();

        // Starts the consent helper. Its form is shown later by EventBus EVENT_SHOW_UMP or by the
        // React login's showUmp.
        AdmobUmp.getInstance(this).init(this);

        recordCrashId();
        mIsOnCreate = true;

        showSplashVideo();

        // Deep-link extras. authLogin becomes true only for the host "authorizedlogin", and a
        // missing host leaves it unchanged. The data string becomes the URL in deepLKAuthlogin.
        String intentFilterHost = getIntent().getStringExtra("intent_filter_host");
        intentFilterData = getIntent().getStringExtra("intent_filter_data");
        if (intentFilterHost != null) authLogin = intentFilterHost.equals("authorizedlogin");
    }

    private void showSplashVideo() {
        // Only when the caller asks for it. The loading view is hidden on a white background for
        // 100 ms and then restored, while FlowMgr plays the splash video over it.
        if (getIntent().getBooleanExtra("showSplashVideo", false)) {
            View loadingView = findViewById(R.id.loading_view);
            loadingView.setVisibility(View.INVISIBLE);
            rl_content.setBackgroundColor(getResources().getColor(R.color.modo_white));
            loadingView.postDelayed(() -> {
                loadingView.setVisibility(View.VISIBLE);
                rl_content.setBackgroundColor(getResources().getColor(R.color.translucent_background));
            }, 100);
            FlowMgr.getInstance().showSplashVideo(this, null);
        }
    }

    private void recordCrashId() {
        try {
            // The crash user id is "iden" followed by the device id. Error is caught as well, so a
            // Crashlytics failure cannot stop onCreate.
            FirebaseCrashlytics.getInstance().setUserId("iden" + getMyDeviceId());
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    private void initRemoteConfig() {
        try {
            FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
            // Defaults come from XML before the fetch. Only a successful fetch whose
            // "prediction_iap_and" flag is true logs the "prediction_payer_and" analytics event
            // with an empty bundle, and any failure is ignored.
            remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
            remoteConfig.fetchAndActivate().addOnCompleteListener(this, task -> {
                if (task.isSuccessful()) {
                    boolean isActive = remoteConfig.getBoolean("prediction_iap_and");
                    if (isActive) {
                        FirebaseAnalytics.getInstance(this).logEvent("prediction_payer_and", new Bundle());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void registerFb() {
        try {
            // The CallbackManager created here is fed by onActivityResult. Without that, the share
            // dialog's result would never reach this callback.
            callbackManager = CallbackManager.Factory.create();
            shareDialog = new ShareDialog(this);
            shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
                @Override
                public void onSuccess(Sharer.Result result) {
                    Log.i(TAG, "shareDialog onSuccess");

                    // Share outcomes reach the game only while a share request is held and the
                    // bridge exists.
                    if (mShareConnnectionBean != null && mJConnectN != null) {
                        mJConnectN.shareCallback(mShareConnnectionBean, "success", "", "");
                    }
                }

                @Override
                public void onCancel() {
                    Log.i(TAG, "shareDialog onCancel");
                    if (mShareConnnectionBean != null && mJConnectN != null) {
                        mJConnectN.shareCallback(mShareConnnectionBean, "cancel", "", "");
                    }
                }

                @Override
                public void onError(FacebookException error) {
                    if (mShareConnnectionBean != null && mJConnectN != null) {
                        //facebook分享失败回调    //1001  下载图片失败，1002:目前只支持facebook分享  1003:手机未安装fb APP 1100:其他失败  1000：非正常方式分享（如使用系统分享面板）
                        String code = "1100";
                        // Error code choice: it starts at "1100". It becomes "1003" when the
                        // Facebook app package is not installed, or "1000" when an installed app
                        // reports the fixed "Unable to show the provided content…" message. For
                        // example, an installed app failing with any other message keeps "1100".
                        String message = error != null && !TextUtils.isEmpty(error.getMessage()) ? error.getMessage() : "unkonwn";
                        boolean isInstalled = PhoneUtils.checkApkExist(MainActivity.this, "com.facebook.katana");
                        if (!isInstalled) {
                            code = "1003";
                            message = "Facebook is not installed on the current device";
                        } else {
                            if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                                message = error.getMessage();
                                if (message.contains("Unable to show the provided content via the web or the installed version of the Facebook app. Some dialogs are only supported starting API 14."))
                                    code = "1000";
                            }
                        }
                        Log.i(TAG, "shareDialog onError code: " + code + " ,message: " + error.getMessage());
                        mJConnectN.shareCallback(mShareConnnectionBean, "fail", code, message);

                        //Record
                        ModoLoginHttp.getInstance().recordFbBind(mContext, "", "", error.getMessage(), 2, FbBindPresenter.fbcallback);
                    }
                }
            });
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    /**
     * Delivered on the main thread. Each case maps an EventBus message code from other screens to
     * an action on this activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvenMainThread(final Message msg) {
        switch (msg.what) {
            case EventBusContents.EXIT_SYS:
                finish();
                // Terminates the process after finishing, so no other activity of the app stays
                // alive.
                System.exit(0);
                break;
            case EventBusContents.RELOAD:
                showHideBall();
                finish();
                restartApp(MainActivity.this);
                break;
            case EventBusContents.LOGIN:
                // The guard is reset so the stored login request is answered again. modoLogin
                // needs mLoginConnnectionBean to still be held.
                mIsLogin = false;
                modoLogin(mLoginConnnectionBean);
                break;
            case 37:
                // Codes 37 and 38 act on billing: 37 consumes all owned purchases and 38 queries
                // them. Both need mLogin to have created GooglePayUtil.
                if (mGooglePayUtil != null) mGooglePayUtil.consumeAllAsync(this, true);
                break;
            case 38:
                if (mGooglePayUtil != null) mGooglePayUtil.queryAllPurchases();
                break;
            case EventBusContents.EVENT_SHOW_BALL:
                showHideBall();
                break;
            case EventBusContents.EVENT_UPDATE:
                if (rl_content != null) {
                    // Waits 500 ms before showUpdate, which opens the rating screen and ignores
                    // the bean.
                    rl_content.postDelayed(() -> {
                        ConnectionBean connectionBean = (ConnectionBean) msg.obj;
                        showUpdate(connectionBean);
                    }, 500);
                }
                break;
            case EventBusContents.EVENT_GO_SUCCESS_PUSH:
                successPush(msg);
                break;
            case EventBusContents.EVENT_MODO_PUSH_RED_DOT:
                requestRedPoint();
                break;
            case EventBusContents.EVENT_UPDATE_TASK_DATA:
                updateReadPoint((UpdateTaskBean) msg.obj);
                break;
            case EventBusContents.EVENT_SHOW_UMP:
                // The message object must be an Integer. Only the value 1 shows the consent form,
                // in mode 0.
                if ((int) msg.obj == 1) AdmobUmp.getInstance(this).showUmp(this, 0);
                break;
            case EventBusContents.EVENT_GO_TO_PERSON_INFO:
                ModoReactPersonInfoActivity.open(MainActivity.this, (String) msg.obj, null);
                break;
            case 4096:
                // arg1 of 1 sends status "1" to the error toast, and any other value sends "0".
                int status = msg.arg1 == 1 ? 1 : 0;
                ModoReactErrorToastActivity.open(MainActivity.this, (String) msg.obj, status + "", new ModoReactErrorToastActivity.ReactErrorToastCallback() {
                    @Override
                    public void reloadApp() {
                        DialogReact.dismiss();
                        finish();
                        restartApp(MainActivity.this);
                    }

                    @Override
                    public void repair() {
                        // The cache clear runs on the pool thread, off the main thread.
                        // clearCacheReload then restarts on the UI thread with the clearcache
                        // extra, so the engine also skips its cache.
                        ExecutorMgr.getInstance().runWithPool(() -> {
                            mJConnectN.doClearGameCache();
                            runOnUiThread(() -> {
                                clearCacheReload();
                            });
                        });
                    }
                });
                break;
        }
    }

    private void requestRedPoint() {
        // Answers a red-dot query by posting EVENT_MODO_PUSH_RED_DOT_OK with the floating ball's
        // current message count.
        Message message = Message.obtain();
        message.what = EventBusContents.EVENT_MODO_PUSH_RED_DOT_OK;
        message.obj = FloatingView.get().getMsgCount();
        EventBus.getDefault().post(message);
    }

    private void updateReadPoint(UpdateTaskBean bean) {
        // The count returned by setMsgCount is also applied as the launcher badge.
        FCMBadgeUtil.applyBadgeCount(this, FloatingView.get().setMsgCount(bean.redPoint));
    }

    private void successPush(Message msg) {
        if (mJConnectN != null) {
            // The extra data is the map registered in doJsReady. A new push device id is written
            // into its equipment info and re-sent to the game as "updateAppInfo". Nothing happens
            // before doJsReady, or when the map lacks the key.
            Map<String, Object> extraData = FCMPushManager.getIntance().getExtraData();
            if (extraData != null && extraData.containsKey("equipmentInfo")) {
                ModoEquipmentInfoBean info = (ModoEquipmentInfoBean) extraData.get("equipmentInfo");
                if (info != null) {
                    Log.i("kuangbaofs", "push_id == " + msg.obj);
                    info.setPushDeviceId((String) msg.obj);
                    mJConnectN.sdkOnEvent("updateAppInfo", extraData);
                }
            }
        }
    }

    private void showCustmer() {
        ModoUserinfo userinfo = null;
        String local_userinfo = SPUtil.getInstance(this).getString(LOCAL_USER);
        // The customer-service payload uses the user stored under LOCAL_USER and the game id
        // cached by handleSuccess. A missing user leaves the open id unset.
        if (!TextUtils.isEmpty(local_userinfo)) userinfo = JSON.parseObject(local_userinfo, ModoUserinfo.class);

        String cusGameId = SPUtil.getInstance(this).getString("CUS_GAME_ID");

        ConversationBean conversationBean = new ConversationBean();
        GameUserBean gameUserBean = new GameUserBean();
        gameUserBean.setGameId(cusGameId);
        gameUserBean.setLanguage(ModoUtil.getSdkLanguage());
        if (userinfo != null) gameUserBean.setSdkOpenId(userinfo.getOpenId());
        conversationBean.setGameUser(gameUserBean);

        GameUserRoleBean gameUserRoleBean = new GameUserRoleBean();
        gameUserRoleBean.setGameId(cusGameId);
        conversationBean.setGameUserRole(gameUserRoleBean);

        ExtraBean extraBean = new ExtraBean();
        extraBean.setPackageId("com.rmage.official");
        extraBean.setPackageVersion(BuildConfig.VERSION_NAME);
        extraBean.setDeviceId(ModoMainActivity.getDeviceId(this));
        extraBean.setDeviceName(DeviceUtil.getPhoneBrandModel());
        extraBean.setMemoryState(DeviceUtil.getDeviceRam(this));
        extraBean.setNetworkType(DeviceUtil.getDeviceNetworkType(this));
        extraBean.setPhoneSystemLang(CommonUtil.getSysLanguage(this));
        extraBean.setPhoneSystemVersion(DeviceUtil.getBuildVersion());
        conversationBean.setExtra(extraBean);

        conversationBean.setIsH5(0);
        String extraDataJson = new Gson().toJson(conversationBean);
        try {
            // The JSON is URL-encoded before it is passed on. If encoding throws, the raw JSON is
            // sent instead.
            extraDataJson = URLEncoder.encode(extraDataJson, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ModoUtil.showConversation(this, extraDataJson);
    }

    private void showUpdate(ConnectionBean connectionBean) {
        // The bean is ignored here. An update event only opens the rating screen.
        ScoreActivity.rateNow(this);
    }

    /**
     * 初始化 控件
     */
    private void findView() {
        CommonUtil.hasNotchScreen(this);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        rl_content = (RelativeLayout) findViewById(R.id.content);
        RelativeLayout loading_view = (RelativeLayout) findViewById(R.id.loading_view);
        ProgressBar progress_pb = (ProgressBar) findViewById(R.id.progress_pb);
        TextView progress_tv = (TextView) findViewById(R.id.progress_tv);
        TextView tips_tv = (TextView) findViewById(R.id.tips_tv);
        loading_pb = (RelativeLayout) findViewById(R.id.loading_pb);

        TextView tvMemory = (TextView) findViewById(R.id.tv_memory);
        Button consoleBtn = (Button) findViewById(R.id.console_btn);
        repairBtn = (Button) findViewById(R.id.repair_btn);
        Button clearCacheRightBtn = (Button) findViewById(R.id.btn_clear_cache_right);

        vie18 = (ImageView) findViewById(R.id.vie_img18);

        // The image is shown only when the default language starts with "vi", and the right-side
        // clear button only when it starts with "ar". Both are otherwise INVISIBLE, so they keep
        // their place in the layout.
        vie18.setVisibility(Locale.getDefault().getLanguage().startsWith("vi") ? View.VISIBLE : View.INVISIBLE);
        clearCacheRightBtn.setVisibility(Locale.getDefault().getLanguage().startsWith("ar") ? View.VISIBLE : View.INVISIBLE);

        mMainView = new MainView(this);
        mMainView.setLoadingView(progress_pb, progress_tv, tips_tv, repairBtn);
        // The debug view gets the client version "1.6.4", which is hard-coded here and in several
        // calls below, and the persisted device id.
        mMainView.setDebugView(tvMemory, consoleBtn, "1.6.4", getMyDeviceId());

        thermalTv = (TextView) findViewById(R.id.tv_thermal);

        // The bridge is built around mMainView, and its callback is set at once, before the engine
        // or any game script can call in.
        mJConnectN = new JConnectN(this, mMainView);
        setJCNCallback();

        mJConnectN.setLoadingView(loading_view);

        repairBtn.setClickable(true);
        repairBtn.setOnClickListener(v -> {
            // The button is disabled while the popup is open so that repeated taps cannot stack
            // popups. reload and close turn it back on. Each step is reported with its label.
            repairBtn.setClickable(false);
            setRepairBtnRequest("点击修复按钮");
            ModoReactPopupActivity.open(MainActivity.this, "cache", new ModoReactPopupActivity.PopupCallBack() {
                @Override
                public void reload() {
                    repairBtn.setClickable(true);
                    setRepairBtnRequest("确认修复");
                    ExecutorMgr.getInstance().runWithPool(() -> {
                        mJConnectN.doClearGameCache();
                        runOnUiThread(() -> {
                            clearCacheReload();
                        });
                    });
                }

                @Override
                public void close() {
                    repairBtn.setClickable(true);
                }
            });
        });
        // Arabic screens show this button in the repair button's place.
        clearCacheRightBtn.setOnClickListener(v -> repairBtn.performClick());

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Thermal monitoring exists only on Android 10 and later. onResume and onPause
            // register and unregister it under the same version check.
            adpfManager = new ADPFManager();
            adpfManager.setThermalStatusChangedListener(new ADPFManager.ThermalStatusChangedListener() {

                @Override
                public void onThermalStatusChanged(String thermalStatus) {
                    thermalTv.setText("Thermal State：" + thermalStatus + "\nThermal Headroom：" + adpfManager.getHeadRoom(mContext));
                }
            });
        }
    }

    /**
     * 初始化
     */
    private void init() {
        // A fresh global Emitter is created each time init runs, for example after returning from
        // settings. Download listeners registered by setCrossModuleBiReportListener therefore
        // belong only to the current run.
        Emitter.globalEmitter = new Emitter();
        mJConnectN.setInit(true);
        locale = CommonUtil.getLocale(this);
        ConsoleLogUtil.logI("系统语言：" + locale, "login", 10000);
        LogUtil.e(TAG, "系统语言：" + locale);

        mAdjustUtil.activate();
        // The advertising id arrives asynchronously and is kept only when non-null. Pay and
        // queryAdjustInfo read googleId as it stands when they run, which may still be null.
        Adjust.getGoogleAdId(this, new OnDeviceIdsRead() {
            @Override
            public void onGoogleAdIdRead(String googleAdId) {
                if (googleAdId != null) {
                    LogUtil.e("googleId", googleAdId);
                    googleId = googleAdId;
                }
            }
        });

        requestData();
        logFbKey();

        if (LogcatFileManager.ENABLE_DEBUG) LogcatFileManager.getInstance(this).init();

        // The rewarded-ad helper is created only here. loadVideo and playVideo therefore need init
        // to have run.
        mMaxAdUtil = new MaxAdUtil(this);
    }

    private void logFbKey() {
        try {
            // For each signing certificate of the fixed package, the SHA-1 digest is logged in
            // Base64. A missing package or algorithm is ignored silently.
            PackageInfo info = getPackageManager().getPackageInfo("com.rmage.official", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest messageDigest = MessageDigest.getInstance("SHA");
                messageDigest.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(messageDigest.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
        }
    }

    private void requestData() {
        String areaCache = SPUtil.getInstance(mContext).getString("AREA_CACHE");
        String gameIdCache = SPUtil.getInstance(mContext).getString("GAMEID_CACHE");
        // Game id choice: AREA_CACHE wins, and GAMEID_CACHE is used only when AREA_CACHE is empty.
        // For example, AREA_CACHE "" and GAMEID_CACHE "12" query game "12". A successful token
        // check later empties both keys.
        if (areaCache.equals("")) {
            if (!gameIdCache.equals("")) {
                areaCache = gameIdCache;
            }
        }

        loading_pb.setVisibility(View.VISIBLE);
        String finalGameId = areaCache;
        // Saved login data is loaded on the pool thread before the config query, which is started
        // back on the UI thread.
        ExecutorMgr.getInstance().runWithPool(() -> {
            SaveLoginUtil.getInstance(mContext).initData();
            runOnUiThread(() -> {
                queryPackageConfig(finalGameId);
            });
        });
    }

    public void appFirstLoadingReport(String loadingProgress) {
        // Loading stage progress values are "25" after the config, "50" after the React login and
        // "100" after the token check.
        if (mBiReport != null) mBiReport.AppFirstLoadingReport(this, loadingProgress);
    }

    private void setCrossModuleBiReportListener() {
        // Registers on the Emitter made in the latest init. The download start is reported with
        // stage 0 and its success with stage 1, each with the zip URL.
        Emitter.globalEmitter.on("gameDownloadStart", new Emitter.Listener<String>() {
            @Override
            public void onEvent(String eventName, String gameZipUrl, Emitter emitter) {
                if (biReport != null) {
                    biReport.gameDownloadRequest(MainActivity.this, 0, gameZipUrl, new ReportHelper.BiInterface() {
                        @Override
                        public void success() {
                            Log.d(TAG, "GAME_DOWNLOAD_START success");
                        }

                        @Override
                        public void fail() {
                            Log.d(TAG, "GAME_DOWNLOAD_START fail");
                        }

                        @Override
                        public void UUidTimeOut() {
                        }
                    });
                }
            }
        });

        Emitter.globalEmitter.on("gameDownloadSuc", new Emitter.Listener<String>() {
            @Override
            public void onEvent(String eventName, String gameZipUrl, Emitter emitter) {
                if (biReport != null) {
                    biReport.gameDownloadRequest(MainActivity.this, 1, gameZipUrl, new ReportHelper.BiInterface() {
                        @Override
                        public void success() {
                            Log.d(TAG, "GAME_DOWNLOAD_SUC success");
                        }

                        @Override
                        public void fail() {
                            Log.d(TAG, "GAME_DOWNLOAD_SUC fail");
                        }

                        @Override
                        public void UUidTimeOut() {
                        }
                    });
                }
            }
        });
    }

    private void queryPackageConfig(String gameId) {
        // The reload extra wins over the cached id. It stays on the intent for the life of this
        // activity, so maintenance retries keep using it.
        String newGameId = getIntent().getStringExtra(RELOAD_GAME_ID);
        if (!TextUtils.isEmpty(newGameId)) {
            queryPackageConfig(newGameId, true);
        } else {
            queryPackageConfig(gameId, false);
        }
    }

    private void queryPackageConfig(String gameId, boolean isFromModoReloadGame) {
        mJConnectN.startLoadingAppInfo();
        // Each config query starts a new session id. Both report helpers share it, so one
        // startup's reports group together.
        ModoUtil.resetSession0();
        String unique = ModoUtil.getSession0();
        Log.d(TAG, "queryPackageConfig: 第二步，是否从modoReloadGame重载？== " + isFromModoReloadGame);

        biReport = BiReport.getInstance(this, unique);
        mBiReport = com.pritabex.mage.global.utils.BiReport.getInstance();
        setCrossModuleBiReportListener();
        com.pritabex.mage.global.utils.BiReport.setSession(unique);
        InitHttp.queryPackageConfig(mContext, CommonUtil.getSysLanguage(mContext), getMyDeviceId(), gameId, userLang, unique, new BaseHttp.RequestCallback() {
            @Override
            public void success(String data) {
                Log.i(TAG, "queryPackageConfig --->" + data);
                runOnUiThread(() -> {
                    mJConnectN.setLoadingAppInfo(10);
                });
                // Only a parsed body with status "success" and a data block goes to handleSuccess.
                // Bad JSON structure, other statuses or a missing data block go to handleFailure.
                QueryPackageBean queryPackageBean = new Gson().fromJson(data, QueryPackageBean.class);

                if (queryPackageBean != null && "success".equals(queryPackageBean.getStatus()) && queryPackageBean.getData() != null) {
                    handleSuccess(queryPackageBean, data);
                } else {
                    handleFailure(queryPackageBean, gameId);
                }
            }

            @Override
            public void fail(String msg) {
                Log.i(TAG, "queryPackageConfig fail--> " + msg);
                // A transport failure switches to the standby base URL and reports "-1-1" to the
                // bridge, which decides on any retry.
                ModoUtil.setUseStandbyBaseUrl();
                mJConnectN.getSdkDataFail("-1-1");
            }
        });
    }

    private void handleSuccess(QueryPackageBean queryPackageBean, String data) {
        // A config that succeeds after maintenance retries closes the maintenance dialog if the
        // activity is still alive.
        if (!isFinishing()) {
            if (sdkMaintenanceDialog != null)
                if (sdkMaintenanceDialog.isShowing()) sdkMaintenanceDialog.dismiss();
        }
        mQueryPackageBean = queryPackageBean;
        mJConnectN.setActualUrl(mQueryPackageBean.getUrl());
        QueryPackageBean.DataDTO dataDTO = queryPackageBean.getData();

        if (dataDTO.getInitConfig() != null) {
            BestCDNUtil.setExpiredTime(this, dataDTO.getInitConfig().getExpireTime());
            BestCDNUtil.setCDNListFromServer(this, dataDTO.getInitConfig().getCdnList());
        }

        // These calls read the RN, agreement, customer, game and report-switch blocks without null
        // checks. A success response must carry all of them.
        ModoUtil.setRnLang(dataDTO.getRnConfig().getRnLang());
        ModoUtil.setUserAgreementUrl(dataDTO.getAgreementConfig().getJsonConfig().getAgreementUrl());
        ModoUtil.setUserInitAgreementUrl(dataDTO.getAgreementConfig().getJsonConfig().getAgreementUrl());
        ModoUtil.setSdkLanguage(dataDTO.getCustomerConfig().getCustomerLang());
        ModoUtil.setAppConfig(data);

        ModoUtil.setQueryAppBean(new Gson().toJson(dataDTO));

        if (dataDTO.getAppConfig() != null) {
            ModoUtil.initGameConfig(dataDTO.getGfsdkConfig().getOfficialConfig());
        }

        if (dataDTO.getGameConfig().getClid() != null)
            ModoUtil.setSdkclId(dataDTO.getGameConfig().getClid());

        if (dataDTO.getGameConfig().getGameId() != null)
            ModoUtil.setGameId(dataDTO.getGameConfig().getGameId());

        // An RN language of "ara" turns on right-to-left layout. setI18nUtil also resets the React
        // host when the direction changed since the last run.
        setI18nUtil("ara".equals(dataDTO.getRnConfig().getRnLang()));

        // A native-report-forbidden value of 1 turns reporting off and any other value turns it
        // on. The common report is then sent, subject to that switch.
        if (dataDTO.getReportSwitchesConfig().getNativeReportForbidden() == 1) {
            biReport.setCanReport(false);
            Log.e("report", "上报未开启");
        } else {
            biReport.setCanReport(true);
            Log.e("report", "上报开启");
        }
        biReport.commonReport(this);

        if (dataDTO.getAppConfig() != null) {
            String loadPageUrlCache = dataDTO.getAppConfig().getAppLoadPageUrl();
            if (!TextUtils.isEmpty(loadPageUrlCache)) {
                String downloadUrl = SPUtil.getInstance(mContext).getString(LOADPAGE_LASTURL_SP_KEY);
                // The loading image is downloaded when the stored last URL does not contain the
                // new prefix or no local image is recorded. For example, stored URL P1 +
                // "en_640x1386.jpg" with prefix P1 skips the download, while prefix P2 downloads
                // it.
                if (!downloadUrl.contains(loadPageUrlCache) || SPUtil.getInstance(mContext).getString(LOADPAGE_LOCAL_SP_KEY).isEmpty()) {
                    Log.e(TAG, "downLoadingPage");
                    downLoadingPage(loadPageUrlCache);
                }
            }
        } else {
            // A config without its app block is a failed one: it is asked for again, not used.
            mJConnectN.getSdkDataFail("-3");
            return;
        }

        appFirstLoadingReport("25");

        // Remote log streaming requires an API level above N, the debug flag and an expiry time in
        // seconds that is still in the future once multiplied by 1000. For example, an expiry of 1
        // opens nothing.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            QueryPackageBean.AppConfigBean.NtDebugConfigBean ntDebugConfig = dataDTO.getAppConfig().getNtDebugConfig();
            if (ntDebugConfig != null && ntDebugConfig.isOpenNtDebug() && ntDebugConfig.getDebugExpireTime() * 1000L > System.currentTimeMillis()) {
                startChatClientService(ntDebugConfig.getLogDomain(), ntDebugConfig.getDebugKey());
            }
        }

        // Channel and game id are kept for repair-button reports. From here on setRepairBtnRequest
        // sends its reports.
        mChannelId = mQueryPackageBean.getData().getGameConfig().getClid();
        mReportGameId = mQueryPackageBean.getData().getGameConfig().getGameId();

        // updateRn ends by calling loginRN, with or without a bundle update, so the login flow
        // starts from here.
        updateRn(dataDTO);

        SPUtil.getInstance(mContext).putString("GAMEID_CACHE", String.valueOf(dataDTO.getGameConfig().getGameId()));
        SPUtil.getInstance(mContext).putString("CUS_GAME_ID", String.valueOf(dataDTO.getGameConfig().getGameId()));

        // A native block makes the back key go to the game. The flag is never cleared in this
        // activity.
        if (dataDTO.getNativeConfig() != null) isAndroidBtnBack = true;

        ModoUtil.setGameVersion(dataDTO.getGameConfig().getGameVersion());

        // The storage decision and the config go to the bridge last, after all SDK settings above
        // are in place.
        mJConnectN.setHaveWriteExtPermisson(isHaveWriteExtPermisson);
        mJConnectN.getSdkDataSuc(mQueryPackageBean);
    }

    private void handleFailure(QueryPackageBean queryPackageBean, String gameId) {
        // Code "20000" means maintenance. The dialog text comes from the maintain config's text
        // URL when one is set, fetched on a new thread. Without it the dialog opens with empty
        // texts. Either way a requery is scheduled one minute later.
        if (queryPackageBean != null && "20000".equals(queryPackageBean.getCode())) {
            Log.i("EgretNative", "服务器维护中...1分钟后断线重连 -> 重连次数：" + dialogShowTime + ", 第十次时结束");
            // textUrl is a field, so a response without a maintain config keeps the URL from an
            // earlier response.
            if (queryPackageBean.getData() != null && queryPackageBean.getData().getAppConfig() != null && queryPackageBean.getData().getAppConfig().getMaintainConfig() != null)
                textUrl = queryPackageBean.getData().getAppConfig().getMaintainConfig().getTextUrl();

            if (TextUtils.isEmpty(textUrl)) showMaintenanceDialog(gameId, "", "");
            else {
                new Thread(() -> {
                    MaintennaceBaan bean = NetworkUtil.doGet(textUrl, MainActivity.this);
                    String title = bean != null ? bean.getTitle() : "";
                    String content = bean != null ? bean.getContent() : "";
                    showMaintenanceDialog(gameId, title, content);
                }).start();
            }

        } else {
            // Any other failure switches to the standby base URL and reports "-1-2".
            ModoUtil.setUseStandbyBaseUrl();
            mJConnectN.getSdkDataFail("-1-2");
        }
    }

    /**
     * Number of maintenance requeries already run. showMaintenanceDialog stops scheduling new ones
     * at 10.
     */
    int dialogShowTime = 0;

    /**
     * RN模块登录
     */
    private void loginRN(String appId, boolean webRechargeReportMobGame) {
        // Loading progress marks used by this chain are 19 before the React login, 20 on success,
        // 39 and 40 around the token check, 60 before the engine, 90 at JS ready and 99 at close.
        mJConnectN.setLoadingAppInfo(19);

        FlowMgr.getInstance().initReactEmpty(this);

        if (biReport != null) {
            biReport.rnStartRequest(MainActivity.this, new ReportHelper.BiInterface() {
                @Override
                public void success() {
                    Log.d(TAG, "rnStartRequest success");
                }

                @Override
                public void UUidTimeOut() {

                }

                @Override
                public void fail() {
                    Log.d(TAG, "rnStartRequest fail");
                }
            });
        }

        FlowMgr.getInstance().showReactLogin(this, new ModoMainActivity.ModoLoginCallback() {
            @Override
            public void success(ModoUserinfo userinfo) {
                mJConnectN.setLoadingAppInfo(20);

                Log.d(TAG, "---> loginRN success");
                // Only the first success after a reset is handled. A second React success while
                // this flag is false does nothing.
                if (reQueryGameInfo) {
                    Log.i(TAG, "authLogin ：" + authLogin);
                    // An authorized-login deep link is completed as soon as the user is known.
                    if (authLogin) deepLKAuthlogin(userinfo);
                    reQueryGameInfo = false;
                    isFirstLogin = false;
                    mModoUserinfo = userinfo;
                    mIsLogin = false;
                    mUserinfo = new Userinfo();

                    mUserinfo.setUserId(userinfo.getUserId());
                    mUserinfo.setUserDeviceId(getMyDeviceId());
                    mUserinfo.setUserName(userinfo.getUserName());
                    mUserinfo.setBirthday(userinfo.getBirthday());
                    mUserinfo.setCountry(userinfo.getCountry());
                    mUserinfo.setGender(userinfo.getGender());
                    mUserinfo.setRegisterTime(userinfo.getRegisterTime());
                    mUserinfo.setNickName(userinfo.getNickName());
                    mUserinfo.setHeadImage(userinfo.getHeadImage());
                    mUserinfo.setUpdateTime(userinfo.getUpdateTime());
                    if (userinfo.getUserBind() != null)
                        mUserinfo.setUserBind(userinfo.getUserBind().toString());

                    // The list is stored only when present, then always read back from
                    // preferences. A login without a list carries the previous one.
                    if (userinfo.getAppIdList() != null)
                        SPUtil.getInstance(mContext).putString(USER_APPIDLIST_SPKEY, userinfo.getAppIdList().toString());
                    String appIdList = SPUtil.getInstance(mContext).getString(USER_APPIDLIST_SPKEY);
                    mUserinfo.setAppIdList(appIdList);

                    mUserinfo.setUserValue(userinfo.getUserValue());

                    // A login event without role details is recorded only when both the user id
                    // and the union id are present. The role fields are passed as null.
                    if (!TextUtils.isEmpty(mModoUserinfo.getUserId()) && !TextUtils.isEmpty(mModoUserinfo.getUnionId()))
                        ModoUtil.addRoleLogin(MainActivity.this, getMyDeviceId(), mModoUserinfo.getUserId(), null, mModoUserinfo.getUnionId(), null, mModoUserinfo.getLoginType(), null, null, null);

                    appFirstLoadingReport("50");

                    mMainView.enableRepairBtn();

                    // The React login result is then checked against the app id before the game
                    // may start.
                    loginByAppId(userinfo, appId, webRechargeReportMobGame);
                }
            }

            @Override
            public void fail() {
                mIsLogin = false;
            }

            @Override
            public void initFail() {
                mJConnectN.getSdkDataFail("-2");
            }

            @Override
            public void loginInitFail() {
                Log.e(TAG, "success: 第三步 RN登录初始化失败");
                // The init-failure text gets the suffix "-2-0". Here repair clears the cache on
                // the calling thread, unlike the other repair paths, which use the pool thread.
                String results = getResources().getString(R.string.init_fail);
                results = results + "-2-0";
                ModoReactErrorToastActivity.open(MainActivity.this, results, "0", new ModoReactErrorToastActivity.ReactErrorToastCallback() {
                    @Override
                    public void reloadApp() {
                        finish();
                        restartApp(MainActivity.this);
                    }

                    @Override
                    public void repair() {
                        mJConnectN.doClearGameCache();
                        clearCacheReload();
                    }
                });
            }

            @Override
            public void showUmp() {
                // Mode 1 is passed when the React login asks for the consent form.
                AdmobUmp.getInstance(MainActivity.this).showUmp(MainActivity.this, 1);
            }
        });
    }

    private void downLoadingPage(String prefixUrl) {
        // Builds the image URL by appending "en_" and "640x1386.jpg" to the config prefix, so
        // prefix P gives P + "en_640x1386.jpg". The image is saved as loading.jpg. Without a
        // writable download directory nothing is downloaded.
        StringBuilder stringBuilder = new StringBuilder(prefixUrl).append("en_").append("640x1386.jpg");
        String savePagePath = FileUtil.getDir(this, isHaveWriteExtPermisson, "hzwDownload");
        if (TextUtils.isEmpty(savePagePath)) return;
        downLoadUtils(stringBuilder.toString(), LOADPAGE_IMAGE_NAME, savePagePath, "loadPage");
    }

    private void loginByAppId(ModoUserinfo userinfo, String appId, boolean webRechargeReportMobGame) {
        mJConnectN.setLoadingAppInfo(39);

        ModoUtil.loginByAppId(this, appId, userinfo.getPlatform(),
                ModoUtil.getClid(), BuildConfig.VERSION_NAME, getMyDeviceId(),
                userinfo.getToken(), 1, new Callback<TokenCheckModel>() {
                    @Override
                    public void onResponse(Call<TokenCheckModel> call, Response<TokenCheckModel> response) {
                        // The response handling runs on the UI thread. A null body or a non-zero
                        // status counts as failure, re-arms the React login and reports "-4".
                        runOnUiThread(() -> {
                            mJConnectN.setLoadingAppInfo(40);
                            TokenCheckModel model = response.body();

                            appFirstLoadingReport("100");

                            if (model != null && model.getStatus() == 0) {
                                ModoUserinfo data = model.getData();
                                mUserinfo.setUnionId(data.unionId);
                                mUserinfo.setHeadImgUrl(data.getHeadImgUrl());
                                mUserinfo.setSignature(data.getSignature());
                                mUserinfo.setOpenId(data.getOpenId());
                                mUserinfo.setIsNameAuth(data.getIsNameAuth());
                                mUserinfo.setTimestamp(data.getTimestamp());
                                mUserinfo.setToken(data.getToken());
                                mUserinfo.setPlatform(data.getPlatform());
                                mUserinfo.setContent(data.getContent());
                                mUserinfo.setApiVersion(data.getApiVersion());

                                if (LogcatFileManager.ENABLE_DEBUG) LogcatFileManager.getInstance(MainActivity.this).setOpenId(data.getOpenId());

                                // A non-null app id initialises the SDK, posts device activation
                                // and queries attribution data. One specific app id selects clid
                                // 40 and every other id selects 36.
                                if (appId != null) {
                                    //初始化游戏
                                    if (appId.equals("8039d06a5d924a69a2043be794fcce7a")) ModoUtil.setClid(40);
                                    else ModoUtil.setClid(36);
                                    ModoUtil.init(getApplicationContext(), appId, 2, new ModoUtil.ModoInitCallback() {
                                        @Override
                                        public void success(String data) {
                                            LogUtil.i("TAG", data);
                                        }

                                        @Override
                                        public void failed(String errorMsg) {
                                            LogUtil.e("TAG", errorMsg);
                                        }
                                    });

                                    ModoUtil.postDeviceActive(getMyDeviceId());

                                    ModoUtil.queryAdjustInfo(getApplicationContext(), data.getOpenId(), appId, "1.6.4", googleId, CommonUtil.getDeviceId(getApplicationContext()), data.token, webRechargeReportMobGame);
                                }

                                mUserinfo.setAppId(ModoUtil.getAppid());

                                // After a successful check the cached area and game ids are
                                // emptied, so the next start queries with an empty id unless a
                                // reload id is given.
                                SPUtil.getInstance(mContext).putString("AREA_CACHE", "");
                                SPUtil.getInstance(mContext).putString("GAMEID_CACHE", "");

                                String device_token = ModoUtil.getDevice_token(MainActivity.this);
                                String deviceId = ModoMainActivity.getDeviceId(MainActivity.this);
                                postDevice(ModoUtil.getAppid(), data.getToken(), ModoUtil.getClid(), deviceId, device_token);

                                // The Firebase instance id is sent with the login token. A null id
                                // is sent as an empty string.
                                FirebaseAnalytics.getInstance(mContext).getAppInstanceId().addOnSuccessListener(MainActivity.this, instanceIdResult -> {
                                    String systemV = DeviceUtil.getPhoneBrandModelVersion();
                                    if (instanceIdResult == null) {
                                        ModoUtil.addFirebaseData(mContext, data.getOpenId(), appId, "1.6.4", "Android", "", data.getToken(), systemV);
                                    } else {
                                        ModoUtil.addFirebaseData(mContext, data.getOpenId(), appId, "1.6.4", "Android", instanceIdResult, data.getToken(), systemV);
                                    }
                                });

                                Log.i(TAG, "--> loginByAppId");
                                // This is one side of the rendezvous with unZipSuccess. If the
                                // unzip already finished, the engine starts now with the saved
                                // arguments. Otherwise unZipSuccess starts it later.
                                finishLoginByApp = true;
                                if (finishUnZipGame) {
                                    loadGameResFinish(zipSucNativeConfig, zipSucGameUrl, zipSucPreloadPath);
                                }
                            } else {
                                reQueryGameInfo = true;
                                mJConnectN.getSdkDataFail("-4");
                            }
                        });

                    }

                    @Override
                    public void onFailure(Call<TokenCheckModel> call, Throwable t) {
                        // A transport failure also re-arms the React login and reports "-4". It
                        // runs on the callback's thread, not posted to the UI thread.
                        reQueryGameInfo = true;
                        mJConnectN.getSdkDataFail("-4");
                    }
                });
    }

    public void postDevice(String appid, String token, int clid, String device_id, String deviceToken) {
        // Registers the device token for the app. Both the response and any failure are only
        // logged or ignored.
        ModoLoginHttp.getInstance().postDeviceRN(mContext, appid, token, clid, device_id, deviceToken, new Callback<ModoBaseJson>() {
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

    public void queryMessageSwitch() {
        // The push-permission prompt is skipped when notifications are already allowed, and asked
        // at most once. Any non-null response sets the flag, whether or not the popup was shown.
        if (FCMNoticeUtil.isPermissionOpen(this)) return;
        boolean isQuery = SPUtil.getInstance(this).getBoolean(QUERY_MESSAGE_SWITCH);
        if (!isQuery) {
            ModoLoginHttp.getInstance().queryMessageSwitch(mContext, BuildConfig.VERSION_NAME, new Callback<ModoBaseJson>() {
                @Override
                public void onResponse(Call<ModoBaseJson> call, Response<ModoBaseJson> response) {
                    ModoBaseJson baseJson = response.body();
                    if (baseJson == null) return;
                    if (TextUtils.equals(baseJson.getMsg(), "open")) {
                        ModoReactPushAuthActivity.open(MainActivity.this, new ModoReactPushAuthActivity.PushAuthListener() {
                            @Override
                            public void onCallback(String status) {

                            }
                        });
                    }
                    SPUtil.getInstance(MainActivity.this).putBoolean(QUERY_MESSAGE_SWITCH, true);
                }

                @Override
                public void onFailure(Call<ModoBaseJson> call, Throwable t) {

                }
            });
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A login request still held is replayed 200 ms later with the guard reset.
        if (mLoginConnnectionBean != null) {
            mIsLogin = false;

            Message message = Message.obtain();
            message.what = MODO_LOGIN;
            message.obj = mLoginConnnectionBean;
            mHandler.sendMessageDelayed(message, DELAY_LOGIN_TIME);
        }

        FCMNoticeUtil.handleNotificationOpen(this, intent);

        String intentFilterHost = intent.getStringExtra("intent_filter_host");
        intentFilterData = intent.getStringExtra("intent_filter_data");
        // The deep link is completed at once when the user is already logged in. Otherwise loginRN
        // completes it after login.
        if (intentFilterHost != null) authLogin = intentFilterHost.equals("authorizedlogin");
        if (authLogin && mModoUserinfo != null) deepLKAuthlogin(mModoUserinfo);
    }

    /**
     * 引擎加载、游戏加载
     */
    private void initEgret(NativeConfigBean nativeConfigBean, String gameUrl, String preLoadPath) {
        nativeAndroid = new EgretNativeAndroid(this);
        mJConnectN.setExternalInterface(nativeAndroid);
        // Without OpenGL ES 2.0 the engine is not started. The bridge already holds the engine
        // object from the line above.
        if (!nativeAndroid.checkGlEsVersion()) {
            Toast.makeText(this, "This device does not support OpenGL ES 2.0.", Toast.LENGTH_LONG).show();
            return;
        }
        nativeAndroid.config.useCutout = true;
        nativeAndroid.config.immersiveMode = true; // 是否处于沉浸模式
        if (nativeConfigBean != null) {
            nativeAndroid.config.showFPS = nativeConfigBean.showFPS; // 是否在屏幕左上角显示游戏当前的FPS
            nativeAndroid.config.fpsLogTime = nativeConfigBean.fpsLogTime; // 多长时间计算一次fps
            nativeAndroid.config.disableNativeRender = nativeConfigBean.disableNativeRender; // 是否关闭渲染线程，但对应的会使界面刷新与逻辑刷新同步
            nativeAndroid.config.clearCache = nativeConfigBean.clearCache; // 是否每次都重新拉取资源，而不是使用本地缓存的资源
            // The clearcache extra set by clearCacheReload forces cache clearing even when the
            // game config does not ask for it.
            boolean bClearCache = getIntent().getBooleanExtra("clearcache", false);
            if (bClearCache) {
                nativeAndroid.config.clearCache = bClearCache;
            }
            nativeAndroid.config.loadingTimeout = nativeConfigBean.loadingTimeout; // 加载资源的超时时间
            if (!TextUtils.isEmpty(preLoadPath)) {
                nativeAndroid.config.preloadPath = preLoadPath; // 加载目录
            }
            nativeAndroid.config.useOldWebSocketMode = nativeConfigBean.useOldWebSocketMode; // 是否使用旧的websocket关闭模式
            nativeAndroid.config.delayMs4WebSocketOnClose = nativeConfigBean.delayMs4WebSocketOnClose; // webgame websocket重连时间间隔
        }
        // The domain of the game URL is stored first. modoLoadGameVideo builds video download URLs
        // from it.
        mGameDomain = getDomain(gameUrl);
        // 初始化引擎, 指定游戏路径
        if (!nativeAndroid.initialize(gameUrl)) {
            ConsoleLogUtil.logE("原生引擎加载失败：" + gameUrl, "login", 2);
            ToastUtil.showMsg(this, "Failed to initialize game");
            return;
        }

        // Below Android 11 the engine view goes into the content layout at index 0, behind the
        // loading views. On Android 11 and later it goes into the scroll view, which is made
        // visible.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            FrameLayout viewGroup = nativeAndroid.getRootFrameLayout();
            viewGroup.setLayoutParams(params);
            rl_content.addView(viewGroup, 0);
        } else {
            scrollView.addView(nativeAndroid.getRootFrameLayout(), 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            scrollView.setVisibility(View.VISIBLE);
        }
        // The preload cache size is computed on the pool thread once the engine is running.
        ExecutorMgr.getInstance().runWithPool(() -> {
            PreloadUtil.getTotalCacheSize(MainActivity.this);
        });
    }

    private void modoLogin(ConnectionBean connectionBean) {
        if (mIsLogin) return;

        // The consent choice saved by modoAgreeAppAgreement is passed on with the login, and put
        // into the bean when the update screen is shown.
        boolean isAgree = SPUtil.getInstance(mContext).getBoolean("isAgreePolicy");

        // 判断是否需要更新 并且 是否有重大更新
        if ((ModoUtil.isForceUpdate() || ModoUtil.isWeakUpdate()) && isLocalDifferentServer()) {//有版本更新
            // The update screen opens only for a forced or weak update whose server version
            // differs from 1.6.4. When it refuses to open, the login goes ahead at once. Otherwise
            // it waits for chooseContinue.
            connectionBean.isAgree = isAgree;
            boolean isOpen = ModoReactUpdateActivity.open(MainActivity.this, connectionBean, new ModoReactUpdateActivity.OnResult() {
                @Override
                public void chooseContinue() {
                    mLogin(connectionBean, isAgree);
                }
            });
            if (!isOpen) mLogin(connectionBean, isAgree);
        } else {
            mLogin(connectionBean, isAgree);
        }
        // The guard is set after the login has been scheduled. A login waiting on the update
        // screen is therefore still protected from repeat calls.
        mIsLogin = true;
    }

    private boolean isLocalDifferentServer() {
        // True only for a non-empty server version other than "1.6.4". For example, "1.6.5" is
        // true, while "1.6.4" and "" are false.
        return !"1.6.4".equals(ModoUtil.getGoogleVersion()) && !TextUtils.isEmpty(ModoUtil.getGoogleVersion());
    }

    private void mLogin(ConnectionBean connectionBean, boolean isAgree) {
        mJConnectN.loginSuccess(connectionBean, mUserinfo);
        mLoginConnnectionBean = null;
        // A new billing helper is made on each login. Errors answer the pending pay request only
        // when the game's JS is ready.
        mGooglePayUtil = new GooglePayUtil(MainActivity.this, new GooglePayUtil.GooglePayCallBack() {
            @Override
            public void onError(int code, String message) { // ShowPay 报错回调
                if (mJConnectN != null && mJConnectN.mIsJsReady && mPayConnectionBean != null) {
                    mJConnectN.onPayErrorCallback(mPayConnectionBean, code, message);
                    mPayConnectionBean = null;
                }
            }
        });
        showWindow();
        showHideBall();

        ModoUtil.getAccount(this, new GetAccountCallback() {
            @Override
            public void isQuickLogin(int loginMode, String account) {
                // Login mode decides the banner. Mode 0 shows the welcome for the "fra" language
                // and the guide otherwise, mode 1 shows the set-password guide and mode 2 shows
                // the welcome. Other modes show nothing.
                switch (loginMode) {
                    case 0:
                        if (userLang.equals("fra")) {
                            showWelcome(account);
                        } else {
                            showGuide();
                        }
                        break;
                    case 1:
                        showGuideSetPassword();
                        break;
                    case 2:
                        showWelcome(account);
                        break;
                }
            }
        });

    }

    private void showHideBall() {
        String isSwitchAccount = SPUtil.getInstance(this).getString("isSwitchAccount");
        // The floating ball is attached only when "isSwitchAccount" is "0" and detached for any
        // other value.
        if ("0".equals(isSwitchAccount)) FloatingView.get().attach(this);
        else FloatingView.get().detach(this);
    }

    private void showGuide() {
        View view = getLayoutInflater().inflate(R.layout.view_guide, null);
        CardView cv_content = view.findViewById(R.id.cardView);
        TextView tv_guide = view.findViewById(R.id.tv_guide);
        tv_guide.setCompoundDrawables(mShowGuideDrawble, null, null, null);

        String guideText = getResources().getString(R.string.guide);
        // The "#@" markers are removed from the text, so each span's end is moved back by 2 per
        // marker before it. For "A#@B#@C#@D#@E" the markers sit at 1, 4, 7 and 10. The stripped
        // "ABCDE" gets spans [1,2) on B and [3,4) on D.
        SpannableString spannableString = new SpannableString(guideText.replaceAll("#@", ""));
        int start1 = guideText.indexOf("#@");
        int end1 = guideText.indexOf("#@", start1 + 1);

        int start2 = guideText.indexOf("#@", end1 + 1);
        int end2 = guideText.indexOf("#@", start2 + 1);

        // The spans are set only when the text has a marker. The second span assumes two more
        // markers follow.
        if (start1 > -1) {
            spannableString.setSpan(getClickableSpan(), start1, end1 - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(getClickableSpan(), start2 - 4, end2 - 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_guide.setMovementMethod(LinkMovementMethod.getInstance());
            tv_guide.setHighlightColor(getResources().getColor(R.color.list_transparent));
        }
        tv_guide.setText(spannableString);

        animCardView(cv_content, 5000);
    }

    private void showGuideSetPassword() {
        View view = getLayoutInflater().inflate(R.layout.view_guide, null);
        CardView cv_content = view.findViewById(R.id.cardView);
        TextView tv_guide = view.findViewById(R.id.tv_guide);
        tv_guide.setCompoundDrawables(mShowGuideDrawble, null, null, null);

        String guideText = getResources().getString(R.string.guide_1);
        SpannableString spannableString = new SpannableString(guideText.replaceAll("#@", ""));
        // One marker pair makes one link. With "Go #@here#@" the markers sit at 3 and 9, and the
        // span [3,7) covers "here".
        int start = guideText.indexOf("#@");
        int end = guideText.indexOf("#@", start + 1);

        if (start > -1) {
            spannableString.setSpan(getClickableSpan(), start, end - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_guide.setMovementMethod(LinkMovementMethod.getInstance());
            tv_guide.setHighlightColor(getResources().getColor(R.color.list_transparent));
        }
        tv_guide.setText(spannableString);

        animCardView(cv_content, 5000);
    }

    private void showWelcome(String account) {
        View view = getLayoutInflater().inflate(R.layout.view_guide, null);
        CardView cv_content = view.findViewById(R.id.cardView);
        TextView tv_guide = view.findViewById(R.id.tv_guide);
        tv_guide.setCompoundDrawables(mShowGuideDrawble, null, null, null);
        // Account names longer than 20 characters are cut to their first 19 characters plus "...".
        // A 25-character name is shown as 22 characters.
        if (TextUtils.isEmpty(account)) {
            account = "";
        } else if (account.length() > 20) account = account.substring(0, 19) + "...";

        String guideText = String.format(getResources().getString(R.string.guide_2), account);
        SpannableString spannableString = new SpannableString(guideText.replaceAll("#@", ""));
        int start = guideText.indexOf("#@");
        int end = guideText.indexOf("#@", start + 1);
        // The account part between the markers is only coloured, not clickable. Unlike the guides,
        // there is no check here that a marker exists.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.guide_color)), start, end - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_guide.setText(spannableString);

        animCardView(cv_content, 3000);
    }

    private void animCardView(View contentView, int time) {
        // Only one banner can be on screen. A second request while a cardView is attached is
        // dropped.
        if (!ViewUtil.isHasAttach(MainActivity.this, R.id.cardView)) {
            ViewUtil.attach(MainActivity.this, contentView);
            try {
                contentView.clearAnimation();
                contentView.setAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.push_down_in));
                // The banner slides in, stays for the given time (5000 ms for guides, 3000 ms for
                // the welcome), then slides out. The detach after the exit animation is posted to
                // the main looper.
                contentView.postDelayed(() -> {
                    contentView.clearAnimation();
                    Animation animEnd = AnimationUtils.loadAnimation(MainActivity.this, R.anim.push_up_out);
                    animEnd.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            new Handler(getMainLooper()).post(() -> {
                                ViewUtil.detach(MainActivity.this, contentView);
                            });
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    contentView.setAnimation(animEnd);
                }, time);
            } catch (Exception e) {
                // If the animation setup fails, the banner is removed at once instead of being
                // left on screen.
                new Handler().post(() -> {
                    ViewUtil.detach(MainActivity.this, contentView);
                });
                e.printStackTrace();
            }
        }
    }

    private ClickableSpan getClickableSpan() {
        // The link text is shown in the guide colour without an underline, and a tap opens the
        // account center.
        return new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.guide_color));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                ModoReactPersonInfoActivity.open(MainActivity.this);
            }
        };
    }

    public static void restartApp(Context context) {
        if (context.getPackageManager() == null) return;
        // FlowMgr is told that the host is going away before the relaunch. CLEAR_TOP reuses the
        // task, and every caller in this file calls finish() first.
        if (context instanceof Activity)
            FlowMgr.getInstance().onHostDestroy((Activity) context);
        Intent i = new Intent(context, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
    }

    private void showWindow() {
        FloatingView.get().add();
        FloatingView.get().listener(new MagnetViewListener() {
            @Override
            public void onRemove(FloatingMagnetView magnetView) {

            }

            @Override
            public void onClick(FloatingMagnetView magnetView) {
                // A tap on the floating ball reports the click and opens the account center. A
                // phone-number change made there is forwarded to the game.
                biReport.accountCenterClick(MainActivity.this);
                ModoReactPersonInfoActivity.open(MainActivity.this, new OpenCenterCallback() {
                    @Override
                    public void updatePhoneNum(JsonObject json) {
                        if (mJConnectN != null) mJConnectN.modoBindPhoneEvent(json);
                    }

                    @Override
                    public void close() {

                    }
                });
            }
        });
    }

    private String getVersionNum(String num) {
        // Pads a version part to three digits: "6" becomes "006" and "12" becomes "012". Longer
        // values stay unchanged.
        switch (num.length()) {
            case 1:
                num = "00" + num;
                break;
            case 2:
                num = "0" + num;
                break;
        }
        return num;
    }

    private boolean isStartReported = true;

    public void startReportDelay() {
        // Only the first runProgress call arms the 60-second loading timer. stopReportDelay
        // cancels it and re-arms the start.
        if (isStartReported) {
            isStartReported = false;
            mHandler.sendEmptyMessageDelayed(REPORT_DELAY_TIME, 60 * 1000);
        }
    }

    public void stopReportDelay() {
        mHandler.removeMessages(REPORT_DELAY_TIME);
        isStartReported = true;
    }

    /**
     * Created in registerFb. Its result is answered to the share request stored in
     * mShareConnnectionBean.
     */
    private ShareDialog shareDialog;
    private ConnectionBean mShareConnnectionBean;

    private void setJCNCallback() {
        mJConnectN.setJCNCallback(new JConnectN.JConnectNCallback() {
            // The bridge's init request is answered with the URL that handleSuccess stored from
            // the config.
            @Override
            public void init(ConnectionBean connectionBean) {
                mJConnectN.initCallback(connectionBean, mJConnectN.getActualUrl());
            }

            @Override
            public void onLog(String log) {
                // Debug builds log bridge output at error level, so it shows in the console. Other
                // builds log it at info level.
                if (LogcatFileManager.ENABLE_DEBUG) {
                    ConsoleLogUtil.logE(log, "normal", 10001);
                } else {
                    ConsoleLogUtil.logI(log, "normal", 10001);
                }
            }

            @Override
            public void onState(String log) {
                if (LogcatFileManager.ENABLE_DEBUG) {
                    ConsoleLogUtil.logE(log, "login", 10010);
                } else {
                    ConsoleLogUtil.logI(log, "login", 10010);
                    LogUtil.i(TAG, log);
                }
            }

            // Errors are posted only once a config with an app id exists and the message is
            // non-empty. Each distinct message is sent once until the list reaches
            // MAX_ERROR_CACHE_COUNT and is emptied.
            @Override
            public void onError(String log) {
                if (mQueryPackageBean == null || mQueryPackageBean.getData() == null || TextUtils.isEmpty(mQueryPackageBean.getData().getGfsdkConfig().getAppId()) || TextUtils.isEmpty(log))
                    return;
                if (mEgretErrorList == null) {
                    mEgretErrorList = new ArrayList<>();
                }
                if (!mEgretErrorList.contains(log)) {
                    mEgretErrorList.add(log);
                    //不要在这里面写ConsoleUtil.log输出
                    PostLogUtil.postLog(MainActivity.this, mQueryPackageBean.getData().getGfsdkConfig().getAppId(), mJConnectN.getActualUrl(), "Android", DeviceUtil.getDeviceNetworkType(MainActivity.this), BuildConfig.VERSION_NAME, DeviceUtil.getBuildVersion(), CommonUtil.getSysLanguage(MainActivity.this), DeviceUtil.getPhoneBrandModel(), DeviceUtil.getDeviceRam(MainActivity.this), getOtherMessage(), getMyDeviceId(), log);
                }
                if (mEgretErrorList.size() >= MAX_ERROR_CACHE_COUNT) {
                    mEgretErrorList.clear();
                }
            }

            // Collects the storage flag, preload path, load mode, zip and unzip states, run mode
            // and file lists as JSON for the error post. Any exception gives "".
            private String getOtherMessage() {
                try {
                    OtherMessageBean bean = new OtherMessageBean(isHaveWriteExtPermisson, getPreloadPath(), mQueryPackageBean.getData().getAppConfig().getLoadModeIs(), mJConnectN.loadZip, mJConnectN.unzip, mJConnectN.runModels, mJConnectN.mCloseLoading, getPreLoadFiles(), getFilesInZip());
                    return new Gson().toJson(bean);
                } catch (Exception e) {
                    return "";
                }
            }

            private String getPreloadPath() {
                // The preload path is reported only in zip run mode with a non-empty engine
                // preload path. Otherwise null is sent.
                if ("zip".equals(mJConnectN.runModels)) {
                    if (nativeAndroid != null && nativeAndroid.config != null && !TextUtils.isEmpty(nativeAndroid.config.preloadPath)) {
                        return nativeAndroid.config.preloadPath;
                    }
                }
                return null;
            }

            private List<String> getPreLoadFiles() {
                // Lists the files in the preload directory, only when both the run mode and the
                // configured load mode are "zip". An exception message goes into the list in place
                // of the files.
                if ("zip".equals(mJConnectN.runModels)) {
                    List<String> preLoadFiles = new ArrayList<>();
                    try {
                        if ("zip".equals(mQueryPackageBean.getData().getAppConfig().getLoadModeIs())) {
                            if (nativeAndroid != null && nativeAndroid.config != null && !TextUtils.isEmpty(nativeAndroid.config.preloadPath)) {
                                preLoadFiles.addAll(FileUtil.loopDir(nativeAndroid.config.preloadPath));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        preLoadFiles.add(e.getMessage());
                    }
                    return preLoadFiles;
                }
                return null;
            }

            private List<String> getFilesInZip() {
                if ("zip".equals(mJConnectN.runModels)) {
                    List<String> filesInZip = new ArrayList<>();
                    try {
                        // The unzip helper keeps the extracted file names as a JSON string list.
                        // An empty string or list gives an empty result.
                        String filesInZipStr = UnZipUtil.getUnZipFiles(MainActivity.this);
                        if (!TextUtils.isEmpty(filesInZipStr)) {
                            List<String> list = new Gson().fromJson(filesInZipStr, new TypeToken<List<String>>() {
                            }.getType());
                            if (list != null && list.size() > 0) {
                                filesInZip.addAll(list);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        filesInZip.add(e.getMessage());
                    }
                    return filesInZip;
                }
                return null;
            }

            @Override
            public void onJSError(String log) {
                // Three known script errors are ignored outright. Any other script error is shown
                // as a toast and posted through onError.
                if (TextUtils.equals("106TypeError: r.receivedPluginInfo is not a function\n" + "    at Object.r.invokeCallback (egret://native/WebGame.js:1:102339)\n", log) || TextUtils.equals("106TypeError: e.receivedPluginInfo is not a function\n" + "egret://native/WebGame.js:1:105022\n" + "    at e.invokeCallback (egret://native/WebGame.js:1:105022)\n", log) || TextUtils.equals("107TypeError: Cannot set property 'hi' of null\n" + "egret://native/WebGame.js:1:102438\n" + "    at r.onEditTextChange (egret://native/WebGame.js:1:102438)\n", log))
                    return;
                ToastUtil.showMsg(mContext, log);

                // The game id comes from the last role login. When none is stored, the config's
                // game id is used.
                mGameId = com.driver.driverlibrary.util.SPUtil.getInstance(MainActivity.this).getString("mGameId");
                if (TextUtils.isEmpty(mGameId) && mQueryPackageBean != null && mQueryPackageBean.getData() != null)
                    mGameId = String.valueOf(mQueryPackageBean.getData().getGameConfig().getGameId());

                onError(log);
            }

            @Override
            public void login(ConnectionBean connectionBean) {
                // The request is held so that mLogin, onNewIntent and EventBus can answer it.
                mLoginConnnectionBean = connectionBean;
                mIsLogin = false;

                // The first login runs at once. Later ones are delayed 200 ms through MODO_LOGIN.
                if (isFirstLogin) {
                    modoLogin(connectionBean);
                } else {
                    Message message = Message.obtain();
                    message.what = MODO_LOGIN;
                    message.obj = connectionBean;
                    mHandler.sendMessageDelayed(message, DELAY_LOGIN_TIME);
                }
            }

            @Override
            public void accountLogin() {

            }

            @Override
            public void loginSuc() {
                LogUtil.i(TAG, "调用loginSuc");
                // Records login type 2 in preferences. On the first login after creation, a stored
                // notification target page is opened once and then cleared. Without a stored page,
                // the launch intent is handled as a notification.
                SPUtil.getInstance(mContext).putInt("TYPE_CACHE", 2);

                if (mIsOnCreate) {
                    mIsOnCreate = false;
                    String mToPageType = com.driver.driverlibrary.util.SPUtil.getInstance(MainActivity.this).getString("toPageType");
                    String mToPageUrl = com.driver.driverlibrary.util.SPUtil.getInstance(MainActivity.this).getString("url");
                    if (!TextUtils.isEmpty(mToPageType)) {
                        FCMNoticeUtil.handleNotificationToPageType(mContext, mToPageType, mToPageUrl);
                        com.driver.driverlibrary.util.SPUtil.getInstance(MainActivity.this).putString("toPageType", "");
                        com.driver.driverlibrary.util.SPUtil.getInstance(MainActivity.this).putString("url", "");
                    } else {
                        FCMNoticeUtil.handleNotificationOpen(mContext, getIntent());
                    }
                }
            }

            @Override
            public void loginFail(String measage) {
                LogUtil.i(TAG, "mainactivity 登录失败:" + measage);
            }

            @Override
            public void pay(ConnectionBean connectionBean, String cpOrderId, String openId, String appId, String orderName, String amount, String currency, String notifyUrl, String signature, String timestamp, String productId) {
                LogUtil.i(TAG, "游戏调用支付");
                // The order is created on the server first, and its success starts the store
                // purchase. Pay requests must come after mLogin, which creates mGooglePayUtil.
                ModoUtil.pay(MainActivity.this, MainActivity.this, productId, appId, openId, cpOrderId, amount, currency, timestamp, notifyUrl, orderName, signature, ModoUtil.getToken(), "1.6.4", ModoUtil.getmArea(), "Android", (long) ModoUtil.getClid(), ModoUtil.getDeviceId(MainActivity.this), CommonUtil.getDeviceId(MainActivity.this), googleId, CommonUtil.getIPAddress(MainActivity.this), CommonUtil.getSystemVersion(), CommonUtil.getPhoneModel(), new ModoUtil.OrderInitCallback() {
                    @Override
                    public void success(String productID, String purchaseType, String tradeNumber) {
                        if (mGooglePayUtil != null)
                            mGooglePayUtil.querySkuDetailsAndPurchaseAsync(productID, purchaseType, tradeNumber);
                    }

                    @Override
                    public void failed(String errorMsg) {
                        ToastUtil.showMsg(MainActivity.this, errorMsg);
                    }
                });
                mPayConnectionBean = connectionBean;
                String deviceId = ModoUtil.getDeviceId(MainActivity.this);
                long time = System.currentTimeMillis();
                // The sign is the upper-cased MD5 of package name, device id and time in
                // milliseconds. The purchase query is sent that sign hashed once more with MD5,
                // plus the same device id and time.
                String sign = Md5Util.encrypt("com.rmage.official" + deviceId + time).toUpperCase(Locale.ROOT);
                mGooglePayUtil.queryAllPurchaseList("com.rmage.official", Md5Util.encrypt(sign), deviceId, time + "");
            }

            @Override
            public void doJsReady(ConnectionBean connectionBean) {
                mJConnectN.setLoadingAppInfo(90);
                LogUtil.i(TAG, "调用doJsReady");
                // "1.6.4" becomes "1" + "006" + "004" = "1006004", sent as the number 1006004. If
                // parsing fails, 1001001 is sent.
                String[] clientVersion = "1.6.4".split("\\.");
                String libVersion = clientVersion[0] + getVersionNum(clientVersion[1]) + getVersionNum(clientVersion[2]);
                int libVersionNumber = 1001001;
                try {
                    libVersionNumber = Integer.parseInt(libVersion);
                } catch (Exception e) {/*不处理*/}

                String locale = CommonUtil.getSysLanguage(MainActivity.this);
                String language = com.driver.driverlibrary.util.SPUtil.getInstance(MainActivity.this).getString("LANGUAGE_CACHE");
                // The names of the calls this client supports are sent to the game with the device
                // details.
                String[] func = {"share", "evaluate", "custService", "bindPhone", "androidBtnBack", "invite", "screenShot", "setLang", "setGameArea", "playVideo", "bindAccount", "appAgreement", "saveImageToLocal", "enterFanPage", "loadVideo", "clearResCache", "setVolume", "sdkOnEvent", "notifyAuth", "probe", "canModoPayCall", "bindEmail", "gameVideo", "modoCallRN"};
                List<String> sdkJsFuncList = Arrays.asList(func);
                ModoEquipmentInfoBean bean = new ModoEquipmentInfoBean();
                bean.setEquipmentModel(DeviceUtil.getPhoneModel());
                bean.setEquipmentBrand(DeviceUtil.getPhoneBrand());
                bean.setDeviceId(getMyDeviceId());
                bean.setOs("android");
                bean.setOsVersion(DeviceUtil.getBuildVersion());
                bean.setCpuType(DeviceUtil.getDeviceCpu());
                bean.setRam(DeviceUtil.getDeviceRam(MainActivity.this));
                bean.setScreenHeight(String.valueOf(DeviceUtil.deviceHeight(MainActivity.this)));
                bean.setScreenWidth(String.valueOf(DeviceUtil.deviceWidth(MainActivity.this)));
                bean.setNetWorkType(DeviceUtil.getDeviceNetworkType(MainActivity.this));
                String simCountryCode = PhoneUtils.getSimCountryIso(MainActivity.this);
                String networkCountryCode = PhoneUtils.getNetworkCountryIso(MainActivity.this);
                String simOperator = PhoneUtils.getSimOperatorName(mContext);
                String googleplayCode = PhoneUtils.getGooglePlayStoreCountry(mContext);

                // The map returned by the bridge is kept by the push manager. successPush later
                // updates its equipment info with the push device id.
                Map<String, Object> extraData = mJConnectN.doJsReadyCallback(connectionBean, "1.6.4", 70, libVersionNumber, locale, language, "20191205.01", sdkJsFuncList, bean, simCountryCode, networkCountryCode, simOperator, googleplayCode);
                FCMPushManager.getIntance().setExtraData(extraData);
            }

            @Override
            public void runProgress(int total, int current, String proText, String tipText) {
                LogUtil.i(TAG, "调用runProgress");
                // Progress from the game starts the 60-second loading timer only once.
                startReportDelay();
            }

            @Override
            public void closeLoading() {
                mJConnectN.setLoadingAppInfo(99);
                LogUtil.i(TAG, "调用closeLoading");
                // The timer is stopped first, so a late timeout cannot mark a finished load as
                // failed. The result is reported as "2.1" when the timeout already fired and "1"
                // otherwise.
                stopReportDelay();

                if (mBiReport != null) {
                    mBiReport.AppThirdLoadingReport(MainActivity.this, isLoadingFail ? "2.1" : "1");
                }
                queryMessageSwitch();
            }

            @Override
            public void reloadGame() {
                showHideBall();
                finish();
                restartApp(MainActivity.this);
            }

            @Override
            public void exitGame() {
                LogUtil.i(TAG, "调用exitGame");
                exit();
            }

            @Override
            public void modoExitApp() {
                LogUtil.i(TAG, "调用modoExitApp");
                exit();
            }

            @Override
            public void requestSdk() {
                // The game asks for SDK data again. This is honoured only after the permission
                // flow has settled.
                if (isCheckPermission) requestData();
            }

            @Override
            public void showConversation(String extraData) {
                try {
                    // The game's payload gets this device's details, is serialised and
                    // URL-encoded. An encoding failure sends "".
                    ConversationBean conversationBean = new Gson().fromJson(extraData, ConversationBean.class);
                    ExtraBean extraBean = new ExtraBean();
                    extraBean.setPackageId("com.rmage.official");
                    extraBean.setPackageVersion(BuildConfig.VERSION_NAME);
                    extraBean.setDeviceId(ModoMainActivity.getDeviceId(MainActivity.this));
                    extraBean.setDeviceName(DeviceUtil.getPhoneBrandModel());
                    extraBean.setMemoryState(DeviceUtil.getDeviceRam(MainActivity.this));
                    extraBean.setNetworkType(DeviceUtil.getDeviceNetworkType(MainActivity.this));
                    extraBean.setPhoneSystemLang(CommonUtil.getSysLanguage(MainActivity.this));
                    extraBean.setPhoneSystemVersion(DeviceUtil.getBuildVersion());
                    conversationBean.setExtra(extraBean);
                    String extraDataJson = new Gson().toJson(conversationBean);
                    extraData = URLEncoder.encode(extraDataJson, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    extraData = "";
                }

                ModoUtil.showConversation(MainActivity.this, extraData);
            }

            @Override
            public void accountCreate(String accountId) {
                LogUtil.i(TAG, "调用accountCreate");
                // The new account id is kept in preferences and registration is tracked in Adjust.
                SPUtil.getInstance(MainActivity.this).putString("mAccountId", accountId);
                if (mAdjustUtil != null) mAdjustUtil.register();
            }

            @Override
            public void roleCreate(Long roleId, String roleName, String roleServer, Long roleLevel) {
                LogUtil.i(TAG, "调用roleCreate");
                if (mAdjustUtil != null) mAdjustUtil.createRole();
            }

            @Override
            public void roleLogin(Long roleId, String roleName, String roleServer, Long roleLvel, String createTime, Long serverId, String gameId, String clid, String sdkOpenId, String serverIndex, String vipLevel, String roleDeviceId) {
                // Role details are kept in the driver library's preferences. onJSError reads the
                // game id back from there.
                com.driver.driverlibrary.util.SPUtil.getInstance(MainActivity.this).putString("mOpenId", sdkOpenId);
                com.driver.driverlibrary.util.SPUtil.getInstance(MainActivity.this).putString("mRoleId", String.valueOf(roleId));
                com.driver.driverlibrary.util.SPUtil.getInstance(MainActivity.this).putString("mChannelId", clid);
                com.driver.driverlibrary.util.SPUtil.getInstance(MainActivity.this).putString("mGameId", gameId);

                // The role is stored as a query-string fragment starting with "&". For example,
                // role 7 on server "s1" gives "&roleId=7&roleName=…&roleServer=s1…".
                ModoUtil.setmGameInfo("&roleId=" + roleId + "&roleName=" + roleName + "&roleServer=" + roleServer + "&roleLevel=" + roleLvel + "&createTime=" + createTime + "&serverId=" + serverId + "&sdkGameId=" + gameId + "&channelId=" + clid + "&sdkOpenId=" + sdkOpenId + "&serverIndex=" + serverIndex + "&vipLevel=" + vipLevel);
                ModoUtil.addRole(roleId + "", createTime);

                if (mAdjustUtil != null) mAdjustUtil.roleLogin();

                Log.i(TAG, "roleLogin roleId ---> " + roleId);
                Log.i(TAG, "roleLogin gameId ---> " + gameId);
                Log.i(TAG, "roleLogin roleDid ---> " + roleDeviceId);

                // Requires a prior React login, since mModoUserinfo is read without a null check.
                ModoUtil.addRoleLogin(MainActivity.this, getMyDeviceId(), mModoUserinfo.getUserId(), roleName, mModoUserinfo.unionId, roleServer, mModoUserinfo.getLoginType(), roleId + "", gameId, roleDeviceId);
            }

            @Override
            public void certification(ConnectionBean connectionBean) {
                // The verification result is sent to the game as true or false.
                ModoUtil.authen(MainActivity.this, mModoUserinfo, "", new ModoAuthActivity.ModoAuthCallback() {
                    @Override
                    public void authSuc() {
                        mJConnectN.certificationResult(connectionBean, true);
                    }

                    @Override
                    public void authFail() {
                        mJConnectN.certificationResult(connectionBean, false);
                    }
                });
            }

            @Override
            public void modoSetLang(ConnectionBean connectionBean, String language) {
                // A language change clears the game cache on the pool thread and then answers "1"
                // through the score callback. The language value itself is not used here.
                ExecutorMgr.getInstance().runWithPool(() -> {
                    mJConnectN.doClearGameCache();
                    runOnUiThread(() -> {
                        if (mJConnectN != null) mJConnectN.modoScoreCallback(connectionBean, "1");
                    });
                });
            }

            @Override
            public void loadVideo(final ConnectionBean connectionBean, LoadVideoBean loadVideoBean) {
                // Only one rewarded-ad load at a time. Every path out of the load, including an
                // exception, clears the flag and answers the game.
                if (mIsLoadVideo) return;
                mIsLoadVideo = true;
                try {
                    mMaxAdUtil.loadRewardedAd(new MaxAdUtil.LoadRewardAdListener() {
                        @Override
                        public void onSuccess() {
                            Log.i(TAG, "loadRewarde onSuccess");
                            mIsLoadVideo = false;
                            mJConnectN.playVideoCallback(connectionBean, "1", null, null, null);
                        }

                        @Override
                        public void onFail(MaxError error) {
                            mIsLoadVideo = false;
                            int code = 1003;
                            // Ad error codes are mapped for the game. -1009, -1001 and -1000
                            // become 1001 (network), 204 becomes 1002 (no fill) and all others
                            // become 1003. For example, 204 sends "0", "1002", "204:msg".
                            switch (error.getCode()) {
                                case -1009: // no network
                                case -1001: // network timeout
                                case -1000: // network error
                                    code = 1001;
                                    break;
                                case 204: // no fill
                                    code = 1002;
                                    break;
                                default: // Other Error Code
                                    code = 1003;
                                    break;
                            }
                            Log.i(TAG, "loadRewarde fail = " + error.getCode() + ", msg =" + error.getMessage());
                            mJConnectN.playVideoCallback(connectionBean, "0", code + "", error.getCode() + ":" + error.getMessage(), null);
                        }
                    });
                } catch (Exception e) {
                    mIsLoadVideo = false;
                    mJConnectN.playVideoCallback(connectionBean, "0", 1003 + "", "1003:" + e.getMessage(), null);
                }
            }

            @Override
            public void playVideo(ConnectionBean connectionBean, PlayVideoBean playVideoBean) {
                try {
                    mMaxAdUtil.playRewardedAd(new MaxAdUtil.PlayRewardAdListener() {
                        @Override
                        public void onSuccess(boolean onReward, MaxAd maxAd) {
                            // A finished ad answers "1" when the reward was earned and "-1"
                            // otherwise, along with the ad object.
                            mJConnectN.playVideoCallback(connectionBean, onReward ? "1" : "-1", null, null, maxAd);
                        }

                        @Override
                        public void onFail(MaxError error) {
                            int code = 1003;
                            switch (error.getCode()) {
                                case -1009: // no network
                                case -1001: // network timeout
                                case -1000: // network error
                                    code = 1001;
                                    break;
                                case 204: // no fill
                                    code = 1002;
                                    break;
                                default: // Other Error Code
                                    code = 1003;
                                    break;
                            }
                            mJConnectN.playVideoCallback(connectionBean, "0", code + "", error.getCode() + ":" + error.getMessage(), null);
                        }
                    });
                } catch (Exception e) {
                    mJConnectN.playVideoCallback(connectionBean, "0", 1003 + "", "1003:" + e.getMessage(), null);
                }
            }

            @Override
            public void modoAppLovinMax(ConnectionBean connectionBean, MaxAdBean maxAdBean) {
                try {
                    if ("YOUR_ADJUST_APP_TOKEN".length() > 0) {
                        if (mAdjustUtil == null) mAdjustUtil = new AdjustUtil();
                        // Ad revenue goes to AdjustUtil, which is created here if missing. An
                        // exception is only logged and the game gets no answer.
                        mAdjustUtil.onAdRevenuePaid(maxAdBean);
                        if (mJConnectN != null) mJConnectN.modoScoreCallback(connectionBean, "1");
                    } else {
                        if (mJConnectN != null) mJConnectN.modoScoreCallback(connectionBean, "0");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void moreShare(ConnectionBean connectionBean, List<Map<String, String>> sComponentList, int shareMode, String shareContent, String shareTitle, String shareDes, String systemContent) {
                // Multi-target sharing only stores the request. Any later share result is answered
                // to it.
                mShareConnnectionBean = connectionBean;
            }

            @Override
            public void oneShare(ConnectionBean connectionBean, String componentType, int shareMode, String shareUrl, String title, String shareDes, String systemContent) {
                // The click is reported and the request stored before the content type is chosen.
                // Modes other than 1 and 2 do nothing further.
                biReport.shareClick(MainActivity.this, shareUrl);
                mShareConnnectionBean = connectionBean;

                if (shareMode == 1) {//图片
                    if (mHandler != null) {
                        // The loading overlay stays up while the share image downloads, and
                        // DISMISS closes it on both outcomes.
                        mHandler.sendEmptyMessage(SHOW);
                    }
                    new BitMapUtil().returnBitMap(MainActivity.this, shareUrl, new BitMapUtil.BitmapCallBack() {
                        @Override
                        public void success(Bitmap bitmap) {
                            if (mHandler != null) {
                                mHandler.sendEmptyMessage(DISMISS);
                            }
                            // System sharing inserts the bitmap into the media store and opens a
                            // chooser. Success is reported at once, since the chooser does not
                            // return a result here.
                            if (componentType.equals("SYSTEM")) {
                                //打包成uri对象
                                Uri uri = Uri.parse(android.provider.MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null));
                                Intent shareIntent = new Intent();
                                shareIntent.setAction(Intent.ACTION_SEND);
                                // 设置分享内容
                                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                shareIntent.setType("image/*");
                                // 设置分享列表的标题，并且每次都显示分享列表
                                startActivity(Intent.createChooser(shareIntent, ""));
                                if (mShareConnnectionBean != null && mJConnectN != null) {
                                    mJConnectN.shareCallback(mShareConnnectionBean, "success", "", "");
                                }
                            } else {
                                SharePhoto photo = new SharePhoto.Builder().setBitmap(bitmap).build();
                                SharePhotoContent content = new SharePhotoContent.Builder().addPhoto(photo).build();
                                // Facebook sharing shows the dialog, and its result comes back
                                // through the callback set in registerFb. Any other component
                                // answers "1002", records the failure and shows a toast.
                                if (componentType.equals("FACEBOOK")) {
                                    try {
                                        shareDialog.show(content);
                                    } catch (Exception e) {
                                        mJConnectN.shareCallback(mShareConnnectionBean, "fail", "1100", "exception1:" + e.getMessage());
                                        e.printStackTrace();
                                    }
                                } else {
                                    if (mShareConnnectionBean != null && mJConnectN != null) {
                                        mJConnectN.shareCallback(mShareConnnectionBean, "fail", "1002", "shareType is not FACEBOOK");
                                    }
                                    ModoLoginHttp.getInstance().recordFbBind(MainActivity.this.mContext, "", "", getResources().getString(R.string.share_tip), 2, FbBindPresenter.fbcallback);
                                    ToastUtil.show(MainActivity.this.mContext, getResources().getString(R.string.share_tip));
                                }
                            }
                        }

                        @Override
                        public void fail(String failMsg) {
                            if (mHandler != null) {
                                mHandler.sendEmptyMessage(DISMISS);
                            }
                            if (mShareConnnectionBean != null && mJConnectN != null) {
                                mJConnectN.shareCallback(mShareConnnectionBean, "fail", "1001", "share pic download failure:" + failMsg);
                            }
                        }
                    });
                } else if (shareMode == 2) {//网址
                    // A plain-text URL share through the chooser is reported as a success at once.
                    if (componentType.equals("SYSTEM")) {
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, shareUrl);
                        // 设置分享列表的标题，并且每次都显示分享列表
                        startActivity(Intent.createChooser(shareIntent, title));
                        if (mShareConnnectionBean != null && mJConnectN != null) {
                            mJConnectN.shareCallback(mShareConnnectionBean, "success", "", "");
                        }
                    } else {
                        // A link share to Facebook goes through the same dialog and callback. Any
                        // other target answers "1002" with a toast but records nothing.
                        ShareLinkContent content = new ShareLinkContent.Builder().setContentUrl(Uri.parse(shareUrl)).build();
                        if (componentType.equals("FACEBOOK")) {
                            try {
                                shareDialog.show(content);
                            } catch (Exception e) {
                                mJConnectN.shareCallback(mShareConnnectionBean, "fail", "1100", "exception2:" + e.getMessage());
                                e.printStackTrace();
                            }
                        } else {
                            if (mShareConnnectionBean != null && mJConnectN != null) {
                                mJConnectN.shareCallback(mShareConnnectionBean, "fail", "1002", "shareType is not FACEBOOK");
                            }
                            ToastUtil.showMsg(MainActivity.this.mContext, getResources().getString(R.string.share_tip));
                        }
                    }
                }
            }

            @Override
            public void modoScore(ConnectionBean connectionBean) {
                EvaluateBean ratingBean = new EvaluateBean();
                // The request data must be an EvaluateScoreBean. Types 0, 1 and 2 open the rating
                // flow, type 2 also carries copy text and an image, and any other type answers
                // "0".
                EvaluateScoreBean scoreBean = (EvaluateScoreBean) connectionBean.data;
                int evaluateType = scoreBean.getEvaluateType();
                if (evaluateType == 1 || evaluateType == 2 || evaluateType == 0) {
                    ratingBean.setEvaluateType(evaluateType);
                    if (evaluateType == 2) {
                        ratingBean.setCopywriting(scoreBean.getCopywriting());
                        ratingBean.setImgUrl(scoreBean.getImgUrl());
                    }
                    ModoUtil.rateNow(mContext, ratingBean, getResources().getString(R.string.app_name));
                    if (mJConnectN != null) {
                        mJConnectN.modoScoreCallback(connectionBean, "1");
                    }
                } else {
                    if (mJConnectN != null) {
                        mJConnectN.modoScoreCallback(connectionBean, "0");
                    }
                }
            }

            @Override
            public void showLoadingMsg(String title, String msg) {
                ToastUtil.showMsg(MainActivity.this, msg);
            }

            @Override
            public void modoVibrateLong(ConnectionBean connectionBean) {
                // The vibrator pattern waits 500 ms, vibrates for 3000 ms and does not repeat
                // (index -1). The short variant waits 100 ms and vibrates 500 ms.
                vibrator.vibrate(new long[]{500, 3000}, -1);
                if (mJConnectN != null) {
                    mJConnectN.vibratorCallback(connectionBean, "1");
                }
            }

            @Override
            public void modoVibrateShort(ConnectionBean connectionBean) {
                vibrator.vibrate(new long[]{100, 500}, -1);
                if (mJConnectN != null) {
                    mJConnectN.vibratorCallback(connectionBean, "1");
                }
            }

            @Override
            public void modoBind(ConnectionBean connectionBean) {
                // The game is answered "1" when the account center closes, whether or not anything
                // was bound.
                ModoReactPersonInfoActivity.open(MainActivity.this, new OpenCenterCallback() {
                    @Override
                    public void updatePhoneNum(JsonObject json) {

                    }

                    @Override
                    public void close() {
                        if (mJConnectN != null) {
                            mJConnectN.bindCallback(connectionBean, "1");
                        }
                    }
                });
            }

            @Override
            public void modoQueryBound(ConnectionBean connectionBean, String bindType) {
                // The bind query answers "1" when the account is bound and "0" otherwise.
                ModoUtil.queryBindRN(mContext, bindType, (bind, state) -> {
                    if (mJConnectN != null) {
                        String status = bind ? "1" : "0";
                        mJConnectN.queryBindCallback(connectionBean, status);
                    }
                });
            }

            @Override
            public void modoQueryAppAgreement(ConnectionBean connectionBean) {
                // Answers "1" when the policy was accepted and "-1" otherwise, with the agreement
                // text in both cases.
                boolean isAgree = SPUtil.getInstance(mContext).getBoolean("isAgreePolicy");

                if (isAgree && mJConnectN != null) {
                    mJConnectN.modoQueryCallback(connectionBean, "1", getResources().getString(R.string.agree_text));
                } else if (mJConnectN != null) {
                    mJConnectN.modoQueryCallback(connectionBean, "-1", getResources().getString(R.string.agree_text));
                }
            }

            @Override
            public void modoShowAppAgreement(ConnectionBean connectionBean) {
                // Confirm answers "1", look answers "0" and cancel answers "-1".
                ModoReactPolicyActivity.open(MainActivity.this, new PolicyActivity.PolicyCallBack() {
                    @Override
                    public void comfirm(boolean isAgree) {
                        if (mJConnectN != null) {
                            mJConnectN.modoShowCallback(connectionBean, "1");
                        }
                    }

                    @Override
                    public void look(boolean isAgree) {
                        if (mJConnectN != null) {
                            mJConnectN.modoShowCallback(connectionBean, "0");
                        }
                    }

                    @Override
                    public void cancel(boolean isAgree) {
                        if (mJConnectN != null) {
                            mJConnectN.modoShowCallback(connectionBean, "-1");
                        }
                    }
                });
            }

            @Override
            public void modoAgreeAppAgreement(ConnectionBean connectionBean, Integer status) {
                // Status 1 saves consent and status 0 withdraws it. Any other value leaves it
                // unchanged. The game always gets "1".
                if (status == 1) {
                    SPUtil.getInstance(mContext).putBoolean("isAgreePolicy", true);
                } else if (status == 0) {
                    SPUtil.getInstance(mContext).putBoolean("isAgreePolicy", false);
                }
                if (mJConnectN != null) {
                    mJConnectN.modoAgreeCallback(connectionBean, "1");
                }
            }

            @Override
            public void modoSaveImgToLocal(ConnectionBean connectionBean, String content64) {
                //Report
                biReport.clickSavePicture(MainActivity.this);

                // The base64 image is decoded to a bitmap and then saved to the gallery. Every
                // outcome is answered on the UI thread, "1" on success and "0" on any failure.
                new StringToBitMap().stringtoBitmap(content64, new StringToBitMap.StringToBitmapCallbace() {
                    @Override
                    public void success(Bitmap bitmap) {
                        new SavePhotoUtil().saveToSystemGallery(mContext, bitmap, new SavePhotoUtil.SaveToSystemCallback() {
                            @Override
                            public void success() {
                                runOnUiThread(() -> {
                                    if (mJConnectN != null) mJConnectN.savePhotoCallback(connectionBean, "1");
                                });
                            }

                            @Override
                            public void fail() {
                                runOnUiThread(() -> {
                                    if (mJConnectN != null) mJConnectN.savePhotoCallback(connectionBean, "0");
                                });
                            }
                        });
                    }

                    @Override
                    public void fail() {
                        runOnUiThread(() -> {
                            if (mJConnectN != null) mJConnectN.savePhotoCallback(connectionBean, "0");
                        });
                    }
                });
            }

            @Override
            public void sdk2Firebase(ConnectionBean connectionBean, FirebaseBean firebaseBean) {
                // Only events with a code that target the "Android" platform are logged.
                if (TextUtils.isEmpty(firebaseBean.evenCode)) return;
                if (!"Android".equals(firebaseBean.platform)) return;
                // Map parameters are copied into a Bundle by type: String, Integer, Double and
                // Boolean. Other value types and non-String keys are dropped. Gson turns JSON
                // numbers in untyped maps into Double, so numbers usually take the Double branch.
                if (firebaseBean.param instanceof LinkedTreeMap) {
                    Bundle bundle = new Bundle();
                    Iterator<Object> iterator = ((LinkedTreeMap) firebaseBean.param).keySet().iterator();
                    while (iterator.hasNext()) {
                        Object key = iterator.next();
                        if (!(key instanceof String)) continue;
                        Object value = ((LinkedTreeMap) firebaseBean.param).get(key);
                        if (value instanceof String) bundle.putString((String) key, (String) value);
                        else if (value instanceof Integer)
                            bundle.putInt((String) key, (Integer) value);
                        else if (value instanceof Double)
                            bundle.putDouble((String) key, (Double) value);
                        else if (value instanceof Boolean)
                            bundle.putBoolean((String) key, (Boolean) value);
                    }
                    FirebaseAnalytics.getInstance(getApplicationContext()).logEvent(firebaseBean.evenCode, bundle);
                } else {
                    FirebaseAnalytics.getInstance(getApplicationContext()).logEvent(firebaseBean.evenCode, null);
                }
            }

            @Override
            public void modoEnterFanPage(ConnectionBean connectionBean, ModoEnterFanPageBean bean) {
                // The page URL is opened with a view intent, and "1" is answered without waiting
                // for the result.
                launchFacebookApp(bean.getUrl());
                if (mJConnectN != null) mJConnectN.enterFanPageCallback(connectionBean, "1");
            }

            @Override
            public void sdk2Adjust(String eventToken) {
                if (mAdjustUtil != null) {
                    ConsoleLogUtil.logI("测试调用Adjust的方法：" + eventToken);
                    mAdjustUtil.sdk2Adjust(eventToken);
                }
            }

            @Override
            public void sdk2AdjustData(Sdk2AdjustDataBean sdk2AdjustDataBean) {
                // A fixed event token is sent with the role and account fields as callback
                // parameters. Numeric fields are turned into strings by concatenation.
                AdjustEvent adjustEvent = new AdjustEvent("nu67l2");
                adjustEvent.addCallbackParameter("game_id", sdk2AdjustDataBean.getGame_id());
                adjustEvent.addCallbackParameter("channel_id", sdk2AdjustDataBean.getChannel_id());
                adjustEvent.addCallbackParameter("openid", sdk2AdjustDataBean.getOpenid());
                adjustEvent.addCallbackParameter("token", sdk2AdjustDataBean.getToken());
                adjustEvent.addCallbackParameter("account_id", sdk2AdjustDataBean.getAccount_id() + "");
                adjustEvent.addCallbackParameter("role_id", sdk2AdjustDataBean.getRole_id());
                adjustEvent.addCallbackParameter("server_id", sdk2AdjustDataBean.getServer_id() + "");
                adjustEvent.addCallbackParameter("server_index", sdk2AdjustDataBean.getServer_index() + "");
                adjustEvent.addCallbackParameter("role_lvl", sdk2AdjustDataBean.getRole_lvl() + "");
                Adjust.trackEvent(adjustEvent);
            }

            @Override
            public void roleLevelUp(String roleName, String roleServer, Long roleLevel) {
                LogUtil.i(TAG, "调用roleLevelUp");
            }

            @Override
            public void clearCache(ConnectionBean connectionBean) {
                ModoReactPopupActivity.open(MainActivity.this, "cache", new ModoReactPopupActivity.PopupCallBack() {
                    @Override
                    public void reload() {
                        //清理缓存后回调，并重启
                        ExecutorMgr.getInstance().runWithPool(() -> {
                            // After the cache clear, the game is answered 1 on the UI thread
                            // before the restart. A closed popup answers 0.
                            if (mJConnectN != null) mJConnectN.doClearGameCache();
                            runOnUiThread(() -> {
                                if (mJConnectN != null) mJConnectN.popupCallback(connectionBean, 1);
                                clearCacheReload();
                            });
                        });
                    }

                    @Override
                    public void close() {
                        if (mJConnectN != null) mJConnectN.popupCallback(connectionBean, 0);
                    }
                });
            }

            @Override
            public void sdkOnEventInit(ConnectionBean connectionBean) {
                // The game asks for push setup. FCM is started with a fixed channel name.
                FCMPushManager.getIntance().init(mContext, "modo_hzw");
            }

            @Override
            public void modoPushRedDot(ConnectionBean connectionBean, PushRedDotBean redDotBean) {
                // The red-dot data is kept as JSON. The count returned by the floating ball
                // becomes the launcher badge.
                SPUtil.getInstance(MainActivity.this).putString("modoPushRedDot", new Gson().toJson(redDotBean));
                FCMBadgeUtil.applyBadgeCount(MainActivity.this, FloatingView.get().setMsgCount(redDotBean.redPoint));
                if (mJConnectN != null) mJConnectN.pushRedDotCallback(connectionBean, "1");
            }

            @Override
            public void modoQueryAuthStatus(ConnectionBean connectionBean) {
                if (mJConnectN != null)
                    mJConnectN.modoQueryAuthStatusCallback(connectionBean, FCMNoticeUtil.isPermissionOpen(mContext) ? "1" : "0");
            }

            @Override
            public void modoShowNotifyAuth(ConnectionBean connectionBean) {
                // The popup's callback answers "-1" and clears the bean. If the user leaves for
                // settings instead, the next resume answers the real state.
                mNoticeConnnectionBean = connectionBean;
                ModoReactPushAuthActivity.open(MainActivity.this, new ModoReactPushAuthActivity.PushAuthListener() {
                    @Override
                    public void onCallback(String status) {
                        if (mJConnectN != null) {
                            mJConnectN.modoShowNotifyAuthCallback(mNoticeConnnectionBean, "-1");
                            mNoticeConnnectionBean = null;
                        }
                    }
                });
            }

            @Override
            public void cdnListLog(List<String> cdnList, List<CdnBean> cdnProbeList) {
                try {
                    // Null lists are replaced with empty ones, so the uploaded log always holds
                    // both JSON arrays.
                    if (cdnList == null) cdnList = new ArrayList<>();
                    if (cdnProbeList == null) cdnProbeList = new ArrayList<>();
                    clientLog("cdnList: " + new Gson().toJson(cdnList) + ", cdnProbeList:" + new Gson().toJson(cdnProbeList));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void cdnDownloadLog(String cdnDownloadUrl) {
                try {
                    clientLog("cdnList download success url: " + cdnDownloadUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void forum(BombomBean bombomBean) {
                // Opens the community app when installed, otherwise its store page from the bean.
                if (CheckAPK.isAppInstalled(mContext, "com.modocommunity.android")) {
                    CheckAPK.openLaunchAPk(mContext, "com.modocommunity.android");
                } else {
                    CheckAPK.rateStoreApp(mContext, bombomBean.getAppUrl(), bombomBean.getPackageName());
                }
            }

            /**
             * 加载游戏视频
             */
            @Override
            public void modoLoadGameVideo(ConnectionBean connectionBean, ModoPlayGameVideoBean videoBean) {
                // Video lookup runs in three steps. It checks assets under "game/" first, then the
                // download directory for opening_video.mp4, and finally downloads from mGameDomain
                // plus the path. A path "v/op.mp4" is therefore fetched from the game domain
                // followed by "v/op.mp4".
                Log.i("MainActivitt", "========= modoLoadGameVideo ===========" + videoBean.path);
                mPlayGameVideoConnectionBean = connectionBean;
                beanPath = videoBean.path;

                isResExists = isAssetsFileExists("game/" + beanPath);

                if (isResExists) {
                    if (mJConnectN != null)
                        mJConnectN.modoLoadGameVideoCallback(mPlayGameVideoConnectionBean, "1");
                } else {
                    //如果assets没有则去SD卡上找
                    saveLoadpagePath = FileUtil.getDir(MainActivity.this, isHaveWriteExtPermisson, "hzwDownload");
                    // Without a usable download directory the game is told "0" and no download is
                    // tried.
                    if (TextUtils.isEmpty(saveLoadpagePath)) {
                        if (mJConnectN != null)
                            mJConnectN.modoLoadGameVideoCallback(mPlayGameVideoConnectionBean, "0");
                        return;
                    }
                    File videoFile = new File(saveLoadpagePath + OPENINGVIDEO_NAME);
                    if (videoFile.exists()) {//SD卡上找到
                        isSdExists = true;
                        if (mJConnectN != null)
                            mJConnectN.modoLoadGameVideoCallback(mPlayGameVideoConnectionBean, "1");
                    } else {
                        //从服务器上加载
                        downLoadUtils(mGameDomain + beanPath, OPENINGVIDEO_NAME, saveLoadpagePath, "openingVideo");
                    }
                }
            }

            @Override
            public void modoPlayGameVideo(ConnectionBean connectionBean, ModoPlayGameVideoBean videoBean) {
                mPlayGameVideoConnectionBean = connectionBean;
                // With 1024 or less of usable memory (the local note says under 1G), the video is
                // skipped and "1" is answered at once. Otherwise the player's result code comes
                // back through onActivityResult.
                double memory = DeviceUtil.getCanUseMemory(MainActivity.this);
                if (memory <= 1024.0) {//小于1G
                    mJConnectN.modoPlayGameVideoCallback(mPlayGameVideoConnectionBean, String.valueOf(1));
                    return;
                }
                beanPath = videoBean.path;
                PlayGameVideoActivity.open(MainActivity.this, isResExists, isNetworkExists, isSdExists, beanPath, saveLoadpagePath, Locale.getDefault().getLanguage().startsWith("ar"));
            }

            @Override
            public void modoBindEmail(ConnectionBean connectionBean) {
                ModoReactBindEmailActivity.open(mContext, "bind", new ModoReactBindEmailActivity.ModoEventCallback() {
                    @Override
                    public void success(String email) {
                        // Binding answers "1" with the address. A failure answers "0" through the
                        // status callback.
                        mJConnectN.bindEmailCallback(connectionBean, "1", email);
                    }

                    @Override
                    public void fail() {
                        mJConnectN.modoStatusCallback(connectionBean, "0");
                    }
                }, false);
            }

            @Override
            public void UnModoBindEmail(ConnectionBean connectionBean) {
                ModoReactBindEmailActivity.open(mContext, "cancleBind", new ModoReactBindEmailActivity.ModoEventCallback() {
                    @Override
                    public void success(String info) {
                        // Unbinding answers "1" on success and "0" on failure.
                        mJConnectN.modoStatusCallback(connectionBean, "1");
                    }

                    @Override
                    public void fail() {
                        mJConnectN.modoStatusCallback(connectionBean, "0");
                    }
                }, false);
            }

            /**
             * RN桥接通道
             */
            @Override
            public void modoCallRN(ConnectionBean connectionBean, String content) {
                // A raw message for the React side. Its reply object is forwarded to the game and
                // a failure answers "0".
                ModoComponentsActivity.open(mContext, content, new ModoComponentsActivity.ModoEventCallback() {
                    @Override
                    public void success(Object jsonObj) {
                        mJConnectN.modoCallRN2SDK(connectionBean, jsonObj);
                    }

                    @Override
                    public void fail() {
                        mJConnectN.modoStatusCallback(connectionBean, "0");
                    }
                }, true);
            }

            @Override
            public void customEvent(ConnectionBean connectionBean, String eventName, Map<String, String> map) {
                // Custom events need AdjustUtil. The game gets "1" when one is present and "0"
                // otherwise.
                if (mAdjustUtil != null) {
                    mAdjustUtil.customEvent(eventName, map);
                    mJConnectN.modoStatusCallback(connectionBean, "1");
                } else {
                    mJConnectN.modoStatusCallback(connectionBean, "0");
                }
            }

            @Override
            public void zipDownloadSuccess() {
                if (mBiReport != null) {
                    mBiReport.AppSecLoadingReport(MainActivity.this, "下载游戏");
                }
            }

            @Override
            public void unZipSuccess(NativeConfigBean nativeConfig, String gameUrl, String preLoadPath) {
                if (mBiReport != null) {
                    mBiReport.AppSecLoadingReport(MainActivity.this, "解压游戏");
                }
                Log.i(TAG, "--> unZipSuccess");
                // The other side of the rendezvous with loginByAppId. If the login already
                // finished, the engine starts now. Otherwise the arguments are kept in static
                // fields until it does.
                finishUnZipGame = true;
                if (finishLoginByApp) {
                    loadGameResFinish(nativeConfig, gameUrl, preLoadPath);
                } else {
                    zipSucNativeConfig = nativeConfig;
                    zipSucGameUrl = gameUrl;
                    zipSucPreloadPath = preLoadPath;
                }
            }

            @Override
            public void initEngine(NativeConfigBean nativeConfig, String gameUrl, String preLoadPath) {
                // Restarts the engine on the UI thread. The running game is exited and its view
                // detached before initEgret attaches a new one, so an engine must already exist.
                runOnUiThread(() -> {
                    nativeAndroid.exitGame();
                    ((ViewGroup) nativeAndroid.getRootFrameLayout().getParent()).removeView(nativeAndroid.getRootFrameLayout());
                    initEgret(nativeConfig, gameUrl, preLoadPath);
                });
            }

            @Override
            public void modoReloadGame(ConnectionBean connectionBean, ReloadGameBean reloadGameBean) {
                Intent intent = new Intent(MainActivity.this, MainActivity.class);
                // Starts a fresh task with the optional game id. The new instance's
                // queryPackageConfig then queries that id.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                if (reloadGameBean.getGameId() != null) {
                    intent.putExtra(RELOAD_GAME_ID, reloadGameBean.getGameId());
                }
                startActivity(intent);
                finish();
            }

            @Override
            public void playVideoErr(ConnectionBean connectionBean, Integer status, String msg) {

            }
        });
    }

    private void launchFacebookApp(String url) {
        // Opens the fan page URL in whatever app handles it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }

    private String getMyDeviceId() {
        // Uses the stored id, then the platform device id, then a new UUID. It is saved back each
        // time so later calls return the same value.
        String mDeviceId = SPUtil.getInstance(this).getString("deviceId");
        if (TextUtils.isEmpty(mDeviceId)) {
            mDeviceId = CommonUtil.getDeviceId(this);
            if (TextUtils.isEmpty(mDeviceId)) {
                mDeviceId = CommonUtil.getMyUUID();
            }
        }
        SPUtil.getInstance(this).putString("deviceId", mDeviceId);
        Log.e("deviceId", mDeviceId);
        return mDeviceId;
    }

    /**
     * 退出
     */
    private void exit() {
        if (nativeAndroid != null) {
            // The engine is exited and the pending back-press reset removed before the process is
            // killed.
            nativeAndroid.exitGame();
        }
        mHandler.removeMessages(FINISH_APP);
        finish();
        System.exit(0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The engine is paused, and thermal updates are unregistered on Android 10 and later.
        if (nativeAndroid != null) {
            nativeAndroid.pause();
        }
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            adpfManager.unregisterListener(getApplicationContext());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Any long vibration still running is stopped when the activity leaves the screen.
        vibrator.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (nativeAndroid != null) {
            nativeAndroid.resume();
        }
        if (mHandler != null) {
            // Resume work such as the settings return and the notification answer goes through
            // ONRESUME instead of running inline.
            mHandler.sendEmptyMessage(ONRESUME);
        }
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            adpfManager.registerListener(getApplicationContext());
        }
    }

    private void initMAXSdk(Context context) {
        ExecutorMgr.getInstance().runWithPool(() -> {
            try {
                // The Unity privacy metadata is written once per install, guarded by the
                // "unityprivacy" preference.
                if(!SPUtil.getInstance(this).getBoolean("unityprivacy")){
                    setUnityMeta("privacy.mode","mixed");
                    setUnityMeta("user.nonbehavioral", true);
                    SPUtil.getInstance(this).putBoolean("unityprivacy",true);
                }

                AppLovinSdk.getInstance(this).setMediationProvider("max");

                // The SDK callback continues the startup on the UI thread with its configuration.
                // A setup exception continues with null, which permissionCheckExt treats as no
                // region.
                AppLovinSdk.initializeSdk(this, configuration -> {
                    runOnUiThread(()->{
                        permissionCheckExt(this, configuration);
                    });

                });
            } catch (Exception e) {
                runOnUiThread(()->{
                    permissionCheckExt(this, null);
                });
            }
        });
    }

    private void setUnityMeta(String key,Object value) {
        try {
            // Each key is committed on its own. A failure is logged and that key is skipped.
            MetaData metaData = new MetaData(this);
            metaData.set(key, value);
            metaData.commit();
        } catch (Exception e) {
            Log.e("TAG", "MetaData mode Exception: " + e);
        }
    }

    //缓存协议显示
    private void permissionCheckExt(Activity activity, AppLovinSdkConfiguration sdkConfig) {
        // Below Android 6 there are no runtime permissions, so init runs at once. With all
        // permissions held it also runs at once.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //校验是否已具有所需权限
            if (checkPermission(mNeedPermissions)) {
                isCheckPermission = true;
                init();
            } else {
                // The protocol screen is shown only on the first launch without permissions. Later
                // launches go straight to the permission request.
                boolean firstPermission = SPUtil.getInstance(this).getBoolean("firstPermission");
                if (!firstPermission) {
                    if (sdkConfig == null) {
                        FlowMgr.getInstance().showCacheProtocol(activity, "", modoRNCacheProtocolListener);
                    } else {
                        // Region choice: "EU" when the consent dialog applies, "California" when
                        // it does not apply and the country code is US, and "" in every other
                        // case, including a null or unknown configuration.
                        if (sdkConfig.getConsentDialogState() == AppLovinSdkConfiguration.ConsentDialogState.APPLIES) {
                            FlowMgr.getInstance().showCacheProtocol(activity, "EU", modoRNCacheProtocolListener);
                        } else if (sdkConfig.getConsentDialogState() == AppLovinSdkConfiguration.ConsentDialogState.DOES_NOT_APPLY) {
                            if (TextUtils.equals(AppLovinSdk.getInstance(activity).getConfiguration().getCountryCode().toUpperCase(), "US")) {
                                FlowMgr.getInstance().showCacheProtocol(activity, "California", modoRNCacheProtocolListener);
                            } else {
                                FlowMgr.getInstance().showCacheProtocol(activity, "", modoRNCacheProtocolListener);
                            }
                        } else { //UNKNOWN
                            FlowMgr.getInstance().showCacheProtocol(activity, "", modoRNCacheProtocolListener);
                        }
                    }
                    SPUtil.getInstance(this).putBoolean("firstPermission", true);
                } else {
                    isCheckPermission = true;
                    requesPermission();
                }
            }
        } else {
            isCheckPermission = true;
            init();
        }
    }

    private ModoReactCacheProtocolActivity.ModoRNCacheProtocolListener modoRNCacheProtocolListener = new ModoReactCacheProtocolActivity.ModoRNCacheProtocolListener() {
        @Override
        public void callback(Context context, Object object, String area, boolean isConfirm) {
            // The user's choice goes to the ad SDK as GDPR consent for an "EU" area and as
            // do-not-sell for a "California" area. The protocol screen is then closed and
            // permissions requested.
            if (area.contains("EU")) { //将GDPR值告诉Applovin
                AppLovinPrivacySettings.setHasUserConsent(isConfirm, context);
            }
            if (area.contains("California")) {//将CCPA值告诉Applovin
                AppLovinPrivacySettings.setDoNotSell(isConfirm, context);
            }
            if (object instanceof ReactCacheProtocol) ((ReactCacheProtocol) object).finish();
            else ((Activity) context).finish();

            requesPermission();
        }

        @Override
        public void finish(Context context, Object object) {
            // Closing the protocol screen still leads to the permission request. A context that is
            // not an Activity does neither.
            if (object instanceof ReactCacheProtocol) {
                ((ReactCacheProtocol) object).finish();
                requesPermission();
            } else if (context instanceof Activity) {
                ((Activity) context).finish();
                requesPermission();
            }
        }
    };

    private void requesPermission() {
        ConsoleLogUtil.logI("验证授权：checkPermission");
        setPremissionsCallback(new PremissionsCallback() {
            @Override
            public void premissionSuccess(String permissionName) {
                //允许权限，执行后面的操作
                isCheckPermission = true;
                // A granted storage permission restores isHaveWriteExtPermisson, and startup
                // continues through init.
                Log.e("requesPermission", "requesPermission= " + permissionName);
                if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissionName) || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissionName))
                    isHaveWriteExtPermisson = true;
                init();
            }

            @Override
            public void premissionDeny(String permissionName) {
                //暂不授予权限，重启应用
                Log.e("dd", "restart");
                // A refusal that can be asked again restarts the activity, which asks once more.
                finish();
                restartApp(MainActivity.this);
            }

            @Override
            public void premissionFailed(String permissionName) {
                //禁用权限，直接执行后面的操作
                isCheckPermission = true;
                // A permanent refusal of storage turns off external storage use. Startup still
                // continues through init.
                if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissionName) || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissionName))
                    isHaveWriteExtPermisson = false;
                init();
            }
        });
        requestPermissions(getResources().getString(R.string.permissions), mNeedPermissions);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        try {
            // The Facebook callback manager gets every result first. Any exception there is logged
            // and does not stop the rest.
            if (callbackManager != null) callbackManager.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The video player's result code is passed to the game as the play result.
        if (requestCode == PlayGameVideoActivity.REQUEST_CODE_PLAY_GAME_VIDEO) {
            if (mPlayGameVideoConnectionBean != null
                    && mJConnectN != null) {
                mJConnectN.modoPlayGameVideoCallback(mPlayGameVideoConnectionBean, String.valueOf(resultCode));
            }
        }
        FlowMgr.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Back presses go to FlowMgr first. Then, when the config has a native block, they go
            // to the game. The press is consumed even before JS is ready, as long as the bridge
            // exists.
            if (FlowMgr.getInstance().onBackPressed())
                return true;
            if (isAndroidBtnBack) {
                if (mJConnectN != null) {
                    if (mJConnectN.mIsJsReady) mJConnectN.modoOnEvent();
                    return true;
                }
            }
            // The first press shows a toast and opens a 2000 ms window. A second press inside it
            // exits.
            if (!isExit) {
                this.isExit = true;
                ToastUtil.showMsg(getApplicationContext(), getResources().getString(R.string.tips_exit));
                mHandler.sendEmptyMessageDelayed(FINISH_APP, 2000);
            } else {
                //结束掉自己的app
                exit();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The session id is reset before teardown, so a later config query starts a new session.
        ModoUtil.resetSession0();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mGooglePayUtil != null) mGooglePayUtil.destroy();
        // Pending handler messages are dropped, so delayed logins and timeouts do not reach a
        // destroyed activity.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The app id is saved so that onRestoreInstanceState can put it back into ModoUtil.
        super.onSaveInstanceState(outState);
        //保存appid
        outState.putString("appid", ModoUtil.getAppid());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // An empty saved id leaves the current one unchanged.
        String appid = savedInstanceState.getString("appid");
        if (TextUtils.isEmpty(appid)) {
            return;
        }
        ModoUtil.setAppId(appid);
    }

    /**
     * 一键修复重启app
     */
    public void clearCacheReload() {
        showHideBall();
        finish();
        // The relaunch carries "clearcache", which initEgret applies to the engine config.
        if (getPackageManager() == null) {
            return;
        }
        Intent i = new Intent(this, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("clearcache", true);
        startActivity(i);
    }

    private void downLoadUtils(String downUrl, String saveName, String savePath, String handleType) {
        Log.e("downLoadUtils", "downLoadUtils == " + downUrl + ",saveName===" + saveName + ",saveDir==" + savePath + ",downloadType===" + handleType);
        // The target is the directory string plus the file name, so savePath must end with a
        // separator. "loadPage" results update or clear the two loading image keys, and
        // "openingVideo" results answer the pending video request.
        ImageDownloader.downloadImage(downUrl, savePath + saveName, new ImageDownloader.DownloadListener() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "加载页下载完成");
                if ("loadPage".equals(handleType)) {
                    String saveFile = savePath + saveName;
                    SPUtil.getInstance(mContext).putString(LOADPAGE_LOCAL_SP_KEY, saveFile);
                    SPUtil.getInstance(mContext).putString(LOADPAGE_LASTURL_SP_KEY, downUrl);
                } else if ("openingVideo".equals(handleType)) {
                    isSdExists = true;//SD卡里有文件了
                    if (mJConnectN != null)
                        mJConnectN.modoLoadGameVideoCallback(mPlayGameVideoConnectionBean, "1");
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                Log.e(TAG, "加载页下载失败：" + errorMsg);
                if ("loadPage".equals(handleType)) {
                    SPUtil.getInstance(mContext).putString(LOADPAGE_LOCAL_SP_KEY, "");
                    SPUtil.getInstance(mContext).putString(LOADPAGE_LASTURL_SP_KEY, "");
                } else if ("openingVideo".equals(handleType)) {
                    isSdExists = false;
                    if (mJConnectN != null)
                        mJConnectN.modoLoadGameVideoCallback(mPlayGameVideoConnectionBean, "0");
                }
            }
        });
    }

    /**
     * Scheme and authority of the running game's URL, set in initEgret and used to build video
     * download URLs.
     */
    public static String mGameDomain;

    public static String getDomain(String url) {
        String domain = "";
        try {
            URL httpUrl = new URL(url);
            domain = httpUrl.getProtocol() + "://" + httpUrl.getAuthority();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return domain;
    }

    private void showLoadingImg(String path) {
        // Memory and disk caching are skipped, so a new image saved under the same path is never
        // shown stale.
        Glide.with(mContext)
                .load(path)
                .apply(new RequestOptions()
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(loadingIv);
    }

    private boolean isAssetsFileExists(String fileName) {
        boolean result = true;
        // The asset is looked up as a class loader resource under "assets/". A non-null stream
        // means the file exists, and it is closed at once.
        InputStream input = getClass().getClassLoader().getResourceAsStream("assets/" + fileName);
        if (input != null) {
            try {
                input.close();
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        } else {
            result = false;
        }
        return result;
    }

    private void setI18nUtil(boolean isArabic) {
        String newRtlSetting;
        String lastRtlSetting = SPUtil.getInstance(this).getString("rtl");
        I18nUtil i18nUtil = I18nUtil.getInstance();
        // Arabic forces and allows right-to-left layout. When the stored direction changes from a
        // previous value, the app's cached React host is dropped so that it is rebuilt.
        i18nUtil.forceRTL(this, isArabic);
        i18nUtil.allowRTL(this, isArabic);
        if (isArabic) newRtlSetting = "Arabic";
        else newRtlSetting = "other";
        SPUtil.getInstance(this).putString("rtl", newRtlSetting);

        if (!lastRtlSetting.isEmpty() && !lastRtlSetting.equals(newRtlSetting)) {
            MyApplication myApplication = (MyApplication) getApplication();
            myApplication.mReactNativeHost = null;
        }
    }

    private void clientLog(String data) {
        String deviceId = ModoMainActivity.getDeviceId(this);
        // The device id is appended to each client log line, and the upload result is ignored.
        data += ",deviceId:" + deviceId;
        ModoLoginHttp.getInstance().uploadClientLog(this, data, new Callback<ModoBaseJson>() {
            @Override
            public void onResponse(Call<ModoBaseJson> call, Response<ModoBaseJson> response) {

            }

            @Override
            public void onFailure(Call<ModoBaseJson> call, Throwable t) {

            }
        });
    }

    private void startChatClientService(String domain, String debugKey) {
        Log.i("kbfs_MainActivity", "---> 开启debug");
        // The log service gets the config's domain and key as extras.
        Intent intent = new Intent(mContext, LogWebsocketService.class);
        intent.putExtra("log_domain", domain);
        intent.putExtra("debug_key", debugKey);
        startService(intent);
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // When React has no back handling left, an EventBus message tells other screens to finish.
        Message message = android.os.Message.obtain();
        message.what = EventBusContents.EVENT_BACK_PRESS_FINISH;
        EventBus.getDefault().post(message);
    }

    private PermissionListener mReactPermissionListener;

    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        // Only one React listener is kept. It receives the next permission result and is then
        // cleared.
        mReactPermissionListener = listener;
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mReactPermissionListener != null) {
            mReactPermissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults);
            mReactPermissionListener = null;
        }
    }

    //Report
    private void setRepairBtnRequest(String step) {
        // Nothing is sent before a config has set the channel. The first-start flag goes with each
        // step.
        if (mChannelId == -1) return;
        if (biReport != null)
            biReport.repairBtnRequest(MainActivity.this, mChannelId, mReportGameId, step, FirstStartUtil.getFirstStart(mContext), new ReportHelper.BiInterface() {
                @Override
                public void success() {
                    Log.i(TAG, step + "上报 success");
                }

                @Override
                public void fail() {
                    Log.i(TAG, step + "上报 fail");
                }

                @Override
                public void UUidTimeOut() {
                    Log.i(TAG, step + "上报 UUidTimeOut");
                }
            });
    }

    private void showMaintenanceDialog(String gameId, String title, String content) {
        // At most 10 retries. Each call may create the dialog once and schedules one requery a
        // minute later on the pool thread. At dialogShowTime 10, no new requery is scheduled and
        // the dialog stays open.
        if (dialogShowTime < 10) {
            runOnUiThread(() -> {
                if (!isFinishing() && sdkMaintenanceDialog == null) {
                    sdkMaintenanceDialog = new SdkMaintenanceDialog(this);
                    sdkMaintenanceDialog.show();
                    sdkMaintenanceDialog.setConent(title, content);
                }

                // This runs inside runOnUiThread, so the plain Handler uses the main looper. The
                // counter is raised before the requery.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialogShowTime++;
                        ExecutorMgr.getInstance().runWithPool(() -> {
                            queryPackageConfig(gameId);
                        });
                    }
                }, 1 * 60 * 1000);
            });
        }

    }

    private void updateRn(QueryPackageBean.DataDTO dataDTO) {
        if (dataDTO.getBundleConfig() != null) {
            // A bundle config enables code push. A try count of zero or less becomes 2, and the
            // connect timeout is 10000 ms.
            SPUtil.getInstance(mContext).putBoolean("IS_CODEPUSH", true);
            QueryPackageBean.BundleConfigBean bundleConfigBean = dataDTO.getBundleConfig();
            UpdateBundleBean bundleBean = new UpdateBundleBean();
            bundleBean.cdnList = bundleConfigBean.getCdnList();
            bundleBean.path = bundleConfigBean.getPath();
            bundleBean.tryCount = bundleConfigBean.getTryCount() > 0 ? bundleConfigBean.getTryCount() : 2;
            bundleBean.connectTimeout = 10000;
            bundleBean.updateMode = bundleConfigBean.getUpdateMode();
            RnCodePush.getInstance().updateBundle(this, bundleBean, new com.gn.sdk.codepush.core.Callback<UpdateBundleBean.Result_updateBundle>() {
                @Override
                protected void onHandler(Msg msg, UpdateBundleBean.Result_updateBundle result_updateBundle) {
                    Log.d(TAG, "热更流程结束，开始loginRN");
                    MainActivity.this.runOnUiThread(() -> {
                        loginRN(dataDTO.getGfsdkConfig().getAppId(), dataDTO.getNativeConfig().webRechargeReportMobGame);
                    });
                }
            }, new RnCodePush.OnProgressListener() {
                @Override
                public void onHandler(ProgressInfo progressInfo) {
                    // Completion is reported with stage 1 for the URL started last. The URL is
                    // cleared only after a successful report, so a second completion does not
                    // report it again.
                    if (progressInfo.complete) {
                        if (!mLatestUrl.isEmpty()) {
                            if (biReport != null)
                                biReport.bundleDownloadRequest(MainActivity.this, 1, mLatestUrl, new ReportHelper.BiInterface() {
                                    @Override
                                    public void success() {
                                        Log.d(TAG, "bundleDownloadRequest 1");
                                        mLatestUrl = "";
                                    }

                                    @Override
                                    public void UUidTimeOut() {

                                    }

                                    @Override
                                    public void fail() {

                                    }
                                });
                        }
                    }
                }

                @Override
                public void onStart(String url) {
                    Log.d(TAG, "开始从" + url + "下载rn bundle");
                    // The URL is remembered and its download start reported with stage 0.
                    mLatestUrl = url;
                    if (biReport != null)
                        biReport.bundleDownloadRequest(MainActivity.this, 0, mLatestUrl, new ReportHelper.BiInterface() {
                            @Override
                            public void success() {
                                Log.d(TAG, "bundleDownloadRequest 0");
                            }

                            @Override
                            public void UUidTimeOut() {

                            }

                            @Override
                            public void fail() {

                            }
                        });
                }
            });
        } else {
            // Without a bundle config, code push is off and the React login starts directly.
            SPUtil.getInstance(mContext).putBoolean("IS_CODEPUSH", false);
            Log.d(TAG, "没有热更，开始loginRN");
            runOnUiThread(() -> {
                loginRN(dataDTO.getGfsdkConfig().getAppId(), dataDTO.getNativeConfig().webRechargeReportMobGame);
            });
        }
    }

    private void deepLKAuthlogin(ModoUserinfo userinfo) {
        AuthorizedLoginBean authorizedLoginBean = new AuthorizedLoginBean();
        // The user and the optional deep-link URL are wrapped as a modoCallRN "appAuthorizedLogin"
        // message. The replies are ignored.
        authorizedLoginBean.setEvent("modoCallRN");
        AuthorizedLoginBean.DataBean dataBean = new AuthorizedLoginBean.DataBean();
        dataBean.setEvent("appAuthorizedLogin");
        AuthorizedLoginBean.DataBean.AppAuthorizedInfo appAuthorizedInfo = new AuthorizedLoginBean.DataBean.AppAuthorizedInfo();
        appAuthorizedInfo.setUserinfo(userinfo);
        if (intentFilterData != null && !intentFilterData.isEmpty()) {
            appAuthorizedInfo.setUrl(intentFilterData);
        }
        dataBean.setAppAuthorizedInfo(appAuthorizedInfo);
        authorizedLoginBean.setData(dataBean);

        ModoComponentsActivity.open(mContext, new Gson().toJson(authorizedLoginBean), new ModoComponentsActivity.ModoEventCallback() {
            @Override
            public void success(Object jsonObj) {

            }

            @Override
            public void fail() {

            }
        }, false);
    }

    /**
     * These are static, so the rendezvous state outlives an activity instance. onCreate resets
     * both flags, and the saved unzip arguments wait for the login to finish.
     */
    private static boolean finishLoginByApp;
    private static boolean finishUnZipGame;
    private static NativeConfigBean zipSucNativeConfig;
    private static String zipSucGameUrl;
    private static String zipSucPreloadPath;
    /**
     * URL of the bundle download in progress. It is cleared once the completion report succeeds.
     */
    private String mLatestUrl = "";

    /**
     * Synchronized so the engine start cannot overlap. The run mode becomes "zip" only when both
     * download and unzip states start with "success" and a preload path is given. Otherwise it is
     * "html".
     */
    private synchronized void loadGameResFinish(NativeConfigBean nativeConfig, String gameUrl, String preLoadPath) {
        if (mJConnectN != null) {
            String loadZipState = mJConnectN.loadZip == null ? "" : mJConnectN.loadZip;
            String unzipState = mJConnectN.unzip == null ? "" : mJConnectN.unzip;
            mJConnectN.runModels = "html";
            if (loadZipState.startsWith("success") && unzipState.startsWith("success") && !TextUtils.isEmpty(preLoadPath)) {
                mJConnectN.runModels = "zip";
            }
        }
        mJConnectN.setLoadingAppInfo(60);
        initEgret(nativeConfig, gameUrl, preLoadPath);
    }
}
