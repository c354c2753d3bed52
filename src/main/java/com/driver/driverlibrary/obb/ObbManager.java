/*
 * Manages APK expansion (OBB) files for one Activity and reports the outcome to an IObbListener.
 * When OBB mode is on, init clears files left by an earlier timeout and then either unpacks files
 * already delivered, starts the downloader service, or reports the existing cache. Downloader
 * progress arrives as EventBus Message events on the main thread. A finished download mounts each
 * OBB through StorageManager and copies the mounted tree into the preload directory on a worker
 * HandlerThread, while a 60-second watchdog on the main handler records a timeout. Every result is
 * posted to the UI thread and passes one shared guard.
 */
package com.driver.driverlibrary.obb;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.storage.OnObbStateChangeListener;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import com.android.vending.expansion.zipfile.APKExpansionSupport;
import com.driver.driverlibrary.UnZipUtil;
import com.driver.driverlibrary.preload.PreloadUtil;
import com.driver.driverlibrary.util.FileUtil;
import com.driver.driverlibrary.util.SPUtil;
import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.Helpers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ObbManager {
    /**
     * With PATCH_VERSION it forms the saved cache marker, 19 + "_" + 0 = "19_0", which
     * isHaveMounted compares against. It is also the version passed to getAPKExpansionFiles and to
     * the single XAPKFile entry.
     */
    private static final int MAIN_VERSION = 19;
    private static final int PATCH_VERSION = 0;
    /**
     * This key is stored in the Activity's own preferences through getPreferences, not in SPUtil.
     * So the marker is tied to the Activity class that was passed in.
     */
    private static final String OBB_VERSION = "obbVersion";

    /**
     * The same code goes to onMountObb when mounting starts and to onDownloadObb while the
     * downloader runs asynchronously.
     */
    private static final int OBB_MOUNT = 26;// 挂载obb
    private static final int OBB_MOUNT_COMPLETE = 28;// 复制缓存完成
    /**
     * This SPUtil flag has three states. If it is absent, no timeout was ever recorded and init
     * may download. If it is true, the watchdog fired, so init deletes the OBB files and writes
     * false. If it is false, it still blocks downloading, because init checks containsKey and not
     * the value.
     */
    private static final String UNZIP_OBB_TIME_OUT = "unzip_obb_timeout";
    /**
     * Off, init only answers "no start obb mode" and runs no OBB download, mount or copy.
     */
    private static final boolean ENABLE_OBB_MODE = false;

    /**
     * There is one main-file entry, so the length is 1. mountObbFiles needs exactly this many
     * expansion files, and mMountCount must reach this count before completion is reported. The
     * long is the size that expansionFilesDelivered hands to Helpers.doesFileExist.
     */
    private static final XAPKFile[] xAPKS = new XAPKFile[]{
            new XAPKFile(true,
                    MAIN_VERSION, 307224632L),};

    /**
     * Set by init. The callback guards use it for the finishing check and runOnUiThread, and the
     * watchdog and downLoad use it as their context.
     */
    private Activity mActivity;
    /**
     * The path reported to the listener on success; deleteAllCache removes it and mountObbFiles
     * clears it before copying.
     */
    private String mPreloadMainPath;

    /**
     * The Message.what value that onEvenMainThread reacts to; Message.obj then carries the
     * downloader state as an Integer.
     */
    public static final int EVENT_DOWNLOAD_OBB = 51;// obb下载事件
    private static final String TAG = "ObbManager";
    private IObbListener mIObbComplete;
    /**
     * The directory that copies are written into and that isHaveMounted scans. Unlike
     * mPreloadMainPath, it also depends on gameUrl.
     */
    private String mPreloadPath;
    private StorageManager mStorageManager;
    /**
     * Checked before a callback is posted, and set to true only after onComplete or onError has
     * run on the UI thread. From then on, further posts are dropped until init resets it.
     */
    private volatile boolean mIsCallback;

    /**
     * Bound to the main looper. It holds the watchdog runnable so that removeRunnable can cancel
     * it.
     */
    private Handler mHandler;
    /**
     * Counts finished copies across all worker threads, which is why it is atomic. Completion
     * fires when it equals xAPKS.length.
     */
    private AtomicInteger mMountCount = new AtomicInteger(0);// 记录mountObb的数量

    /**
     * Must run before the other public methods. It registers with EventBus, which onDestory
     * undoes, and sets up the handler, StorageManager and paths that the rest of the class uses.
     */
    public void init(final Activity context, boolean useExternalDirectory, String gameUrl, Boolean needDownload, final IObbListener iObbComplete) {
        this.mIObbComplete = iObbComplete;
        mActivity = context;
        // Reset so that a new init can deliver results again after an earlier onComplete or
        // onError.
        mIsCallback = false;
        EventBus.getDefault().register(this);

        mHandler = new Handler(context.getMainLooper());
        mStorageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);

        //初始化路径资源
        mPreloadMainPath = FileUtil.getEgretMainPath(context, useExternalDirectory);
        mPreloadPath = FileUtil.getEgretPath(context, useExternalDirectory, gameUrl);

        // Fetched before the early return; only the timeout cleanup below uses this list.
        String[] mFileNames = APKExpansionSupport.getAPKExpansionFiles(context, MAIN_VERSION, PATCH_VERSION);

        // With OBB mode off the listener is told so once, before any check, and init goes no
        // further, so no OBB work runs behind that answer with its callbacks dropped.
        if (!ENABLE_OBB_MODE) {
            // Posted through onCallbackError, so it reaches the listener only if the Activity is
            // not finishing.
            onCallbackError("no start obb mode");
            return;
        }
        // 上一次加载超时，删除obb文件
        if (SPUtil.getInstance(context).getBoolean(UNZIP_OBB_TIME_OUT)) {
            if (mFileNames != null && mFileNames.length > 0) {
                for (String fileName : mFileNames) {
                    FileUtil.deleteFileIfExists(fileName);
                }
            }

            //清除超时标志
            SPUtil.getInstance(context).putBoolean(UNZIP_OBB_TIME_OUT, false);
        }

        // This branch order is used. Delivered files are unpacked. If none are delivered, a
        // download is started only when the caller allows it and no timeout key has ever been
        // written. Otherwise the existing cache is reported.
        if (expansionFilesDelivered(context)) {
            // 已有obb文件
            unzipObbFiles(context, false);
        } else if (needDownload && !SPUtil.getInstance(context).containsKey(UNZIP_OBB_TIME_OUT)) {// 是否可以下载obb文件
            // 没有obb文件，先下载
            downloadObb(context);
        } else {
            // 缓存文件存在
            if (isHaveMounted(context)) {
                // The cache marker matches and mPreloadPath has files, so the main path is
                // reported without clearing the cache.
                onCallbackComplete(false, mPreloadMainPath);
            } else {
                // An empty path tells the listener that no usable cache exists. clearCache is
                // false in both cases.
                onCallbackComplete(false, "");
            }
        }
    }

    /**
     * 挂载obb文件
     */
    private void mountObbFiles(final Activity context) {
        // Reached from downLoad once the download finishes. It runs on the main thread because of
        // the EventBus thread mode.
        try {
            String[] mFileNames = APKExpansionSupport.getAPKExpansionFiles(context, MAIN_VERSION, PATCH_VERSION);
            // The number of files must equal xAPKS.length exactly. A partial or extra set is
            // reported as an error before any mounting starts.
            if (mFileNames == null || mFileNames.length != xAPKS.length) {
                onCallbackError("no obbFile");
                return;
            }
            if (isHaveMounted(context)) {// 已挂载且缓存可用，直接回调加载
                onCallbackComplete(false, mPreloadMainPath);
            } else {
                // 开始挂载obb
                onCallbackMountObb(OBB_MOUNT);
                // Watchdog of 1000 × 60 = 60000 ms. It is cancelled by removeRunnable on copy
                // success or on any reported mount or copy error.
                mHandler.postDelayed(mRunnable, 1000 * 60);

                // 删除老的缓存并重新挂载复制文件
                FileUtil.deleteDirectoryIfExists(mPreloadMainPath);
                // The marker is cleared before copying. If the copy is interrupted, isHaveMounted
                // then returns false and the half-written cache is not used.
                clearObbversion(context);
                for (int i = 0; i < mFileNames.length; i++) {
                    // Each file is mounted and copied on its own. The results are joined only
                    // through mMountCount.
                    mountOneFile(context, true, mFileNames[i]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            onCallbackError(e.getMessage());
        }
    }

    private void mountOneFile(final Activity context, final boolean clearCache, String obbPath) {
        // 挂载obb文件
        if (isObbMounted(obbPath)) {
            // A file that is already mounted skips mountObb and is copied from its current mount
            // point.
            copyFilesInThread(context, clearCache, getMountedObbPath(obbPath));
        } else {
            // 挂载
            mountObb(obbPath, new OnObbStateChangeListener() {
                @Override
                public void onObbStateChange(final String path, int state) {
                    super.onObbStateChange(path, state);
                    if (state == OnObbStateChangeListener.MOUNTED) {
                        // 挂载成功,开始复制 挂载点在path预存储文件夹
                        copyFilesInThread(context, clearCache, getMountedObbPath(path));
                    } else {
                        // Any state other than MOUNTED cancels the watchdog and reports the raw
                        // state number.
                        removeRunnableAndCallbackError("obb mount error:" + state);
                    }
                }
            });
        }
    }

    /**
     * Exceptions count as "not mounted", so mountOneFile then tries mountObb.
     */
    private boolean isObbMounted(String obbPath) {
        try {
            return mStorageManager.isObbMounted(obbPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void mountObb(final String obbPath, final OnObbStateChangeListener mountObbListener) {
        try {
            // A null key is passed, for an unencrypted OBB. If the call throws, the exception is
            // only printed and no listener callback follows; only the watchdog then reports a
            // failure.
            mStorageManager.mountObb(obbPath, null, mountObbListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getMountedObbPath(String obbPath) {
        try {
            return mStorageManager.getMountedObbPath(obbPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty string stands for failure. copyFilesInThread reports it as "copy files Path
        // empty".
        return "";
    }

    /**
     * 复制文件
     *
     * @param context
     */
    private void copyFilesInThread(Activity context, final boolean clearCache, final String preloadMountPath) {
        // Also catches a failed getMountedObbPath. The watchdog is cancelled so that only this
        // error is reported.
        if (TextUtils.isEmpty(preloadMountPath)) {
            removeRunnableAndCallbackError("copy files Path empty");
            return;
        }
        // The weak reference lets the Activity be collected during a long copy. If it is gone,
        // completion is skipped.
        final WeakReference<Activity> wkContent = new WeakReference<>(context);
        // A fresh HandlerThread is made for each copy and quit in finally. This keeps the blocking
        // copy off the main thread, and no thread is left over.
        HandlerThread handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper());
        handler.post(() -> {
            try {
                FileUtil.copyFolder(preloadMountPath, mPreloadPath);

                mMountCount.getAndIncrement();
                // With one XAPK entry, the first successful copy raises the count from 0 to 1 and
                // finishes. With two entries, only the second copy to finish would report
                // completion.
                if (wkContent.get() != null && mMountCount.get() == xAPKS.length) {// 次数复制缓存完成
                    // commit writes synchronously, so the "19_0" marker is stored before the
                    // listener learns that the cache is ready.
                    saveObbversion(wkContent.get());

                    // The watchdog is cancelled first, so a late timeout cannot set
                    // UNZIP_OBB_TIME_OUT after a success.
                    removeRunnable();
                    onCallbackMountObb(OBB_MOUNT_COMPLETE);
                    onCallbackComplete(clearCache, mPreloadMainPath);
                }
            } catch (
                    Exception e) {
                e.printStackTrace();
                removeRunnableAndCallbackError("copy fail :" + e.getMessage());
            } catch (
                    Error error) {
                error.printStackTrace();
                removeRunnableAndCallbackError("copy fail :" + error.getMessage());
            } finally {
                quitHandlerThread(handlerThread);
            }
        });
    }

    private void quitHandlerThread(HandlerThread handlerThread) {
        try {
            handlerThread.quit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void removeRunnable() {
        if (mHandler != null && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }
    }

    /**
     * Every mount and copy failure goes through this helper, so the watchdog never fires after an
     * error has already been reported.
     */
    private void removeRunnableAndCallbackError(String message) {
        removeRunnable();
        onCallbackError(message);
    }

    /**
     * 取消obb的挂载
     *
     * @param context
     */
    private void unmountObbFiles(Activity context) {
        try {

            String[] mFileNames = APKExpansionSupport.getAPKExpansionFiles(context, MAIN_VERSION, PATCH_VERSION);
            if (mFileNames == null || mFileNames.length <= 0) {
                return;
            }

            for (final String fileName : mFileNames) {
                if (mStorageManager.isObbMounted(fileName)) {
                    mStorageManager.unmountObb(fileName, true, new OnObbStateChangeListener() {
                        @Override
                        public void onObbStateChange(String path, int state) {
                            super.onObbStateChange(path, state);
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Afterwards isHaveMounted returns false, because the marker is gone. It relies on init having
     * set mPreloadMainPath.
     */
    public void deleteAllCache(Activity context) {
        FileUtil.deleteDirectoryIfExists(mPreloadMainPath);
        clearObbversion(context);
    }

    public void onDestory(Activity context) {
        // Pairs with the register call in init. It does not remove the pending watchdog from
        // mHandler.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Every XAPK entry must exist with its exact expected size. The first one that is missing or
     * has the wrong size returns false.
     */
    private boolean expansionFilesDelivered(Context context) {
        for (XAPKFile xf : xAPKS) {
            String fileName = Helpers.getExpansionAPKFileName(context, xf.isBase, xf.fileVersion);
            if (!Helpers.doesFileExist(context, fileName, xf.fileSize, false)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true only when the saved marker equals "19_0" and mPreloadPath contains files. A
     * matching marker with an empty directory still returns false.
     */
    public boolean isHaveMounted(Activity context) {
        String obbObbversion = getObbversion(context);
        if (!(MAIN_VERSION + "_" + PATCH_VERSION).equals(obbObbversion)) {
            return false;
        } else {
            return FileUtil.hasFilesIndirectory(mPreloadPath);
        }
    }

    private void saveObbversion(Activity context) {
        SharedPreferences mSharedPreferences = context.getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = mSharedPreferences.edit();
        edit.putString(OBB_VERSION, MAIN_VERSION + "_" + PATCH_VERSION);
        edit.commit();
    }

    private String getObbversion(Activity context) {
        SharedPreferences mSharedPreferences = context.getPreferences(Context.MODE_PRIVATE);
        return mSharedPreferences.getString(OBB_VERSION, "");
    }

    /**
     * Uses commit, so the removal is on disk before the copy that follows starts.
     */
    private void clearObbversion(Activity context) {
        SharedPreferences mSharedPreferences = context.getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = mSharedPreferences.edit();
        edit.remove(OBB_VERSION);
        edit.commit();
    }

    // ============================================ 异步下载 =====================start
    private void downloadObb(Activity context) {

        // Build an Intent to start this activity from the Notification
        Intent notifierIntent = null;
        try {
            // The notification reopens the same Activity class. CLEAR_TOP brings back an existing
            // instance instead of stacking a new one.
            notifierIntent = new Intent(context, context.getClass());
            notifierIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // The explicit immutability flag is required for PendingIntents on newer Android
            // versions. FLAG_UPDATE_CURRENT refreshes the extras of an existing intent.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notifierIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            // Start the download service (if required)
            int startResult = DownloaderClientMarshaller.startDownloadServiceIfRequired(context, pendingIntent, ObbDownloaderService.class);


            // A zero result goes straight to unzipObbFiles. Any other result tells the listener
            // that the download is running, and the work continues through EventBus events.
            if (startResult == 0) {
                //下载成功
                unzipObbFiles(context, false);
            } else {
                // 异步下载进度
                onCallbackDownloadObb(OBB_MOUNT);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Only printed; the listener gets no callback on this path.
            e.printStackTrace();
        }
    }

    private void onCallbackDownloadObb(final int stateCode) {
        // All four callbacks share this guard: a listener is present, no final result has run yet,
        // and the Activity is alive and not finishing.
        if (mIObbComplete != null && !mIsCallback && mActivity != null && !mActivity.isFinishing()) {
            mActivity.runOnUiThread(() -> mIObbComplete.onDownloadObb(stateCode));
        }
    }

    private void onCallbackMountObb(final int stateCode) {
        if (mIObbComplete != null && !mIsCallback && mActivity != null && !mActivity.isFinishing()) {
            mActivity.runOnUiThread(() -> mIObbComplete.onMountObb(stateCode));
        }
    }

    private void onCallbackComplete(final boolean clearCache, final String obbRoot) {
        if (mIObbComplete != null && !mIsCallback && mActivity != null && !mActivity.isFinishing()) {
            mActivity.runOnUiThread(() -> {
                mIObbComplete.onComplete(clearCache, obbRoot);
                // Set inside the UI runnable after the listener returns. This closes the guard for
                // every later callback, including any already checked but not yet posted.
                mIsCallback = true;
            });
        }
    }

    private void onCallbackError(final String msg) {
        if (mIObbComplete != null && !mIsCallback && mActivity != null && !mActivity.isFinishing()) {
            mActivity.runOnUiThread(() -> {
                mIObbComplete.onError(msg);
                mIsCallback = true;
            });
        }
    }

    /**
     * Runs on the main thread, so downLoad, mountObbFiles and the mount calls start there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvenMainThread(Message eventObj) {
        if (eventObj.what == EVENT_DOWNLOAD_OBB) {
            // Message.obj must hold an Integer. Any other type makes this cast throw.
            downLoad((int) eventObj.obj);
        }
    }

    private void downLoad(int state) {

        // Only code 5 and codes 14 through 19 have an effect. Every other code is ignored, so
        // progress states do not change any state here.
        switch (state) {
            case 5:
                // 下载完成：关闭通知，挂载obb文件
                ObbNotifyUtil.clearNotify(mActivity);
                mountObbFiles(mActivity);
                break;
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
                // 下载失败
                onCallbackError("Download ObbFile failure, state=" + state);
                break;
            default:
                break;
        }

    }

    /**
     * Posted from mountObbFiles and run on the main handler after 60 s. It records the timeout so
     * that the next init deletes the OBB files, and reports an error if the Activity is still
     * alive.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (mActivity != null && !mActivity.isFinishing()) {
                // The application context is passed to SPUtil, so the flag is written
                // independently of this Activity instance.
                SPUtil.getInstance(mActivity.getApplicationContext()).putBoolean(UNZIP_OBB_TIME_OUT, true);
                onCallbackError("start obb mode time out");
            }
        }
    };

    private void unzipObbFiles(final Activity context, final boolean clearCache) {
    }

    private void unZipFilesInThread(final Activity context, final boolean clearCache, final String filePath) {

        if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
            return;
        }

        final WeakReference<Activity> wkActivity = new WeakReference<>(context);
        HandlerThread handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // 解压文件
                UnZipUtil mUnZipUtil = new UnZipUtil();
                File mKeyFile = new File(filePath);
                mUnZipUtil.unzip(wkActivity.get(), mKeyFile, mPreloadPath, false, new PreloadUtil.UpZipCallback() {

                    @Override
                    public void progress(final int unZipProgress) {
                        wkActivity.get().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mIObbComplete.onObbUnZipProgress(unZipProgress);
                            }
                        });
                    }

                    @Override
                    public void finish(boolean isUnzip, String unZipMainPath, String errorMsg) {

                        mMountCount.getAndIncrement();
                        if (wkActivity.get() != null && mMountCount.get() == xAPKS.length) {
                            saveObbversion(wkActivity.get());
                            wkActivity.get().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (isUnzip) {
                                        onCallbackComplete(clearCache, mPreloadMainPath);
                                    } else {
                                        onCallbackError("copy fail");
                                    }
                                }
                            });
                        }
                    }
                }, "");
            }
        });
    }
    // ============================================ 异步下载 =====================end

}
