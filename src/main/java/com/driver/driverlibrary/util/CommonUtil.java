package com.driver.driverlibrary.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.format.Formatter;

import com.gyf.immersionbar.ImmersionBar;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;
import java.util.UUID;

/**
 * Device, locale and network helpers (the SDK's CommonUtil and CommonUtils extend this class).
 */
public class CommonUtil {

    /** Available memory, in bytes. */
    public static long getAvailMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi.availMem;
    }

    public static String formatMemory(Context context, long size) {
        return Formatter.formatFileSize(context, size);
    }

    /** The system's ANDROID_ID; may be empty. */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** A new random id on every call; callers keep it. */
    public static String getMyUUID() {
        return UUID.randomUUID().toString();
    }

    /** The system language with its country, lower case, e.g. "en_us", "zh_tw". */
    public static String getSysLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        // Locale.ROOT keeps lower-casing the same on every device; a Turkish locale would turn "I"
        // into a dotless i. An empty country gives a trailing underscore, e.g. "en_".
        return (locale.getLanguage() + "_" + locale.getCountry()).toLowerCase(Locale.ROOT);
    }

    /** 1 when the system language is Chinese, else 0. */
    public static int getLocale(Context context) {
        // Compares the language only, so zh_CN and zh_TW both give 1.
        return "zh".equals(context.getResources().getConfiguration().locale.getLanguage()) ? 1 : 0;
    }

    public static String getPhoneModel() {
        return DeviceUtil.getPhoneModel();
    }

    public static String getSystemVersion() {
        return DeviceUtil.getBuildVersion();
    }

    public static boolean hasNotchScreen(Activity activity) {
        return ImmersionBar.hasNotchScreen(activity);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service reads as not connected instead of throwing.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The device's first IPv4 address other than loopback, or "" without one. */
    public static String getIPAddress(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // A 4-byte address is IPv4; IPv6 addresses have 16 bytes and are skipped.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as no interface list, falls through to "".
            e.printStackTrace();
        }
        return "";
    }
}
