/*
 * Ranks a list of CDN addresses by probing each one and reports them, fastest first, to a
 * PreCheckCallBack on the main thread. checkCDNList wraps each address in a CdnBean whose time
 * starts high, starts one background connection probe per address, and schedules mRunnable for 5.5
 * s later. The first address's probe also posts mRunnable when it ends. Whichever run comes first
 * sorts the beans by time and fills mCdnResultList, which getCdnResultList exposes afterwards, and
 * probes still running at that point keep their preset time and sort last.
 */
package com.driver.driverlibrary.preload;

import android.app.Activity;
import android.os.Handler;

import com.driver.driverlibrary.bean.CdnBean;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

public class PreCheckCDN {
    private final static int TIME_OUT = 5 * 1000;
    /**
     * Failure value and base of the preset times: 50000 ms, far above the 5 s connect and read
     * timeouts.
     */
    private final static int EXCUTE_MAX_TIME = TIME_OUT * 10;
    private volatile boolean mIsCallback;
    private Activity mActivity;
    private List<CdnBean> mCdnBeanList;
    private List<String> mCdnResultList;
    private PreCheckCallBack mPreCheckCallBack;


    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Nothing is reported once the activity is gone or closing.
            if (mActivity == null || mActivity.isFinishing()) {
                return;
            }
            onResultCallback();
        }
    };

    /**
     * Reports the addresses in the given order without probing, together with an empty bean list.
     */
    public void noCheckCDNList(Activity activity, List<String> cdnList, String extern, PreCheckCallBack preCheckCallBack) {
        mCdnResultList = new ArrayList<>();
        mCdnResultList.addAll(cdnList);
        preCheckCallBack.OnResult(cdnList, new ArrayList<CdnBean>());
    }

    public void checkCDNList(Activity activity, List<String> list, String extern, PreCheckCallBack preCheckCallBack) {
        this.mActivity = activity;
        this.mCdnResultList = new ArrayList<>();
        mIsCallback = false;
        mPreCheckCallBack = preCheckCallBack;
        if (list.size() > 0) {
            Handler handler = new Handler(activity.getMainLooper());
            mCdnBeanList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                // Preset times of 50000 + index keep unprobed addresses after all finished ones,
                // in input order: for [a, b, c] they start at 50000, 50001 and 50002.
                mCdnBeanList.add(new CdnBean(i == 0, list.get(i), EXCUTE_MAX_TIME + i, false));
            }
            for (int i = 0; i < mCdnBeanList.size(); i++) {
                CdnBean cdnBean = mCdnBeanList.get(i);
                Executors.newCachedThreadPool().execute(() -> {
                    long time = connectCdn(cdnBean.address + extern);
                    // A main address that answered gets 0, so it sorts first whatever its latency;
                    // if it failed it gets 50000, which still sorts before any unfinished entry.
                    // For example, a answers in 300 ms → 0, b in 120 ms → 120, c still pending →
                    // 50002, giving the order a, b, c.
                    cdnBean.time = cdnBean.mainCdn && time != EXCUTE_MAX_TIME ? 0 : time;
                    cdnBean.ping = true;
                    if (cdnBean.mainCdn) {
                        //主cdn检测完成后直接回调（在主线程，同计时器一样）
                        handler.removeCallbacks(mRunnable);
                        handler.post(mRunnable);
                    }
                });
            }
            // Fallback deadline, 500 ms past the probe timeouts, so a slow or hung main probe
            // still produces a result.
            handler.postDelayed(mRunnable, 5500L);
        } else {
            preCheckCallBack.OnResult(this.mCdnResultList, new ArrayList<CdnBean>());
        }
    }

    /**
     * Measures from just before opening the connection until after disconnecting; any exception
     * returns the failure value.
     */
    private long connectCdn(String urlString) {
        long start;
        long end;
        try {
            start = System.currentTimeMillis();
            HttpURLConnection connection = (HttpURLConnection) new URL(urlString).openConnection();
            connection.setUseCaches(false);
            connection.setInstanceFollowRedirects(true);
            connection.setConnectTimeout(TIME_OUT);
            connection.setReadTimeout(TIME_OUT);
            connection.connect();
            closeSafe(connection);
            end = System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
            return EXCUTE_MAX_TIME;
        }
        return end - start;
    }

    private void closeSafe(HttpURLConnection connection) {
        try {
            connection.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<String> getCdnResultList() {
        return mCdnResultList;
    }

    private void onResultCallback() {
        // mIsCallback makes this run at most once, since both the timer and the main probe's
        // finish reach it, each on the main thread.
        if (!mIsCallback && mPreCheckCallBack != null) {
            mIsCallback = true;
            try {
                Collections.sort(mCdnBeanList, (cdnBean1, cdnBean2) -> (int) (cdnBean1.time - cdnBean2.time));
            } catch (Exception e) {
                e.printStackTrace();
            }
            for (int i = 0; i < mCdnBeanList.size(); i++) {
                mCdnResultList.add(mCdnBeanList.get(i).address);
            }
            mPreCheckCallBack.OnResult(mCdnResultList, mCdnBeanList);
        }
    }
}
