/*
 * Downloads files over HTTP GET on a shared cached thread pool, either to a file or into memory,
 * and extracts zip streams into a directory. It also offers byte, Base64, inflate,
 * path-resolution, recursive-delete and tree-listing helpers. Downloads run as pool tasks and
 * report through a Callback, and the CDN overload retries by calling itself again with the next
 * attempt index until every mirror has been tried tryCount times. File downloads keep a sidecar
 * '<path>.modownloadsize' file holding the server's content length, which later calls read to
 * decide whether an existing or partial file can be reused. Both download paths copy bytes through
 * toOutputStream, which handles resume offsets, cancellation and progress.
 */
package com.gn.sdk.codepush.core;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Base64;
import android.util.Log;

import com.gn.sdk.codepush.RnCodePush;
import com.gn.sdk.codepush.other.ProgressInfo;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtil {

    /**
     * Unbounded pool used by both asynchronous download overloads; each download is one task, so
     * callbacks from those paths run on a pool thread rather than the caller's.
     */
    public static ExecutorService cachedThreadPool=Executors.newCachedThreadPool();
    public static String TAG= "FileUtil";

    /**
     * 下载配置参数
     */
    public static class DownloadOpt{
        /**
         * Two minutes in milliseconds; a value of zero or less makes the download fall back to 20
         * seconds.
         */
        public int connectTimeout=2*60*1000;
        /**
         * Read between reads in toOutputStream; once its yes flag is set, copying stops and the
         * download reports a cancel failure instead of success.
         */
        public Canceller canceller;
        /**
         * 是否先下载到临时文件再重命名
         */
        public boolean renameMode;

        /**
         * 续传模式
         */
        public boolean resumeMode;
        /**
         * When true, a file download succeeds at once, with no request, if the destination exists
         * and its saved size is 0 (unknown) or equals the file's length.
         */
        public boolean checkExists=false;
        /**
         * Receives one shared ProgressInfo carrying the content length as max and the running byte
         * count, plus a last report with complete set.
         */
        public Listener<ProgressInfo> onProgress;
    }

    public static class DownloadResult{
        /**
         * HTTP status of the request; stays 0 when the download ends before a response is read.
         */
        public int responseCode;
        /**
         * Absolute path of the destination file, filled in before any network work.
         */
        public String realPath;
    }

    /**
     * 下载文件
     * @param urlString 目标url
     * @param dstPath 输出文件路径
     * @param opt 配置
     */
    public static void download(String urlString, String dstPath, DownloadOpt opt, Callback<DownloadResult> callback){
        // A malformed URL is reported synchronously on the caller's thread; every other outcome
        // arrives later from the pool.
        URL url;
        try {
            url = new URL(urlString);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            callback.fail(new Msg_http(Msg_http.CODE_invalidUrl,urlString,e.getMessage()));
            return;
        }
        download(url,dstPath,opt,callback);
    }

    /**
     * 下载
     * @param cdnList cdn列表
     * @param urlPath 文件相对路径
     * @param dstPath 目标路径
     * @param tryCount 重试次数
     * @param opt 参数
     * @param listener 进度监听
     * @param callback 完成回调
     */
    public static void download(String[] cdnList, final String urlPath, final String dstPath, int tryCount, final DownloadOpt opt, RnCodePush.OnProgressListener listener, final Callback<DownloadResult> callback){
        // Starts the retry chain at attempt index 0.
        download(cdnList,urlPath,dstPath,tryCount,0,opt,listener,callback);
    }

    /**
     * 下载
     * @param cdnList cdn列表
     * @param urlPath 文件相对路径
     * @param dstPath 目标路径
     * @param tryCount 重试次数
     * @param tryIndex 重试索引
     * @param opt 参数
     * @param listener 进度监听
     * @param callback 完成回调
     */
    protected static void download(final String[] cdnList, final String urlPath, final String dstPath, int tryCount, final int tryIndex, final DownloadOpt opt, final RnCodePush.OnProgressListener listener, final Callback<DownloadResult> callback){
        // A non-positive tryCount is treated as a single pass over the mirror list.
        tryCount=(tryCount<=0)?1:tryCount;
        // Total attempts are cdnList.length * tryCount; e.g. 2 mirrors and 3 tries allow indices
        // 0..5, and index 6 ends with a retry failure.
        if((cdnList.length*tryCount)<=tryIndex){
            callback.fail(new Msg_http(Msg_http.CODE_retryDownloadFailed, urlPath,"tryCount_download_failed"));
            return;
        }
        // Mirrors are used round-robin, so with 2 mirrors index 3 uses cdnList[1] and index 4 goes
        // back to cdnList[0].
        String cdn=cdnList[tryIndex%cdnList.length];
        // A slash is inserted only when the CDN lacks a trailing one; urlPath itself is appended
        // unchanged.
        String url=(cdn.endsWith("/")?(cdn):(cdn+"/"))+urlPath;
        // onStart fires once, for the first attempt only, with the first mirror's URL.
        if(listener!=null && tryIndex==0){
            listener.onStart(url);
        }
        final int finalTryCount = tryCount;
        // Any failure message, including HTTP errors and cancellation, starts the next attempt;
        // the recursion runs on the pool thread that reported the failure, and each attempt queues
        // a new task.
        download(url, dstPath, opt, new Callback<DownloadResult>() {
            @Override
            protected void onHandler(Msg msg, DownloadResult downloadPathInfo) {
                if(msg!=null){
                    Log.e(TAG,msg.toString());
                    download(cdnList, urlPath, dstPath, finalTryCount,tryIndex+1,opt,listener,callback);
                }else{
                    callback.success(downloadPathInfo);
                }
            }
        });
    }

    /**
     * 下载文件
     * @param url 目标url
     * @param dstPath 输出文件路径
     * @param opt 配置
     */
    public static void download(final URL url, final String dstPath, final DownloadOpt opt, final Callback<DownloadResult> callback){
        // Taken from opt here so the copy loop and the final cancel check see the same Canceller.
        final Canceller canceller = opt.canceller;
        cachedThreadPool.execute(new Runnable() {
            // Runs the whole file download synchronously on the pool thread; each exit path
            // reports exactly once through callback.
            protected void handle(final URL url,final File distFile, final DownloadOpt opt, final Callback<DownloadResult> callback){
                DownloadResult outResult=new DownloadResult();
                outResult.realPath=distFile.getAbsolutePath();
                // Length recorded by an earlier download of this path, or 0 when no sidecar exists
                // or it cannot be parsed.
                long fileDownloadSize = getFileDownloadSize(distFile);

                // The existing file counts as complete when no size was recorded or the recorded
                // length matches, e.g. a saved 5000 and a 5000-byte file.
                if(opt.checkExists && distFile.exists() && (fileDownloadSize==0 || fileDownloadSize==distFile.length())){
                    callback.success(outResult);
                    return;
                }
                // 创建父目录
                File parentFile=distFile.getParentFile();
                // A failed mkdirs aborts before any connection is opened.
                if(!parentFile.exists()){
                    boolean mkdirs=parentFile.mkdirs();
                    if(!mkdirs){
                        callback.fail(new Msg_file(Msg_file.CODE_mkdirFailed,parentFile,"parentDirMkdirsFailed"));
                        return;
                    }
                }

                // 连接
                HttpURLConnection urlConnection;
                try {
                    urlConnection=(HttpURLConnection) url.openConnection();
                } catch (IOException e) {
                    e.printStackTrace();
                    callback.fail(new Msg_http(Msg_http.CODE_openConnectionFailed, url,e.getMessage()));
                    return;
                }

                try {
                    // Only the connect timeout is set here; no read timeout is configured.
                    urlConnection.setConnectTimeout((opt.connectTimeout>0)?(opt.connectTimeout):(20*1000));
                    urlConnection.setRequestMethod("GET");
                    urlConnection.connect();
                } catch (IOException e) {
                    e.printStackTrace();
                    callback.fail(new Msg_http(Msg_http.CODE_connectFailed, url,e.getMessage()));
                    return;
                }
                InputStream in;
                try {
                    in = urlConnection.getInputStream();
                } catch (IOException e) {
                    e.printStackTrace();
                    callback.fail(new Msg_http(Msg_http.CODE_getInputStreamFailed, url,e.getMessage()));
                    return;
                }
                FileOutputStream outputStream=null;
                try {
                    // Any status other than 200 is treated as a failure.
                    outResult.responseCode=urlConnection.getResponseCode();
                    if (outResult.responseCode == HttpURLConnection.HTTP_OK) {
                        // getContentLength gives -1 when the server omits the length, which then
                        // also defeats the append check below because any file length exceeds -1.
                        int max=urlConnection.getContentLength();
                        final ProgressInfo progressInfo=new ProgressInfo();
                        progressInfo.max=max;
                        progressInfo.type="download";

                        File targetFile=distFile;
                        if(opt.renameMode){
                            // In rename mode bytes go to '<canonical path>.modownload', and the
                            // destination is replaced only after the copy finishes.
                            targetFile=new File(distFile.getCanonicalPath()+".modownload");
                        }

                        // 断点续传
                        long curReadSize=targetFile.length();
                        boolean appendMode=opt.resumeMode;
                        long downloadSize=getFileDownloadSize(distFile);
                        // Appending needs the saved length to be unknown or equal to this
                        // response's length, and the partial file to be no longer than it; e.g.
                        // saved 8000, response 8000 and partial 3000 resumes, while a saved 7000
                        // truncates and starts over.
                        if((downloadSize>0 && downloadSize!=max) || (curReadSize>max)){
                            appendMode=false;
                        }
                        outputStream =new FileOutputStream(targetFile,appendMode);

                        // The request asks for the whole body, so resuming means reading and
                        // discarding the first startPoint bytes rather than requesting a range.
                        long startPoint=0;
                        if(appendMode){
                            startPoint=curReadSize;
                        }
                        // Written before copying so a later call can compare its partial file with
                        // the length this download was started for.
                        saveFileDownloadSize(distFile,max);
                        toOutputStream(new BufferedInputStream(in), outputStream, startPoint, canceller, new Listener<ProgressInfo>() {
                            @Override
                            protected void onHandler(ProgressInfo info) {
                                // Copied into the outer info so the listener also sees max and
                                // type, which the copy loop does not set.
                                progressInfo.cur=info.cur;
                                progressInfo.complete=info.complete;
                                if(opt.onProgress!=null){
                                    opt.onProgress.run(progressInfo);
                                }
                            }
                        });
                        // Streams are flushed and closed before the rename so the rename acts on
                        // the finished file.
                        outputStream.flush();
                        outputStream.close();
                        in.close();
                        urlConnection.disconnect();
                        if(opt.renameMode){
                            boolean ok=renameFile(targetFile, distFile);
                            if(!ok){
                                // Reported through call with the result, so the caller still gets
                                // responseCode 200 alongside the rename failure.
                                callback.call(new Msg_http(Msg_http.CODE_downloadFailed, url,"rename_failed"),outResult);
                                return;
                            }
                        }
                    } else {
                        in.close();
                        urlConnection.disconnect();
                        // The non-200 status appears both in the message text and in the result's
                        // responseCode.
                        callback.call(new Msg_http(Msg_http.CODE_downloadFailed, url, "errorResponseCode:" + outResult.responseCode), outResult);
                        return;
                    }
                } catch (Exception e) {
                    // Any error after the input stream opened, including from getResponseCode or
                    // the copy, ends as a write failure after best-effort closing.
                    e.printStackTrace();
                    try {
                        if(outputStream!=null) outputStream.close();
                        in.close();
                    } catch (IOException ignored) {
                    }
                    urlConnection.disconnect();
                    callback.fail(new Msg_http(Msg_http.CODE_writeFailed, url,e.getMessage()));
                    return;
                }
                // Cancellation is only detected after the copy loop returned normally, so the
                // closing and rename steps above have already run.
                if(canceller !=null && canceller.yes){
                    callback.fail(new Msg_http(Msg_http.CODE_cancelDownload, url,"cancellerYes"));
                    return;
                }
                callback.success(outResult);
            }

            // Tries up to 10 times back to back, with no delay, and succeeds only when the
            // destination then exists as a regular file.
            private boolean renameFile(File file,File dstFile){
                boolean ok=false;
                for(int i=0;i<10;i++){
                    if(file.renameTo(dstFile) && dstFile.exists() && dstFile.isFile()){
                        ok=true;
                        break;
                    }
                }
                return ok;
            }

            @Override
            public void run() {
                final File distFile=new File(dstPath);
                // Any failure deletes the destination file before the caller hears of it; the
                // '.modownload' and size sidecar files are left alone, so in rename mode the
                // partial bytes remain for a later resume.
                handle(url, distFile, opt, new Callback<DownloadResult>() {
                    @Override
                    protected void onHandler(Msg msg, DownloadResult result) {
                        try {
                            if(msg!=null){
                                // A failed delete is only logged; the failure message still
                                // reaches the caller unchanged.
                                if(distFile.exists() && !distFile.delete()){
                                    Log.w(TAG,"Delete file ["+dstPath+"] failed when download failed!");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        callback.call(msg, result);
                    }
                });
            }
        });

    }

    /**
     * Same connect and copy flow as the file download, but the body is collected in memory with no
     * existence check, resume or rename; on success the callback gets the filled buffer.
     */
    public static void download(final URL url, final DownloadOpt opt, final Callback<ByteArrayOutputStream> callback){
        final Canceller canceller = opt.canceller;
        cachedThreadPool.execute(new Runnable() {
            protected void handle(final URL url, final DownloadOpt opt, final Callback<ByteArrayOutputStream> callback){

                // 连接
                HttpURLConnection urlConnection;
                try {
                    urlConnection=(HttpURLConnection) url.openConnection();
                } catch (IOException e) {
                    e.printStackTrace();
                    callback.fail(new Msg_http(Msg_http.CODE_openConnectionFailed, url,e.getMessage()));
                    return;
                }

                try {
                    urlConnection.setConnectTimeout((opt.connectTimeout>0)?(opt.connectTimeout):(20*1000));
                    urlConnection.setRequestMethod("GET");
                    urlConnection.connect();
                } catch (IOException e) {
                    e.printStackTrace();
                    callback.fail(new Msg_http(Msg_http.CODE_connectFailed, url,e.getMessage()));
                    return;
                }

                ByteArrayOutputStream outputStream=new ByteArrayOutputStream();
                InputStream in;
                try {
                    in = urlConnection.getInputStream();
                } catch (IOException e) {
                    e.printStackTrace();
                    callback.fail(new Msg_http(Msg_http.CODE_getInputStreamFailed, url,e.getMessage()));
                    return;
                }
                try {
                    if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        // max only feeds progress here, and progress type is left unset.
                        int max=urlConnection.getContentLength();

                        final ProgressInfo progressInfo=new ProgressInfo();
                        progressInfo.max=max;
                        toOutputStream(new BufferedInputStream(in), outputStream, 0, canceller, new Listener<ProgressInfo>() {
                            @Override
                            protected void onHandler(ProgressInfo info) {
                                progressInfo.cur=info.cur;
                                progressInfo.complete=info.complete;
                                if(opt.onProgress!=null){
                                    opt.onProgress.run(progressInfo);
                                }
                            }
                        });
                        in.close();
                        urlConnection.disconnect();
                    } else {
                        in.close();
                        urlConnection.disconnect();
                        callback.fail(new Msg_http(Msg_http.CODE_downloadFailed, url,"errorResponseCode:"+urlConnection.getResponseCode()));
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        in.close();
                    } catch (IOException ignored) {
                    }
                    urlConnection.disconnect();
                    callback.fail(new Msg_http(Msg_http.CODE_writeFailed, url,e.getMessage()));
                    return;
                }
                // On cancellation the partially filled buffer is dropped and only the cancel
                // failure is reported.
                if(canceller !=null && canceller.yes){
                    callback.fail(new Msg_http(Msg_http.CODE_cancelDownload, url,"cancellerYes"));
                    return;
                }
                callback.success(outputStream);
            }

            @Override
            public void run() {
                handle(url, opt, callback);
            }
        });
    }

    /**
     * Reads in 2048-byte chunks and stops at the first non-positive read; an empty stream yields
     * an empty array, and the stream is left open.
     */
    public static byte[] readAsBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream outputStream=new ByteArrayOutputStream();
        byte[] buf=new byte[2048];
        int length;
        while ((length=inputStream.read(buf))>0){
            outputStream.write(buf,0,length);
        }
        return outputStream.toByteArray();
    }

    /**
     * Copies in 2048-byte reads, counting every byte read but writing only those at or past
     * readStartPoint, so a resumed file gets just the tail of a full-body stream appended.
     * Cancellation is tested before each read and ends the loop quietly, without an exception.
     * Progress reports the cumulative count read, skipped bytes included, once per read; listener
     * exceptions are printed and swallowed so they cannot stop the copy.
     */
    public static void toOutputStream(InputStream inputStream, OutputStream outputStream, long readStartPoint, Canceller canceller, Listener<ProgressInfo> listener) throws IOException {
        byte[] buf=new byte[2048];
        int length;
        long startPoint=readStartPoint;
        long currentPoint=0;
        ProgressInfo progressInfo=new ProgressInfo();
        // One ProgressInfo object is reused for every report, so a listener that keeps a reference
        // sees it change.
        while ((canceller==null || !canceller.yes) && (length=inputStream.read(buf))>0 ){
            currentPoint+=length;

            // A buffer that straddles startPoint is written from startPoint on: with startPoint
            // 3000 and 2048-byte buffers, the second read (total 4096) writes bytes 3000..4095.
            if(currentPoint>startPoint){
                int skip=(int)Math.max(0,startPoint-(currentPoint-length));
                outputStream.write(buf,skip,length-skip);
            }
            // 进度回调
            try {
                progressInfo.cur=currentPoint;
                progressInfo.complete=false;
                if(listener!=null) listener.run(progressInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 完成回调
        try {
            // Sent even when the loop ended through cancellation, so complete alone does not mean
            // the whole body arrived.
            progressInfo.complete=true;
            if(listener!=null) listener.run(progressInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These overloads all start writing from byte 0 and differ only in passing a listener, a
     * canceller or neither.
     */
    public static void toOutputStream(InputStream inputStream, OutputStream outputStream, Listener<ProgressInfo> listener) throws IOException {
        toOutputStream(inputStream, outputStream, 0, null, listener);
    }

    public static void toOutputStream(InputStream inputStream, OutputStream outputStream, Canceller canceller) throws IOException {
        toOutputStream(inputStream, outputStream, 0, canceller, null);
    }

    public static void toOutputStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        toOutputStream(inputStream, outputStream, 0, null, null);
    }


    /**
     * Checks the source, counts its entries in a first pass to use as the progress maximum, then
     * extracts in a second pass; source problems are thrown as MsgException rather than returned
     * in the list.
     */
    public static ArrayList<String> unzip(File srcFile, String dstDir, boolean synchronize, Listener<ProgressInfo> listener){
        if(!srcFile.exists()){
            throw new Callback.MsgException(new Msg_file(Msg_file.CODE_notExists,srcFile,"notExists"));
        }
        if(!srcFile.isFile()){
            throw new Callback.MsgException(new Msg_file(Msg_file.CODE_notAFile,srcFile,"notAFile"));
        }
        try {
            return unzip(new FileInputStream(srcFile), getMaxZipInputStream(srcFile), dstDir, synchronize, listener);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw new Callback.MsgException(new Msg_file(Msg_file.CODE_readFileErr,srcFile,e.getMessage()));
        }
    }

    /**
     * Monitor shared by extractions that ask to synchronize; those run one at a time, while
     * unsynchronized ones can run alongside them.
     */
    public static Integer fileLock=0;
    /**
     * totalLength is only the progress maximum and is counted in entries, not bytes.
     */
    public static ArrayList<String> unzip(InputStream in, int totalLength, String dstDir, boolean synchronize, Listener<ProgressInfo> listener){
        if(synchronize){
            synchronized (fileLock){
                return unzipSrc(in, totalLength, dstDir, listener);
            }
        }else {
            return unzipSrc(in, totalLength, dstDir, listener);
        }
    }

    /**
     * Returns null when every entry was extracted, otherwise the paths that failed, with '*' added
     * when an error stopped reading the stream itself. Each entry, skipped ones included, advances
     * progress by one, and the final report with complete true is sent only when the stream ends
     * normally.
     */
    protected static ArrayList<String> unzipSrc(InputStream in, int totalLength, String dstDir, Listener<ProgressInfo> listener){
        ArrayList<String> errNameList = null;
        File dstDirFile = new File(dstDir);
        try {
            // 创建解压后目录
            if(!dstDirFile.exists() || !dstDirFile.isDirectory()){
                dstDirFile.mkdirs();
            }
            BufferedInputStream bis = new BufferedInputStream(in);
            ZipInputStream zipIn = new ZipInputStream(bis);
            ZipEntry entry;
            ProgressInfo progressInfo=new ProgressInfo();
            progressInfo.type="unzip";
            progressInfo.cur=0;
            progressInfo.max=totalLength;
            // Canonical form resolves '..' and symbolic links, so the containment check compares
            // real locations.
            String dstDirPath = dstDirFile.getCanonicalPath();
            while ((entry = zipIn.getNextEntry()) != null) {
                String name = entry.getName();
                progressInfo.curFile=name;
                // 文件归属
                File target = new File(dstDirFile, name);
                // An entry that resolves outside the destination, e.g. '../x', is recorded as an
                // error and not written.
                if(!isInsideDir(target.getCanonicalPath(), dstDirPath)){
                    // 文件目录越界
                    if(errNameList==null) errNameList = new ArrayList<>();
                    errNameList.add(target.getAbsolutePath());
                    // 更新进度，处理下一个
                    progressInfo.cur++;
                    runProgress(progressInfo, listener);
                    continue;
                }
                // 目录 或 文件
                if (name.endsWith("/")) { // 空目录
                    if(!target.exists() || !target.isDirectory()){
                        boolean ok = target.mkdirs();
                        if (!ok){
                            if(errNameList==null) errNameList = new ArrayList<>();
                            errNameList.add(target.getAbsolutePath());
                        }
                    }
                    // 更新进度
                    progressInfo.cur++;
                    runProgress(progressInfo, listener);
                }else {
                    // 文件
                    File parent_path = target.getParentFile();
                    // Missing parents are created here, so archives without explicit directory
                    // entries still extract; a failed mkdirs is recorded, but writing is still
                    // attempted.
                    if(!parent_path.exists()){
                        boolean ok = parent_path.mkdirs();
                        if (!ok){
                            if(errNameList==null) errNameList = new ArrayList<>();
                            errNameList.add(parent_path.getAbsolutePath());
                        }
                    }
                    try {
                        // 解压文件
                        FileOutputStream fos = new FileOutputStream(target);
                        byte[] buffer = new byte[2048];
                        int length;
                        // -1 marks the end of the current entry, not of the archive.
                        while ((length = zipIn.read(buffer)) != -1){
                            fos.write(buffer, 0, length);
                        }
                        fos.flush();
                        fos.close();
                        zipIn.closeEntry();
                    } catch (Exception e) {
                        e.printStackTrace();
                        if(errNameList==null) errNameList = new ArrayList<>();
                        errNameList.add(target.getAbsolutePath());
                    }
                    // 更新进度
                    progressInfo.cur++;
                    runProgress(progressInfo, listener);
                }
            }
            zipIn.close();
            progressInfo.complete=true;
            runProgress(progressInfo, listener);
        } catch (Exception e){
            e.printStackTrace();
            if(errNameList==null) errNameList = new ArrayList<>();
            errNameList.add("*");
        }
        return errNameList;
    }

    /**
     * Appending a separator before the prefix test keeps a sibling such as '/data/app2' from
     * counting as inside '/data/app'.
     */
    private static boolean isInsideDir(String targetPath, String dirPath){
        if(targetPath.equals(dirPath)) return true;
        String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
        return targetPath.startsWith(prefix);
    }

    /**
     * Listener exceptions are printed and swallowed so progress code cannot abort an extraction.
     */
    private static void runProgress(ProgressInfo info, Listener<ProgressInfo> listener){
        try {
            if(listener!=null) listener.run(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks the archive once without extracting to count entries; returns 0 when the file cannot
     * be opened, or the count reached before an outer error.
     */
    private static int getMaxZipInputStream(File file){
        int totalCount=0;
        try {
            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file));
            ZipInputStream zipIn = new ZipInputStream(bis);
            ZipEntry entry;
            while (true) {
                try {
                    entry = zipIn.getNextEntry();
                    if(entry==null) {
                        break;
                    }
                    totalCount++;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            zipIn.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalCount;
    }

    /**
     * Decompresses zlib-wrapped data held fully in memory, stopping once inflate produces no more
     * output; end releases the Inflater's native resources before returning.
     */
    public static byte[] inflate(byte[] data) throws DataFormatException
    {
        // Decompress the bytes
        Inflater inflater = new Inflater();
        inflater.setInput(data);

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        byte[] buffer=new byte[2048];
        int count ;
        while ((count=inflater.inflate(buffer))>0){
            outputStream.write(buffer, 0, count);
        }
        inflater.end();
        return outputStream.toByteArray();
    }

    public static String toBase64(InputStream inputStream) throws IOException {
        // Base64.DEFAULT inserts line breaks into long output.
        return Base64.encodeToString(readAsBytes(inputStream), Base64.DEFAULT);
    }

    public static String toBase64(byte[] bytes) throws IOException {
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    public static byte[] fromBase64(String base64String){
        return Base64.decode(base64String, Base64.DEFAULT);
    }

    public static String resolvePath(Context context, String filePathOrUrl){
        if(filePathOrUrl==null) return null;
        String lowerFilePathOrUrl=filePathOrUrl.toLowerCase();
        if(lowerFilePathOrUrl.startsWith("/") || lowerFilePathOrUrl.startsWith("https://") || lowerFilePathOrUrl.startsWith("http://")){
            return filePathOrUrl;
        }else if(lowerFilePathOrUrl.startsWith("file:///")){
            return filePathOrUrl.substring(7);
        }else if(lowerFilePathOrUrl.startsWith("file://")){
            return filePathOrUrl.substring(6);
        }else if(lowerFilePathOrUrl.startsWith("cache://")){
            return context.getCacheDir().getAbsolutePath()+filePathOrUrl.substring(7);
        }else if(lowerFilePathOrUrl.startsWith("doc://")){
            return context.getFilesDir().getAbsolutePath()+filePathOrUrl.substring(5);
        }else if(lowerFilePathOrUrl.startsWith("e-cache://")){
            return context.getExternalCacheDir().getAbsolutePath()+filePathOrUrl.substring(9);
        }else if(lowerFilePathOrUrl.startsWith("e-doc://")){
            return context.getExternalFilesDir(null).getAbsolutePath()+filePathOrUrl.substring(7);
        }else if(lowerFilePathOrUrl.startsWith("asset:///")){
            return filePathOrUrl;
        }else if(lowerFilePathOrUrl.startsWith("asset://")){
            return "asset:///"+filePathOrUrl.substring(8);
        }else if(lowerFilePathOrUrl.startsWith("asset:/")){
            return "asset:///"+filePathOrUrl.substring(7);
        }else {
            return filePathOrUrl;
        }
    }

    public static boolean remove(String filePath){
        return remove(new File(filePath));
    }

    /**
     * Deletes depth-first and stops at the first failure, returning false and leaving the rest in
     * place; a missing path counts as success.
     */
    public static boolean remove(File file){
        if(!file.exists()) return true;
        if(file.isDirectory()){
            File[] files=file.listFiles();
            for(int i=0;i<files.length;i++){
                File sub=files[i];
                if(sub.isFile()){
                    if(!sub.delete()) return false;
                }else {
                    if(!remove(sub)){
                        return false;
                    }
                }
            }
        }
        // A directory is deleted only after its contents, because File.delete fails on non-empty
        // directories.
        return file.delete();
    }

    /**
     * Node of a file or asset tree; children stays null for files and for empty directories.
     */
    public static class NodeInfo{
        /**
         * null 表示目录
         */
        public Boolean isFile;
        public String name;
        public NodeInfo[] children;
    }

    /**
     * Builds the tree recursively; returns null for a missing path, so a child slot can be null if
     * an entry disappears during the walk.
     */
    public static NodeInfo getTree(File file){
        if(!file.exists()){
            return null;
        }
        NodeInfo nodeInfo =new NodeInfo();
        if(file.isFile()){
            nodeInfo.isFile=true;
        }
        nodeInfo.name=file.getName();
        if(!file.isFile()){
            File[] files = file.listFiles();
            if(files!=null && files.length>0){
                NodeInfo[] children= new NodeInfo[files.length];
                for(int i=0;i<files.length;i++){
                    children[i]= getTree(files[i]);
                }
                nodeInfo.children=children;
            }
        }
        return nodeInfo;
    }

    /**
     * AssetManager.list has no file-or-directory flag, so a path with no children is treated as a
     * file; isFile is never set here, unlike in getTree.
     */
    protected static NodeInfo getAssetsTree(AssetManager assetManager, String parent, String name) throws IOException {
        if(name.endsWith("/")){
            // A trailing slash is trimmed so child paths are not joined with a doubled slash.
            name=name.substring(0,name.length()-1);
        }
        String path=parent+name;
        // 创建当前节点
        NodeInfo nodeInfo =new NodeInfo();
        nodeInfo.name=name;
        String[] children=assetManager.list(path);
        if(children==null || children.length==0){
            // 文件
        }else {
            // 目录
            nodeInfo.children=new NodeInfo[children.length];
            // At the asset root the path is '' and children are listed with no leading slash.
            String parentPath=(path.equals(""))?(path):(path+"/");
            for(int i=0;i<children.length;i++){
                nodeInfo.children[i]= getAssetsTree(assetManager, parentPath, children[i]);
            }
        }
        return nodeInfo;
    }

    /**
     * Returns null when listing assets fails.
     */
    public static NodeInfo getAssetsTree(AssetManager assetManager, String assetPath){
        try {
            return getAssetsTree(assetManager, "", assetPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Creates missing parents, then overwrites the file; returns false only when parents cannot be
     * created, and lets write errors throw.
     */
    public static boolean write(File file, byte[] bytes) throws IOException {
        File parentFile=file.getParentFile();
        if(!parentFile.exists() ){
            boolean mkdirs=parentFile.mkdirs();
            if(!mkdirs){
                return false;
            }
        }
        FileOutputStream outputStream=new FileOutputStream(file);
        outputStream.write(bytes);
        outputStream.close();
        return true;
    }

    /**
     * Stores the length as decimal text in '<canonical path>.modownloadsize'; errors are printed
     * and ignored.
     */
    private static void saveFileDownloadSize(File dstFile, long size){
        try {
            File file = new File(dstFile.getCanonicalPath()+".modownloadsize");
            write(file, String.valueOf(size).getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 when the sidecar is absent or its text does not parse, so callers treat 0 as an
     * unknown size.
     */
    public static long getFileDownloadSize(File dstFile){
        try {
            File file = new File(dstFile.getCanonicalPath()+".modownloadsize");
            if(file.exists() && file.isFile()){
                FileInputStream inputStream = new FileInputStream(file);
                byte[] bytes = readAsBytes(inputStream);
                inputStream.close();
                return Long.parseLong(new String(bytes));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Removing the sidecar makes the next download treat the recorded size as unknown.
     */
    public static void deleteFileDownloadSize(File dstFile){
        try {
            File file = new File(dstFile.getCanonicalPath()+".modownloadsize");
            if(file.exists() && file.isFile()){
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
