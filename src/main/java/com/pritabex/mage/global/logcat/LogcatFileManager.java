/*
 * Keeps a local log file fed from the device logcat and lets the user upload it from a floating
 * button. Building the instance attaches the floating view at once. init must then be called to
 * create the file writer and start the background reader, because addInfo and uploadLogFile both
 * use mLogcatFileImpl. Every six seconds the reader dumps logcat, picks out the lines not seen in
 * the previous dump and appends them through addInfo. A tap on the floating view asks for
 * confirmation and uploads the files, and mIsNeedWriting stays off from the start of an upload
 * until its result is shown.
 */
package com.pritabex.mage.global.logcat;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;

import com.driver.driverlibrary.util.DeviceUtil;
import com.driver.driverlibrary.util.ToastUtil;
import com.imuxuan.floatingview.FloatingMagnetView;
import com.imuxuan.floatingview.MagnetViewListener;
import com.pritabex.mage.global.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Logcat日志管理类
 */
public class LogcatFileManager {

    public static boolean ENABLE_DEBUG;

    private static LogcatFileManager mLogcatManager;

    private final Activity mActivity;

    private LogcatFileImpl mLogcatFileImpl;

    /**
     * Written from uploadLogFile and from the UI-thread result handler but read on the reader
     * thread, hence volatile; lines read while it is false are skipped for good, not held back.
     */
    private volatile boolean mIsNeedWriting;

    /**
     * Sent as the openId header on upload; if it is never set, UploadFileUtil sends an empty
     * value.
     */
    private String mOpenId;

    private final String mDeviceId;

    /**
     * Only the first call's Activity is kept; later calls get the same instance whatever they
     * pass.
     */
    public static synchronized LogcatFileManager getInstance(Activity context) {
        if (mLogcatManager == null) {
            mLogcatManager = new LogcatFileManager(context);
        }
        return mLogcatManager;
    }

    public LogcatFileManager(Activity context) {
        mActivity = context;
        // Read once here and reused as the deviceId header for every upload.
        mDeviceId = DeviceUtil.getDeviceId(mActivity);
        showLogWindow();
    }

    /**
     * 初始化本地日志sdk
     */
    public void init() {
        mIsNeedWriting = true;
        // Each init call creates a new writer and starts another reader loop alongside any earlier
        // one.
        mLogcatFileImpl = new LogcatFileImpl(mActivity);
        getLogcat();
    }


    /**
     * 游服提供的用户ID
     */
    public void setOpenId(String openId) {
        mOpenId = openId;
    }

    // 浮窗上传日志事件
    private void showLogWindow() {
        FloatingLogcatView.get().add().icon(R.mipmap.upload);
        FloatingLogcatView.get().listener(new MagnetViewListener() {
            @Override
            public void onRemove(FloatingMagnetView magnetView) {
            }

            // 浮窗点击事件
            @Override
            public void onClick(FloatingMagnetView magnetView) {
                // The upload runs only through the callback handed to the dialog, not on the tap
                // itself.
                DialogUtil.showAlterDialog(mActivity, v -> uploadLogFile());
            }
        });
        FloatingLogcatView.get().attach(mActivity);
    }

    /**
     * 将日志写入文件
     */
    private synchronized void addInfo(String line) {
        // Any return other than "success" is an error text; since addInfo runs on the reader
        // thread, the toast is posted to the UI thread.
        final String errMsg = mLogcatFileImpl.writeTxtToFile(line);
        if (!"success".equals(errMsg)) {
            mActivity.runOnUiThread(() -> ToastUtil.showMsg(mActivity, errMsg));
        }
    }

    /**
     * 开线程循环，每隔6s读取一次logcat到文件中，避免日志太长影响ui
     */
    private void getLogcat() {
        ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
        cachedThreadPool.execute(()->
        {
            String lastRead = null;
            while (true)
            {
                Process logcatProc = null;
                try
                {
                    // The sleep comes first, so the first dump happens six seconds after init and
                    // a failed round still waits before the next.
                    Thread.sleep(6000);
                    List<String> command = new ArrayList<>();
                    command.add("logcat");
                    // -d dumps the current buffer and exits, so the read loop below reaches end of
                    // stream; -v time adds a timestamp to each line.
                    command.add("-d");
                    command.add("-v");
                    command.add("time");
                    logcatProc  = Runtime.getRuntime().exec(command.toArray(new String[command.size()]));
                    BufferedReader reader  = new BufferedReader(new InputStreamReader(logcatProc.getInputStream()));
                    // Example: if the last line handled before was B and this dump reads A, B, C,
                    // D, lastIndexOf gives 1 and only C and D are handled; on the first round
                    // lastRead is null, lastIndexOf returns -1 and the whole dump is handled.
                    List<String> lines = new ArrayList<>();
                    String line;
                    while ((line = reader.readLine()) != null)
                    {
                        lines.add(line);
                    }
                    reader.close();
                    // The buffer is not cleared, as a clear would also drop the lines written since
                    // the dump: only the lines after the last one read before are new (all of them
                    // once it has left the buffer).
                    for (String newLine : lines.subList(lines.lastIndexOf(lastRead) + 1, lines.size()))
                    {
                        if (mIsNeedWriting)
                        {
                            addInfo(newLine + "\n");
                        }
                        // lastRead advances even when the line was not written, so the next round
                        // starts after it.
                        lastRead = newLine;
                    }
                }
                catch (InterruptedException e) {
                    // An interrupt ends the loop; any other failure is logged and the next round
                    // tries again.
                    return;
                }
                catch (Exception e) {
                    Log.e("LogcatFileManager", "getLogcat failed", e);
                }
                finally
                {
                    if (logcatProc != null)
                    {
                        // The logcat process is destroyed after every round, failed ones included.
                        logcatProc.destroy();
                    }
                }
            }
        });
    }


    //runs without timeout, just waits for the proc to finish
    private void clearLogCache()
    {

        Process proc = null;
        List<String> command = new ArrayList<>();
        command.add("logcat");
        command.add("-c");
        try
        {
            proc = Runtime.getRuntime().exec(command.toArray(new String[command.size()]));


            StreamConsumer errConsumer = new  StreamConsumer(proc.getErrorStream());
            StreamConsumer outConsumer = new  StreamConsumer(proc.getInputStream());

            errConsumer.start();
            outConsumer.start();
            if(proc.waitFor() != 0)
            {
                Log.e("LogcatFileManager", " clearLogCache proc.waitFor() != 0"  );
            }
        }
        catch (Exception e) {
            Log.e("LogcatFileManager", "clearLogCache failed", e);
        }
        finally
        {
            if (proc != null)
            {
                try {
                    proc.destroy();
                }
                catch (Exception e) {
                    Log.e("LogcatFileManager", "clearLogCache failed", e);
                }
            }
        }
    }

    class StreamConsumer extends Thread
    {
        InputStream is;
        List<String> extResponse;
        StreamConsumer(InputStream is)
        {
            this.is = is;
        }

        StreamConsumer(InputStream is, List<String> log)
        {
            this.is = is;
            this.extResponse = log;
        }

        public void run()
        {
            try
            {
                InputStreamReader isr = new InputStreamReader(is);
                BufferedReader br = new BufferedReader(isr);
                String line;
                while (null != (line = br.readLine()))
                {
                    if (extResponse != null)
                    {
                        extResponse.add(line);
                    }

                }
            }
            catch (IOException ioe)
            {
                ioe.printStackTrace();
            }
        }
    }
    /**
     * 调用此方法自动上传日志文件至服务器
     */
    private void uploadLogFile() {
        // Writing stops before the file list is taken for upload; showUploadResult turns it back
        // on whatever the result.
        mIsNeedWriting = false;
        final ProgressDialog dialog = DialogUtil.showProgress(mActivity);
        //调用上传
        UploadFileUtil.uploadLogFileByOkHttp(mOpenId,mDeviceId, mLogcatFileImpl.getFiles(), result -> showUploadResult(dialog, result));
    }

    /**
     * 显示日志上传结果
     */
    private void showUploadResult(ProgressDialog dialog, String result) {
        // OkHttp calls back on its own thread, so the dialog, toast and file deletion are moved to
        // the UI thread.
        mActivity.runOnUiThread(() -> {
            // Only the exact success string deletes the files; any failure keeps them for a later
            // upload.
            if (UploadFileUtil.REPORT_SUCEESS.equals(result)) {
                mLogcatFileImpl.deleteFiles();
            }
            DialogUtil.dismissProgress(dialog);
            ToastUtil.showMsg(mActivity, result);
            mIsNeedWriting = true;
        });
    }
}
