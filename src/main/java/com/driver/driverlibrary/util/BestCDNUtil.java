/*
 * Picks the fastest CDN among candidate URLs and remembers it. getBestCDN times one GET per
 * candidate in parallel and returns the quickest one that answered; getMainDomain reduces a URL to
 * two dot-separated labels. The chosen host or domain, an expiry time and the server's CDN list
 * are stored through SPUtil under the KEY_ constants. The cached lookups return a choice only
 * while the stored expiry is still in the future, so setExpiredTime must be called for a cached
 * choice to be used.
 */
package com.driver.driverlibrary.util;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 最优CDN类
 */
public class BestCDNUtil {

    private static final String REGEX = ":::";

    /**
     * SP keys shared by the setters and getters below; the expiry entry holds an absolute time in
     * epoch ms, and 0 means expired.
     */
    public static final String KEY_BEST_CDN = "best_cdn";

    public static final String KEY_BEST_FULL_DOMAIN = "best_full_domain";

    public static final String KEY_BEST_CDN_EXPIRED_TIME = "best_cdn_expired_time";

    public static final String KEY_CDN_LIST = "cdn_list";

    /**
     * 单次最优CDN过期时间： 1天
     */
    public static final long EXPIRED_TIME = 1 * 24 * 60 * 60 * 1000;

    public static final String TAG = "BestCDNUtil";

    /**
     * Connect and read timeout of each CDN's test, in ms.
     */
    private static final int TIME_OUT = 5 * 1000;

    public static String CURRENT_USING_CDN = "";

    /**
     * 获取到最快的CDN
     *
     * @param urls 所有的CDN列表
     * @return 最快的CDN
     */
    public static String getBestCDN(String[] urls) throws IOException, ExecutionException, InterruptedException {
        // One thread per candidate so every test runs at once; an empty urls array makes
        // newFixedThreadPool throw IllegalArgumentException.
        ExecutorService executor = Executors.newFixedThreadPool(urls.length);
        List<Callable<String>> tasks = new ArrayList<>();
        for (final String url : urls) {
            Callable<String> task = () -> {
                // Both readings are truncated to int, but the subtraction still gives the right
                // elapsed ms, because the wrap-around cancels out for any interval that fits in an
                // int.
                int start = (int) System.currentTimeMillis();
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("GET");
                connection.setConnectTimeout(TIME_OUT);
                connection.setReadTimeout(TIME_OUT);
                connection.connect();
                // getResponseCode returns -1 only for a non-HTTP reply; any status, even 500,
                // counts as a timed success. A host that doesn't answer in time fails its task.
                if (connection.getResponseCode() != -1) {
                    int end = (int) System.currentTimeMillis();
                    int take = end - start;
                    Log.d(TAG, "正在测试的CDN == " + url + "，耗时：" + take + "ms");
                    return url + REGEX + take;
                }
                Log.d(TAG, "正在测试的CDN == " + url + "，耗时：" + connection.getResponseCode());
                // Integer.MAX_VALUE can never beat the initial minTime, so such a candidate is
                // never chosen.
                return url + REGEX + Integer.MAX_VALUE;
            };
            tasks.add(task);
        }
        // 执行任务并获取结果
        List<Future<String>> runResults = executor.invokeAll(tasks);
        // Strict < keeps the earliest candidate in input order on a tie; if every task failed,
        // bestCDN stays null and null is returned.
        String bestCDN = null;
        int minTime = Integer.MAX_VALUE;
        for (Future<String> f : runResults) {
            String runResult;
            try {
                runResult = f.get();
            } catch (ExecutionException e) {
                // 连接失败或超时的CDN不参与选择
                continue;
            }
            String cdn = runResult.split(REGEX)[0];
            int costTime = Integer.parseInt(runResult.split(REGEX)[1]);
            if (costTime < minTime) {
                minTime = costTime;
                bestCDN = cdn;
            }
        }
        executor.shutdown();
        Log.d(TAG, "最快的CDN == " + bestCDN + "，耗时：" + minTime + "ms");
        return bestCDN;
    }

    /**
     * 获取到最优cdn的主域名，用来决定每个请求使用最优的cdn
     *
     * @param cdnUrl 最优cdn的完整域名
     */
    public static String getMainDomain(String cdnUrl) {
        // 通过点号分割原始域名
        String[] parts = cdnUrl.split("\\.");
        // 获取主域名（只有两段的域名如 example.com 没有子域名，从协议之后的第一段起）
        String mainDomain = parts.length > 2 ? parts[1] : parts[0].substring(parts[0].lastIndexOf('/') + 1);
        // 去掉顶级域名后的路径部分
        String[] split = parts[parts.length > 2 ? 2 : 1].split("/");
        mainDomain += "." + split[0];
        Log.d(TAG, "主域名为：" + mainDomain);
        return mainDomain;
    }

    /**
     * 将选择出来的最优cdn缓存起来（只保留主域名）
     *
     * @param bestCNDMainDomain 最优cdn主域名
     */
    public static void setBestMainDomainBySP(Context context, String bestCNDMainDomain) {
        SPUtil.getInstance(context).putString(KEY_BEST_CDN, bestCNDMainDomain);
    }

    /**
     * 从sp中缓存起来最优的CDN完整域名
     *
     * @param context         上下文
     * @param bestCDNFullHost 最优CDN的完整域名
     */
    public static void setBestFullDomainBySP(Context context, String bestCDNFullHost) {
        SPUtil.getInstance(context).putString(KEY_BEST_FULL_DOMAIN, bestCDNFullHost);
    }

    /**
     * 设置最优cdn的过期时间，如果尚未过期，则不重复设置
     *
     * @param context 上下文
     * @param time    过期时间，单位：s；-1表示强制重置，0表示使用默认过期时间
     */
    public static void setExpiredTime(Context context, long time) {

        // Storing 0, which is below any current time, makes every cached choice count as expired
        // at once.
        if (time == -1) {
            Log.d(TAG, "强制重置过期时间");
            SPUtil.getInstance(context).putLong(KEY_BEST_CDN_EXPIRED_TIME, 0);
            return;
        }

        //判断是否过期，没过期的话不用重复设置过期时间
        if (SPUtil.getInstance(context).getLong(KEY_BEST_CDN_EXPIRED_TIME, 0) > System.currentTimeMillis()) {
            // A still-valid expiry is left alone, so a new time only takes effect after the old
            // one passes or after a -1 reset.
            Log.d(TAG, "没过期，不设置");
            return;
        }

        // 0 means one day (86,400,000 ms) from now; any other value is seconds, e.g. 3600 expires
        // an hour from now.
        if (time == 0) {
            Log.d(TAG, "服务端没传过期时间或过期时间为0，使用默认过期时间");
            SPUtil.getInstance(context).putLong(KEY_BEST_CDN_EXPIRED_TIME, System.currentTimeMillis() + EXPIRED_TIME);
        } else {
            Log.d(TAG, "设置过期时间: " + time + "s");
            SPUtil.getInstance(context).putLong(KEY_BEST_CDN_EXPIRED_TIME, System.currentTimeMillis() + (time * 1000));
        }
    }


    /**
     * 将cdn集合缓存至sp中
     *
     * @param context 上下文
     * @param cdnList cdn列表
     */
    public static void setCDNListFromServer(Context context, List<String> cdnList) {
        // Null or empty input keeps the previously stored list; otherwise the HashSet drops
        // duplicates and the order is not kept.
        if (cdnList == null || cdnList.isEmpty()) {
            return;
        }
        SPUtil.getInstance(context).putStringSet(KEY_CDN_LIST, new HashSet<>(cdnList));
    }

    /**
     * 获取本地获取到所有的cdn列表
     *
     * @param context 上下文
     */
    public static ArrayList<String> getCDNListFromCache(Context context) {
        // Order follows the stored set, not the server's original list.
        return new ArrayList<>(SPUtil.getInstance(context).getStringSet(KEY_CDN_LIST));
    }

    /**
     * 根据主域名获取默认的最优情况（只保留主域名）
     *
     * @param context 上下文
     * @param urls    所有cdn列表
     * @return 返回本地缓存的cdn
     */
    public static String getBestCDNByMainDomain(Context context, String[] urls) {
        // 本地缓存的cdn地址主域名（主域名不用每次请求都要从新测速，减少用户等待时间）
        String bestCdnMainDomain = getBestMainDomainBySP(context);
        long expiredTime = SPUtil.getInstance(context).getLong(KEY_BEST_CDN_EXPIRED_TIME, 0);
        // Returns the first url, in array order, that contains the cached main domain as a
        // substring; returns null when nothing is cached, the expiry has passed or no url matches.
        if (bestCdnMainDomain != null && !bestCdnMainDomain.isEmpty() && System.currentTimeMillis() < expiredTime) {
            for (String url : urls) {
                if (url.contains(bestCdnMainDomain)) {
                    return url;
                }
            }
        }
        return null;
    }

    /**
     * 获取本地缓存且未过期的最优CDN完整域名
     *
     * @param context 上下文
     * @return 返回本地缓存的最优cdn地址
     */
    public static String getBestCDNByFullDomain(Context context) {
        // 本地缓存的cdn完整域名（不用每次请求都要从新测速，减少用户等待时间）
        String bestCdnFullDomain = getBestFullDomainBySP(context);
        long expiredTime = SPUtil.getInstance(context).getLong(KEY_BEST_CDN_EXPIRED_TIME, 0);
        // Same expiry rule as the main-domain lookup; null tells the caller there is no usable
        // cached host.
        if (bestCdnFullDomain != null && !bestCdnFullDomain.isEmpty() && System.currentTimeMillis() < expiredTime) {
            Log.d(TAG, "获取到缓存域名：" + bestCdnFullDomain);
            return bestCdnFullDomain;
        }
        Log.d(TAG, "未获取到BEST缓存域名");
        return null;
    }

    /**
     * 从sp中获取最优CDN主域名
     *
     * @return 返回最优CDN主域名
     */
    public static String getBestMainDomainBySP(Context context) {
        return SPUtil.getInstance(context).getString(KEY_BEST_CDN);
    }

    /**
     * 从缓存获取最优CDN的完整域名
     *
     * @param context 上下文
     * @return 完整域名
     */
    public static String getBestFullDomainBySP(Context context) {
        return SPUtil.getInstance(context).getString(KEY_BEST_FULL_DOMAIN);
    }
}
