/*
 * Streams the device logcat to a remote sender almost live. After init, one loop dumps logcat at
 * debug level and above about once a second and queues the lines not seen in the previous dump. A
 * second loop, also about once a second, joins everything queued into one SendBean, hands it to
 * the ISendLog and empties the queue. Both loops lock mLogcatInfo, so a batch is never cleared
 * while lines are being added. setUserId and setGameUrl affect only batches built afterwards.
 */
package com.pritabex.mage.global.logcat;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Logcat日志管理类
 */
public class LogcatRealtimeManager {

    private static LogcatRealtimeManager mLogcatManager;

    private Context mContext;

    private String mUserId;

    private String mGameUrl;

    private ISendLog mISendLog;

    private final List<String> mLogcatInfo = new ArrayList<>();

    public static synchronized LogcatRealtimeManager getInstance(Context context) {
        if (mLogcatManager == null) {
            mLogcatManager = new LogcatRealtimeManager(context);
        }
        return mLogcatManager;
    }

    public LogcatRealtimeManager(Context context) {
        // The application context is kept so the singleton holds no Activity.
        mContext = context.getApplicationContext();
        mISendLog = new LogcatHttpImpl(mContext);
        // Empty rather than null until setGameUrl is called.
        mGameUrl = "";
    }

    /**
     * 初始化本地日志sdk
     */
    public void init() {
        getLogcat();
        sendLog();
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public void setGameUrl(String gameUrl) {
        mGameUrl = gameUrl;
    }


    public synchronized void addInfo(String line) {
        // 与发送线程使用同一把锁
        synchronized (mLogcatInfo) {
            if (mLogcatInfo != null) {
                mLogcatInfo.add(line);
            }
        }
    }

    /**
     * 开线程循环，每隔1s读取一次logcat到列表中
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

                    // -s with *:D silences the default and keeps every tag at debug priority or
                    // higher; there is no sleep before the first dump, so it handles the whole
                    // buffer at once.
                    logcatProc  = Runtime.getRuntime().exec(new String[] {"logcat", "-d", "-v", "time", "-s", "*:D"});
                    BufferedReader reader  = new BufferedReader(new InputStreamReader(logcatProc.getInputStream()));
                    List<String> lines = new ArrayList<>();
                    String line;
                    while ((line = reader.readLine()) != null)
                    {
                        lines.add(line);
                    }
                    // Each dump holds the whole buffer: only the lines after the last one read
                    // before are new (all of them once it has left the buffer).
                    for (String newLine : lines.subList(lines.lastIndexOf(lastRead) + 1, lines.size()))
                    {
                        addInfo(newLine + "\n");
                        lastRead = newLine;
                    }
                    // The sleep follows the work, so a round that throws skips it and the next
                    // dump starts at once.
                    Thread.sleep(1000);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                finally {
                    if (logcatProc != null)
                    {
                        logcatProc.destroy();
                    }
                }
            }
        });
    }

    /**
     * 定时发送日志
     */
    private void sendLog() {
        ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
        cachedThreadPool.execute(()->
        {
            while (true)
            {
                try
                {
                    synchronized (mLogcatInfo) {
                        if (mLogcatInfo != null && mLogcatInfo.size() > 0) {
                            // All the lines queued since the last send go out together, each ending in its line break.
                            String info = TextUtils.join("", mLogcatInfo);
                            // send runs while the lock is held, so addInfo waits until it returns;
                            // userId and gameUrl are read at this moment.
                            mISendLog.send(new SendBean(mContext, mUserId, mGameUrl, info));
                            // Cleared only after send returns; if send throws, the lines stay
                            // queued and go out with the next batch.
                            mLogcatInfo.clear();
                        }
                    }
                    Thread.sleep(1000);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    
    public void destroy() {
        // Only the sender is released; the two loops keep running.
        mISendLog.destory();
    }
}
