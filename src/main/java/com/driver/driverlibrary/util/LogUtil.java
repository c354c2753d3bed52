/*
 * Wraps Log.e and Log.i behind one static switch, off by default, so nothing prints until
 * setShowLog(true) is called.
 */
package com.driver.driverlibrary.util;

import android.util.Log;

public class LogUtil {
    // 控制日志是否显示
    private static boolean isShowLog = false;

    public static void e(String tag,String message){
        if (isShowLog) {
            Log.e(tag, message);
        }
    }
    public static void i(String tag,String message){
        if (isShowLog) {
            Log.i(tag, message);
        }
    }

    public static void setShowLog(boolean showLog){
        isShowLog = showLog;
    }
}
