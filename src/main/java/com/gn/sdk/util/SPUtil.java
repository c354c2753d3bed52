package com.gn.sdk.util;

import android.content.Context;

/**
 * The SDK's shared preferences: the driver library's SPUtil, so that both read and write one file.
 */
public class SPUtil extends com.driver.driverlibrary.util.SPUtil {

    protected SPUtil(Context context) {
        super(context);
    }

    public static SPUtil getInstance(Context context) {
        return new SPUtil(context);
    }
}
