/*
 * Sends each log batch by passing it to LogHttp.uploadLogcat with the stored context; destory only
 * writes a log entry and releases nothing.
 */
package com.pritabex.mage.global.logcat;

import android.content.Context;
import android.util.Log;

public class LogcatHttpImpl implements ISendLog {

    private static final String TAG = "LogcatHttpImpl";

    private Context mContext;

    public LogcatHttpImpl(Context context) {
        mContext = context;
    }

    @Override
    public void send(SendBean sendBean) {
        LogHttp.uploadLogcat(mContext, sendBean);
    }

    @Override
    public void destory() {
        Log.e(TAG, "destory");
    }
}
