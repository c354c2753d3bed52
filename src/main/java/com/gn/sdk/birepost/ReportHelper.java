/*
 * Builds analytics reports, signs them with an MD5 digest and sends them through ModoLoginHttp,
 * passing the server's verdict to a BiInterface. commonReport sends a device-and-app profile.
 * reportEventObject and reportEventToSdkObject add timing and status fields to the caller's map
 * before sending it. Each sender serializes its payload to JSON and wraps that JSON with the time,
 * the package name and, for events, the key in a second bean. The second bean's JSON goes to
 * getMD5Signature. A reply code of 30010 calls UUidTimeOut, code 0 calls success, and any other
 * reply, a null body or a network failure calls fail.
 */
package com.gn.sdk.birepost;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.driver.driverlibrary.util.CommonUtil;
import com.driver.driverlibrary.util.DeviceUtil;
import com.gn.sdk.BuildConfig;
import com.gn.sdk.bean.CommonBean;
import com.gn.sdk.bean.ModoBaseJson;
import com.gn.sdk.bean.ModoReportBean;
import com.gn.sdk.bean.ModoReportMD5Bean;
import com.gn.sdk.bean.ModoReportMD5EventBean;
import com.gn.sdk.bean.ReportEventBean;
import com.gn.sdk.contents.ModoUtil;
import com.gn.sdk.http.ModoLoginHttp;
import com.gn.sdk.util.LanguageUtil;
import com.gn.sdk.util.Md5Util;
import com.gn.sdk.util.SPUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportHelper {
    private static final String sUuid = "UUID";

    /**
     * Joins the major part of VERSION_NAME with the minor and patch parts, each zero-padded to
     * three digits: "1.2.15" gives "1" + "002" + "015" = "1002015". VERSION_NAME must have at
     * least three dot-separated parts, or indexing the array throws.
     */
    public static String getVersionNum() {
        String[] versionNameArr = BuildConfig.VERSION_NAME.split("\\.");
        return versionNameArr[0] + getVersionCode(versionNameArr[1]) + getVersionCode(versionNameArr[2]);
    }

    /**
     * Pads a one- or two-character part to three characters with leading zeros ("7" becomes
     * "007"). Strings of any other length, including empty ones, come back unchanged.
     */
    private static String getVersionCode(String version) {
        int versionLength = version.length();
        switch (versionLength) {
            case 1:
                version = "00" + version;
                break;
            case 2:
                version = "0" + version;
                break;
        }
        return version;
    }

    /**
     * A reply calls at most one of these methods. Exceptions thrown by the implementation are
     * caught and dropped by the sender.
     */
    public interface BiInterface {
        void UUidTimeOut();

        void success();

        void fail();
    }

    /**
     * 通用上报方法1
     *
     * @param context     context
     * @param biInterface 上报结果回调
     * @param session     令牌
     */
    public static void commonReport(Context context, BiInterface biInterface, String session) {
        // The package name is used in the report body, the signed bean, the request bean and as
        // the signature's trailing salt, so all four agree.
        String packageName = context.getPackageName();

        ModoReportBean modoReportBean = new ModoReportBean();
        modoReportBean.set_ip(CommonUtil.getIPAddress(context));
        modoReportBean.set_package_name(packageName);
        modoReportBean.set_package_version(BuildConfig.VERSION_NAME);
        modoReportBean.set_native_version(BuildConfig.VERSION_NAME);

        modoReportBean.set_time_zone(DeviceUtil.getTimeZone());
        modoReportBean.set_equipment_language(CommonUtil.getSysLanguage(context));  //系统语言
        modoReportBean.set_runtime_language(LanguageUtil.getAppLang(context));  //游戏当前设置语言
        modoReportBean.set_egret_native_support_version("1.1.2");
        modoReportBean.set_equipment_model(DeviceUtil.getPhoneModel());//设备型号
        modoReportBean.set_equipment_brand(DeviceUtil.getPhoneBrand());//设备品牌
        modoReportBean.set_game_platform("手游");
        modoReportBean.set_os("android");//运行系统
        modoReportBean.set_os_version(DeviceUtil.getBuildVersion());//操作系统版本

        modoReportBean.set_cpu_type(DeviceUtil.getDeviceCpu());
        modoReportBean.set_ram(DeviceUtil.getDeviceRam(context));//运行内存
        modoReportBean.set_screen_height(String.valueOf(DeviceUtil.deviceHeight(context)));//屏幕高度
        modoReportBean.set_screen_width(String.valueOf(DeviceUtil.deviceWidth(context)));//屏幕宽度
        modoReportBean.set_network_type(DeviceUtil.getDeviceNetworkType(context));//网络类型
        modoReportBean.set_session0(session);//令牌
        modoReportBean.set_report_source("客户端"); // 接口获取数据来源,客户端,后台[col_report_source]

        // One seconds value goes into both the signed bean and the CommonBean, so the signature's
        // time matches the time sent with the request.
        long timeInSecond = System.currentTimeMillis() / 1000;
        Gson gson = new Gson();
        ModoReportMD5Bean md5Bean = new ModoReportMD5Bean();
        // The whole report JSON is one string value in the signed bean, so getMD5Signature sees it
        // as a single key=value pair and not as separate fields.
        md5Bean.setAttr_str(gson.toJson(modoReportBean));
        md5Bean.setTime(timeInSecond);
        md5Bean.setPackage_name(packageName);
        // The request is asynchronous, so biInterface is called later from the Retrofit callback,
        // not before this method returns.
        ModoLoginHttp.getInstance().commonReport(context,
                new CommonBean(gson.toJson(modoReportBean), getMD5Signature(gson.toJson(md5Bean), packageName), timeInSecond, packageName),
                new Callback<ModoBaseJson>() {
                    @Override
                    public void onResponse(Call<ModoBaseJson> call, Response<ModoBaseJson> response) {
                        try {
                            ModoBaseJson baseJson = response.body();
                            // 30010 is tested before 0. A null body falls through to fail, and the
                            // catch drops any exception, including one thrown by biInterface.
                            if (baseJson != null && baseJson.getCode() == 30010) {
                                Log.e("report", "Uuid TimeOut,UUid = " + SPUtil.getInstance(context).getString(sUuid));
                                biInterface.UUidTimeOut();
                            } else if (baseJson != null && baseJson.getCode() == 0) {
                                Log.e("report", "success,commonReport -> " + baseJson.getMsg() + ",UUid = " + SPUtil.getInstance(context).getString(sUuid));
                                biInterface.success();
                            } else {
                                Log.e("report_event", "fail");
                                biInterface.fail();
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(Call<ModoBaseJson> call, Throwable t) {
                        try {
                            Log.e("report", "fail");
                            biInterface.fail();
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * Writes four keys into the caller's map and overwrites any existing entries with those names,
     * so the map must be mutable. _event_time is in milliseconds; _event_time_seconds and
     * _report_time are in seconds.
     */
    public static void reportEventObject(Context context, String key, Map<String, Object> value, BiInterface biInterface) {
        Gson gson = new Gson();
        String packageName = context.getPackageName();

        long currentTimeMillis = System.currentTimeMillis();
        long timeInSecond = currentTimeMillis / 1000;

        value.put("_event_time", currentTimeMillis);
        value.put("_event_time_seconds", timeInSecond);

        value.put("_report_time", timeInSecond);//上报时间
        value.put("_report_type", "success");//上报状态

        // The event key is part of the signed bean, so the same attributes sent under a different
        // key produce a different signature.
        ModoReportMD5EventBean md5Bean = new ModoReportMD5EventBean();
        md5Bean.setAttr_str(gson.toJson(value));
        md5Bean.setTime(timeInSecond);
        md5Bean.setPackage_name(packageName);
        md5Bean.setEvent_key(key);
        ModoLoginHttp.getInstance().reportEvent(context,
                new ReportEventBean(gson.toJson(value), getMD5Signature(gson.toJson(md5Bean), packageName),
                        key, timeInSecond, packageName),
                new Callback<ModoBaseJson>() {
                    @Override
                    public void onResponse(Call<ModoBaseJson> call, Response<ModoBaseJson> response) {
                        try {
                            ModoBaseJson baseJson = response.body();
                            if (baseJson != null && baseJson.getCode() == 30010) {
                                Log.e("report", "Uuid TimeOut,key = " + key + ",UUid = " + SPUtil.getInstance(context).getString(sUuid));
                                biInterface.UUidTimeOut();
                            } else if (baseJson != null && baseJson.getCode() == 0) {
                                Log.e("report_event", "success,key = " + key + ",reportEvent -> " + baseJson.getMsg() + ",UUid = " + SPUtil.getInstance(context).getString(sUuid));
                                biInterface.success();
                            } else {
                                Log.e("report_event", "fail");
                                biInterface.fail();
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(Call<ModoBaseJson> call, Throwable t) {
                        try {
                            Log.e("report_event", "fail");
                            biInterface.fail();
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * Uses seconds for _report_time and a random session value.
     */
    public static void reportEventToSdkObject(Context context, String key, Map<String, Object> value, BiInterface biInterface) {
        reportEventToSdkObject(context, false, true, key, value, biInterface);
    }

    /**
     * isMillisecond picks the unit of _report_time, and isRandomSession picks
     * ModoUtil.getSessionRandom or getSession0 for session0. Fixed platform, package and device
     * fields are also written into the caller's map, replacing any entries with the same keys.
     */
    public static void reportEventToSdkObject(Context context, boolean isMillisecond, boolean isRandomSession, String key, Map<String, Object> value, BiInterface biInterface) {
        Gson gson = new Gson();
        String packageName = context.getPackageName();

        long currentTimeMillis = System.currentTimeMillis();
        long timeInSecond = currentTimeMillis / 1000;

        value.put("_event_time", currentTimeMillis);
        value.put("_event_time_seconds", timeInSecond);

        if (isMillisecond) {
            value.put("_report_time", currentTimeMillis);//上报时间毫秒
            // The time and the _step value are joined without a separator, and a missing _step
            // prints as "null".
            Log.e("report_time1", String.valueOf(currentTimeMillis) + value.get("_step"));
        } else {
            value.put("_report_time", timeInSecond);//上报时间秒
            Log.e("report_time1", String.valueOf(timeInSecond) + value.get("_step"));
        }
        value.put("_report_type", "success");//上报状态
        value.put("_os", "android");//运行系统
        value.put("_game_platform", "手游");
        value.put("_package_name", packageName);
        value.put("_package_version", BuildConfig.VERSION_NAME);

        if (isRandomSession) {
            value.put("session0", ModoUtil.getSessionRandom());//令牌
        } else {
            value.put("session0", ModoUtil.getSession0());//令牌
        }
        // getMyDeviceId writes the id back to preferences, so later events report the same value.
        value.put("_device_id", getMyDeviceId(context));  //获取设备('真实')唯一标识
        value.put("_report_source", "客户端"); // 接口获取数据来源,客户端,后台[col_report_source]

        ModoReportMD5EventBean md5Bean = new ModoReportMD5EventBean();
        md5Bean.setAttr_str(gson.toJson(value));
        md5Bean.setTime(timeInSecond);
        md5Bean.setPackage_name(packageName);
        md5Bean.setEvent_key(key);
        ModoLoginHttp.getInstance().reportEventToSdk(context,
                new ReportEventBean(gson.toJson(value), getMD5Signature(gson.toJson(md5Bean), packageName),
                        key, timeInSecond, packageName),
                new Callback<ModoBaseJson>() {
                    @Override
                    public void onResponse(Call<ModoBaseJson> call, Response<ModoBaseJson> response) {
                        try {
                            ModoBaseJson baseJson = response.body();
                            if (baseJson != null && baseJson.getCode() == 30010) {
                                Log.e("report", "Uuid TimeOut,key = " + key + ",UUid = " + SPUtil.getInstance(context).getString(sUuid));
                                biInterface.UUidTimeOut();
                            } else if (baseJson != null && baseJson.getCode() == 0) {
                                Log.e("report_event", "success,key = " + key + ",reportEvent -> " + baseJson.getMsg() + ",UUid = " + SPUtil.getInstance(context).getString(sUuid));
                                biInterface.success();

                            } else {
                                Log.e("report_event", "fail");
                                biInterface.fail();
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(Call<ModoBaseJson> call, Throwable t) {
                        try {
                            Log.e("report_event", "fail");
                            biInterface.fail();
                        } catch (Exception e) {
                        }

                    }
                });
    }

    /****
     * 获取MD5签名
     */
    public static String getMD5Signature(String json, String packageName) {
        // Reads the top-level keys in the order JSONObject.keys() returns them and builds
        // "k1=v1&k2=v2". It then drops the trailing "&", appends the package name with no
        // separator and hashes the result with MD5. For {"a":"x","time":5} and package "p", the
        // hashed text is "a=x&time=5p".
        Map<String, String> params = new HashMap<String, String>();
        StringBuilder stringBuilder = new StringBuilder();
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                Log.d("TAG", "key=" + key);
                // getString turns non-string values into text, so a numeric time of 5 is signed as
                // "5".
                params.put(key, jsonObject.getString(key));
                stringBuilder.append(key);
                stringBuilder.append("=");
                stringBuilder.append(jsonObject.getString(key));
                stringBuilder.append("&");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        //去除最后一个字符
        if (stringBuilder.lastIndexOf("&") == stringBuilder.length() - 1) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }

        //拼接包名
        stringBuilder.append(packageName);
        return Md5Util.encrypt(stringBuilder.toString());
    }

    /**
     * Looks for an id in three places: the cached "deviceId" preference first, then
     * CommonUtil.getDeviceId, then a fresh CommonUtil.getMyUUID. The result is stored again on
     * every call.
     */
    private static String getMyDeviceId(Context context) {
        String deviceId = SPUtil.getInstance(context).getString("deviceId");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = CommonUtil.getDeviceId(context);
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = CommonUtil.getMyUUID();
            }
        }
        SPUtil.getInstance(context).putString("deviceId", deviceId);
        Log.e("deviceId", deviceId);
        return deviceId;
    }

}
