/*
 * Builds the JSON bodies for the app's startup and reporting calls and sends them through BaseHttp
 * as UTF-8 JSON POSTs. queryInitUrl() and the two report methods make a single request, with
 * failures going straight to the caller's callback. queryPackageConfig() first tries the full
 * domain cached by BestCDNUtil and, if that fails, expires the cache and races every candidate URL
 * with okhttpRequestPostAsync().
 */
package com.pritabex.mage.global.http;

import android.content.Context;
import android.util.Log;

import com.driver.driverlibrary.util.BestCDNUtil;
import com.driver.driverlibrary.util.DeviceUtil;
import com.gn.sdk.contents.ModoContents;
import com.gn.sdk.contents.ModoUtil;
import com.gn.sdk.util.PhoneUtils;

import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class InitHttp {
    private static final String TAG = "InitHttp";

    // 请求方式 true -> post;false -> get
    private static final boolean isRequestTypePost = true;


    /**
     * 选取国内国外的域名
     */
    public static void queryInitUrl(Context context, String language, String deviceId, String lastId, String userLanguage, BaseHttp.RequestCallback callback) {
        JSONObject object = new JSONObject();

        // A JSONException only stops the filling; whatever was put before it is still sent.
        try {
            object.put("packageName", "com.rmage.official");
            object.put("version", getVersionNum());
            object.put("language", "zh");
            object.put("platform", "android");
            object.put("sysLanguage", language);
            object.put("userLanguage", userLanguage);
            object.put("channelLanguage", "zh");
            object.put("deviceId", deviceId);
            object.put("lastTimeGameId", lastId);
            object.put("simCountryCode", PhoneUtils.getSimCountryIso(context));
            object.put("networkCountryCode", PhoneUtils.getNetworkCountryIso(context));

            // Device details go in a nested equipmentInfo object, with screen sizes as strings
            // rather than numbers.
            JSONObject equipmentInfo = new JSONObject();
            equipmentInfo.put("equipmentModel", DeviceUtil.getPhoneModel());
            equipmentInfo.put("equipmentBrand", DeviceUtil.getPhoneBrand());
            equipmentInfo.put("deviceId", deviceId);
            equipmentInfo.put("os", "android");
            equipmentInfo.put("osVersion", DeviceUtil.getBuildVersion());
            equipmentInfo.put("cpuType", DeviceUtil.getDeviceCpu());
            equipmentInfo.put("ram", DeviceUtil.getDeviceRam(context));
            equipmentInfo.put("screenHeight", String.valueOf(DeviceUtil.deviceHeight(context)));
            equipmentInfo.put("screenWidth", String.valueOf(DeviceUtil.deviceWidth(context)));
            equipmentInfo.put("netWorkType", DeviceUtil.getDeviceNetworkType(context));
            object.put("equipmentInfo", equipmentInfo);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // No retry callback is passed, so a failure reaches callback.fail with the error text;
        // success arrives on an OkHttp worker thread.
        BaseHttp.okhttpRequestPost(context, "https://api.game-service.example/pack/init", RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), object.toString()), callback, null);
    }

    /**
     * 将版本名转为数字串，例如 1.6.4 -> 1006004
     */
    public static String getVersionNum() {
        String versionName = "1.6.4";
        // split takes a regex, hence the escaped dot; the name needs at least three parts, the
        // major part is not padded and any fourth part is ignored.
        String[] version = versionName.split("\\.");
        return version[0] + getVersionCode(version[1]) + getVersionCode(version[2]);
    }

    /**
     * 一位或两位时左侧补零到三位
     */
    private static String getVersionCode(String part) {
        String padded = part;
        int len = part.length();
        // Parts of three or more digits fall through unchanged: 2.10.123 gives 2 + 010 + 123 =
        // 2010123.
        switch (len) {
            case 1:
                padded = "00" + part;
                break;
            case 2:
                padded = "0" + part;
                break;
        }
        return padded;
    }

    /**
     * 查询包配置，优先使用历史最优域名，失败后并发请求所有域名
     */
    public static void queryPackageConfig(Context context, String language, String deviceId, String lastId, String userLanguage, String session, BaseHttp.RequestCallback requestCallback) {
        // 更换相关域名
        ModoUtil.getBasePackUrl();
        // The built-in list is used unless BestCDNUtil holds a non-empty cached CDN list, which
        // then replaces it entirely.
        List<String> urlList = ModoContents.BASE_PACK_URL_ARRAY;
        if (BestCDNUtil.getCDNListFromCache(context).size() > 0) {
            Log.d(TAG, "CDN缓存覆盖自带域名");
            urlList = BestCDNUtil.getCDNListFromCache(context);
        }
        // Entries are suffixed in place: after a trailing slash pack/queryPackageConfig is added,
        // else /pack/queryPackageConfig. The loop stops at the first entry already ending with the
        // path and leaves later entries unchanged.
        for (int i = 0; i < urlList.size(); i++) {
            String url = urlList.get(i);
            if (url.endsWith("/pack/queryPackageConfig")) {
                break;
            }
            if (url.endsWith("/")) {
                urlList.set(i, urlList.get(i) + "pack/queryPackageConfig");
                continue;
            }
            urlList.set(i, urlList.get(i) + "/pack/queryPackageConfig");


        }

        JSONObject object = new JSONObject();

        try {
            // Unlike queryInitUrl(), the package name here comes from the context.
            object.put("packageName", context.getPackageName());
            object.put("language", "zh");
            object.put("platform", "android");
            object.put("sysLanguage", language);
            object.put("userLanguage", userLanguage);

            object.put("simCountryCode", PhoneUtils.getSimCountryIso(context));
            object.put("networkCountryCode", PhoneUtils.getNetworkCountryIso(context));
            object.put("isp", PhoneUtils.getSimOperatorName(context));
            object.put("version", getVersionNum());
            object.put("deviceId", deviceId);
            object.put("lastTimeGameId", lastId);
            object.put("session0", session);
            object.put("timeZone", DeviceUtil.getTimeZone());
            object.put("egretNativeSupportVersion", "1.1.4");

            // JSONObject.put replaces an existing key, so the later timeZone and the
            // egretNativeSupportVersion value 1.1.2 are what get sent.
            object.put("timeZone", DeviceUtil.getTimeZone());// 时区
            object.put("appStartTime", System.currentTimeMillis());//app启动时间
            object.put("egretNativeSupportVersion","1.1.2");//白鹭引擎版本

            JSONObject equipmentInfo = new JSONObject();
            equipmentInfo.put("equipmentModel", DeviceUtil.getPhoneModel());
            equipmentInfo.put("equipmentBrand", DeviceUtil.getPhoneBrand());
            equipmentInfo.put("os", "android");
            equipmentInfo.put("osVersion", DeviceUtil.getBuildVersion());
            equipmentInfo.put("cpuType", DeviceUtil.getDeviceCpu());
            equipmentInfo.put("ram", DeviceUtil.getDeviceRam(context));
            equipmentInfo.put("screenHeight", String.valueOf(DeviceUtil.deviceHeight(context)));
            equipmentInfo.put("screenWidth", String.valueOf(DeviceUtil.deviceWidth(context)));
            equipmentInfo.put("netWorkType", DeviceUtil.getDeviceNetworkType(context));
            object.put("equipmentInfo", equipmentInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // One body is shared by the cached-domain attempt and every request in the fallback race.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), object.toString());

        String bestCDNByFullDomain = BestCDNUtil.getBestCDNByFullDomain(context);
        // The endpoint path is joined to a cached full domain with exactly one slash, and that URL
        // is tried alone first.
        if (bestCDNByFullDomain != null) {
            if (!bestCDNByFullDomain.endsWith("/")) {
                bestCDNByFullDomain = bestCDNByFullDomain + "/pack/queryPackageConfig";
            } else {
                bestCDNByFullDomain = bestCDNByFullDomain + "pack/queryPackageConfig";
            }
            List<String> finalUrlList = urlList;
	    // The cached domain's success goes straight to requestCallback; BaseHttp only ever calls
	    // fail() on this second callback, so its success() stays empty.
	    BaseHttp.okhttpRequestPost(context, bestCDNByFullDomain, body, requestCallback, new BaseHttp.RequestCallback() {
                @Override
                public void success(String result) {
                }

                @Override
                public void fail(String msg) {
                    // 如果历史域名失败了，依然走批量流程
                    Log.e(TAG, "历史域名连接失败！重新并发请求");
                    // The cache is expired before the race starts, and the race reports to the
                    // same requestCallback, so the caller gets the race's result instead of the
                    // first attempt's failure.
                    BestCDNUtil.setExpiredTime(context,-1);
                    BaseHttp.okhttpRequestPostAsync(context, finalUrlList, body, requestCallback);
                }
            });
        } else {
            BaseHttp.okhttpRequestPostAsync(context, urlList, body, requestCallback);
        }

    }


    /**
     * 上报事件
     */
    public static void reportEventObject(Context context, String eventName, String session0, Map<String, Object> map, BaseHttp.RequestCallback requestCallback) {
        // The path is appended with no slash, so the base URL must end with one.
        String url = ModoUtil.getBasePackUrl() + "pack/report";
        JSONObject object = new JSONObject();
        try {
            object.put("packageName", "com.rmage.official");
            object.put("session0", session0);
            object.put("event", eventName);
            // Map entries are copied after the fixed keys, so a map key such as event or
            // packageName overrides the value set above.
            setMapValue(object, map);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        BaseHttp.okhttpRequestPost(context, url, RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), object.toString()), requestCallback, null);
    }

    /**
     * 上报event
     */
    public static void reportDeepLink(Context context, String eventName, Map<String, Object> map, BaseHttp.RequestCallback requestCallback) {
        // The map must hold clId and gameId, or toString() on a missing value throws before
        // anything is sent. E.g. clId 12 and gameId 34 give a path ending mdcl/c12/mdgid/34, and
        // both keys are also copied into the body.
        String clId = map.get("clId").toString();
        String gameId = map.get("gameId").toString();
        String url = ModoUtil.getBasePackUrl() + "game/clientSendBI/mdcl/c" + clId + "/mdgid/" + gameId;
        JSONObject object = new JSONObject();
        try {
            object.put("packageName", "com.rmage.official");
            object.put("event", eventName);
            object.put("isApp", true);
            setMapValue(object, map);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BaseHttp.okhttpRequestPost(context, url,
                RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), object.toString()), requestCallback, null);
    }

    /**
     * Copies each map entry into object and returns that same object; if a put throws
     * JSONException, copying stops there and earlier entries remain.
     */
    public static JSONObject setMapValue(JSONObject object, Map<String, Object> map) {
        try {
            for (String key : map.keySet()) {
                object.put(key, map.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
