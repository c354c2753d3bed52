package com.gn.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.driver.driverlibrary.util.DipUtils;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Phone facts: installed apps, the SIM's and the network's country and operator. Strings are never
 * null; "" stands for unknown.
 */
public class PhoneUtils {

    public static boolean checkApkExist(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getSimCountryIso(Context context) {
        TelephonyManager tm = getTelephonyManager(context);
        return tm == null ? "" : text(tm.getSimCountryIso());
    }

    public static String getNetworkCountryIso(Context context) {
        TelephonyManager tm = getTelephonyManager(context);
        return tm == null ? "" : text(tm.getNetworkCountryIso());
    }

    public static String getSimOperatorName(Context context) {
        TelephonyManager tm = getTelephonyManager(context);
        return tm == null ? "" : text(tm.getSimOperatorName());
    }

    /**
     * The country of the Play Store account. The store tells other apps only through a billing
     * connection, so this gives the country that the store itself would start from: the SIM's,
     * else the network's.
     */
    public static String getGooglePlayStoreCountry(Context context) {
        String country = getSimCountryIso(context);
        return country.isEmpty() ? getNetworkCountryIso(context) : country;
    }

    /** The home operator's mobile country code (MCC) of a CDMA phone, from its system property. */
    public static String getCDMACountryIso() {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            String numeric = text((String) get.invoke(null, "ro.cdma.home.operator.numeric"));
            return numeric.length() >= 3 ? numeric.substring(0, 3) : "";
        } catch (Exception e) {
            return "";
        }
    }

    /** The locale of the app's configuration, e.g. "en_US". */
    public static String getConfigLanguage(Context context) {
        return context.getResources().getConfiguration().locale.toString();
    }

    /** The country of the device's default locale, e.g. "US". */
    public static String getDeviceCountryCode(Context context) {
        return Locale.getDefault().getCountry();
    }

    public static int dip2px(Context context, int dp) {
        return DipUtils.dip2px(context, dp);
    }

    private static TelephonyManager getTelephonyManager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
