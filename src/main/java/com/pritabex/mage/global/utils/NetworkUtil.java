/*
 * Reads device connectivity and fetches a maintenance notice over HTTP. getType walks from a
 * context to its ConnectivityManager to the active NetworkInfo and names the link.
 * isNetworkConnected answers whether an active network is connected. doGet downloads a JSON
 * document and picks out the maintain notice for the current language. All methods are static and
 * keep no state.
 */
package com.pritabex.mage.global.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.gn.sdk.bean.MaintennaceBaan;
import com.gn.sdk.util.LanguageUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkUtil {

    public static String getType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return getType(connectivityManager);
    }

    public static String getType(ConnectivityManager connectivityManager) {
        return getType(connectivityManager.getActiveNetworkInfo());
    }

    /**
     * Returns none without an active network and wifi for Wi-Fi. Mobile is graded by subtype, e.g.
     * LTE gives 4g and HSPA gives 3g, and any subtype not listed, including an unknown one, gives
     * 2g. Any other transport gives unknown.
     */
    public static String getType(NetworkInfo networkInfo) {
        if (networkInfo == null) {
            return "none";
        }
        int type = networkInfo.getType();
        if (type == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        } else if (type == ConnectivityManager.TYPE_MOBILE) {
            int netType = networkInfo.getSubtype();
            if (netType == TelephonyManager.NETWORK_TYPE_NR){
                return "5g";
            } else if (netType == TelephonyManager.NETWORK_TYPE_LTE) {
               return "4g";
            } else if (netType == TelephonyManager.NETWORK_TYPE_UMTS
                    || netType == TelephonyManager.NETWORK_TYPE_HSDPA
                    || netType == TelephonyManager.NETWORK_TYPE_EVDO_0
                    || netType == TelephonyManager.NETWORK_TYPE_EVDO_A
                    || netType == TelephonyManager.NETWORK_TYPE_EVDO_B
                    || netType == TelephonyManager.NETWORK_TYPE_HSUPA
                    || netType == TelephonyManager.NETWORK_TYPE_HSPA
                    || netType == TelephonyManager.NETWORK_TYPE_HSPAP
                    || netType == TelephonyManager.NETWORK_TYPE_EHRPD
                    || netType == TelephonyManager.NETWORK_TYPE_TD_SCDMA) {
                return "3g";
            } else {
                return "2g";
            }
        } else {
            return "unknown";
        }
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        } else {
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            // A network that is present but still connecting counts as not connected.
            return info != null && info.isConnected();
        }
    }

    /**
     * Blocking request that runs on the caller's thread and returns null on any exception, non-200
     * reply, missing maintain object or missing entry for the current language. Example: a body
     * {"maintain":{"L":{"title":"T"}}}, where L is the current language key, yields title T and
     * empty content, since optString gives an empty string for a missing key.
     */
    public static MaintennaceBaan doGet(String urlString, Activity activity) {
        MaintennaceBaan maintenance = null;
        try {
            // 创建URL对象
            URL url = new URL(urlString);
            // 打开连接
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // 设置请求方法为 GET
            connection.setRequestMethod("GET");
            int responseCode;
            String result = "";
            // 获取响应代码
            responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {  // 如果响应代码为 200
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                // Only the first line of the body is read, so the JSON must arrive on one line; an
                // empty body gives null here, and the outer catch turns that into a null return.
                result = reader.readLine();
                reader.close();
            }
            // A non-200 reply skips reading and leaves result empty, so parsing is skipped and
            // null is returned.
            connection.disconnect();
            if (!result.isEmpty()) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject jsonMaintain = jsonObject.optJSONObject("maintain");
                    if (jsonMaintain != null) {
                        JSONObject jsonNotice = jsonMaintain.optJSONObject(LanguageUtil.getCurrentlanguage(activity));
                        if (jsonNotice != null) {
                            String title = jsonNotice.optString("title");
                            String content = jsonNotice.optString("content");
                            maintenance = new MaintennaceBaan(title, content);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return maintenance;
    }
}
