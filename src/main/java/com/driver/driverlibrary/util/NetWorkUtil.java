/*
 * Sorts the active connection into the small code that getNetworkState returns. It checks first
 * whether a connection exists, then whether it is wifi, and only then looks at the mobile subtype.
 */
package com.driver.driverlibrary.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetWorkUtil {

    /**
     * 0 no network, 1 wifi, 2 2g, 3 3g, 4 4g (LTE and faster).
     */
    public static int getNetworkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return 0;
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return 1;
        // Any connected type other than wifi or mobile, for example ethernet, reports 0, the same
        // as no network.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) return 0;
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return 2;
            case TelephonyManager.NETWORK_TYPE_LTE:
            // IWLAN is grouped with LTE and NR, so it reports 4.
            case TelephonyManager.NETWORK_TYPE_IWLAN:
            case TelephonyManager.NETWORK_TYPE_NR:
                return 4;
            // Every other mobile subtype, including unknown or newer ones, counts as 3g: HSPA, for
            // example, gives 3.
            default:
                return 3;
        }
    }
}
