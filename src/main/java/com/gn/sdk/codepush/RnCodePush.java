/*
 * Downloads a zipped React Native JS bundle, unpacks it and records where the bundle file lives.
 * The process singleton is created lazily with a double-checked lock on a volatile field.
 * updateBundle stops early if the server's file name equals compileBundleFile or the stored zip's
 * name. Otherwise it downloads into files/bundle_zip, unzips into files/bundle_file and picks out
 * the .bundle or .jsbundle file. setJSBundleFile then stores both paths under key_bundle_zip and
 * key_bundle_file, deleting the previous files. getJSBundleFile reads key_bundle_file back, so
 * these two preference keys are the state that connects an update to a later launch.
 */
package com.gn.sdk.codepush;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.gn.sdk.RequestReport.ExecutorMgr;
import com.gn.sdk.codepush.bean.UpdateBundleBean;
import com.gn.sdk.codepush.core.Callback;
import com.gn.sdk.codepush.core.Core;
import com.gn.sdk.codepush.core.FileUtil;
import com.gn.sdk.codepush.core.Listener;
import com.gn.sdk.codepush.core.Msg;
import com.gn.sdk.codepush.core.Msg_game;
import com.gn.sdk.codepush.other.ProgressInfo;
import com.gn.sdk.util.SPUtil;

import java.io.File;

public class RnCodePush {
    private static volatile RnCodePush mRnCodePush = null;
    /**
     * Only forceUpdate writes this field, setting it to null. While it is null, getJSBundleFile
     * checks the stored preference path.
     */
    private String localBundleFile;
    /**
     * The bundle name built into the app. checkServerVersionSame compares it with the server's
     * file name.
     */
    private String compileBundleFile;

    public static RnCodePush getInstance() {
        if (mRnCodePush == null) {
            synchronized (ExecutorMgr.class) {
                if (mRnCodePush == null) {
                    mRnCodePush = new RnCodePush();
                }
            }
        }
        return mRnCodePush;
    }

    public String getCompileBundleFile() {
        return this.compileBundleFile;
    }

    public void setCompileBundleFile(String bundleFile) {
        this.compileBundleFile = bundleFile;
    }

    /**
     * Returns the stored key_bundle_file path if it names an existing regular file. Otherwise it
     * returns localBundleFile, which is null until set.
     */
    public String getJSBundleFile(Context context) {
        if (this.localBundleFile == null) {
            String localBundle = SPUtil.getInstance(context).getString("key_bundle_file");
            if (!TextUtils.isEmpty(localBundle)) {
                File bundleFile = new File(localBundle);
                if (bundleFile.isFile() && bundleFile.exists()) {
                    Log.e("ReactNativeJS-Rn", "localBundleFile=" + localBundle);
                    return localBundle;
                }
            }
        }
        Log.e("ReactNativeJS-Rn", "localBundleFile=" + this.localBundleFile);
        return localBundleFile;
    }

    /**
     * result[0] is the downloaded zip and result[1] the unzipped bundle. Preferences change only
     * when the bundle file exists.
     */
    private void setJSBundleFile(Context context, String[] result) {
        if (result != null) {
            File zipFile = new File(result[0]);
            File jsFile = new File(result[1]);
            if (jsFile.isFile() && jsFile.exists()) {
                // A bundle file unzipped to the last one's path has replaced it: only the last zip goes.
                if (jsFile.getAbsolutePath().equals(SPUtil.getInstance(context).getString("key_bundle_file"))) {
                    deleteFile(SPUtil.getInstance(context).getString("key_bundle_zip"));
                } else {
                    // The new bundle sits at a different path, so the old zip and the old bundle
                    // file are both deleted before the new paths are recorded.
                    deleteLastBundle(context);
                }
                SPUtil.getInstance(context).putString("key_bundle_zip", zipFile.getAbsolutePath());
                SPUtil.getInstance(context).putString("key_bundle_file", jsFile.getAbsolutePath());
            }
        }
    }

    public void deleteLastBundle(Context context) {
        deleteFile(SPUtil.getInstance(context).getString("key_bundle_zip"));
        deleteFile(SPUtil.getInstance(context).getString("key_bundle_file"));
    }

    public void forceUpdate() {
        this.localBundleFile = null;
    }

    /**
     * Returns true only when compileBundleFile is non-empty and exactly equals serverName. It
     * returns false in every other case.
     */
    private boolean checkServerVersionSame(String serverName) {
        try {
            if (!TextUtils.isEmpty(compileBundleFile)) {
                if (compileBundleFile.equals(serverName)) {
                    return true;
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Returns the text after the last '/' ("a/b/c.zip" gives "c.zip") and returns the whole string
     * if there is no '/'.
     */
    public static String getNameFromUrl(String url) {
        return url.substring(url.lastIndexOf("/") + 1);
    }

    public void updateBundle(final Activity activity, final UpdateBundleBean opt,
                             final Callback<UpdateBundleBean.Result_updateBundle> callback,
                             final OnProgressListener listener) {
        String fileName = getNameFromUrl(opt.path);
        //版本一致 不需下载，跳过不下载环节
        if (checkServerVersionSame(fileName)) {
            // The built-in bundle is current, so downloaded files are removed. getJSBundleFile's
            // isFile check then fails, and it falls back to localBundleFile.
            deleteLastBundle(activity);
            if (callback != null) {
                callback.success(new UpdateBundleBean.Result_updateBundle(0));
            }
            return;
        }
        // A stored zip with the same file name means this bundle is already installed. Result code
        // 0 means nothing changed; 1 means a new bundle was recorded.
        String currentBundle = SPUtil.getInstance(activity).getString("key_bundle_zip");
        if (!TextUtils.isEmpty(currentBundle) && new File(currentBundle).getName().equals(fileName)) {
            if (callback != null) {
                callback.success(new UpdateBundleBean.Result_updateBundle(0));
            }
            return;
        }

        //下载 bundle 压缩包
        FileUtil.DownloadOpt downloadOpt = new FileUtil.DownloadOpt();
        downloadOpt.connectTimeout = opt.connectTimeout;
        downloadOpt.checkExists = true;
        downloadOpt.onProgress = new Listener<ProgressInfo>() {
            @Override
            protected void onHandler(ProgressInfo progressInfo) {
                if (listener != null) {
                    listener.onHandler(progressInfo);
                }
            }
        };
        // Keeping the server's file name on disk is what lets the key_bundle_zip name check above
        // detect a repeat update.
        String zipPath = activity.getFilesDir().getAbsolutePath() + "/bundle_zip/" + fileName;
        FileUtil.download(opt.cdnList, opt.path, zipPath, opt.tryCount, downloadOpt, listener, new Callback<FileUtil.DownloadResult>() {
            @Override
            protected void onHandler(Msg msg, FileUtil.DownloadResult result) {
                // A non-null msg means the download failed; result is not read in that case.
                if (msg != null) {
                    if (callback != null) {
                        callback.fail(msg);
                    }
                    return;
                }
                try {
                    final String unZipDir = activity.getFilesDir().getAbsolutePath() + "/bundle_file/";
                    // An array is used so the anonymous unzip listener can write the bundle path
                    // found; slot 0 holds the zip path.
                    final String[] bundleFile = new String[]{result.realPath, ""};
                    FileUtil.unzip(new File(result.realPath), unZipDir, false, new Listener<ProgressInfo>() {
                        @Override
                        protected void onHandler(ProgressInfo progressInfo) {
                            if (listener != null) {
                                listener.onHandler(progressInfo);
                            }

                            // Each extracted entry is checked. When several .bundle or .jsbundle
                            // files match, the last one reported wins, and names starting with
                            // "._" are skipped.
                            if (!TextUtils.isEmpty(progressInfo.curFile)) {
                                File file = new File(unZipDir, progressInfo.curFile);
                                if (file.isFile() && file.exists()) {
                                    if ((file.getName().endsWith(".bundle") || file.getName().endsWith(".jsbundle")) && !file.getName().startsWith("._")) {
                                        bundleFile[1] = file.getAbsolutePath();
                                    }
                                }
                            }

                            // If the activity is finishing when unzipping completes, neither
                            // success nor fail is called.
                            if (progressInfo.complete && !activity.isFinishing()) {//解压完毕
                                if (TextUtils.isEmpty(bundleFile[1])) {
                                    if (callback != null) {
                                        callback.fail(new Msg_game("main_bundle_not_exist"));
                                    }
                                } else {
                                    // The paths are recorded on the UI thread. "immediate" mode
                                    // also clears localBundleFile and emits Core.ON_UPDATE_BUNDLE;
                                    // any other mode only records the paths.
                                    activity.runOnUiThread(() -> {
                                        RnCodePush.getInstance().setJSBundleFile(activity, bundleFile);
                                        if ("immediate".equals(opt.updateMode)) {
                                            RnCodePush.getInstance().forceUpdate();
                                            Core.emitter.emit(Core.ON_UPDATE_BUNDLE);
                                        }
                                        if (callback != null) {
                                            callback.success(new UpdateBundleBean.Result_updateBundle(1));
                                        }
                                    });
                                }
                            }
                        }
                    });
                } catch (Callback.MsgException e) {
                    if (callback != null) {
                        callback.fail(e);
                    }
                } catch (Exception | Error e) {
                    if (callback != null) {
                        callback.fail(new Msg_game("update_bundle_error", e.getMessage()));
                    }
                }
            }
        });
    }

    /**
     * Ignores empty paths and anything that is not an existing regular file. After deleting, it
     * also calls FileUtil.deleteFileDownloadSize for the file.
     */
    private void deleteFile(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.isFile() && file.exists()) {
                file.delete();
                FileUtil.deleteFileDownloadSize(file);
            }
        }
    }

    /**
     * onHandler receives both download and unzip progress; FileUtil.download also receives this
     * listener.
     */
    public interface OnProgressListener {
        void onStart(String url);

        void onHandler(ProgressInfo progress);
    }
}
