/*
 * Sends analytics events through ReportHelper from a lazily created singleton that keeps a random
 * UUID in SPUtil and a session string. A "common" report must succeed before most event methods
 * will send anything; its success sets isCommonReport and then sends app_start once. Each event
 * method checks canReport (and usually isCommonReport), reloads the UUID from SPUtil, builds a
 * parameter map and hands it to ReportHelper with a callback. Failed fixed events retry by calling
 * themselves again, bounded by a per-event counter in SPUtil. A UUID timeout makes a fresh UUID,
 * clears isCommonReport and runs the common report again. The three app_start_progress methods
 * skip the isCommonReport gate and go through reportEventToSdkObject.
 */
package com.gn.sdk.birepost;

import android.content.Context;
import android.util.Log;

import com.gn.sdk.RequestReport.RequestBean;
import com.gn.sdk.contents.ModoUtil;
import com.gn.sdk.util.SPUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Callers are expected to reach the shared object through getInstance; the constructors stay
 * public, and each one writes a new UUID to SPUtil.
 */
public class BiReport {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference before the
     * constructor has finished.
     */
    public static volatile BiReport instance;
    private static final String sTime = "Time";// 当前时间

    /**
     * SPUtil key for the UUID; initReport reads it, and the constructors and timeout handlers
     * write it.
     */
    private static final String sUuid = "UUID";// 随机串

    /**
     * Working copy of the UUID; initReport reloads it from SPUtil before each send, so the stored
     * value is the one that counts.
     */
    private String mUuid = "";// 随机串
    /**
     * Passed only to ReportHelper.commonReport; the event methods never read it.
     */
    private String mSession = "";
    /**
     * Checked at the start of every reporting method and again on each retry, so setting it false
     * also stops retry loops already running.
     */
    private boolean canReport = true;// 是否允许上报

    /**
     * Becomes true only when the common report succeeds; most event methods drop their event while
     * it is false, and a UUID timeout resets it.
     */
    private boolean isCommonReport = false;// 是否公共参数上报
    /**
     * Keeps app_start to one successful send per instance.
     */
    private boolean isAppStart = false;// 是否app_start上报
    /**
     * Set for the whole time a common report request is pending, so overlapping calls and timeout
     * handlers do not start a second one.
     */
    private boolean isCommonReporting = false;// 正在公共参数上报中
    /**
     * Double-checked locking: the unsynchronized first test keeps the lock off the common path,
     * and the second test inside the lock stops two threads from both constructing.
     */
    public static  BiReport getInstance(Context context){
        if(instance==null){
            synchronized (BiReport.class){
                if(instance==null){
                    instance = new BiReport(context);
                }
            }
        }
        return instance;
    }
    /**
     * The session passed in is kept also when an instance already exists (the request-report
     * loop may have made it first).
     */
    public static  BiReport getInstance(Context context,String session){
        if(instance==null){
            synchronized (BiReport.class){
                if(instance==null){
                    instance = new BiReport(context,session);
                }
            }
        }
        // Runs after the null checks, so the most recent caller's session replaces any earlier
        // one.
        instance.mSession = session;
        return instance;
    }

    /**
     * Every construction draws a new random value and overwrites the stored UUID, so a new
     * instance always starts a new UUID.
     */
    public BiReport(Context context){
        mUuid = ModoUtil.getSessionRandom();
        SPUtil.getInstance(context).putString(sUuid , mUuid);
    }

    public BiReport(Context context,String session){
        mUuid = ModoUtil.getSessionRandom();
        SPUtil.getInstance(context).putString(sUuid , mUuid);
        // Same as the one-argument constructor, with the session stored for commonReport.
        mSession = session;
    }


    /**
     * 初始化上报
     * @param context
     */
    public void initReport(Context context) {
        // Re-syncs mUuid with the value stored under the UUID key, which a timeout handler may
        // have just replaced.
        mUuid = SPUtil.getInstance(context).getString(sUuid);
    }

    /**
     * 通用参数
     * @param context
     */
    public void commonReport(Context context){
        // Three guards in order: reporting disabled, already succeeded, or a request still
        // pending. Any of them ends the call with nothing sent.
        try {
            if(!isCanReport()){
                return;
            }
            if(isCommonReport){
                return;
            }
            if(isCommonReporting){
                return;
            }
            // Set before the request goes out; success, fail, timeout and the catch block each
            // clear it, so it holds only while a request is pending.
            isCommonReporting = true;
            Log.e("report", "commonReport");
            initReport(context);
            // Read once per attempt. The fail handler compares this snapshot, not the stored value
            // it then increments.
            int failCount = SPUtil.getInstance(context).getInt("commonReportTime", 0);
            ReportHelper.commonReport(context, new ReportHelper.BiInterface(){
                @Override
                public void success() {
                    try {
                        // isCommonReport must be true before appStart runs, because appStart
                        // returns at once while it is false.
                        isCommonReport = true;
                        isCommonReporting = false;
                        appStart(context);
                        // A success resets the counter, so the ten-retry limit counts only
                        // failures in a row.
                        SPUtil.getInstance(context).putInt("commonReportTime", 0);
                    }catch (Exception e){

                    }
                }

                @Override
                public void fail() {
                    try {
                        isCommonReporting = false;
                        // Starting from a stored 0, attempts read 0 through 10. Each of the first
                        // ten stores one more and retries, and the attempt that read 10 stops, so
                        // there are at most eleven tries until a success resets the count.
                        if(failCount<10) {
                            // 上报失败,重新上报
                            SPUtil.getInstance(context).putInt("commonReportTime", SPUtil.getInstance(context).getInt("commonReportTime", 0)+1);
                            // isCommonReporting was cleared just above, so the recursive call gets
                            // past that guard.
                            commonReport(context);
                        }

                    }catch (Exception e){

                    }
                }

                @Override
                public void UUidTimeOut() {
                    // A timeout on the common report only clears the pending flag; nothing is
                    // retried, and a later call can start again.
                    isCommonReporting = false;
                }
            }, mSession);

        }catch (Exception e){
            // Clearing the flag here keeps an exception thrown before the callback from blocking
            // every later commonReport call.
            isCommonReporting = false;
            e.printStackTrace();
        }
    }
    /**
     * APP启动上报
     * @param context
     */
    private void appStart(Context context) {
        // Called only from the common report's success handler. The guards stop it when reporting
        // is disabled, before the common report has succeeded, or once app_start has gone through.
        try {
            if(!isCanReport()){
                return;
            }
            if(!isCommonReport){
                return;
            }
            if(isAppStart){
                return;
            }
            Log.e("report", "appStart");
            initReport(context);
            // Counter under its own key, so app_start retries have their own ten-failure limit
            // separate from the common report's.
            int failCount = SPUtil.getInstance(context).getInt("app_startTime", 0);
            Map<String, Object> map = new HashMap<>();
            // The entrance value is a fixed string and does not depend on how the app was really
            // opened.
            map.put("start_entrance", "APP图标启动、推送点击启动");//app启动入口
            ReportHelper.reportEventObject(context, "app_start", map, new ReportHelper.BiInterface() {
                @Override
                public void success() {
                    try {
                        // Set only on success, so a failed app_start can still be sent again by
                        // the retry below or by a later successful common report.
                        isAppStart = true;
                        SPUtil.getInstance(context).putInt("app_startTime", 0);
                    }catch (Exception e){

                    }
                }

                @Override
                public void fail() {
                    try {
                        // Same bound as the common report: attempts that read a stored count below
                        // 10 store one more and call appStart again.
                        if(failCount < 10) {
                            // 上报失败,重新上报
                            SPUtil.getInstance(context).putInt("app_startTime", SPUtil.getInstance(context).getInt("app_startTime", 0)+1);
                            appStart(context);
                        }
                    }catch (Exception e){

                    }
                }

                // Timeouts on app_start are ignored: no UUID refresh and no retry.
                @Override
                public void UUidTimeOut() {
                }
            });

        }catch (Exception e){
            Log.e("report_event", "appstart fail!");
            e.printStackTrace();
        }
    }

    /**
     * 个人中心点击事件上报
     * @param context
     */
    public void accountCenterClick(Context context){
        // Until the common report has succeeded, the event is dropped, not queued; the retry paths
        // below are the only resend.
        try {
            if(!isCanReport()){
                return;
            }
            if(!isCommonReport){
                return;
            }
            Log.e("report", "accountCenterClick");
            initReport(context);
            // Snapshot of this event's failure counter, used for both the fail and the timeout
            // retry limits.
            int failCount = SPUtil.getInstance(context).getInt("accountcenter_clickTime", 0);
            Map<String, Object> map = new HashMap<>();
            // The click type is a fixed floating-ball value; the method takes no parameters to
            // vary it.
            map.put("type", "悬浮球点击"); // 点击事件类型
            ReportHelper.reportEventObject(context, "accountcenter_click", map, new ReportHelper.BiInterface() {
                @Override
                public void success() {
                    try {
                        SPUtil.getInstance(context).putInt("accountcenter_clickTime", 0);
                    }catch (Exception e){

                    }
                }

                @Override
                public void fail() {
                    try {
                        if(failCount<10) {
                            // 上报失败,重新上报
                            SPUtil.getInstance(context).putInt("accountcenter_clickTime", SPUtil.getInstance(context).getInt("accountcenter_clickTime", 0)+1);
                            // The retry goes back through every guard, so it sends nothing if
                            // reporting was disabled or isCommonReport is false at that moment.
                            accountCenterClick(context);
                        }
                    }catch (Exception e){

                    }
                }

                @Override
                public void UUidTimeOut() {
                    try {
                        // Starts a new UUID and common report only when none is pending. Clearing
                        // isCommonReport first is what lets commonReport get past its "already
                        // succeeded" guard.
                        if(!isCommonReporting) {
                            mUuid = ModoUtil.getSessionRandom();
                            SPUtil.getInstance(context).putString(sUuid, mUuid);
                            isCommonReport = false;// 重置false
                            commonReport(context);
                        }
                        // After the common report is kicked off, the click is tried again under
                        // the same failCount limit.
                        if(failCount<10) {
                            accountCenterClick(context);
                        }
                    }catch (Exception e){

                    }
                }
            });

        }catch (Exception e){
            Log.e("report_event", "accountCenterClick fail!");
            e.printStackTrace();
        }
    }

    /**
     * 分享C端事件上报
     * @param context
     */
    public void shareClick(Context context, String url){
        // Same gating and retry pattern as accountCenterClick; the url is passed unchanged into
        // every retry.
        try {
            if(!isCanReport()){
                return;
            }
            if(!isCommonReport){
                return;
            }
            Log.e("report", "shareClick");
            initReport(context);
            // Counter kept under its own key, so share retries don't use up the limit of other
            // events.
            int failCount = SPUtil.getInstance(context).getInt("share_clickTime", 0);
            Map<String, Object> map = new HashMap<>();
            map.put("url", url); // C端分享链接
            ReportHelper.reportEventObject(context, "share_click", map, new ReportHelper.BiInterface() {
                @Override
                public void success() {
                    try {
                        SPUtil.getInstance(context).putInt("share_clickTime", 0);
                    }catch (Exception e){

                    }
                }

                @Override
                public void fail() {
                    try {
                        if(failCount<10) {
                            // 上报失败,重新上报
                            SPUtil.getInstance(context).putInt("share_clickTime", SPUtil.getInstance(context).getInt("share_clickTime", 0)+1);
                            shareClick(context, url);
                        }
                    }catch (Exception e){

                    }
                }

                @Override
                public void UUidTimeOut() {
                    try {
                        // Same UUID refresh as in accountCenterClick: new UUID, stored,
                        // isCommonReport cleared, common report run again, unless one is already
                        // pending.
                        if(!isCommonReporting) {
                            mUuid = ModoUtil.getSessionRandom();
                            SPUtil.getInstance(context).putString(sUuid, mUuid);
                            isCommonReport = false;// 重置false
                            commonReport(context);
                        }
                        if(failCount<10) {
                            shareClick(context, url);
                        }
                    }catch (Exception e){

                    }
                }
            });

        }catch (Exception e){
            Log.e("report_event", "shareClick fail!");
            e.printStackTrace();
        }
    }
    /**
     * C端保存图片到本地事件
     * @param context
     */
    public void clickSavePicture(Context context){
        // Sends click_savepicture with an empty parameter map, under the same gate and retry rules
        // as the other click events.
        try {
            if(!isCanReport()){
                return;
            }
            if(!isCommonReport){
                return;
            }
            Log.e("report", "clickSavePicture");
            initReport(context);
            int failCount = SPUtil.getInstance(context).getInt("click_savepictureTime", 0);
            Map<String, Object> map = new HashMap<>();
            ReportHelper.reportEventObject(context, "click_savepicture", map, new ReportHelper.BiInterface() {
                @Override
                public void success() {
                    try {
                        SPUtil.getInstance(context).putInt("click_savepictureTime", 0);
                    }catch (Exception e){

                    }
                }

                @Override
                public void fail() {
                    try {
                        if(failCount<10) {
                            // 上报失败,重新上报
                            SPUtil.getInstance(context).putInt("click_savepictureTime", SPUtil.getInstance(context).getInt("click_savepictureTime", 0)+1);
                            // Each retry reads the counter again on entry, so the stored count
                            // that just went up ends the loop once it reaches 10.
                            clickSavePicture(context);
                        }
                    }catch (Exception e){

                    }
                }

                @Override
                public void UUidTimeOut() {
                    try {
                        // On timeout the UUID and common report are refreshed and the event is
                        // retried as long as failCount was below 10.
                        if(!isCommonReporting) {
                            mUuid = ModoUtil.getSessionRandom();
                            SPUtil.getInstance(context).putString(sUuid, mUuid);
                            isCommonReport = false;// 重置false
                            commonReport(context);
                        }
                        if(failCount<10) {
                            clickSavePicture(context);
                        }
                    }catch (Exception e){

                    }
                }
            });

        }catch (Exception e){
            Log.e("report_event", "clickSavePicture fail!");
            e.printStackTrace();
        }
    }

    /**
     * RN上报
     * @param context
     */
    public void RNReport(Context context, String eventName, Map<String, Object> map, ReportHelper.BiInterface biInterface){
        // The caller supplies the event name and map, which go to ReportHelper unchanged. Success
        // and failure pass straight to the caller's callback when it is non-null, and nothing is
        // retried here.
        try {
            if(!isCanReport()){
                return;
            }
            if(!isCommonReport){
                return;
            }
            Log.e("report", "RNReport");
            initReport(context);
            ReportHelper.reportEventObject(context, eventName, map, new ReportHelper.BiInterface() {
                @Override
                public void success() {
                    if(biInterface!=null)
                        biInterface.success();
                }

                @Override
                public void fail() {
                    if(biInterface!=null)
                        biInterface.fail();
                }

                // A timeout refreshes the UUID and common report but does not resend this event
                // and does not notify the caller's callback.
                @Override
                public void UUidTimeOut() {
                    try {
                        if(!isCommonReporting) {
                            mUuid = ModoUtil.getSessionRandom();
                            SPUtil.getInstance(context).putString(sUuid, mUuid);
                            isCommonReport = false;// 重置false
                            commonReport(context);
                        }
                    }catch (Exception e){

                    }
                }
            });

        }catch (Exception e){
            Log.e("report_event", "RNReport fail!");
            e.printStackTrace();
        }
    }
    /**
     * 网络请求上报
     * @param context
     */
    public void networkRequest(Context context, RequestBean requestBean, ReportHelper.BiInterface biInterface){
        // requestBean must be non-null; reading its fields otherwise throws NullPointerException,
        // which the catch below logs, and nothing is sent.
        try {
            if(!isCanReport()){
                return;
            }
            if(!isCommonReport){
                return;
            }
            Log.e("report", "networkRequest");
            initReport(context);
            Map<String, Object> map = new HashMap<>();
            // Each RequestBean field goes into the map as-is under its own key; no value is
            // converted or checked.
            map.put("request_type", requestBean.request_type); //请求场景类型
            map.put("network_type", requestBean.network_type); //请求网络类型
            map.put("interface_type", requestBean.interface_type); //请求接口分类
            map.put("agreement", requestBean.agreement); //请求协议
            map.put("domain", requestBean.domain); //请求域名
            map.put("api", requestBean.api); //请求api路径
            map.put("status", requestBean.status); //请求状态
            map.put("start_time", requestBean.start_time); //请求开始时间
            map.put("end_time", requestBean.end_time); //请求结束时间
            map.put("elapsed_time", requestBean.elapsed_time); //请求耗时
            map.put("source", requestBean.source); //发起源
            ReportHelper.reportEventObject(context, "network_request", map, new ReportHelper.BiInterface() {
                @Override
                public void success() {
                    if(biInterface!=null)
                        biInterface.success();
                }

                @Override
                public void fail() {
                    if(biInterface!=null)
                        biInterface.fail();
                }

                // Same split as RNReport: results go to the caller, and a timeout only refreshes
                // the UUID and common report.
                @Override
                public void UUidTimeOut() {
                    try {
                        if(!isCommonReporting) {
                            mUuid = ModoUtil.getSessionRandom();
                            SPUtil.getInstance(context).putString(sUuid, mUuid);
                            isCommonReport = false;// 重置false
                            commonReport(context);
                        }
                    }catch (Exception e){

                    }
                }
            });

        }catch (Exception e){
            Log.e("report_event", "networkRequest fail!");
            e.printStackTrace();
        }
    }

    /**
     * 内存请求上报
     * @param context
     */
    public void runningMemory(Context context, long memory){
        // Fire-and-forget: every callback is empty, so a failed or timed-out memory report is
        // neither retried nor reported to anyone.
        try {
            if(!isCanReport()){
                return;
            }
            if(!isCommonReport){
                return;
            }
            Log.e("report", "runningMemory");
            initReport(context);
            Map<String, Object> map = new HashMap<>();
            // memory is autoboxed to Long when it goes into the map.
            map.put("memory", memory); //运行内存
            ReportHelper.reportEventObject(context, "running_memory", map, new ReportHelper.BiInterface() {
                @Override
                public void success() {
                }

                @Override
                public void fail() {
                }

                @Override
                public void UUidTimeOut() {

                }
            });

        }catch (Exception e){
            Log.e("report_event", "runningMemory fail!");
            e.printStackTrace();
        }
    }

    /**
     * bundle启动上报
     * @param context
     */
    public void bundleDownloadRequest(Context context, int step, String bundleUrl, ReportHelper.BiInterface biInterface){
        // There is no isCommonReport check, so this app_start_progress step can be sent before the
        // common report has succeeded.
        try {
            if(!isCanReport()){
                return;
            }
            initReport(context);
            Map<String, Object> map = new HashMap<>();
            map.put("bundle_url", bundleUrl); //bundle启动链接
            // Only step 0 means start. Any other value, such as 1 or -1, is sent as rnDownloadSuc.
            if(step==0){// 开始下载
                map.put("_step", "rnDownloadStart");
            }else{// 下载成功
                map.put("_step", "rnDownloadSuc");
            }
            // Uses the reportEventToSdkObject overload with two boolean flags, the same one used
            // by the other app_start_progress methods.
            ReportHelper.reportEventToSdkObject(context, true, false, "app_start_progress", map, new ReportHelper.BiInterface() {
                @Override
                public void success() {
                    if(biInterface!=null)
                        biInterface.success();
                }

                @Override
                public void fail() {
                    if(biInterface!=null)
                        biInterface.fail();
                }

                // Timeout handling is the same as RNReport: refresh the UUID and common report,
                // and do not resend.
                @Override
                public void UUidTimeOut() {
                    try {
                        if(!isCommonReporting) {
                            mUuid = ModoUtil.getSessionRandom();
                            SPUtil.getInstance(context).putString(sUuid, mUuid);
                            isCommonReport = false;// 重置false
                            commonReport(context);
                        }
                    }catch (Exception e){

                    }
                }
            });

        }catch (Exception e){
            Log.e("report_event", "bundleDownloadRequest fail!");
            e.printStackTrace();
        }
    }
    /**
     * RN启动上报
     * @param context
     */
    public void rnStartRequest(Context context, ReportHelper.BiInterface biInterface){
        // Sends the rnStart step of app_start_progress, which takes no parameters beyond the step
        // name and, like the download steps, needs no successful common report.
        try {
            if(!isCanReport()){
                return;
            }
            initReport(context);
            Map<String, Object> map = new HashMap<>();
            map.put("_step", "rnStart");
            ReportHelper.reportEventToSdkObject(context, true, false, "app_start_progress", map, new ReportHelper.BiInterface() {
                @Override
                public void success() {
                    if(biInterface!=null)
                        biInterface.success();
                }

                @Override
                public void fail() {
                    if(biInterface!=null)
                        biInterface.fail();
                }

                @Override
                public void UUidTimeOut() {
                    try {
                        if(!isCommonReporting) {
                            mUuid = ModoUtil.getSessionRandom();
                            SPUtil.getInstance(context).putString(sUuid, mUuid);
                            isCommonReport = false;// 重置false
                            commonReport(context);
                        }
                    }catch (Exception e){

                    }
                }
            });

        }catch (Exception e){
            Log.e("report_event", "rnStartRequest fail!");
            e.printStackTrace();
        }
    }

    /**
     * 游戏启动上报
     * @param context
     */
    public void gameDownloadRequest(Context context, int step, String gameZipUrl, ReportHelper.BiInterface biInterface){
        // Same structure as bundleDownloadRequest, with game_zip_url as the payload key.
        try {
            if(!isCanReport()){
                return;
            }
            initReport(context);
            Map<String, Object> map = new HashMap<>();
            map.put("game_zip_url", gameZipUrl); //游戏压缩包链接
            // As with bundles, 0 means start and every other value means success.
            if(step==0){// 开始下载
                map.put("_step", "gameDownloadStart");
            }else{// 下载成功
                map.put("_step", "gameDownloadSuc");
            }
            ReportHelper.reportEventToSdkObject(context, true, false,  "app_start_progress", map, new ReportHelper.BiInterface() {
                @Override
                public void success() {
                    if(biInterface!=null)
                        biInterface.success();
                }

                @Override
                public void fail() {
                    if(biInterface!=null)
                        biInterface.fail();
                }

                @Override
                public void UUidTimeOut() {
                    try {
                        if(!isCommonReporting) {
                            mUuid = ModoUtil.getSessionRandom();
                            SPUtil.getInstance(context).putString(sUuid, mUuid);
                            isCommonReport = false;// 重置false
                            commonReport(context);
                        }
                    }catch (Exception e){

                    }
                }
            });

        }catch (Exception e){
            // This catch uses the same log message as bundleDownloadRequest, so the log line alone
            // does not show which of the two methods failed.
            Log.e("report_event", "bundleDownloadRequest fail!");
            e.printStackTrace();
        }
    }

    /**
     * 报错信息点击
     * @param context
     */
    public void repairBtnRequest(Context context, int channelId, int gameId, String step, boolean isFirstStart, ReportHelper.BiInterface biInterface){
        // Unlike the other reportEventToSdkObject callers, this one requires a successful common
        // report first. It also uses the overload without the two boolean flags.
        try {
            if(!isCanReport()){
                return;
            }
            if(!isCommonReport){
                return;
            }
            initReport(context);
            Map<String, Object> map = new HashMap<>();
            map.put("_channel_id", channelId);
            map.put("_game_id", gameId);
            map.put("_step", step);
            // isFirstStart is autoboxed to Boolean and sent under is_first_start.
            map.put("is_first_start", isFirstStart);// 是否第一次启动
            ReportHelper.reportEventToSdkObject(context, "click_fix", map, new ReportHelper.BiInterface() {
                @Override
                public void success() {
                    if(biInterface!=null)
                        biInterface.success();
                }

                @Override
                public void fail() {
                    if(biInterface!=null)
                        biInterface.fail();
                }

                @Override
                public void UUidTimeOut() {
                    try {
                        if(!isCommonReporting) {
                            mUuid = ModoUtil.getSessionRandom();
                            SPUtil.getInstance(context).putString(sUuid, mUuid);
                            isCommonReport = false;// 重置false
                            commonReport(context);
                        }
                    }catch (Exception e){

                    }
                }
            });

        }catch (Exception e){
            Log.e("report_event", "repairBtnRequest fail!");
            e.printStackTrace();
        }
    }

    /**
     * Read by every reporting method and by every retry at entry.
     */
    public boolean isCanReport() {
        return canReport;
    }

    /**
     * Not synchronized and the field is not volatile, so another thread may see the change only
     * after some delay.
     */
    public void setCanReport(boolean canReport) {
        this.canReport = canReport;
    }
}
