package com.pritabex.mage.global.logcat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import com.gn.sdk.util.SPUtil;
import com.pritabex.mage.global.utils.AESUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.java_websocket.enums.ReadyState;

/**
 * Sticky service that streams this process's logcat, line by line, to a websocket keyed by device
 * id.
 */
public class LogWebsocketService extends Service {
    private static final int GRAY_SERVICE_ID = 1001;
    private CWebsocketBinder mBinder = new CWebsocketBinder();
    PowerManager.WakeLock wakeLock;
    public volatile LogSocket logSocketClient;
    private String mDebugKey;

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart delivers a null intent; the socket is then left as it was.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        String logDomain = intent.getStringExtra("log_domain");
        mDebugKey = intent.getStringExtra("debug_key");
        initSocketClient(logDomain);
        // Pre-18 devices go foreground with a blank notification; 19 to 24 also start the inner
        // service; 18 and 25 and above stay in the background.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            startForeground(GRAY_SERVICE_ID, new Notification());
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2 && Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            startService(new Intent(this, GrayInnerService.class));
            startForeground(GRAY_SERVICE_ID, new Notification());
        }
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    /**
     * PARTIAL_WAKE_LOCK keeps the CPU running with the screen off; the lock is taken once and
     * kept.
     */
    private void acquireWakeLock() {
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "PostLocationService");
            if (wakeLock != null) {
                wakeLock.acquire();
            }
        }
    }

    public class CWebsocketBinder extends Binder {
        public LogWebsocketService getService() {
            return LogWebsocketService.this;
        }
    }

    private void initSocketClient(String logDomain) {
        String deviceId = SPUtil.getInstance(this).getString("deviceId");
        Log.i("LogWebsocketSer","logDomain == "+logDomain);
        URI uri = URI.create(new StringBuffer().append("wss://").append(logDomain).append("/push/").append(deviceId).toString());
        // Because of the singleton, a later logDomain or deviceId has no effect while the first
        // client lives.
        logSocketClient = LogSocket.getInstance(uri);
        ReadyState readyState = logSocketClient.getReadyState();
        if (logSocketClient == null) {
            return;
        }
        if (!logSocketClient.isOpen()) {
            // 当处于未链接状态时
            if (readyState.equals(ReadyState.NOT_YET_CONNECTED)) {
                connect();
            } else if (readyState.equals(ReadyState.CLOSING)) {
                logSocketClient.reconnect();
            } else if (readyState.equals(ReadyState.CLOSED)) {
                logSocketClient.reconnect();
            }
        }
    }

    /**
     * Waits for the handshake on a thread of its own, not the caller's (the main thread), then
     * starts the push loop.
     */
    private void connect() {
        LogSocket client = logSocketClient;
        new Thread(() -> {
            try {
                client.connectBlocking();
                pushLogcat(client);
            } catch (InterruptedException | IllegalStateException e) {
                // connectBlocking throws IllegalStateException when the client was already
                // started; no second push loop is started then.
                e.printStackTrace();
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        // The socket is closed for good, so LogSocket does not reconnect it, and the push loop ends.
        closeConnect();
        super.onDestroy();
    }

    private void closeConnect() {
        try {
            if (logSocketClient != null) {
                logSocketClient.closeForGood();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Cleared even if close throws, so the service never reuses a half-closed client.
            logSocketClient = null;
        }
    }

    /**
     * NotificationChannel needs API 26 or later; IMPORTANCE_NONE keeps it silent.
     */
    private String createNotificationChannel(String channelId, String channelName) {
        NotificationChannel chan = new NotificationChannel(channelId,
                channelName, NotificationManager.IMPORTANCE_NONE);
        chan.setLightColor(Color.BLUE);
        chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        NotificationManager service = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        service.createNotificationChannel(chan);
        return channelId;
    }

    /**
     * Starts foreground with the same id and then stops itself, taking that notification down with
     * it.
     */
    public static class GrayInnerService extends Service {
        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            startForeground(GRAY_SERVICE_ID, new Notification());
            stopForeground(true);
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }

    /**
     * Runs on its own thread while client is the service's client: it ends once onDestroy drops
     * it or a new client takes its place.
     */
    private void pushLogcat(LogSocket client) {
        ExecutorService executorService = Executors.newCachedThreadPool();
        executorService.execute(() -> {
            Process process = null;
            String lastSent = null;
            // 每隔 6 秒读取一次 logcat 并推送
            while (logSocketClient == client) {
                BufferedReader bufferedReader = null;
                try {
                    // Waits 6 s before each dump, so the first lines arrive 6 s after connecting.
                    Thread.sleep(6000);
                    ArrayList<String> cmdLine = new ArrayList<>();
                    cmdLine.add("logcat");
                    // -d dumps the current buffer and exits, so readLine reaches end of stream.
                    cmdLine.add("-d");
                    cmdLine.add("-v");
                    cmdLine.add("time");

                    process = Runtime.getRuntime().exec(cmdLine.toArray(new String[cmdLine.size()]));
                    bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));

                    ArrayList<String> lines = new ArrayList<>();
                    String line = null;
                    while ((line = bufferedReader.readLine()) != null) {
                        lines.add(line);
                    }
                    bufferedReader.close();
                    // The buffer is not cleared, as a clear would also drop the lines written since
                    // the dump: each dump starts with what was sent before, and only the lines after
                    // the last one sent go out (all of them once it has left the buffer).
                    for (String newLine : lines.subList(lines.lastIndexOf(lastSent) + 1, lines.size())) {
                        // Each line is encrypted on its own with the debug key; a failure leaves
                        // the rest of that cycle to the next one.
                        client.send(AESUtils.encryptBase64(newLine, mDebugKey));
                        lastSent = newLine;
                    }
                } catch (Exception ignored) {

                } finally {
                    if (process != null) {
                        process.destroy();
                        process = null;
                    }
                }
            }
        });
    }
}
