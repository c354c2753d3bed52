package com.gn.sdk.util;

import android.content.Context;

/**
 * The driver library's device, locale and network helpers, with the system country and language
 * that the React Native screens send.
 */
public class CommonUtil extends com.driver.driverlibrary.util.CommonUtil {

    /** The system locale's country, e.g. "US"; "" without one. */
    public static String getSysCountry(Context context) {
        return context.getResources().getConfiguration().locale.getCountry();
    }

    /** The system language with its country as Java writes it, e.g. "en_US", or "en" without a country. */
    public static String getSystemLanguage(Context context) {
        return PhoneUtils.getConfigLanguage(context);
    }
}
