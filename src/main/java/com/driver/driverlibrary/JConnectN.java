/*
 * Bridges an Android host activity and an embedded HTML5 game player. It drives the loading
 * screen, decides how game resources are obtained, and relays named messages between the game's
 * JavaScript and the host. After the host reports SDK init data, OBB handling runs first. Then
 * either a zip is fetched from a CDN list with retries and unpacked, or the game starts directly
 * in HTML mode; every route ends in JConnectNCallback.unZipSuccess. setExternalInterface registers
 * the handlers whose J2N dispatcher turns JavaScript events into callback calls, and the *Callback
 * methods answer through N2J. Two Handlers pace the work: mHandler animates progress and tips from
 * shared counters, and handler sequences download attempts.
 */
package com.driver.driverlibrary;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.applovin.mediation.MaxAd;
import com.driver.driverlibrary.activity.ModoGameWebviewActivity;
import com.driver.driverlibrary.bean.AccountBean;
import com.driver.driverlibrary.bean.AgreeBean;
import com.driver.driverlibrary.bean.AreaBean;
import com.driver.driverlibrary.bean.AuthBean;
import com.driver.driverlibrary.bean.BombomBean;
import com.driver.driverlibrary.bean.CdnBean;
import com.driver.driverlibrary.bean.ConnectionBean;
import com.driver.driverlibrary.bean.ConsoleBean;
import com.driver.driverlibrary.bean.CopyContent;
import com.driver.driverlibrary.bean.EvaluateScoreBean;
import com.driver.driverlibrary.bean.FirebaseBean;
import com.driver.driverlibrary.bean.LoadVideoBean;
import com.driver.driverlibrary.bean.LoadingBean;
import com.driver.driverlibrary.bean.LoadingMsgBean;
import com.driver.driverlibrary.bean.LogBean;
import com.driver.driverlibrary.bean.MaxAdBean;
import com.driver.driverlibrary.bean.ModoEnterFanPageBean;
import com.driver.driverlibrary.bean.ModoEquipmentInfoBean;
import com.driver.driverlibrary.bean.ModoPlayGameVideoBean;
import com.driver.driverlibrary.bean.ModoShareBean;
import com.driver.driverlibrary.bean.NativeConfigBean;
import com.driver.driverlibrary.bean.OneShareBean;
import com.driver.driverlibrary.bean.OpenUrlBean;
import com.driver.driverlibrary.bean.PackZipSuccessBean;
import com.driver.driverlibrary.bean.PayBean;
import com.driver.driverlibrary.bean.PayConnectionBean;
import com.driver.driverlibrary.bean.PlayVideoBean;
import com.driver.driverlibrary.bean.PopupVolumeBean;
import com.driver.driverlibrary.bean.PushRedDotBean;
import com.driver.driverlibrary.bean.QueryBoundBean;
import com.driver.driverlibrary.bean.QueryPackageBean;
import com.driver.driverlibrary.bean.ReloadGameBean;
import com.driver.driverlibrary.bean.RoleLevelUpBean;
import com.driver.driverlibrary.bean.SavePhotoBean;
import com.driver.driverlibrary.bean.Sdk2AdjustDataBean;
import com.driver.driverlibrary.bean.SetLangBean;
import com.driver.driverlibrary.bean.TagLayerBean;
import com.driver.driverlibrary.bean.TagModuleBean;
import com.driver.driverlibrary.bean.Userinfo;
import com.driver.driverlibrary.emitter.Emitter;
import com.driver.driverlibrary.obb.IObbListener;
import com.driver.driverlibrary.obb.ObbManager;
import com.driver.driverlibrary.preload.PreCheckCDN;
import com.driver.driverlibrary.preload.PreloadUtil;
import com.driver.driverlibrary.probe.ProbeBean;
import com.driver.driverlibrary.probe.ProbeUtil;
import com.driver.driverlibrary.util.AudioUtil;
import com.driver.driverlibrary.util.BestCDNUtil;
import com.driver.driverlibrary.util.ConsoleLogUtil;
import com.driver.driverlibrary.util.FileUtil;
import com.driver.driverlibrary.util.LogUtil;
import com.driver.driverlibrary.util.SPUtil;
import com.driver.driverlibrary.util.ToastUtil;
import com.driver.driverlibrary.util.UrlStringUtil;
import com.driver.driverlibrary.view.MainView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.huang.pyy.mododriverlibrary.R;
import com.lzy.okgo.OkGo;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONException;
import org.json.JSONObject;

public class JConnectN {
    /**
     * Attempt limit per CDN entry, checked in the DOWNLOAD_START branch of handler. Once the
     * attempt number carried in arg1 exceeds it, the next CDN index is tried and the count
     * restarts.
     */
    private static final int DOWNLOAD_MAX_TIMES = 3;
    /**
     * What-codes for the download handler. DOWNLOAD_START is sent both for the first attempt and
     * for each retry after a failure, so that branch records a "fail" state before any download
     * has run.
     */
    private static final int DOWNLOAD_START = -1;
    private static final int DOWNLOAD_SUCCESS = 1;

    private final String TAG = "JConnectN";
    private ObbManager mObbManager;
    private Activity mActivity;
    private UnZipUtil unZipUtil;
    /**
     * Step counter shared by the transition, JS-finish and connect tip chains in mHandler. It is
     * also overwritten by OBB download and mount progress, and reset to 0 when setLoadingAppInfo
     * receives 100.
     */
    private int mProgress;
    private int mPingId = 0;
    /**
     * Value shown on the progress bar. The LOADING_EVENT ticker raises it by one per tick toward
     * MAX_LOADING_PROGRESS, and setLoadingAppInfo can jump it to fixed checkpoints.
     */
    private int mActualProgress;
    private View mLoadingView;
    private EgretNativeAndroid mNativeAndroid;
    private PreCheckCDN mPreCheckCDN;

    /**
     * Thresholds in mProgress/transitionProgress units, not the percent shown on the bar.
     * transitionProgress steps through 25, 50, 90 and 99 as SDK init, doJsReady, runProgress and
     * closeLoading arrive. The tip bands in LOADING_TRANSITION are cut at 24, 50 and 90.
     */
    private final int MAX_CONNECT_PROGRESS = 24;                                                   // 连接进度
    private final int INIT_SUCCESS = 25;                                                          // 请求sdk成功
    private final int DOWNLOAD_ZIP = 29;                                                          // 下载zip
    private final int UN_ZIP = 39;                                                                // 解压zip
    private final int LOADING_SUCCESS = 49;                                                       // 加载资源成功
    private final int MAX_JS_READY = 50;                                                          // js初始化成功
    private final int MAX_LOAD_RESOURCE_PROGRESS = 99;                                            // 加载资源进度
    /**
     * Delay in milliseconds between steps of the self-reposting tip chains, so a chain of 25 steps
     * takes about 2.5 seconds.
     */
    private final int DELAY_TIME_STEP = 100;                                                      // 每步延迟间隔

    /**
     * What-codes handled by the single switch in mHandler. They must stay distinct from each other
     * and from LOADING_EVENT, or one chain's removeMessages would cancel another chain's steps.
     */
    private final int LOAIDNG_CONNECT_NETWORK = 3;
    private final int LOAIDNG_DOWNLOADING_RESOURCE = 7;
    private final int LOAIDNG_FINISH = 8;
    private final int LOAIDNG_LOGIN = 9;
    private final int LOAIDNG_JS_FINISH = 16;
    private final int DELAY_TIME = 6;
    private final int LOADING_TRANSITION = 17;

    private static final int LOADING_EVENT = 0x1001;                                              // 加载进度计时

    private final int OBB_MOUNT_ING = 0x111;        //挂载obb中
    private final int OBB_DOWNLOAD_ING = 0x112;     //下载obb中

    /**
     * Target that the LOADING_TRANSITION chain walks mProgress toward. Each J2N stage event only
     * ever raises it, so a repeated or late event cannot send the tips backwards.
     */
    private int transitionProgress = 1;

    /**
     * Cap for the LOADING_EVENT ticker. startLoadingAppInfo sets it to 9, and setLoadingAppInfo
     * accepts only values above the current cap.
     */
    private int MAX_LOADING_PROGRESS = 1;
    /**
     * Counts SDK init responses, both successes (getSdkDataSuc) and failures (getSdkDataFail). The
     * null-data path, the failure path and the connect-timeout branch all compare it against
     * MAX_RELOAD_INIT_TIMES, so they share one budget of retries.
     */
    private int mReloadInitTimes = 0;
    private final int MAX_RELOAD_INIT_TIMES = 4;
    private int mReloadJsonTimes = 0;
    private int mReloadZipTimes = 0;


    private boolean isInit = false;
    private boolean isHaveWriteExtPermisson = false;
    private String mActualUrl = "";

    private int mInitRetryCount = 0;
    /**
     * Download and extraction paths come from PreloadUtil in startZipModel and stay null until zip
     * mode starts. mObbPath holds the OBB path, used as the fallback path for HTML mode.
     */
    private String mUnZipPath;
    private String mUnZipMainPath;
    private ZipDownloadUtil zipDownloadUtil = new ZipDownloadUtil();
    /**
     * Last path segment of the current zip URL. downLoad sets it, and unZip uses it to rebuild the
     * file location when no file is passed.
     */
    private String saveFileName = "";
    private String mZipPath;
    private String mObbPath;

    //zip下载结果：null未开始，success或fail
    public String loadZip = null;
    //zip解压结果：null未开始，success或fail
    public String unzip = null;
    public String runModels = null;

    /**
     * Becomes true after the first doJsReady event. It selects the 106/107 prefix for JS errors
     * and gates modoBindPhoneEvent.
     */
    public boolean mIsJsReady = false;

    /**
     * Set to 1 when the game sends closeLoading; the value is not reset in this class.
     */
    public int mCloseLoading = 0;

    /**
     * Full URL of the most recent download attempt. DOWNLOAD_SUCCESS compares it with the unzip
     * version to decide whether extraction can be skipped.
     */
    private String mZipUrl;
    /**
     * Latest tagModule and tagLayerList payloads from the game. They are only used to add context
     * to the JS error log.
     */
    private TagModuleBean mTagModuleBean;
    private TagLayerBean mTagLayerBean;
    private PreloadUtil mPreloadUtil;
    private Gson mGson = new Gson();
    private QueryPackageBean mQueryPackageBean;
    private MainView mMainView;
    private JConnectNCallback mCallback;

    /**
     * Built with the looper of the thread that constructs this object. All loading-screen
     * animation runs here as self-reposting messages: a chain stops either by returning without
     * reposting, or when another branch removes its pending message.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case LOADING_EVENT:                                                                 //加载timer
                    // Ticks every 80 ms and never stops by itself; only setLoadingAppInfo(100)
                    // removes it. Example: after startLoadingAppInfo the cap is 9, so the bar
                    // climbs 0 to 9 in nine ticks (about 720 ms), then keeps re-showing 9 until
                    // the cap rises.
                    if (mActualProgress < MAX_LOADING_PROGRESS
                            && mActualProgress <= 100) mActualProgress++;
                    showLoadingProgress(mActualProgress);
                    mHandler.sendEmptyMessageDelayed(LOADING_EVENT, 80);
                    break;
                // Walks mProgress one step per 100 ms toward transitionProgress and shows a tip
                // chosen by band. When the target is reached it shows the tip for the named stage
                // and ends. If the bar has reached 99 at any step, the loading view is closed
                // instead.
                case LOADING_TRANSITION:
                    mProgress++;
                    // Clears any pending step first, so a new stage message sent by
                    // sendLoadingTransitionMessage replaces the running chain instead of running
                    // alongside it.
                    mHandler.removeMessages(LOADING_TRANSITION);
                    String name = ((LoadingTransitionEvent) msg.obj).name;
                    int resId = ((LoadingTransitionEvent) msg.obj).tipRes;
                    // The "js_finish" name hands control to the LOAIDNG_JS_FINISH chain instead of
                    // stepping toward the target.
                    if (TextUtils.equals("js_finish", name)) {
                        mHandler.sendEmptyMessage(LOAIDNG_JS_FINISH);
                    } else {
                        // Target reached: the chain ends here without reposting. Only
                        // "loaidng_finish" also closes the loading view.
                        if (mProgress >= transitionProgress) {
                            if (mActualProgress >= MAX_LOAD_RESOURCE_PROGRESS) {
                                mHandler.sendEmptyMessage(LOAIDNG_FINISH);
                            } else {
                                if (TextUtils.equals("do_js_ready", name)) {
                                    mHandler.removeMessages(LOAIDNG_CONNECT_NETWORK);
                                    showLoadingTips(R.string.loaidng_js_finish);
                                } else if (TextUtils.equals("loaidng_downloading_resource", name)) {
                                    showLoadingTips(R.string.loaidng_downloading_resource);
                                } else if (TextUtils.equals("loaidng_finish", name)) {
                                    showLoadingTips(R.string.loaidng_finish);
                                    mHandler.sendEmptyMessage(LOAIDNG_FINISH);
                                }
                            }
                        } else {
                            if (mActualProgress >= MAX_LOAD_RESOURCE_PROGRESS) {
                                mHandler.sendEmptyMessage(LOAIDNG_FINISH);
                            } else {
                                // The passed tip is overridden by the band of mProgress: below 50
                                // it shows the JS tip, 50 to 89 the downloading tip, 90 to 99 the
                                // finish tip. Example: doJsReady arrives with mProgress 10 and
                                // target 50, so about 40 steps (about 4 s) of JS tips follow.
                                if (mProgress < MAX_CONNECT_PROGRESS) {
                                    mHandler.removeMessages(LOAIDNG_CONNECT_NETWORK);
                                    resId = R.string.loaidng_js_finish;
                                }
                                if (mProgress >= MAX_CONNECT_PROGRESS && mProgress < MAX_JS_READY) {
                                    resId = R.string.loaidng_js_finish;
                                }
                                if (mProgress >= MAX_JS_READY && mProgress < 90) {
                                    resId = R.string.loaidng_downloading_resource;
                                }
                                if (mProgress >= 90 && mProgress < 100) {
                                    resId = R.string.loaidng_finish;
                                }
                                showLoadingTips(resId);
                                // Reposts with the same stage name so the final branch still knows
                                // which stage tip to show when mProgress reaches the target.
                                Message nextMsg = new Message();
                                LoadingTransitionEvent event = new LoadingTransitionEvent();
                                event.name = name;
                                event.tipRes = resId;
                                nextMsg.obj = event;
                                nextMsg.what = LOADING_TRANSITION;
                                mHandler.sendMessageDelayed(nextMsg, DELAY_TIME_STEP);
                            }
                        }
                    }
                    break;
                case LOAIDNG_JS_FINISH:
                    // Steps mProgress every 100 ms while showing the JS tip, and stops once
                    // mProgress passes 49. The connect chain is cancelled on every step, so the
                    // connection timeout cannot fire after HTML or zip start.
                    mHandler.removeMessages(LOAIDNG_CONNECT_NETWORK);
                    mProgress++;
                    if (mProgress > 49) {
                        return false;
                    }
                    showLoadingTips(R.string.loaidng_js_finish);
                    mHandler.sendEmptyMessageDelayed(LOAIDNG_JS_FINISH, DELAY_TIME_STEP);
                    break;
                case LOAIDNG_FINISH:
                    // Hides the loading view and drops any pending LOAIDNG_LOGIN message; nothing
                    // else in the loading state is reset here.
                    mHandler.removeMessages(LOAIDNG_LOGIN);
                    if (mLoadingView != null) mLoadingView.setVisibility(View.GONE);
                    break;
                case LOAIDNG_CONNECT_NETWORK:
                    // Connection timeout chain. After 24 steps (about 2.4 s of 100 ms ticks) it
                    // logs an error and stops. If init has not been flagged and fewer than four
                    // init responses have been counted, it also asks the host to request the SDK
                    // again.
                    mProgress++;
                    if (mProgress > MAX_CONNECT_PROGRESS) {
                        ConsoleLogUtil.logE("连接SDK错误，连接不上", "login", 0);
                        if (mReloadInitTimes < MAX_RELOAD_INIT_TIMES && !isInit) {
                            ConsoleLogUtil.logI("重新请求SDK了");
                            if (mCallback != null) mCallback.requestSdk();
                            mHandler.removeMessages(LOAIDNG_CONNECT_NETWORK);
                        }
                        return false;
                    }
                    showLoadingTips(R.string.loaidng_connect_network);
                    mHandler.sendEmptyMessageDelayed(LOAIDNG_CONNECT_NETWORK, DELAY_TIME_STEP);
                    break;
                // Only logs. getSdkDataSuc and getSdkDataFail remove pending DELAY_TIME messages,
                // so the log appears only if neither responds before the message is delivered.
                case DELAY_TIME:
                    ConsoleLogUtil.logE("请求SDK20秒了，还没有返回", "login", 0);
                    break;
            }
            return false;
        }
    });

    /**
     * Resets both counters and starts the LOADING_EVENT ticker with a cap of 9.
     */
    public void startLoadingAppInfo() {
        mProgress = 0;
        mActualProgress = 0;
        MAX_LOADING_PROGRESS = 9;
        mHandler.sendEmptyMessage(LOADING_EVENT);
    }
    public void setLoadingAppInfo(int progress) {

        // Calls with a value at or below the current cap are ignored, so duplicate or lower
        // reports cannot lower the cap or jump the bar back.
        if (MAX_LOADING_PROGRESS >= progress) return;
        MAX_LOADING_PROGRESS = progress;
        // At 100 the bar shows 100 at once and the ticker stops. The switch below has no case for
        // 100, so mActualProgress itself is left unchanged.
        if (progress == 100) {
            showLoadingProgress(progress);
            mHandler.removeMessages(LOADING_EVENT);
            mProgress = 0;
        }

        // Checkpoint values jump the bar: 10, 20, 30, 40, 60 jump to themselves, while 19, 29, 39
        // jump to 11, 21, 31 and 99 jumps to 90. The ticker then climbs toward the new cap.
        // Example: 29 gives cap 29 and bar 21, then eight ticks to 29. Other values only raise the
        // cap.
        switch (progress) {
            case 99:
                mActualProgress = 90;
                showLoadingProgress(90);
                break;
            case 60:
                mActualProgress = 60;
                showLoadingProgress(60);
                break;
            case 40:
                mActualProgress = 40;
                showLoadingProgress(40);
                break;
            case 39:
                mActualProgress = 31;
                showLoadingProgress(31);
                break;
            case 30:
                mActualProgress = 30;
                showLoadingProgress(30);
                break;
            case 29:
                mActualProgress = 21;
                showLoadingProgress(21);
                break;
            case 20:
                mActualProgress = 20;
                showLoadingProgress(20);
                break;
            case 19:
                mActualProgress = 11;
                showLoadingProgress(11);
                break;
            case 10:
                mActualProgress = 10;
                showLoadingProgress(10);
                break;
            default:
                break;
        }

    }

    public void showLoadingProgress(int progress) {
        if (mMainView != null) mMainView.setLoadingProgress(progress);
    }

    public void showLoadingTips(int resId) {
        // A resource id of 0 is skipped, so a caller can pass 0 to leave the current tip
        // unchanged.
        if (resId != 0) {
            if (mMainView != null) mMainView.setLoadingTips(resId);
        }

    }

    public JConnectN(Activity activity, MainView mainView) {
        mActivity = activity;
        this.mMainView = mainView;
        LogUtil.i(TAG, "版本号：2.6.3");
        // OkGo is initialized with the Application here, before any zip download or other request
        // made through it.
        OkGo.getInstance().init(mActivity.getApplication());

    }

    public void setJCNCallback(JConnectNCallback callback) {
        mCallback = callback;
    }

    public void setLoadingView(View loadingView) {
        mLoadingView = loadingView;
    }

    public void setInit(boolean init) {
        isInit = init;
    }

    public void setHaveWriteExtPermisson(boolean haveWriteExtPermisson) {
        isHaveWriteExtPermisson = haveWriteExtPermisson;
    }


    /**
     * Entry point when the host receives SDK init data. It sets the transition target to 25 and
     * counts the response. With data present it starts OBB handling, whose completion or error
     * leads to startModels. With null data it retries through requestSdk until four responses have
     * been counted, then shows the init_fail dialog with suffix -5.
     */
    public void getSdkDataSuc(QueryPackageBean queryPackageBean) {
        mQueryPackageBean = queryPackageBean;

        //清除旧版本的缓存目录，只执行一次
        if (!SPUtil.getInstance(mActivity).getBoolean("clear_cache_path_target_version_code_37")){
            FileUtil.deleteDirectoryIfExists(FileUtil.getMainPath(mActivity, isHaveWriteExtPermisson));
            SPUtil.getInstance(mActivity).putBoolean("clear_cache_path_target_version_code_37" , true);
        }

        ConsoleLogUtil.logI("请求到SDK的init数据", "login", 1);
        transitionProgress = INIT_SUCCESS;
        mReloadInitTimes++;
        mHandler.removeMessages(DELAY_TIME);
        if (mQueryPackageBean != null) {
            // A new ObbManager is created for each non-null response. Its progress callbacks write
            // mProgress directly, which moves the tip chains that share that counter.
            mObbManager = new ObbManager();
            // OBB completion and OBB errors both lead to startModels. On error the OBB path is
            // empty and clearCache is false, so loading continues without OBB rather than stopping.
            mObbManager.init(mActivity, isHaveWriteExtPermisson, mActualUrl, mQueryPackageBean.getData().getAppConfig().isSubPack(), new IObbListener() {
                @Override
                public void onDownloadObb(int process) {
                    mProgress = process;
                    mHandler.sendEmptyMessage(OBB_DOWNLOAD_ING);
                }

                @Override
                public void onMountObb(int process) {
                    mProgress = process;
                    mHandler.sendEmptyMessage(OBB_MOUNT_ING);
                }

                @Override
                public void onComplete(boolean clearCache, String path) {
                    startModels(clearCache, path);
                }

                @Override
                public void onObbUnZipProgress(int progress) {

                }

                @Override
                public void onError(String message) {
                    ConsoleLogUtil.logI("Load obb 出错(" + message + ")");
                    startModels(false, "");
                }
            });
        } else {
            ConsoleLogUtil.logE("服务器发生错误,initBean返回为空", "login", 0);
            if (mReloadInitTimes < MAX_RELOAD_INIT_TIMES) {
                ConsoleLogUtil.logI("重新加載的次數" + mReloadInitTimes);
                if (mCallback != null) mCallback.requestSdk();
            } else {
                if (mMainView != null)
                    mMainView.showNetFailDialog(mActivity.getResources().getString(R.string.init_fail) + "-5");
            }
        }
    }

    private void startModels(boolean clearCache, String path) {
        // Zip mode needs loadModeIs equal to "zip" plus a zip config with at least one CDN entry
        // and a non-empty path. Otherwise HTML mode starts. Both receive the OBB path from the
        // listener (empty after an OBB error).
        if ("zip".equals(mQueryPackageBean.getData().getAppConfig().getLoadModeIs())) {
            if (mQueryPackageBean.getData() != null
                    && mQueryPackageBean.getData().getZipConfig() != null
                    && mQueryPackageBean.getData().getZipConfig().getCdnList() != null
                    && mQueryPackageBean.getData().getZipConfig().getCdnList().size() > 0
                    && !TextUtils.isEmpty(mQueryPackageBean.getData().getZipConfig().getPath())
            ) startZipModel(clearCache, path);
            else startHtmlModel(path);
        } else {
            startHtmlModel(path);
        }
    }

    private void startHtmlModel(String path) {
        // Runs on the UI thread, so the callback and the JS-finish chain are started there
        // whichever thread calls this (OBB listener, CDN check result, unzip finish or the
        // download handler).
        mActivity.runOnUiThread(() -> {
            mHandler.sendEmptyMessage(LOAIDNG_JS_FINISH);
            ConsoleLogUtil.logI("启动 model html model");
            if (mCallback != null) mCallback.unZipSuccess(mQueryPackageBean.getData().getNativeConfig(), mActualUrl, path);
        });
    }

    public void getSdkDataFail(String errorCode) {
        // Pre-increments before comparing. Example with no earlier responses: failures one to
        // three call requestSdk, and the fourth reaches 4, stops the retries, cancels DELAY_TIME
        // and shows init_fail with the error code appended.
        if (++mReloadInitTimes < MAX_RELOAD_INIT_TIMES) {
            LogUtil.e("TAG", "重新加載的次數;" + mReloadInitTimes);
            if (mCallback != null) mCallback.requestSdk();
        } else {
            mHandler.removeMessages(DELAY_TIME);
            ConsoleLogUtil.logE("服务器发生错误：" + errorCode, "login", 0);
            if (mMainView != null) {
                mMainView.showNetFailDialog(mActivity.getResources().getString(R.string.init_fail) + errorCode);
            }
        }
    }


    /**
     * Receives the download results. Moving them onto this handler's looper keeps retry
     * bookkeeping in one place instead of inside the download listener.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD_SUCCESS:
                    // PackZipSuccessBean carries the file and the same PackZipBean used for every
                    // attempt. Errors from failed attempts are therefore still present here and
                    // are kept in loadZip as "success(...)".
                    final PackZipSuccessBean packZipSuccessBean = (PackZipSuccessBean) msg.obj;
                    mCallback.zipDownloadSuccess();
                    if (packZipSuccessBean.getPackZipBean().getError().size() == 0) {
                        loadZip = "success";

                    } else {
                        loadZip = "success(" + packZipSuccessBean.getPackZipBean().getError() + ")";
                    }
                    // Extraction is skipped only when the stored unzip version equals the full
                    // current URL and the extraction folder is non-empty, or when the downloaded
                    // file is gone. The game then starts from mUnZipMainPath.
                    if (//本地版本和服务器版本相同，或压缩包已不存在，跳过解压
                            (unZipUtil.getUnZipVersion().equals(mZipUrl)
                                    && FileUtil.isNonEmptyDirectory(mUnZipPath)) ||
                                    !packZipSuccessBean.getDownloadFile().exists()) {
                        unzip = "success";
                        mCallback.unZipSuccess(mQueryPackageBean.getData().getNativeConfig(),mActualUrl,mUnZipMainPath);
                    } else {
                        // Extraction runs on a new background thread. unZip's finish callback
                        // posts its result back to the UI thread.
                        new Thread() {
                            @Override
                            public void run() {
                                unZip(packZipSuccessBean.getDownloadFile(), mUnZipPath);
                            }
                        }.start();
                    }
                    break;
                // Trace: the first start arrives as attempt 1 at index 0, and each failure resends
                // with the attempt number plus one. Attempts 1 to 3 stay on index 0; attempt 4
                // moves to index 1 as attempt 0. Later entries therefore get attempts 0 to 3
                // before the next index.
                case DOWNLOAD_START:
                    ConsoleLogUtil.logI("download failed: 准备下载");
                    int index = msg.arg2;//下载cdn地址的号数
                    int downloadTimes = msg.arg1;//下载的次數
                    PackZipBean packZipBean = (PackZipBean) msg.obj;
                    if (packZipBean.getError().size() == 0) {
                        loadZip = "fail";
                    } else {
                        loadZip = "fail(" + packZipBean.getError() + ")";
                    }
                    ConsoleLogUtil.logI("download zip: loadZip = " + loadZip);
                    if (downloadTimes <= DOWNLOAD_MAX_TIMES) {
                        ConsoleLogUtil.logI("download zip: 这是第" + downloadTimes + "次开始下载了");
                    } else if (downloadTimes > DOWNLOAD_MAX_TIMES) {
                        index = index + 1;//更换下一个cdn地址
                        downloadTimes = 0;
                        ConsoleLogUtil.logI("download zip: 下载超过3次了，将更换下一个cdn资源下载" + index);
                    }
                    // When the index runs past the CDN list, the zip path is abandoned and the
                    // game starts in HTML mode with the OBB path held in the bean.
                    if (index < packZipBean.getCdnList().size()) {
                        ConsoleLogUtil.logI("download zip: 开始下载");
                        downLoad(downloadTimes, index, packZipBean);
                    } else {
                        ConsoleLogUtil.logI("download zip: 下载zip失败,将进行html模式加载");
                        startHtmlModel(packZipBean.getObbPath());
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    private void sendDownloadSuccess(PackZipSuccessBean packZipSuccessBean) {
        Message msg = new Message();
        msg.what = DOWNLOAD_SUCCESS;
        msg.obj = packZipSuccessBean;
        handler.sendMessage(msg);
    }

    private void sendDonwloadStart(PackZipBean packZipBean) {
        onDownloadHandler(0, 0, packZipBean);
    }


    private void sendDownloadFailure(int downloadTimes, int index, PackZipBean packZipBean) {
        onDownloadHandler(downloadTimes, index, packZipBean);
    }

    /**
     * arg1 carries the attempt number already incremented, and arg2 the CDN index. Both success
     * and failure paths go through handler, so the retry decision always happens in its
     * handleMessage.
     */
    private void onDownloadHandler(int downloadTimes, int index, PackZipBean packZipBean) {
        Message msg = new Message();
        msg.what = DOWNLOAD_START;
        msg.arg1 = downloadTimes + 1;//下载的次數
        msg.arg2 = index;
        msg.obj = packZipBean;
        handler.sendMessage(msg);
    }

    private void downLoad(int downloadTimes, int index, PackZipBean packZipBean) {
        // The URL is the CDN entry concatenated with the relative zip path, with no separator
        // added. The saved file name is the last '/' segment. Example: entry "cdnA/" and path
        // "res/v2.zip" give "cdnA/res/v2.zip" and the file "v2.zip" under mZipPath.
        String url = packZipBean.getCdnList().get(index) + packZipBean.getPackZipUr();
        String[] urlParts = url.split("/");

        saveFileName = urlParts[urlParts.length - 1];
        mZipUrl = url;
        File file = new File(mZipPath, saveFileName);

        // The stored zip version is matched by suffix against the relative path, so a copy saved
        // from any CDN entry counts. The file must still exist for the download to be skipped.
        if (unZipUtil.getZipVersion().endsWith(packZipBean.getPackZipUr()) && file.exists()) {
            //本地已近存在最新版本压缩包
            ConsoleLogUtil.logI("zip Load 【版本号一致，跳过】 ");
            sendDownloadSuccess(new PackZipSuccessBean(file, packZipBean));
        } else {
            Emitter.globalEmitter.emit("gameDownloadStart", url);
            zipDownloadUtil.download(url, mZipPath, saveFileName, new ZipDownloadUtil.ZipDownloadListener() {
                @Override
                public void onSuccess(File file) {

                    // Missing or zero-length files are routed to onFailed, so they consume an
                    // attempt and follow the same retry and CDN-switch path as network errors.
                    if (!file.exists()) {
                        onFailed(new Throwable(mZipUrl + " Download fail, local file not exists:" + file.getPath()));
                        return;
                    }
                    if (file.length() == 0) {
                        onFailed(new Throwable(mZipUrl + " Download fail, local file size = 0"));
                        return;
                    }

                    sendDownloadSuccess(new PackZipSuccessBean(file, packZipBean));
                    Emitter.globalEmitter.emit("gameDownloadSuc", url);
                    // The zip version is saved only after a verified download, and the skip check
                    // in downLoad reads it on the next run.
                    unZipUtil.saveZipVersion(mZipUrl);
                    if (mCallback != null)
                        mCallback.cdnDownloadLog("" + mZipUrl + " , download error:" + packZipBean.getError());
                }

                @Override
                public void onFailed(Throwable e) {

                    // Each failure appends "url message" to the shared error list, which later
                    // appears in loadZip. A null throwable adds no entry but still counts as an
                    // attempt.
                    if (e != null) {
                        List error = packZipBean.getError();
                        error.add(url + "  " + e.getMessage());
                        packZipBean.setError(error);
                    }

                    sendDownloadFailure(downloadTimes, index, packZipBean);
                }

                @Override
                public void onProgress(int percent) {

                }
            });
        }
    }

    public void doClearGameCache() {
        if (mActivity != null) PreloadUtil.clearAllCache(mActivity);
    }

    /**
     * Extracts the zip into unZipPath, creating the folder first. A null file falls back to
     * mZipPath plus saveFileName from the last download.
     */
    private void unZip(File file, String unZipPath) {
        File unZipDir = new File(unZipPath);
        if (!unZipDir.exists()) {
            unZipDir.mkdirs();
        }
        if (file == null) {
            file = new File(mZipPath, saveFileName);
        }
        // Marked "fail" before extraction starts, so unZipErr and any reader see a failure state
        // until finish reports success.
        unzip = "fail";
        //解压缩之前指定保存压缩包的解压路径
        unZipUtil.unzip(mActivity, file, unZipPath, isHaveWriteExtPermisson, new PreloadUtil.UpZipCallback() {
            @Override
            public void progress(int progress) {
            }

            @Override
            public void finish(boolean isSuc, String path, String log) {
                if (isSuc) {
                    unzip = "success";
                } else {
                    unzip = "fail(" + log + ")";
                }
                // The result is delivered on the UI thread. A failed extraction is not retried; it
                // falls back to HTML mode with the OBB path saved in startZipModel.
                mActivity.runOnUiThread(() -> {

                    if (isSuc) {
                        if (mCallback != null)mCallback.unZipSuccess(mQueryPackageBean.getData().getNativeConfig(), mActualUrl, path);
                    } else {
                        startHtmlModel(mObbPath);
                    }
                });
            }
        }, mZipUrl);
    }

    /**
     * Prepares zip-mode paths. Local paths are read only after a fresh OBB copy (clearCache) has wiped all
     * preload cache, so they point into the freshly cleared area.
     */
    private void startZipModel(boolean clearCache, String path) {
        ConsoleLogUtil.logI("启动 model zip model");
        // PreloadUtil is recreated each time zip mode starts. The cache wipe runs only when the
        // OBB step asked for it through clearCache.
        mPreloadUtil = new PreloadUtil(mActivity, isHaveWriteExtPermisson, mActualUrl);
        if (clearCache) {
            mPreloadUtil.deleteAllCache();
        }
        unZipUtil = new UnZipUtil(mActivity);
        mZipPath = mPreloadUtil.getZipPath();
        mUnZipMainPath = mPreloadUtil.getUnZipMainPath();
        mUnZipPath = mPreloadUtil.getUnZipPath();
        mObbPath = path;

        // Kept in a field so doJsReadyCallback can later report the CDN results to the game.
        mPreCheckCDN = new PreCheckCDN();
        List<String> cdnList = mQueryPackageBean.getData().getZipConfig().getCdnList();
        String packZipUr = mQueryPackageBean.getData().getZipConfig().getPath();
        // The download list is the one returned by the CDN check, not the raw config list. With no
        // usable entries the game starts in HTML mode; either way both lists are logged through
        // the callback.
        mPreCheckCDN.noCheckCDNList(mActivity, cdnList, packZipUr, (nocheckCdnUrls, cdnResultList) -> {
            PackZipBean packZipBean = new PackZipBean(nocheckCdnUrls , packZipUr , path);
            if (nocheckCdnUrls.size() > 0) sendDonwloadStart(packZipBean);
            else startHtmlModel(path);
            if (mCallback != null) mCallback.cdnListLog(nocheckCdnUrls, cdnResultList);
        });
    }

    private boolean unZipErr() {
        if (loadZip != null && loadZip.contains("error in opening zip file") || loadZip != null && loadZip.contains("No space left on device") || loadZip != null && loadZip.contains("check your free space")) {
            return true;
        } else if (unzip != null && unzip.contains("error in opening zip file") || unzip != null && unzip.contains("No space left on device") || unzip != null && unzip.contains("check your free space")) {
            return true;
        }
        return false;
    }


    /**
     * Registers the handlers the game calls by name and stores the player for N2J. A null argument
     * returns early, leaving any earlier player in place; until one is stored, N2J sends nothing.
     */
    public void setExternalInterface(EgretNativeAndroid egretNativeAndroid) {
        if (egretNativeAndroid == null) {
            return;
        }
        mNativeAndroid = egretNativeAndroid;
        egretNativeAndroid.setExternalInterface("@onState", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // Engine state messages are passed to the host unchanged.
                if (mCallback != null) mCallback.onState(message);
            }
        });
        egretNativeAndroid.setExternalInterface("@onError", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                ConsoleLogUtil.logE("Native:@onError,message: " + message, "error", 10020);

                // Without a main view the handler returns before classifying the error, so the
                // host's onError is not called either.
                if (mMainView == null) return;
                String msg = "" + message;

                // A load error first checks for disk or zip faults, then falls back to the next
                // CDN.
                if (msg.contains("{\"error\":\"load\"")) {
                    if (unZipErr()) {
                        mMainView.showNetFailDialog(mActivity.getResources().getString(R.string.un_zip_error), 1);
                        return;
                    }
                    // HTML mode may come without a zip configuration, and so without CDNs.
                    List<String> cdnList = mQueryPackageBean.getData().getZipConfig() == null ? null : mQueryPackageBean.getData().getZipConfig().getCdnList();
                    // Each CDN entry is used once, in order, across all load errors of this
                    // object. After the last one, or with none, the on_error dialog is shown and
                    // the message is reported with prefix 102.
                    if (cdnList != null && cdnList.size() > 0 && cdnList.size() > mInitRetryCount) {
                        // The new URL joins a prefix cut from the CDN entry with a suffix cut from
                        // the current URL, so the same game path is requested from another host.
                        String newUrl = UrlStringUtil.spliceUrl(UrlStringUtil.getCutUrl(cdnList.get(mInitRetryCount), UrlStringUtil.GET_PREFIX), UrlStringUtil.getCutUrl(mActualUrl, UrlStringUtil.GET_SUFFIX));
                        mInitRetryCount = mInitRetryCount + 1;
                        mActualUrl = newUrl;
                        // The query bean's URL is updated as well, so later readers of that bean
                        // see the retried address. initEngine restarts the engine with the OBB
                        // path.
                        mQueryPackageBean.setUrl(mActualUrl);
                        mCallback.initEngine(mQueryPackageBean.getData().getNativeConfig(),newUrl,mObbPath);
                    } else {
                        mMainView.showNetFailDialog(mActivity.getResources().getString(R.string.on_error), 1);
                        msg = "102" + msg;
                    }
                } else if (msg.contains("{\"error\":\"start\"")) {
                    mMainView.showNetFailDialog(mActivity.getResources().getString(R.string.start_error));
                    msg = "103" + msg;
                } else if (msg.contains("{\"error\":\"stopRunning\"")) {
                    mMainView.showNetFailDialog(mActivity.getResources().getString(R.string.stopRunning_error));
                    msg = "105" + msg;
                }
                // Reached for every classified case except the unzip fault, which returns early. A
                // load error retried on another CDN is forwarded without a prefix.
                if (mCallback != null) mCallback.onError(msg);
            }
        });
        egretNativeAndroid.setExternalInterface("@onJSError", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                ConsoleLogUtil.logE("Native:@onJSError,message: " + message, "jsError", 10030);
                // The error is echoed back to the game as an onJSError event before the host is
                // told, so game code can react to its own errors.
                ConnectionBean connectionBean = new ConnectionBean();
                connectionBean.event = "onJSError";
                Map<String, String> dataMap = new HashMap<>();
                dataMap.put("msg", message);
                connectionBean.data = dataMap;
                N2J(connectionBean);

                // The latest tag payloads are logged with the error to show where in the game it
                // happened.
                String tipString = "";
                if (mTagModuleBean != null) {
                    tipString += "tagModule:" + mGson.toJson(mTagModuleBean);
                }
                if (mTagLayerBean != null) {
                    tipString += "tagLayerList:" + mGson.toJson(mTagLayerBean);
                }
                tipString += "onJsError:" + message;
                ConsoleLogUtil.logE(tipString, "tag", 10050);


                String msg = message + "";
                // 107 means the error came after doJsReady, 106 that it came before.
                if (mIsJsReady) {
                    msg = "107" + msg;
                } else {
                    msg = "106" + msg;
                }
                if (mCallback != null) mCallback.onJSError(msg);
            }
        });
        // Main inbound channel. The JSON is parsed once into an untyped ConnectionBean to read the
        // event name; typed branches re-parse the same message with a TypeToken. Replies reuse
        // connectionBean, so the event name sent back by N2J matches the request.
        egretNativeAndroid.setExternalInterface("J2N", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.i("JconnectNN", "message == " + message);
                ConnectionBean connectionBean = mGson.fromJson(message, ConnectionBean.class);
                // Answers immediately with the current URL and status "success" after the host
                // callback returns.
                if ("init".equals(connectionBean.event)) {
                    if (mCallback != null) mCallback.init(connectionBean);
                    Map<String, String> dataMap = new HashMap<>();
                    dataMap.put("url", mActualUrl);
                    dataMap.put("status", "success");
                    connectionBean.data = dataMap;
                    N2J(connectionBean);

                    ConsoleLogUtil.logI("调用init", "login", 3);
                } else if ("doJsReady".equals(connectionBean.event)) {
                    // Raises the transition target to 50 only if it is lower, so a repeated
                    // doJsReady does not restart the tip chain.
                    if (transitionProgress < MAX_JS_READY) {
                        transitionProgress = MAX_JS_READY;
                        sendLoadingTransitionMessage("do_js_ready", R.string.loaidng_js_finish);
                    }
                    if (mCallback != null) mCallback.doJsReady(connectionBean);
                    mIsJsReady = true;
                } else if ("modoLogin".equals(connectionBean.event)) {
                    if (mCallback != null) mCallback.login(connectionBean);
                } else if ("sdkOnEventInit".equals(connectionBean.event)) {
                    if (mCallback != null) mCallback.sdkOnEventInit(connectionBean);
                    Map<String, String> dataMap = new HashMap<>();
                    dataMap.put("status", "1");
                    connectionBean.data = dataMap;
                    N2J(connectionBean);
                } else if ("modoPay".equals(connectionBean.event)) {

                    // Payment fields are passed to the host in order: cp_order_id as out_trade_no,
                    // order_name as subject and order_amount as total_amount. No reply is sent
                    // here.
                    PayConnectionBean payConnectBean = mGson.fromJson(message, PayConnectionBean.class);
                    PayBean payBean = payConnectBean.data;
                    if (mCallback != null)
                        mCallback.pay(connectionBean, payBean.cp_order_id, payBean.openid, payBean.appid, payBean.order_name, payBean.order_amount, payBean.currency, payBean.notify_url, payBean.signature, payBean.timestamp, payBean.product_id);
                } else if ("runProgress".equals(connectionBean.event)) {
                    java.lang.reflect.Type type = new TypeToken<ConnectionBean<LoadingBean>>() {
                    }.getType();
                    ConnectionBean<LoadingBean> connectionBeanLoading = mGson.fromJson(message, type);
                    LoadingBean loadingBean = connectionBeanLoading.data;
                    if (mCallback != null)
                        mCallback.runProgress(loadingBean.total, loadingBean.cur, loadingBean.proText, loadingBean.tipText);

                    // The first runProgress after JS ready moves the transition target to 90;
                    // later ones leave it, since it is no longer at or below 50.
                    if (transitionProgress <= MAX_JS_READY) {
                        transitionProgress = 90;
                        sendLoadingTransitionMessage("loaidng_downloading_resource", R.string.loaidng_downloading_resource);
                    }

                } else if ("closeLoading".equals(connectionBean.event)) {
                    if (mCallback != null) mCallback.closeLoading();
                    mCloseLoading = 1;
                    ConsoleLogUtil.logI("調用到closeLoading()", "login", 7);
                    // Sets the final target of 99 so the chain closes the loading view. A value
                    // above 90 means closeLoading was already handled.
                    if (transitionProgress <= 90) {
                        transitionProgress = MAX_LOAD_RESOURCE_PROGRESS;
                        sendLoadingTransitionMessage("loaidng_finish", R.string.loaidng_finish);
                    }
                } else if ("reloadGame".equals(connectionBean.event)) {
                    if (mCallback != null) mCallback.reloadGame();
                } else if ("exitGame".equals(connectionBean.event)) {
                    if (mCallback != null) mCallback.exitGame();
                } else if ("modoExitApp".equals(connectionBean.event)) {
                    if (mCallback != null) mCallback.modoExitApp();
                } else if ("openUrl".equals(connectionBean.event)) {
                    java.lang.reflect.Type type = new TypeToken<ConnectionBean<OpenUrlBean>>() {
                    }.getType();
                    ConnectionBean<OpenUrlBean> connectionBeanOpenUrl = mGson.fromJson(message, type);
                    OpenUrlBean openUrlBean = connectionBeanOpenUrl.data;
                    String url = openUrlBean.getUrl();
                    try {
                        // An internal URL opens in the in-app web view and an external one with
                        // ACTION_VIEW. Any exception, such as no app able to handle the intent, is
                        // reported as status "0" instead of "1".
                        if (!openUrlBean.isExternal()) {
                            ModoGameWebviewActivity.open(mActivity, url);
                        } else {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri uri = Uri.parse(url);
                            intent.setData(uri);
                            mActivity.startActivity(intent);
                        }
                        Map<String, String> dataMap = new HashMap<>();
                        dataMap.put("status", "1");
                        connectionBean.data = dataMap;
                        N2J(connectionBean);
                    } catch (Exception e) {
                        Map<String, String> dataMap = new HashMap<>();
                        dataMap.put("status", "0");
                        connectionBean.data = dataMap;
                        N2J(connectionBean);
                    }
                } else if ("openDebug".equals(connectionBean.event)) {
                    // The re-parse is skipped when the payload is missing; the debug console is
                    // then left unchanged.
                    if (connectionBean.data == null) {
                        return;
                    }
                    java.lang.reflect.Type type = new TypeToken<ConnectionBean<ConsoleBean>>() {
                    }.getType();
                    ConnectionBean<ConsoleBean> connectionOpenDebug = mGson.fromJson(message, type);
                    ConsoleBean consoleBean = connectionOpenDebug.data;
                    if (mMainView != null) mMainView.showDebug(consoleBean.enabled);
                } else if ("loginSuccess".equals(connectionBean.event)) {
                    ConsoleLogUtil.logI("loginSuccess:");
                    if (mCallback != null) mCallback.loginSuc();
                } else if ("loginFail".equals(connectionBean.event)) {
                    ConsoleLogUtil.logE("loginFailed:" + String.valueOf(connectionBean.data), "login", 10000);
                    // A login failure stops the connection timeout chain, so it does not trigger
                    // an extra SDK request. The raw data is passed as text, empty when absent.
                    mHandler.removeMessages(LOAIDNG_CONNECT_NETWORK);
                    if (mCallback != null) {
                        String loginData = "";
                        if (connectionBean.data != null) {
                            loginData = connectionBean.data.toString();
                        }
                        mCallback.loginFail(loginData);
                    }
                    if (mMainView != null)
                        mMainView.showNetFailDialog(mActivity.getResources().getString(R.string.google_login_fail));
                } else if ("showConversation".equals(connectionBean.event)) {
                    try {
                        // Parsed with org.json to pass the data object on as raw JSON text instead
                        // of a typed bean.
                        JSONObject object = new JSONObject(message);
                        JSONObject data = object.getJSONObject("data");
                        if (mCallback != null)
                            if (data != null) mCallback.showConversation(data.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if ("modoAccountCreate".equals(connectionBean.event)) {
                    if (mCallback != null) {
                        // Missing data or a missing account bean ends the branch without calling
                        // the host or replying.
                        if (connectionBean.data == null) {
                            return;
                        }
                        java.lang.reflect.Type type = new TypeToken<ConnectionBean<AccountBean>>() {
                        }.getType();
                        ConnectionBean<AccountBean> connectionBeanAccount = mGson.fromJson(message, type);
                        AccountBean accountBean = connectionBeanAccount.data;
                        if (accountBean == null) {
                            return;
                        }
                        mCallback.accountCreate(accountBean.accountId);
                    }
                } else if ("modoAccountLogin".equals(connectionBean.event)) {
                    if (mCallback != null) mCallback.accountLogin();
                } else if ("modoRoleCreate".equals(connectionBean.event)) {
                    if (mCallback != null) {
                        java.lang.reflect.Type type = new TypeToken<ConnectionBean<RoleLevelUpBean>>() {
                        }.getType();
                        ConnectionBean<RoleLevelUpBean> connectionBeanRole = mGson.fromJson(message, type);
                        RoleLevelUpBean roleLevelUpBean = connectionBeanRole.data;
                        if (roleLevelUpBean == null) {
                            return;
                        }
                        mCallback.roleCreate(roleLevelUpBean.roleId, roleLevelUpBean.roleName, roleLevelUpBean.roleServer, roleLevelUpBean.roleLevel);
                    }
                } else if ("modoRoleLogin".equals(connectionBean.event)) {
                    if (mCallback != null) {
                        java.lang.reflect.Type type = new TypeToken<ConnectionBean<RoleLevelUpBean>>() {
                        }.getType();
                        ConnectionBean<RoleLevelUpBean> connectionBeanRole = mGson.fromJson(message, type);
                        RoleLevelUpBean roleLevelUpBean = connectionBeanRole.data;
                        if (roleLevelUpBean == null) {
                            return;
                        }
                        mCallback.roleLogin(roleLevelUpBean.roleId, roleLevelUpBean.roleName, roleLevelUpBean.roleServer, roleLevelUpBean.roleLevel,
                                roleLevelUpBean.createTime, roleLevelUpBean.serverId, roleLevelUpBean.gameId,
                                roleLevelUpBean.channelId, roleLevelUpBean.sdkOpenId, roleLevelUpBean.serverIndex,
                                roleLevelUpBean.vipLevel, roleLevelUpBean.roleDid);
                    }
                } else if ("sdk2Adjust".equals(connectionBean.event)) {
                    if (mCallback != null) {
                        ConsoleLogUtil.logI("测试调用Adjust的方法：" + connectionBean.data.toString());
                        mCallback.sdk2Adjust(connectionBean.data.toString());
                    }
                } else if ("sdk2AdjustData".equals(connectionBean.event)) {

                    if (mCallback != null) {
                        java.lang.reflect.Type type = new TypeToken<ConnectionBean<Sdk2AdjustDataBean>>() {
                        }.getType();
                        ConnectionBean<Sdk2AdjustDataBean> connectionBeanAdjust = mGson.fromJson(message, type);
                        Sdk2AdjustDataBean bean = connectionBeanAdjust.data;
                        if (bean == null) {
                            return;
                        }
                        mCallback.sdk2AdjustData(bean);
                    }
                } else if ("tagModule".equals(connectionBean.event)) {
                    if (connectionBean.data == null) {
                        return;
                    }
                    java.lang.reflect.Type type = new TypeToken<ConnectionBean<TagModuleBean>>() {
                    }.getType();
                    ConnectionBean<TagModuleBean> connectionBeanTagModule = mGson.fromJson(message, type);
                    mTagModuleBean = connectionBeanTagModule.data;
                } else if ("tagLayerList".equals(connectionBean.event)) {
                    if (connectionBean.data == null) {
                        return;
                    }
                    java.lang.reflect.Type type = new TypeToken<ConnectionBean<TagLayerBean>>() {
                    }.getType();
                    ConnectionBean<TagLayerBean> connectionBeanTagLayer = mGson.fromJson(message, type);
                    mTagLayerBean = connectionBeanTagLayer.data;
                } else if ("modoSetRoleLevel".equals(connectionBean.event)) {
                    java.lang.reflect.Type type = new TypeToken<ConnectionBean<RoleLevelUpBean>>() {
                    }.getType();
                    ConnectionBean<RoleLevelUpBean> connectionBeanRole = mGson.fromJson(message, type);
                    RoleLevelUpBean roleLevelUpBean = connectionBeanRole.data;
                    if (roleLevelUpBean == null) {
                        return;
                    }
                    if (mCallback != null)
                        mCallback.roleLevelUp(roleLevelUpBean.roleName, roleLevelUpBean.roleServer, roleLevelUpBean.roleLevel);
                } else if ("modoCertification".equals(connectionBean.event)) {
                    if (mCallback != null) mCallback.certification(connectionBean);
                } else if ("modoSetGameArea".equals(connectionBean.event)) {
                    // Empty area data clears AREA_CACHE and sends no reply. Otherwise the area is
                    // stored and the game cache is cleared on a pool thread. Status "1" is sent
                    // from the UI thread only after that clearing returns.
                    if (connectionBean.data == null || TextUtils.isEmpty(connectionBean.data.toString())) {
                        SPUtil.getInstance(mActivity).putString("AREA_CACHE", "");
                        return;
                    }
                    SPUtil.getInstance(mActivity).putInt("TYPE_CACHE", 1);
                    java.lang.reflect.Type type = new TypeToken<ConnectionBean<AreaBean>>() {
                    }.getType();
                    ConnectionBean<AreaBean> connectionBeanArea = mGson.fromJson(message, type);
                    AreaBean areaBean = connectionBeanArea.data;
                    SPUtil.getInstance(mActivity).putString("AREA_CACHE", areaBean.getArea());
                    ExecutorMgr.getInstance().runWithPool(() -> {
                        doClearGameCache();
                        mActivity.runOnUiThread(() -> {
                            Map<String, String> dataMap = new HashMap<>();
                            dataMap.put("status", "1");
                            connectionBean.data = dataMap;
                            N2J(connectionBean);
                        });
                    });
                } else if ("modoSetLang".equals(connectionBean.event)) {
                    // Empty language data clears LANGUAGE_CACHE without telling the host;
                    // otherwise the language is stored before the host is notified.
                    if (connectionBean.data == null || TextUtils.isEmpty(connectionBean.data.toString())) {
                        SPUtil.getInstance(mActivity).putString("LANGUAGE_CACHE", "");
                        return;
                    }
                    java.lang.reflect.Type type = new TypeToken<ConnectionBean<SetLangBean>>() {
                    }.getType();
                    ConnectionBean<SetLangBean> setLangBeanConnectionBean = mGson.fromJson(message, type);
                    SetLangBean setLangBean = setLangBeanConnectionBean.data;
                    SPUtil.getInstance(mActivity).putString("LANGUAGE_CACHE", setLangBean.getLanguage());
                    Log.i("kuangbaofashi", "切换语言=== " + setLangBean.getLanguage());
                    if (mCallback != null)
                        mCallback.modoSetLang(connectionBean, setLangBean.getLanguage());

                } else if ("modoLoadVideo".equals(connectionBean.event)) {
                    try {
                        java.lang.reflect.Type type = new TypeToken<ConnectionBean<LoadVideoBean>>() {
                        }.getType();
                        ConnectionBean<LoadVideoBean> loadVideoBeanConnectionBean = mGson.fromJson(message, type);
                        LoadVideoBean loadVideoBean = loadVideoBeanConnectionBean.data;
                        if (mCallback != null) mCallback.loadVideo(connectionBean, loadVideoBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i(TAG, "modoLoadVideo Exception : " + e.toString());
                    }
                } else if ("modoPlayVideo".equals(connectionBean.event)) {
                    try {
                        java.lang.reflect.Type type = new TypeToken<ConnectionBean<PlayVideoBean>>() {
                        }.getType();
                        ConnectionBean<PlayVideoBean> playVideoBeanConnectionBean = mGson.fromJson(message, type);
                        PlayVideoBean playVideoBean = playVideoBeanConnectionBean.data;
                        if (mCallback != null) mCallback.playVideo(connectionBean, playVideoBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if ("modoAppLovinMax".equals(connectionBean.event)) {
                    try {
                        java.lang.reflect.Type type = new TypeToken<ConnectionBean<MaxAdBean>>() {
                        }.getType();
                        ConnectionBean<MaxAdBean> maxAdBeanConnectionBean = mGson.fromJson(message, type);
                        MaxAdBean maxBean = maxAdBeanConnectionBean.data;
                        if (mCallback != null) mCallback.modoAppLovinMax(connectionBean, maxBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if ("moreShare".equals(connectionBean.event)) {
                    java.lang.reflect.Type type = new TypeToken<ConnectionBean<ModoShareBean>>() {
                    }.getType();
                    ConnectionBean<ModoShareBean> shareBeanConnectionBean = mGson.fromJson(message, type);
                    ModoShareBean shareBean = shareBeanConnectionBean.data;
                    if (mCallback != null)
                        if (shareBean != null)
                            mCallback.moreShare(connectionBean, shareBean.getShareType(), shareBean.getContentType(), shareBean.getShareContent(), shareBean.getShareTitle(), shareBean.getShareDes(), shareBean.getSystemContent());
                } else if ("oneShare".equals(connectionBean.event)) {
                    java.lang.reflect.Type type = new TypeToken<ConnectionBean<OneShareBean>>() {
                    }.getType();
                    ConnectionBean<OneShareBean> oneShareBeanConnectionBean = mGson.fromJson(message, type);
                    OneShareBean oneShareBean = oneShareBeanConnectionBean.data;
                    if (mCallback != null)
                        if (oneShareBean != null)
                            mCallback.oneShare(connectionBean, oneShareBean.getShareType(), oneShareBean.getContentType(), oneShareBean.getShareContent(), oneShareBean.getShareTitle(), oneShareBean.getShareDes(), oneShareBean.getSystemContent());
                } else if ("modoScore".equals(connectionBean.event)) {
                    java.lang.reflect.Type type = new TypeToken<ConnectionBean<EvaluateScoreBean>>() {
                    }.getType();
                    ConnectionBean<EvaluateScoreBean> connectionBeanScore = mGson.fromJson(message, type);
                    Log.d(TAG, "callback: message:" + message);
                    if (mCallback != null) mCallback.modoScore(connectionBeanScore);
                } else if ("modoVibrateLong".equals(connectionBean.event)) {
                    if (mCallback != null) mCallback.modoVibrateLong(connectionBean);
                } else if ("modoVibrateShort".equals(connectionBean.event)) {
                    if (mCallback != null) mCallback.modoVibrateShort(connectionBean);
                } else if ("showLoadingMsg".equals(connectionBean.event)) {
                    java.lang.reflect.Type type = new TypeToken<ConnectionBean<LoadingMsgBean>>() {
                    }.getType();
                    ConnectionBean<LoadingMsgBean> connectionBeanLoadingMsg = mGson.fromJson(message, type);
                    LoadingMsgBean msgBean = connectionBeanLoadingMsg.data;
                    if (mCallback != null)
                        if (msgBean != null)
                            mCallback.showLoadingMsg(msgBean.title, msgBean.msg);
                } else if ("modoBind".equals(connectionBean.event)) {
                    if (mCallback != null) mCallback.modoBind(connectionBean);
                } else if ("modoQueryBound".equals(connectionBean.event)) {
                    java.lang.reflect.Type type = new TypeToken<ConnectionBean<QueryBoundBean>>() {
                    }.getType();
                    ConnectionBean<QueryBoundBean> queryBoundBeanConnectionBean = mGson.fromJson(message, type);
                    QueryBoundBean boundBean = queryBoundBeanConnectionBean.data;
                    if (mCallback != null) mCallback.modoQueryBound(connectionBean, boundBean.type);
                } else if ("modoQueryAppAgreement".equals(connectionBean.event)) {
                    if (mCallback != null) mCallback.modoQueryAppAgreement(connectionBean);
                } else if ("modoShowAppAgreement".equals(connectionBean.event)) {
                    if (mCallback != null) mCallback.modoShowAppAgreement(connectionBean);
                } else if ("modoSaveImgToLocal".equals(connectionBean.event)) {
                    if (mCallback != null) {
                        if (connectionBean.data == null) {
                            return;
                        }
                        java.lang.reflect.Type type = new TypeToken<ConnectionBean<SavePhotoBean>>() {
                        }.getType();
                        ConnectionBean<SavePhotoBean> connectionBeanPhoto = mGson.fromJson(message, type);
                        SavePhotoBean savePhotoBean = connectionBeanPhoto.data;
                        if (savePhotoBean == null) {
                            return;
                        }
                        mCallback.modoSaveImgToLocal(connectionBean, savePhotoBean.getBase64());
                    }
                } else if ("modoAgreeAppAgreement".equals(connectionBean.event)) {
                    java.lang.reflect.Type type = new TypeToken<ConnectionBean<AgreeBean>>() {
                    }.getType();
                    ConnectionBean<AgreeBean> connectionBeanAgree = mGson.fromJson(message, type);
                    AgreeBean agreeBean = connectionBeanAgree.data;
                    if (mCallback != null)
                        if (agreeBean != null)
                            mCallback.modoAgreeAppAgreement(connectionBean, agreeBean.getAgree());
                } else if ("setClipboardData".equals(connectionBean.event)) {
                    //复制内容到剪切板
                    java.lang.reflect.Type type = new TypeToken<ConnectionBean<CopyContent>>() {
                    }.getType();
                    ConnectionBean<CopyContent> connectionBeanCopy = mGson.fromJson(message, type);
                    CopyContent copyContent = connectionBeanCopy.data;
                    // The clipboard is written and status 1 (an integer) returned only when
                    // content is present; otherwise no reply is sent.
                    if (copyContent != null) {
                        if (copyContent.content != null) {

                            ClipboardManager manager = (ClipboardManager) mActivity.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                            manager.setText(copyContent.content);

                            Map<String, Object> dataMap = new HashMap<>();
                            dataMap.put("status", 1);
                            connectionBean.data = dataMap;
                            N2J(connectionBean);
                        }
                    }
                } else if ("sdk2Firebase".equals(connectionBean.event)) {
                    if (mCallback != null) {
                        java.lang.reflect.Type type = new TypeToken<ConnectionBean<FirebaseBean>>() {
                        }.getType();
                        ConnectionBean<FirebaseBean> connectionBeanFirebase = mGson.fromJson(message, type);
                        FirebaseBean firebaseBean = connectionBeanFirebase.data;
                        mCallback.sdk2Firebase(connectionBean, firebaseBean);
                    }
                } else if ("modoEnterFanPage".equals(connectionBean.event)) {
                    if (mCallback != null) {
                        java.lang.reflect.Type type = new TypeToken<ConnectionBean<ModoEnterFanPageBean>>() {
                        }.getType();
                        ConnectionBean<ModoEnterFanPageBean> connectionBeanFanPage = mGson.fromJson(message, type);
                        ModoEnterFanPageBean modoEnterFanPageBean = connectionBeanFanPage.data;
                        mCallback.modoEnterFanPage(connectionBean, modoEnterFanPageBean);
                    }

                } else if ("clearResCache".equals(connectionBean.event)) {
                    if (mCallback != null) mCallback.clearCache(connectionBean);
                } else if ("setVolume".equals(connectionBean.event)) {
                    //设置音量
                    if (connectionBean.data != null) {
                        // The reply status is whatever AudioUtil returns for the requested volume.
                        // Without data no reply is sent.
                        java.lang.reflect.Type type = new TypeToken<ConnectionBean<PopupVolumeBean>>() {
                        }.getType();
                        ConnectionBean<PopupVolumeBean> connectionBeanVolume = mGson.fromJson(message, type);
                        PopupVolumeBean popupVolumeBean = connectionBeanVolume.data;
                        Map<String, Object> dataMap = new HashMap<>();
                        int status = AudioUtil.setAudioVolume(mActivity, popupVolumeBean.getVolume());
                        dataMap.put("status", status);
                        connectionBean.data = dataMap;

                        N2J(connectionBean);
                    }
                } else if ("deepLinkSuccess".equals(connectionBean.event)) {
                    // 不做处理
                } else if ("modoPushRedDot".equals(connectionBean.event)) {
                    if (mCallback != null) {
                        java.lang.reflect.Type type = new TypeToken<ConnectionBean<PushRedDotBean>>() {
                        }.getType();
                        ConnectionBean<PushRedDotBean> connectionBeanRedDot = mGson.fromJson(message, type);
                        PushRedDotBean redDotBean = connectionBeanRedDot.data;
                        // The red-dot payload is stored as JSON in preferences before the host is
                        // notified, so the last value can be read back later.
                        SPUtil.getInstance(mActivity).putString("modoPushRedDot", new Gson().toJson(redDotBean));
                        mCallback.modoPushRedDot(connectionBean, redDotBean);
                    }
                } else if ("modoQueryAuthStatus".equals(connectionBean.event)) {
                    if (mCallback != null) mCallback.modoQueryAuthStatus(connectionBean);
                } else if ("modoShowNotifyAuth".equals(connectionBean.event)) {
                    if (mCallback != null) mCallback.modoShowNotifyAuth(connectionBean);
                } else if ("modoProbe".equals(connectionBean.event)) {
                    // Probing is delegated to modoProbe, which always replies, either at once or
                    // when probing finishes.
                    modoProbe(connectionBean, message);
                } else if ("forum".equals(connectionBean.event)) {
                    if (mCallback != null) {
                        java.lang.reflect.Type type = new TypeToken<ConnectionBean<BombomBean>>() {
                        }.getType();
                        ConnectionBean<BombomBean> connectionBeanForum = mGson.fromJson(message, type);
                        BombomBean bean = connectionBeanForum.data;
                        mCallback.forum(bean);
                    }
                } else if ("modoLoadGameVideo".equals(connectionBean.event)) {

                    java.lang.reflect.Type type = new TypeToken<ConnectionBean<ModoPlayGameVideoBean>>() {
                    }.getType();
                    ConnectionBean<ModoPlayGameVideoBean> connectionBeanVideo = mGson.fromJson(message, type);
                    ModoPlayGameVideoBean videoBean = connectionBeanVideo.data;
                    mCallback.modoLoadGameVideo(connectionBean, videoBean);


                } else if ("modoPlayGameVideo".equals(connectionBean.event)) {

                    java.lang.reflect.Type type = new TypeToken<ConnectionBean<ModoPlayGameVideoBean>>() {
                    }.getType();
                    ConnectionBean<ModoPlayGameVideoBean> connectionBeanVideo = mGson.fromJson(message, type);
                    ModoPlayGameVideoBean videoBean = connectionBeanVideo.data;
                    mCallback.modoPlayGameVideo(connectionBean, videoBean);


                } else if ("modoBindEmail".equals(connectionBean.event)) {
                    if (mCallback != null) {
                        mCallback.modoBindEmail(connectionBean);
                    }
                } else if ("modoUnBindEmail".equals(connectionBean.event)) {
                    if (mCallback != null) mCallback.UnModoBindEmail(connectionBean);
                } else if ("modoCallRN".equals(connectionBean.event)) {
                    if (mCallback != null) mCallback.modoCallRN(connectionBean, message);
                } else if ("modoAdCustomReport".equals(connectionBean.event)) {
                    // Collects every data field except "key" as a string parameter. If parsing
                    // throws, whatever was read so far (key may still be empty) is still passed to
                    // customEvent.
                    String key = "";
                    Map<String, String> params = new HashMap<>();
                    try {
                        JSONObject object = new JSONObject(message);
                        JSONObject data = object.getJSONObject("data");
                        key = data.getString("key");
                        Iterator<String> dataKeys = data.keys();
                        while (dataKeys.hasNext()) {
                            String dataKey = dataKeys.next();
                            Log.d("TAG", "key=" + dataKey);
                            if (TextUtils.equals("key", dataKey)) {
                                continue;
                            } else {
                                String value = data.getString(dataKey);
                                params.put(dataKey, value);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (mCallback != null) {
                        mCallback.customEvent(connectionBean, key, params);
                    }
                } else if ("modoReloadGame".equals(connectionBean.event)) {
                    java.lang.reflect.Type type = new TypeToken<ConnectionBean<ReloadGameBean>>() {
                    }.getType();
                    ConnectionBean<ReloadGameBean> connectionBeanReload = mGson.fromJson(message, type);
                    ReloadGameBean bean = connectionBeanReload.data;
                    if (mCallback != null) {
                        mCallback.modoReloadGame(connectionBean, bean);
                    }

                } else {
                    // Unknown events are echoed back with err set, so the game is not left waiting
                    // for a reply that will never come.
                    connectionBean.err = "调用方法不存在，方法名：" + connectionBean.event;
                    N2J(connectionBean);
                    ConsoleLogUtil.logE("调用方法不存在，方法名：" + connectionBean.event, "normal", 10000);
                }
            }
        });
        egretNativeAndroid.setExternalInterface("LOG", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                try {
                    // Parse failures are caught and logged instead of thrown; the parsed level is
                    // only used in the text passed to the host.
                    LogBean logBean = mGson.fromJson(message, LogBean.class);
                    String logLvl = logBean.logLvl;

                    if (mCallback != null) mCallback.onLog("H5日志输出：" + logBean.logLvl + ":" + logBean.text);

                } catch (Exception e) {
                    ConsoleLogUtil.logE("服务器打印log发生错误", "normal", 10000);
                }
            }
        });
    }

    /**
     * Replies status "0" when there is no URL list or it is empty. Otherwise it replies once
     * probing finishes, with the status and, when non-null, the results under "data".
     */
    private void modoProbe(ConnectionBean connectionBean, String message) {
        java.lang.reflect.Type type = new TypeToken<ConnectionBean<ProbeBean>>() {
        }.getType();
        ConnectionBean<ProbeBean> connectionBeanProbe = mGson.fromJson(message, type);
        ProbeBean probeBean = connectionBeanProbe.data;
        if (null == probeBean || null == probeBean.urlList || probeBean.urlList.length <= 0) {
            Map<String, Object> dataMap = new HashMap<>();
            dataMap.put("status", "0");
            connectionBean.data = dataMap;
            N2J(connectionBean);
        } else {
            ProbeUtil.probeUrls(probeBean.urlList, (status, result) -> {
                Map<String, Object> dataMap = new HashMap<>();
                dataMap.put("status", status);
                if (null != result) {
                    dataMap.put("data", result);
                }
                connectionBean.data = dataMap;
                N2J(connectionBean);
            });
        }
    }

    /**
     * Same reply shape as the J2N init branch, for hosts that answer init themselves with a
     * different URL.
     */
    public void initCallback(ConnectionBean bean, String url) {
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("url", url);
        dataMap.put("status", "success");
        bean.data = dataMap;
        N2J(bean);
    }

    /**
     * Each reply helper below replaces the bean's data with a small status map and sends it back.
     * The bean is expected to be the one received from J2N, so its event name identifies the
     * request.
     */
    public void vibratorCallback(ConnectionBean bean, String state) {
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("status", state);
        bean.data = dataMap;
        N2J(bean);
    }

    public void modoScoreCallback(ConnectionBean bean, String status) {
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("status", status);
        bean.data = dataMap;
        N2J(bean);
    }


    /**
     * The user info must carry appId, openId, signature and timestamp. A missing field shows a
     * toast and sends no reply, so the game sees no answer for that login.
     */
    public void loginSuccess(ConnectionBean connectionBean, Userinfo userinfo) {
        if (connectionBean == null || userinfo == null) {
            ToastUtil.showMsg(mActivity.getApplicationContext(), "connectionBean or userinfo is null");
            return;
        }
        if (TextUtils.isEmpty(userinfo.getAppId())) {
            ToastUtil.showMsg(mActivity.getApplicationContext(), "appId is null");
            return;
        }
        if (TextUtils.isEmpty(userinfo.getOpenId())) {
            ToastUtil.showMsg(mActivity.getApplicationContext(), "openId is null");
            return;
        }
        if (TextUtils.isEmpty(userinfo.getSignature())) {
            ToastUtil.showMsg(mActivity.getApplicationContext(), "signature is null");
            return;
        }
        if (TextUtils.isEmpty(userinfo.getTimestamp())) {
            ToastUtil.showMsg(mActivity.getApplicationContext(), "timestamp is null");
            return;
        }
        // The whole user info object becomes the payload and is serialized by Gson in N2J.
        connectionBean.data = userinfo;
        N2J(connectionBean);
    }

    public void loginFail() {
        ConnectionBean bean = new ConnectionBean();
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("status", "error");
        bean.err = "登录异常";
    }

    /**
     * Pushes an unsolicited back-button event with status "1"; onBackEventCallback sends the same
     * event without a status.
     */
    public void modoOnEvent() {
        ConnectionBean bean = new ConnectionBean();
        bean.event = "modoOnEvent";
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("status", "1");
        dataMap.put("event", "btnBack");
        bean.data = dataMap;
        N2J(bean);
    }

    public void playVideoCallback(ConnectionBean bean, String state) {
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("status", state);
        bean.data = dataMap;
        N2J(bean);
    }

    /**
     * The code field is added only when non-empty, so a successful play sends the status alone.
     */
    public void playVideoCallback(ConnectionBean bean, String state, String code) {
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("status", state);
        if (!TextUtils.isEmpty(code)) dataMap.put("code", code);
        bean.data = dataMap;
        N2J(bean);
    }

    /**
     * Code and message are added together and only when an error code is present; the message may
     * still be null.
     */
    public void shareCallback(ConnectionBean bean, String state, String errorCode, String errorMsg) {
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("status", state);
        if (!TextUtils.isEmpty(errorCode)) {
            dataMap.put("code", errorCode);
            dataMap.put("message", errorMsg);
        }
        bean.data = dataMap;
        N2J(bean);
    }

    public void bindCallback(ConnectionBean bean, String state) {
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("status", state);
        bean.data = dataMap;
        N2J(bean);
    }

    public void queryBindCallback(ConnectionBean bean, String status) {
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("status", status);
        bean.data = dataMap;
        N2J(bean);
    }

    public void modoQueryCallback(ConnectionBean bean, String state, String title) {
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("status", state);
        dataMap.put("title", title);
        bean.data = dataMap;
        N2J(bean);
    }

    public void modoShowCallback(ConnectionBean bean, String state) {
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("status", state);
        bean.data = dataMap;
        N2J(bean);
    }

    public void modoAgreeCallback(ConnectionBean bean, String state) {
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("status", state);
        bean.data = dataMap;
        N2J(bean);
    }

    public void savePhotoCallback(ConnectionBean bean, String state) {
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("status", state);
        bean.data = dataMap;
        N2J(bean);
    }

    public void enterFanPageCallback(ConnectionBean bean, String state) {
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("status", state);
        // 设置返回数据
        bean.data = dataMap;
        N2J(bean);
    }

    /**
     * The status stays an integer here, unlike the string statuses of most other helpers.
     */
    public void popupCallback(ConnectionBean bean, int state) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("status", state);
        bean.data = dataMap;
        N2J(bean);
    }


    public void pushRedDotCallback(ConnectionBean bean, String state) {
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("status", state);
        bean.data = dataMap;
        N2J(bean);
    }


    public void modoQueryAuthStatusCallback(ConnectionBean bean, String state) {
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("status", state);
        bean.data = dataMap;
        N2J(bean);
    }

    public void modoShowNotifyAuthCallback(ConnectionBean bean, String state) {
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("status", state);
        bean.data = dataMap;
        N2J(bean);

    }

    /**
     * Wraps host event data as {status, event, data} under the fixed event name "sdkOnEvent".
     */
    public void sdkOnEvent(String event, Map<String, Object> dataMap) {
        ConnectionBean serialBean = new ConnectionBean();
        serialBean.event = "sdkOnEvent";
        Map<String, Object> wrapperMap = new HashMap<>();
        wrapperMap.put("status", "1");
        wrapperMap.put("event", event);
        wrapperMap.put("data", dataMap);
        serialBean.data = wrapperMap;
        N2J(serialBean);
    }

    /**
     * Builds the device and app info reply for doJsReady, sends it, and returns the same map to
     * the caller.
     */
    public Map<String, Object> doJsReadyCallback(ConnectionBean connectionBean, String appVersion, Integer appVersionCode, Integer appVersionNum, String sysLanguage, String userLanguage, String releaseDate, List<String> functionParameters, ModoEquipmentInfoBean equipmentInfo, String country, String networkCountryCode, String isp, String storeCountry) {
        Map<String, Object> dataMap = new HashMap<>();
        // 游戏包体版本信息
        dataMap.put("appVersion", appVersion);
        dataMap.put("appVersionCode", appVersionCode);
        dataMap.put("appVersionNum", appVersionNum);
        // 选择语言
        dataMap.put("sysLanguage", sysLanguage);
        dataMap.put("userLanguage", userLanguage);
        // 游戏壳的打包日期
        dataMap.put("releaseDate", releaseDate);
        // functionParameters功能参数字段
        dataMap.put("functionParameters", functionParameters);
        dataMap.put("equipmentInfo", equipmentInfo);
        dataMap.put("simCountryCode", country);
        dataMap.put("storeCountryCode",storeCountry);
        dataMap.put("networkCountryCode", networkCountryCode);
        dataMap.put("isp", isp);
        // The fastest SDK domain is added only when the stored value is non-empty.
        String bestFullDomain = BestCDNUtil.getBestFullDomainBySP(mActivity);
        if (!bestFullDomain.isEmpty()) dataMap.put("sdkApiFastestRspUrl", bestFullDomain);
        // CDN results exist only after zip mode ran its CDN check, so HTML-only starts omit
        // cdnList.
        if (mPreCheckCDN != null && mPreCheckCDN.getCdnResultList() != null)
            dataMap.put("cdnList", mPreCheckCDN.getCdnResultList());
        // 设置返回数据
        connectionBean.data = dataMap;
        N2J(connectionBean);
        return dataMap;
    }

    /**
     * The payload is an AuthBean holding only the flag, serialized as an object instead of a
     * status map.
     */
    public void certificationResult(ConnectionBean bean, boolean isAuth) {
        AuthBean authBean = new AuthBean();
        authBean.isAuth = isAuth;
        bean.data = authBean;
        N2J(bean);
    }

    /**
     * Network changes are pushed as modoOnEvent with event "netChanged", the connection flag and
     * the network type.
     */
    public void onNetEventCallback(boolean isAvailable, String networkType) {
        ConnectionBean bean = new ConnectionBean();
        bean.event = "modoOnEvent";
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("event", "netChanged");
        dataMap.put("isConnected", isAvailable);
        dataMap.put("networkType", networkType);
        bean.data = dataMap;
        N2J(bean);
    }

    /**
     * The error code goes under "errcode" here, not "code" as in the other playVideoCallback. When
     * an ad object is given, its summary is added as "lovinObj".
     */
    public void playVideoCallback(ConnectionBean bean, String state, String code, String message, MaxAd maxAd) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("status", state);
        if (!TextUtils.isEmpty(code)) dataMap.put("errcode", code);
        if (!TextUtils.isEmpty(message)) dataMap.put("message", message);
        if (maxAd != null) {
            Log.i("devlog", "generateMaxBean(maxAd) == " + generateMaxBean(maxAd));
            dataMap.put("lovinObj", generateMaxBean(maxAd));
        }
        bean.data = dataMap;
        N2J(bean);
    }

    /**
     * Copies unit id, revenue, network name, placement, creative id and format from the ad into a
     * bean that Gson can serialize.
     */
    private MaxAdBean generateMaxBean(MaxAd maxAd) {
        MaxAdBean maxBean = new MaxAdBean();
        maxBean.setAdUnitId(maxAd.getAdUnitId());
        maxBean.setRevenue(maxAd.getRevenue());
        maxBean.setNetworkName(maxAd.getNetworkName());
        maxBean.setPlacement(maxAd.getPlacement());
        maxBean.setCreativeId(maxAd.getCreativeId());
        maxBean.setFormat(maxAd.getFormat());
        return maxBean;
    }

    public void onBackEventCallback() {
        ConnectionBean bean = new ConnectionBean();
        bean.event = "modoOnEvent";
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("event", "btnBack");
        bean.data = dataMap;
        N2J(bean);
    }

    /**
     * A null or empty message becomes a default text, but the error fields are added only for a
     * non-zero code, so code 0 sends an empty data map.
     */
    public void onPayErrorCallback(ConnectionBean bean, int code, String msg) {
        Map<String, Object> dataMap = new HashMap<>();
        if (TextUtils.isEmpty(msg) || msg == null) {
            msg = "购买失败";
        }
        if (code != 0) {
            dataMap.put("_error_message", msg);
            dataMap.put("_error_code", code);
        }
        bean.data = dataMap;
        N2J(bean);
    }


    public void modoLoadGameVideoCallback(ConnectionBean bean, String state) {
        modoStatusCallback(bean, state);
    }

    public void modoPlayGameVideoCallback(ConnectionBean bean, String state) {
        modoStatusCallback(bean, state);
    }


    /**
     * Shared by the game-video load and play replies, which send the same status-only shape.
     */
    public void modoStatusCallback(ConnectionBean bean, String state) {
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("status", state);
        bean.data = dataMap;
        N2J(bean);
    }

    public void bindEmailCallback(ConnectionBean bean, String status, String email) {
        Map<String, String> map = new HashMap<>();
        map.put("status", status);
        map.put("email", email);
        bean.data = map;
        N2J(bean);
    }

    /**
     * The host's data object is sent as-is as the payload.
     */
    public void modoCallRN2SDK(ConnectionBean bean, Object data) {

        // 设置返回数据
        bean.data = data;
        N2J(bean);
    }

    /**
     * Single outbound path to the game: the bean is serialized with Gson and passed to the
     * player's "N2J" interface. Before setExternalInterface stores a player, the message is
     * dropped.
     */
    private void N2J(ConnectionBean bean) {
        if (mNativeAndroid != null) mNativeAndroid.callExternalInterface("N2J", mGson.toJson(bean));
    }

    public void modoBindPhoneEvent(JsonObject object) {
        // Bind-phone events are dropped until the game has sent doJsReady.
        if (mIsJsReady) {
            ConnectionBean connectionBean = new ConnectionBean();
            connectionBean.event = "modoOnEvent";
            connectionBean.data = object;
            N2J(connectionBean);
        }
    }

    /**
     * 发送加载进度过渡消息
     */
    private void sendLoadingTransitionMessage(String name, int resId) {
        // Sent without delay. The handler's removeMessages makes this stage replace any chain step
        // still pending.
        Message msg = new Message();
        LoadingTransitionEvent event = new LoadingTransitionEvent();
        event.name = name;
        event.tipRes = resId;
        msg.obj = event;
        msg.what = LOADING_TRANSITION;
        mHandler.sendMessage(msg);
    }

    public String getActualUrl() {
        return mActualUrl;
    }

    /**
     * Must be set before SDK data arrives, since the OBB step and the engine start read the URL at
     * that point.
     */
    public void setActualUrl(String actualUrl) {
        mActualUrl = actualUrl;
    }

    /**
     * Implemented by the host. J2N events arrive as the like-named methods; requestSdk is called
     * for init retries, and unZipSuccess starts the game for zip, skipped-extraction and HTML
     * paths alike.
     */
    public interface JConnectNCallback {
        void login(ConnectionBean bean);

        void doJsReady(ConnectionBean connectionBean);

        void pay(ConnectionBean bean, String out_trade_no, String openId, String appid, String subject, String total_amount, String currency,
                 String notify_url, String sign, String timestamp, String product_id);

        void initEngine(NativeConfigBean nativeConfig, String actualUrl, String path);

        // 异步加载成功
        void unZipSuccess(NativeConfigBean nativeConfig, String actualUrl, String path);

        void init(ConnectionBean bean);

        void loginSuc();

        void loadVideo(ConnectionBean bean, LoadVideoBean loadVideoBean);

        void playVideo(ConnectionBean bean, PlayVideoBean playVideoBean);

        void showLoadingMsg(String title, String text);

        void loginFail(String data);

        void forum(BombomBean bombomBean);

        void modoReloadGame(ConnectionBean bean, ReloadGameBean reloadGameBean);

        void onState(String message);

        void onError(String message);

        void playVideoErr( ConnectionBean bean, Integer code, String message);

        void onJSError(String message);

        void reloadGame();

        void exitGame();

        void closeLoading();

        void roleLevelUp(String roleName, String roleServer, Long roleLevel);

        void roleCreate(Long roleId, String roleName, String roleServer, Long roleLevel);

        void accountCreate(String accountId);

        void accountLogin();

        void roleLogin(Long roleId, String roleName, String roleServer, Long roleLevel, String createTime, Long serverId, String gameId, String channelId, String sdkOpenId, String serverIndex, String vipLevel, String roleDid);

        void requestSdk();

        void sdk2Adjust(String data);

        void sdk2AdjustData(Sdk2AdjustDataBean bean);

        void certification(ConnectionBean bean);

        void sdkOnEventInit(ConnectionBean bean);

        void runProgress(int total, int cur, String proText, String tipText);

        void modoVibrateLong(ConnectionBean connectionBean);

        void modoVibrateShort(ConnectionBean connectionBean);

        void modoPushRedDot(ConnectionBean connectionBean, PushRedDotBean pushRedDotBean);

        void modoSetLang(ConnectionBean bean, String language);

        void moreShare(ConnectionBean bean, List<Map<String, String>> shareType, int contentType, String shareContent, String shareTitle, String shareDes, String systemContent);

        void oneShare(ConnectionBean bean, String shareType, int contentType, String shareContent, String shareTitle, String shareDes, String systemContent);

        void modoScore(ConnectionBean bean);

        void modoBind(ConnectionBean bean);

        void modoQueryBound(ConnectionBean bean, String type);

        void modoQueryAppAgreement(ConnectionBean bean);

        void modoShowAppAgreement(ConnectionBean bean);

        void modoSaveImgToLocal(ConnectionBean bean, String base64);

        void modoAgreeAppAgreement(ConnectionBean bean, Integer agree);

        void sdk2Firebase(ConnectionBean bean, FirebaseBean firebaseBean);

        void modoAppLovinMax(ConnectionBean bean, MaxAdBean maxAdBean);

        void modoEnterFanPage(ConnectionBean bean, ModoEnterFanPageBean modoEnterFanPageBean);

        void clearCache(ConnectionBean bean);

        void modoExitApp();

        void modoQueryAuthStatus(ConnectionBean bean);

        void modoShowNotifyAuth(ConnectionBean bean);

        void modoLoadGameVideo(ConnectionBean bean, ModoPlayGameVideoBean videoBean);

        void modoPlayGameVideo(ConnectionBean bean, ModoPlayGameVideoBean videoBean);


        void modoBindEmail(ConnectionBean bean);

        void UnModoBindEmail(ConnectionBean bean);


        void modoCallRN(ConnectionBean bean, String message);

        void customEvent(ConnectionBean bean, String key, Map<String, String> params);

        void cdnListLog(List<String> nocheckCdnUrls, List<CdnBean> cdnResultList);

        void cdnDownloadLog(String log);

        void showConversation(String json);

        void onLog(String message);

        /**
         * Called before the extraction decision, including when the download was skipped because a
         * matching zip already existed.
         */
        void zipDownloadSuccess();

    }

    /**
     * Payload of LOADING_TRANSITION: name selects the stage action when the target is reached, and
     * tipRes is the tip used if the band logic picks none.
     */
    class LoadingTransitionEvent {
        String name;
        int tipRes;
    }
}
