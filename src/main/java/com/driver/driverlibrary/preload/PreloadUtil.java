/*
 * Downloads a game resource zip from a URL into a zip cache folder, extracts it into a folder
 * derived from that URL, and records the extracted zip's URL in the activity's preferences so a
 * later call can skip the work. preloadGame is the entry point. If the zip file is already on
 * disk, it either reports success at once or extracts that file on the calling thread. Otherwise
 * downloadGameRes starts a background download through downRes, and on success upZipFile runs on
 * that same worker thread. Download progress is posted to the UI thread, while extraction progress
 * and the final PreloadCallback result arrive on whichever thread did the extraction. Static
 * helpers measure and clear the cache folders.
 */
package com.driver.driverlibrary.preload;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.driver.driverlibrary.UnZipUtil;
import com.driver.driverlibrary.util.CacheUtils;
import com.driver.driverlibrary.util.FileUtil;
import com.driver.driverlibrary.util.LogUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class PreloadUtil {
    private final static String TAG = "PreloadUtil";
    private static final String ZIP_VERSION = "zipVersion";
    public  static String preloadPath="/sdcard/egretGame/hzwmult/";
    /**
     * Cached, formatted cache size; getTotalCacheSize recomputes it and clearAllCache resets it to
     * "0K".
     */
    public static String totalCacheSize = "0K";
    private Activity mActivity;
    private boolean mIsHaveWriteExtPermisson;
    private String mZipPath;
    private DownLoadCallback mDownLoadCallback;
    /**
     * Content length of the latest download response, or -1 when the server sends none; it is
     * written on the download thread.
     */
    private int fileSize;
    private UpZipCallback mUpZipCallback;
    /**
     * Shared by every loopDir call and never cleared, so a second call appends to the first call's
     * output.
     */
    private StringBuffer mStringBuffer;
    private String mUrl;
    private String mUnZipMainPath;
    private String mUnZipPath;
    private boolean isDownloadFinish = false;
    private String mZipUrl;
    private PreloadCallback mPreloadCallback;

    /**
     * Only builds the path string under the app-specific external files directory; it does not
     * create the folder.
     */
    public static String getPreloadPath(Context context) {
        return context.getExternalFilesDir(null)+"/egretGame/";
    }

    /**
     * The three working paths are fixed here from the permission flag and the url, and only
     * deleteAllCache recomputes them.
     */
    public PreloadUtil(Activity context, boolean isHaveWriteExtPermission,String url) {
        mActivity = context;
        mIsHaveWriteExtPermisson = isHaveWriteExtPermission;
        mUrl = url;
        setDefaultPaths();

    }

    /**
     * mZipPath and mUnZipPath are later joined directly with file names, so these FileUtil results
     * are expected to end with a separator.
     */
    private void setDefaultPaths() {
        mZipPath = FileUtil.getZipPath(mActivity, mIsHaveWriteExtPermisson);
        // 设置默认的主路径（其实是父路径，根据url来生成子路径）
        mUnZipMainPath = FileUtil.getEgretMainPath(mActivity, mIsHaveWriteExtPermisson);
        // 设置默认的路径
        mUnZipPath = FileUtil.getEgretPath(mActivity, mIsHaveWriteExtPermisson, mUrl);
    }

    public String getZipPath() {
        return mZipPath;
    }

    public String getUnZipMainPath() {
        return mUnZipMainPath;
    }

    public String getUnZipPath() {
        return mUnZipPath;
    }

    public void preloadGame(String zipUrl,String zipName,DownLoadCallback downLoadCallback, UpZipCallback upZipCallback,PreloadCallback callback) {
        mDownLoadCallback = downLoadCallback;
        mUpZipCallback = upZipCallback;
        this.mZipUrl = zipUrl;
        mPreloadCallback = callback;
        //        download game zip

        if (checkExist(zipUrl, mZipPath)) {
            // Stored version equals this URL and the unzip folder has files, so nothing is
            // extracted again.
            if (isHaveZiped(zipUrl)) {
                if (mPreloadCallback != null)
                    mPreloadCallback.downloadFinish(true, "已经存在了ZIP包了", mUnZipMainPath);
            }else {
                // Same file-name derivation as checkExist, so this points at the file that check
                // just found.
                String[] strings = zipUrl.split("/");
                String key = strings[strings.length - 1];
                String zipPath = mZipPath + key;
                // 解压
                upZipFile(new File(zipPath), mUnZipPath);
            }

        } else {
            // just downloadGameRes zip package
            downloadGameRes(zipUrl, mZipPath, mDownLoadCallback);
        }
    }

    /**
     * Returns the first regular file, in listing order, whose name contains "html", or
     * "index.html" when none matches; listing order is not sorted, so with several html files the
     * choice is not fixed.
     */
    public String getIndexHtml(String path) {
        String indexHtml = "index.html";
        File file = new File(path);
        File[] files = file.listFiles();
        for (File child : files) {
            if (child.isFile() && child.getName().contains("html")) {
                indexHtml = child.getName();
                break;
            }
        }

        return indexHtml;
    }

    private String getIndexByZipUrl() {
        if (TextUtils.isEmpty(mZipUrl)) {
            // 没有zip包的时候，无法取得名称
            return "index.html";
        }
        int lastSeparatorIndex = mZipUrl.lastIndexOf("/");
        return mZipUrl.substring(lastSeparatorIndex + 1).replaceAll(".zip", ".html");
    }

    /**
     * 清除缓存的资源
     */

    public void deleteCache() {
        // Removes only the downloaded zips; extracted files under the unzip paths are left in
        // place.
        File zipFolder = new File(mZipPath);
        deleteDirWihtFile(zipFolder);

    }

    /**
     * True when path plus the URL's last segment exists; it does not check that the file is
     * complete or a valid zip.
     */
    private boolean checkExist(String url, String path) {
        String[] strings = url.split("/");
        String key = strings[strings.length - 1];
        String fullPath = path + key;
        File file = new File(fullPath);
        // check exist
        if (file.exists()) {
            LogUtil.i(TAG, "file:zip已经存在");

            return true;
        }
        return false;
    }

    private boolean checkHtmlExist(String htmlName) {
        File unzipFile = new File(mUnZipPath);
        File[] files = unzipFile.listFiles();
        for (File file : files) {
            if (file.isFile() && file.getName().contains(htmlName)) {
                return true;
            }
        }
        return false;
    }

    private static String getFileDirByUrl(String fileUrl) {
        return fileUrl.substring(0, fileUrl.lastIndexOf('/') + 1).replaceFirst("://", "/").replace(":", "#0A");
    }

    /**
     * Repeats the existence check. When the zip is already there it reports success without
     * extracting it.
     */
    private void downloadGameRes(String url, String path, final DownLoadCallback downLoadCallback) {
        String[] strings = url.split("/");
        String key = strings[strings.length - 1];
        String fullPath = path + key;
        final File zipFile = new File(fullPath);
        if (zipFile.exists()) {
            LogUtil.i(TAG, "zip包已经存在");

            if (mPreloadCallback != null)
                mPreloadCallback.downloadFinish(true, "zip包已经存在", mUnZipMainPath);

            return;
        }
        // Wraps the caller's callback so that progress reaches it on the UI thread through
        // runOnUiThread. downloadFinish runs on the download thread, so a successful download is
        // extracted there too.
        downRes(url, zipFile, new PreloadUtil.DownLoadCallback() {
            @Override
            public void progress(final int downProgress) {

                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        downLoadCallback.progress(downProgress);
                    }
                });

            }

            @Override
            public void downloadFinish(boolean finish) {
                // 解压
                if (finish) {
                    upZipFile(zipFile, mUnZipPath);
                } else {
                    if (mPreloadCallback != null)
                        mPreloadCallback.downloadFinish(false, "下载失败", mUnZipMainPath);
                }


            }

        });

    }

    private void downRes(final String normalUrl, final File file, final DownLoadCallback downLoadCallback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection con = null;
                InputStream inputStream = null;
                FileOutputStream fos = null;
                boolean downloadFinish = false;
                try {
                    File tempFile = FileUtil.recreateFile(file.getPath() + ".temp");
                    FileUtil.deleteFileIfExists(file.getPath());

                    URL url = new URL(normalUrl);
                    con = (HttpURLConnection) url.openConnection();
                    // Read before the status check, so even a non-200 answer sets the shared
                    // field.
                    fileSize = con.getContentLength();
                    if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        inputStream = con.getInputStream();
                        fos = new FileOutputStream(tempFile, true);
                        // 4 KB chunks. Progress is total*100/fileSize before each write: after
                        // 2048 of 8192 bytes it reports 25. The long multiplication avoids int
                        // overflow for large files.
                        byte[] buf = new byte[1024 * 4];
                        int len = -1;
                        long total = 0;
                        while ((len = inputStream.read(buf)) != -1) {
                            total += len;
                            // Without a length (chunked, or 0) the progress stays 0.
                            int progress = fileSize > 0 ? (int) ((total * 100) / fileSize) : 0;
                            downLoadCallback.progress(progress);
                            fos.write(buf, 0, len);
                        }

                    }

                    if (fileSize == file.length()) {
                        isDownloadFinish = true;
                    }
                    // Only a 200 answer's body becomes the zip; any other answer is a failed download.
                    downloadFinish = con.getResponseCode() == HttpURLConnection.HTTP_OK && tempFile.renameTo(file);
                } catch (Exception e) {
                    // Reported once, as a failure, by finally.
                    e.printStackTrace();
                } finally {
                    try {
                        if (fos != null)
                            fos.close();
                        if (inputStream != null)
                            inputStream.close();
                        if (con != null)
                            con.disconnect();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Called exactly once per thread, including after an exception, with
                    // downloadFinish still false unless the rename succeeded.
                    downLoadCallback.downloadFinish(downloadFinish);
                }
            }

        }).start();

    }

    private void unzip(File zipFile) {
        String targetPath =  zipFile.getParent() + "/";
        FileInputStream fis = null;
        ZipInputStream zis = null;
        ZipEntry ze = null;

        try {
            fis = new FileInputStream(zipFile.getAbsolutePath());
            zis = new ZipInputStream(fis);
            if (zis.available() == 0) {
                return;
            }

            while ((ze = zis.getNextEntry()) != null) {

                byte[] buffer = new byte[4096];
                String fileName = ze.getName();

                File newFile = new File(targetPath + fileName);


                if(!newFile.getCanonicalPath().startsWith(targetPath)){
                    continue;
                }

                if (fileName.endsWith("/")) {
                    newFile.mkdirs();
                    continue;
                }
                File parentFile = new File(newFile.getParent());
                if (!(parentFile.getCanonicalPath() + File.separator).startsWith(targetPath)) {

                    continue;
                }
                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }
                FileOutputStream fos = new FileOutputStream(newFile);
                BufferedOutputStream bufferOutputStream = new BufferedOutputStream(fos, 1024 * 4);
                int size = -1;
                while ((size = zis.read(buffer, 0, 4096)) != -1) {
                    bufferOutputStream.write(buffer, 0, size);
                }

                bufferOutputStream.flush();
                bufferOutputStream.close();
            }
            zis.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (mPreloadCallback != null)
                mPreloadCallback.downloadFinish(false, e.getMessage(), mUnZipMainPath);
            return;
        }
        if (mPreloadCallback != null)
            mPreloadCallback.downloadFinish(true, "解压完成", mUnZipMainPath);
    }

    /**
     * Sums the uncompressed size of every entry as recorded in the zip directory. An IOException
     * is swallowed, and the sum so far is returned, 0 if it fails at once.
     */
    private static long getZipSize(String zipName) {
        long size = 0;
        try {
            ZipFile zipFile = new ZipFile(zipName);
            Enumeration enumeration = zipFile.entries();
            while (enumeration.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) enumeration.nextElement();
                size += entry.getSize();
            }
        } catch (IOException e) {
        }
        return size;
    }

    /**
     * Extracts with ZipFile, creating directory entries and copying file entries in 1 KB chunks.
     * Progress is cumulative bytes over getZipSize: after 512 KB of a 2048 KB total it reports 25.
     * A zipSize of 0 makes that division throw, which the second catch turns into a failure
     * callback.
     */
    private void upZipFile(final File zipFile, String unZipPath) {
        try {
            ZipFile zipMin = new ZipFile(zipFile);
            Enumeration<?> entriesMin = zipMin.entries();
            final long zipSize = getZipSize(zipFile.getPath());
            long total = 0;
            byte[] buf = new byte[1024];
            while (entriesMin.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entriesMin.nextElement();
                if (entry.isDirectory()) {
                    String entryName = unZipPath + entry.getName();
                    // Directory names alone are re-decoded by taking the name's ISO-8859-1 bytes
                    // as GB2312; file entry names go to getRealFileName unchanged.
                    entryName = new String(entryName.getBytes("8859_1"), "GB2312");
                    File file = new File(entryName);
                    // Entries whose canonical path does not start with unZipPath, such as names
                    // containing "../", are skipped. If unZipPath is not itself in canonical form,
                    // every entry is skipped.
                    if(!file.getCanonicalPath().startsWith(unZipPath)){
                        continue;
                    }
                    file.mkdir();
                } else {
                    File file = getRealFileName(unZipPath, entry.getName());

                    if(!file.getCanonicalPath().startsWith(unZipPath)){
                        continue;
                    }

                    // Any existing file is removed before it is rewritten from the archive.
                    if (file.exists()) {
                        file.delete();
                    }
                    OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(file));
                    InputStream inputStream = new BufferedInputStream(zipMin.getInputStream(entry));
                    int len = -1;
                    while ((len = inputStream.read(buf, 0, 1024)) != -1) {
                        total += len;
                        // mUpZipCallback is used without a null check, so it must be set for any
                        // archive that contains files.
                        mUpZipCallback.progress((int) ((total * 100) / zipSize));
                        outputStream.write(buf, 0, len);
                    }
                    inputStream.close();
                    outputStream.close();
                }
            }
            zipMin.close();
        } catch (IOException e) {
            e.printStackTrace();
            if (mPreloadCallback != null)
                mPreloadCallback.downloadFinish(false, e.getMessage(), mUnZipMainPath);
            e.printStackTrace();
            return;
        } catch (Exception e1) {

            e1.printStackTrace();
            if (mPreloadCallback != null)
                mPreloadCallback.downloadFinish(false, e1.getMessage(), mUnZipMainPath);
            return;
        }

        // The zip URL is saved as the current version, and success is reported, only when a
        // PreloadCallback was given; isHaveZiped compares against this saved value.
        if (mPreloadCallback != null) {
            saveZipVersion(mZipUrl);
            mPreloadCallback.downloadFinish(true, "解压完成", mUnZipMainPath);
        }


    }

    /**
     * Creates each intermediate directory of a "/"-separated entry name under baseDir and returns
     * the leaf file. For baseDir "/x/" and "res/img/a.png" it ensures "/x/res/" and "/x/res/img/"
     * exist and returns "/x/res/img/a.png". A name with no "/" maps straight into baseDir.
     */
    private static File getRealFileName(String baseDir, String absFileName) throws IOException {
        String[] dirs = absFileName.split("/");
        if (dirs.length > 1) {
            String tempPath = baseDir;

            for (int i = 0; i < dirs.length - 1; i++) {
                tempPath += (dirs[i] + "/");
                File dir = new File(tempPath);
                if (!dir.exists()) {
                    // A missing directory is created only when its canonical path stays under
                    // baseDir.
                    if (dir.getCanonicalPath().startsWith(baseDir))
                    dir.mkdirs();
                }
            }


            return new File(tempPath, dirs[dirs.length - 1]);
        } else {
            return new File(baseDir, absFileName);
        }

    }

    /**
     * Depth-first listing: each file's name comes before the name of the directory that holds it.
     * A folder "a" holding "b.txt" yields "b.txt\na\n".
     */
    public StringBuffer loopDir(String path) {
        loopDir(new File(path));
        return mStringBuffer;
    }

    private void loopDir(File dir) {
        if (mStringBuffer == null)
            mStringBuffer = new StringBuffer();

        if (dir != null && dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            for (File file : files) {
                if (file.isFile()) {
                    mStringBuffer.append(file.getName() + "\n");
                } else if (file.isDirectory()) {
                    loopDir(file);
                }
            }
            mStringBuffer.append(dir.getName() + "\n");
        }
    }

    /**
     * Deletes files first and then recurses into subfolders, so each directory is empty when its
     * own delete runs. listFiles returns null for a path that is not a readable directory.
     */
    public static void deleteDirWihtFile(File dir) {
        if (dir == null)
            return;
        boolean isHaveListFiles = dir.listFiles()!=null;
        // An existing directory that gives no listing gets a single delete attempt.
        if (dir.exists() && dir.isDirectory()&&!isHaveListFiles) {
            dir.delete();
            return;
        }
        if (isHaveListFiles){
            try{
            for (File file : dir.listFiles()) {
                if (file.isFile()) {
                    file.delete();
                } else if (file.isDirectory()) {
                    deleteDirWihtFile(file);
                }
            }
            // A NullPointerException from listing a child during the loop is logged and stops this
            // level.
            dir.delete();}catch (NullPointerException ex){
                Log.e(TAG,ex.toString());
            }
        }
    }

    /**
     * 根据zip的地址，来判断当前的资源版本是否已经是最新的版本了
     *
     * @param url zip包的url地址
     * @return 当前的zip地址已经是正在使用的版本，返回true，否则都是false
     */
    public boolean isHaveZiped(String url) {
        // Both conditions are needed: a matching saved URL alone is not enough if the unzip folder
        // was emptied.
        return getZipVersion().equals(url) && FileUtil.hasFilesIndirectory(mUnZipPath);
    }

    /**
     * 保存正在使用 或者说解压后的版本号
     */
    private void saveZipVersion(String version) {
        if (mActivity != null) {
            // getPreferences is the preference file private to this activity class. commit writes
            // synchronously, so the version is on disk before the success callback.
            SharedPreferences.Editor edit = mActivity.getPreferences(Context.MODE_PRIVATE).edit();
            edit.putString(ZIP_VERSION, version);
            edit.commit();
        }
    }

    /**
     * Empty string when there is no activity or nothing was saved, so it never equals a non-empty
     * URL.
     */
    private String getZipVersion() {
        String version = "";
        if (mActivity != null)
            version = mActivity.getPreferences(Context.MODE_PRIVATE).getString(ZIP_VERSION, "");
        return version;
    }

    private void clearZipVersion() {
        if (mActivity != null) {
            SharedPreferences.Editor edit = mActivity.getPreferences(Context.MODE_PRIVATE).edit();
            edit.remove(ZIP_VERSION);
            edit.commit();
        }
    }


    /**
     * Order matters: zips are deleted, paths are recomputed, and the version is cleared so that
     * the next isHaveZiped returns false.
     */
    public void deleteAllCache() {
        deleteCache();
        setDefaultPaths();
        clearZipVersion();
    }

    /**
     * Static counterpart that needs no instance. It always uses the paths for granted write
     * permission, deletes the "https" folder under the main path and the zip folder, and stores
     * empty versions through UnZipUtil.
     */
    public static void clearAllCache(Activity ctx){

        String unzipMainPath = FileUtil.getEgretMainPath(ctx, true);
        String zipPath = FileUtil.getZipPath(ctx, true);
        deleteFile(unzipMainPath+"https");
        deleteFile(zipPath);
        UnZipUtil unZipUtil = new UnZipUtil(ctx);
        unZipUtil.saveZipVersion("");
        unZipUtil.saveUnZipVersion("","");

        totalCacheSize ="0K";

    }

    private static void deleteFile(String path) {
        File zipFolder = new File(path);
        deleteDirWihtFile(zipFolder);
    }

    /**
     * Adds the sizes of the same two folders that clearAllCache deletes, formats the total with
     * CacheUtils, and caches the text in totalCacheSize.
     */
    public static String getTotalCacheSize(Activity ctx) {

        String unzipMainPath = FileUtil.getEgretMainPath(ctx, true);
        String zipPath = FileUtil.getZipPath(ctx, true);
        totalCacheSize = CacheUtils.getFormatSize(CacheUtils.getFolderSize( new File(zipPath))
                + CacheUtils.getFolderSize(new File(unzipMainPath + "https")));
        return totalCacheSize;

    }

    /**
     * Receives the final outcome of a preload, a message, and the main unzip path.
     */
    public interface PreloadCallback {
        void downloadFinish(boolean finish, String resultMessage, String unZipMainPath);
    }

    /**
     * progress receives a percentage from 0 to 100, or 0 throughout when the download has no
     * content length.
     */
    public interface DownLoadCallback {
        void progress(int progress);

        void downloadFinish(boolean finish);
    }

    /**
     * upZipFile reports extraction percentages through progress.
     */
    public interface UpZipCallback {
        void progress(int progress);

        void finish(boolean finish, String unZipMainPath, String resultMessage);
    }


}
