/*
 * Sends analytics events to the backend through InitHttp: three loading-stage reports and a
 * deep-link click report. Each loading report builds its parameters from initReport, adds the step
 * and sends them with the session string stored by setSession. Deep-link reports instead send
 * query values parsed out of the link. Results are only logged and exceptions only printed, so a
 * caller never learns whether a report got through.
 */
package com.pritabex.mage.global.utils;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.pritabex.mage.global.http.BaseHttp;
import com.pritabex.mage.global.http.InitHttp;

import java.util.HashMap;
import java.util.Map;

public class BiReport {

    private static BiReport instance = null;
    /**
     * Static, so all reports share it; the reply callbacks read the field when the reply arrives,
     * so their log shows the session current then, not the one sent.
     */
    private static String mSession0 = "";

    public static BiReport getInstance() {
        if (null == instance) {
            synchronized (BiReport.class) {
                instance = new BiReport();
            }
        }
        return instance;
    }

    public static void setSession(String session) {
        mSession0 = session;
    }

    // 公共上报参数，当前为空
    public Map<String, Object> initReport(Context context) {
        // Returns a new map on each call, so each report adds its own keys without touching
        // another report's map.
        return new HashMap<>();
    }

    /**
     * Sends event first_loading_bar with _step set to the given step; the second and third loading
     * reports repeat this under their own event names.
     */
    public void AppFirstLoadingReport(Context context, String step) {
        try {
            Map<String, Object> paramsMap = initReport(context);
            paramsMap.put("_step", step);
            InitHttp.reportEventObject(context, "first_loading_bar", mSession0, paramsMap, new BaseHttp.RequestCallback() {
                @Override
                public void success(String msg) {
                    Log.e("report", "key ->" + "first_loading_bar" + "success,msg ->" + msg + ",mSession0 = " + mSession0);

                }

                @Override
                public void fail(String msg) {
                    Log.e("report", "key ->" + "first_loading_bar" + "fail,msg ->" + msg + ",mSession0 = " + mSession0);

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void AppSecLoadingReport(Context context, String step) {
        try {
            Map<String, Object> paramsMap = initReport(context);
            paramsMap.put("_step", step);
            InitHttp.reportEventObject(context, "sec_loading_bar", mSession0, paramsMap, new BaseHttp.RequestCallback() {
                @Override
                public void success(String msg) {
                    Log.e("report", "key ->" + "sec_loading_bar" + "success,msg ->" + msg + ",mSession0 = " + mSession0);

                }

                @Override
                public void fail(String msg) {
                    Log.e("report", "key ->" + "sec_loading_bar" + "fail,msg ->" + msg + ",mSession0 = " + mSession0);

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void AppThirdLoadingReport(Context context, String step) {
        try {
            Map<String, Object> paramsMap = initReport(context);
            paramsMap.put("_step", step);
            InitHttp.reportEventObject(context, "third_loading_bar", mSession0, paramsMap, new BaseHttp.RequestCallback() {
                @Override
                public void success(String msg) {
                    Log.e("report", "key ->" + "third_loading_bar" + "success,msg ->" + msg  + ",mSession0 = " + mSession0);

                }

                @Override
                public void fail(String msg) {
                    Log.e("report", "key ->" + "third_loading_bar" + "fail,msg ->" + msg  + ",mSession0 = " + mSession0);

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // deepLink上报
    public void deepLinkReport(Context context, String url) {
        try {
            InitHttp.reportDeepLink(context, "share_click_count", parseUrl(url), new BaseHttp.RequestCallback() {
                @Override
                public void success(String msg) {
                    Log.e("reportDeepLink", "key ->" + "share_click_count" + "success,msg ->" + msg);

                }

                @Override
                public void fail(String msg) {
                    Log.e("reportDeepLink", "key ->" + "share_click_count" + "fail,msg ->" + msg);

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every listed key is put, holding null when the link lacks that parameter; e.g.
     * ?gameId=7&env=test gives gameId 7, env test and null for the other six keys. The session1
     * parameter is stored under the key _session1.
     */
    public Map<String, Object> parseUrl(String url) {
        Map<String, Object> map = new HashMap<>();
        Uri uri = Uri.parse(url);
        map.put("gameId", uri.getQueryParameter("gameId"));
        map.put("clId", uri.getQueryParameter("clId"));
        map.put("token", uri.getQueryParameter("token"));
        map.put("packageId", uri.getQueryParameter("packageId"));
        map.put("env", uri.getQueryParameter("env"));
        map.put("userId", uri.getQueryParameter("userId"));
        map.put("_session1", uri.getQueryParameter("session1"));
        // 分享（图片）id
        map.put("sharePicId", uri.getQueryParameter("sharePicId"));
        return map;
    }

}
