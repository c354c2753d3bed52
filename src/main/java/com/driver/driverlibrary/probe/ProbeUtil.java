/*
 * Checks a batch of URLs in parallel and reports each one's reachability through a ProbeCallback.
 * probeUrls submits one task per URL to a fixed pool of 20 threads, which is created on the first
 * call and kept for later calls. Each task picks a probe by scheme: ws/wss goes through
 * ProbeWebSocketClient, http/https through HttpURLConnection, and anything else is marked
 * unusable. The probe fills a ProbeCallbackBean, which the task adds to a list shared by the batch
 * under a lock. The task that brings the list up to the input length delivers the whole list with
 * code 1.
 */
package com.driver.driverlibrary.probe;

import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 探测相关工具类
 */
public class ProbeUtil {

    /**
     * http成功的最低code码
     */
    private static final int HTTP_100 = 100;

    /**
     * http成功的上限code码（不含）
     */
    private static final int HTTP_400 = 400;

    /**
     * WebSockets头
     */
    private static final String WEBSOCKETS_HEAD = "wss://";

    /**
     * webSocket头
     */
    private static final String WEBSOCKET_HEAD = "ws://";

    /**
     * HTTP_HEAD
     */
    private static final String HTTP_HEAD = "http://";

    /**
     * HTTPS_HEAD
     */
    private static final String HTTPS_HEAD = "https://";

    /**
     * 超时等待时间单位：ms
     */
    public static final int TIME_OUT = 5000;

    /**
     * Shared by every probeUrls call, so at most 20 probes run at once and the rest queue; nothing
     * here shuts it down.
     */
    private static ExecutorService mProbeThreadPool;

    /**
     * 并发探测url是否可用
     *
     * @param urls     需要探测的链接数组
     * @param callback 探测后返回结果
     */
    public static void probeUrls(String[] urls, final ProbeCallback callback) {
        // Only failures while setting up or submitting tasks reach the catch below, e.g. a null
        // urls array; each probe method handles its own failures.
        try {
            if (mProbeThreadPool == null) {
                mProbeThreadPool = Executors.newFixedThreadPool(20);
            }
            // Results are added in completion order, not input order; with an empty urls array no
            // task runs and the callback is not called.
            final List<ProbeCallbackBean> tempList = new ArrayList<>();
            for (final String url : urls) {
                mProbeThreadPool.execute(() -> {
                    ProbeCallbackBean bean = new ProbeCallbackBean();
                    bean.url = url;

                    if (url.startsWith(WEBSOCKET_HEAD) || url.startsWith(WEBSOCKETS_HEAD)) {
                        probeWebsocket(bean);
                    } else if (url.startsWith(HTTP_HEAD) || url.startsWith(HTTPS_HEAD)) {
                        probeHttp(bean);
                    } else {
                        probeOther(bean);
                    }

                    // 多个线程同时写入结果列表，需要加锁
                    boolean allDone;
                    synchronized (tempList) {
                        tempList.add(bean);
                        // The size is compared while the lock is still held, so exactly one task
                        // sees it equal urls.length; with 3 URLs only the third task to finish
                        // reports, and duplicate URLs each count.
                        allDone = tempList.size() == urls.length;
                    }
                    if (allDone && callback != null) {
                        // Runs on that pool thread, not the caller's, and passes the same list the
                        // tasks filled.
                        callback.probeResult(1, tempList);
                    }
                });
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.probeResult(0, null);
            }
            e.printStackTrace();
        }
    }

    /**
     * 探测websocket链接是否可用
     *
     * @param probeCallbackBean 探测回调参数
     */
    private static void probeWebsocket(ProbeCallbackBean probeCallbackBean) {
        try {
            long startTime = System.currentTimeMillis();
            URI uri = URI.create(probeCallbackBean.url);
            ProbeWebSocketClient client = new ProbeWebSocketClient(uri) {
                @Override
                public void onError(Exception e) {
                    super.onError(e);
                    if (null != e) {
                        probeCallbackBean.errMsg = e.getMessage();
                    }
                }
            };
            // Waits until the handshake succeeds or fails; the client was built with a 5000 ms
            // connect timeout. On true, delay is the connect time in ms; on false, status is 0 and
            // delay stays null.
            boolean result = client.connectBlocking();
            probeCallbackBean.status = result ? 1 : 0;
            probeCallbackBean.delay = result ? String.valueOf(System.currentTimeMillis() - startTime) : null;

            try {
                client.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception | Error e) {
            probeCallbackBean.status = 0;
            probeCallbackBean.errMsg = e.getMessage();
            e.printStackTrace();
        }
    }

    /**
     * 探测http链接是否可用
     *
     * @param probeCallbackBean 探测回调参数
     */
    private static void probeHttp(ProbeCallbackBean probeCallbackBean) {
        try {
            long startTime = System.currentTimeMillis();
            HttpURLConnection connection = (HttpURLConnection) new URL(probeCallbackBean.url).openConnection();
            connection.setUseCaches(false);
            connection.setInstanceFollowRedirects(true);
            connection.setConnectTimeout(TIME_OUT);
            connection.setReadTimeout(TIME_OUT);
            connection.connect();
            int responseCode = connection.getResponseCode();
            // 1xx to 3xx count as usable; a 404 or 500 leaves status at its default 0, with no
            // delay and no errMsg.
            if (responseCode >= ProbeUtil.HTTP_100 && responseCode < ProbeUtil.HTTP_400) {
                probeCallbackBean.status = 1;
                probeCallbackBean.delay = String.valueOf(System.currentTimeMillis() - startTime);
            }
            try {
                connection.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception | Error e) {
            probeCallbackBean.status = 0;
            probeCallbackBean.errMsg = e.getMessage();
            e.printStackTrace();
        }
    }

    /**
     * 探测其他链接，暂不支持，标记为不可用
     *
     * @param probeCallbackBean 探测回调参数
     */
    private static void probeOther(ProbeCallbackBean probeCallbackBean) {
        // No network access; the message names the rejected URL.
        probeCallbackBean.status = 0;
        probeCallbackBean.errMsg = "Not support probe:" + probeCallbackBean.url;
    }
}
