package com.gn.sdk.util;

import android.content.Context;

import com.gn.sdk.contents.ModoUtil;

/**
 * The login kept on the device: the device id that the logins send and the saved user.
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
     * Run at start on a pool thread: makes and keeps the device id if there is none yet, and reads
     * the saved user, so that the preferences file is loaded before the login reads it on the main
     * thread.
     */
    public void initData() {
        ModoUtil.getDeviceId(mContext);
        ModoUtil.loginUser(mContext);
    }
}
