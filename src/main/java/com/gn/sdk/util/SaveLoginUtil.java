package com.gn.sdk.util;

import android.content.Context;

import com.gn.sdk.contents.ModoUtil;

/**
 * What the logins keep on the device: the device id that they send.
 */
public class SaveLoginUtil {
    private final Context mContext;

    private SaveLoginUtil(Context context) {
        mContext = context;
    }

    public static SaveLoginUtil getInstance(Context context) {
        return new SaveLoginUtil(context.getApplicationContext());
    }

    /**
     * Run at start on a pool thread: makes and keeps the device id if there is none yet, so that the
     * preferences file is loaded, and the id made, before the login reads them on the main thread.
     */
    public void initData() {
        ModoUtil.getDeviceId(mContext);
    }
}
