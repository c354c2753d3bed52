/*
 * Reports device facts as strings or numbers: Build fields, memory in MB from ActivityManager,
 * screen pixels, network type from NetWorkUtil's codes, time zone and two identifiers.
 * getPhoneUniqueId derives a UUID from Build field lengths and the serial. getDeviceId stores its
 * id through SPUtil so that later calls reuse it.
 */
package com.driver.driverlibrary.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.TimeZone;
import java.util.UUID;

/**
 * 获取设备相关信息
 */
public class DeviceUtil {

    /**
     * 平台类型
     */
    public static final String PLATFORM = "Android";


    /**
     * 获取手机品牌、型号、设备版本号数据
     */
    public static String getPhoneBrandModelVersion() {
        return "手机品牌：" + Build.BRAND + "," + "型号：" + Build.MODEL + "," + "版本：" + getBuildVersion();
    }

    /**
     * 获取手机品牌-型号
     */
    public static String getPhoneBrandModel() {
        return Build.BRAND + "-" + Build.MODEL;
    }

    /**
     * 手机型号
     */
    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /**
     * 手机品牌
     */
    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    /**
     * android 系统版本号
     */
    public static String getBuildVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * 获取设备CPU型号
     */
    public static String getDeviceCpu() {
        return Build.CPU_ABI;
    }

    /**
     * 设备总内存，单位M
     */
    public static String getDeviceRam(Context context) {
        // Total memory in MB; floor drops the fraction,
        // e.g. 3791.6 gives "3791".
        return Integer.toString((int) Math.floor(getTotalMemory(context)));
    }

    /**
     * 获取手机的总内存
     */
    public static double getTotalMemory(Context context) {
        // 获取android总内存大小
        long memSize = 0;
        try {
            ActivityManager am = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);
            memSize = mi.totalMem;
        } catch (Exception | Error e) {
            // Any failure, including a missing service, yields 0 instead of an exception, so
            // getDeviceRam then reports "0".
            return 0;
        }
        // Bytes to MB, e.g. 4,294,967,296 bytes gives 4096.0.
        return (double) memSize / (1024 * 1024);
    }

    /**
     * 获取手机的可用内存
     */
    public static double getCanUseMemory(Context context) {
        // availMem in bytes is divided by 1,048,576 to give MB; failures here reach the caller.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(outInfo);
        return (double) outInfo.availMem / (1024 * 1024);
    }

    /**
     * 设备屏幕宽
     */
    public static int deviceWidth(Context ctx) {
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * 设备屏幕高
     */
    public static int deviceHeight(Context ctx) {
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * 获取手机当前网络类型
     */
    public static String getDeviceNetworkType(Context context) {
        String result = "none";
        int netState = NetWorkUtil.getNetworkState(context);
        // Codes 1 to 4 map to wifi, 2g, 3g and 4g; any other value keeps "none".
        switch (netState) {
            case 1:
                result = "wifi";
                break;
            case 2:
                result = "2g";
                break;
            case 3:
                result = "3g";
                break;
            case 4:
                result = "4g";
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * 获取手机的UniqueID
     */
    public static String getPhoneUniqueId() {
        try {
            // The string is "18" followed by one digit per non-null field, that field's length mod
            // 10; e.g. a BOARD of "sdm845" adds 6. A null field adds no digit, which shifts the
            // digits after it.
            StringBuilder buildId = new StringBuilder("18");
            if (Build.BOARD != null) {
                buildId.append(Build.BOARD.length() % 10);
            }
            if (Build.CPU_ABI != null) {
                buildId.append(Build.CPU_ABI.length() % 10);
            }
            if (Build.DEVICE != null) {
                buildId.append(Build.DEVICE.length() % 10);
            }
            if (Build.MANUFACTURER != null) {
                buildId.append(Build.MANUFACTURER.length() % 10);
            }
            if (Build.MODEL != null) {
                buildId.append(Build.MODEL.length() % 10);
            }
            if (Build.PRODUCT != null) {
                buildId.append(Build.PRODUCT.length() % 10);
            }

            String serial;
            try {
                // Reads Build.SERIAL by reflection; if the field is missing, unreadable or null
                // (toString then throws), the literal "serial" is used instead.
                serial = Build.class.getField("SERIAL").get(null).toString();
            } catch (Exception e) {
                serial = "serial";
            }
            // The two 32-bit String hash codes, widened to long, become the UUID's high and low
            // bits, so the same Build values always give the same id.
            return new UUID(buildId.toString().hashCode(), serial.hashCode()).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when building the id throws.
        return "UniqueId";
    }

    /**
     * 获取当前时区
     */
    public static String getTimeZone() {
        // Integer division truncates toward zero and getRawOffset ignores daylight saving: +5:30
        // (19,800,000 ms) gives "5" and -3:30 gives "-3".
        int hourTimeZone = TimeZone.getDefault().getRawOffset() / 3600000;//毫秒转小时
        return String.valueOf(hourTimeZone);
    }

    /**
     * 获取当前时区的名字
     */
    public static String getTimeZoneName() {
        return TimeZone.getDefault().getID();
    }

    /**
     * 获取DeviceId
     */
    public static String getDeviceId(Context context) {
        // Tries the stored id first, then CommonUtil.getDeviceId, then CommonUtil.getMyUUID; the
        // result is written back on every call, so once a non-empty id is stored it is returned
        // from then on.
        String deviceId = SPUtil.getInstance(context).getString("deviceId");

        if (TextUtils.isEmpty(deviceId)) {
            deviceId = CommonUtil.getDeviceId(context);

            if (TextUtils.isEmpty(deviceId)) {
                deviceId = CommonUtil.getMyUUID();
            }
        }

        SPUtil.getInstance(context).putString("deviceId", deviceId);

        return deviceId;
    }
}
