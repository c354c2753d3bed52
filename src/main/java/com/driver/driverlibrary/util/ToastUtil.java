/*
 * Shows short messages. show reuses one static Toast, so repeated calls replace its text rather
 * than queueing new toasts, and that Toast keeps the first Context passed. The showMsg variants
 * build a fresh long toast each time; the Activity overload posts it to the UI thread.
 */
package com.driver.driverlibrary.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {

    static Toast toast;

    public static void show(Context context, String mag) {
        try {
            if (toast != null) {
                toast.setText(mag);
            } else {
                toast = Toast.makeText(context, mag, Toast.LENGTH_SHORT);
            }
            toast.show();
        } catch (Exception e) {
            // A thread without a Looper can't make a Toast: it is made and shown on the main thread.
            new Handler(Looper.getMainLooper()).post(() -> {
                Toast toast = Toast.makeText(context, mag, Toast.LENGTH_LONG);
                toast.setText(mag);
                toast.show();
            });
        }
    }

    /**
     * Must run on a thread with a Looper, unlike the Activity overload.
     */
    public static void showMsg(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        toast.setText(msg);
        toast.show();
    }

    public static void showMsg(Activity context, String msg){
        context.runOnUiThread(() -> {
            Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
            toast.setText(msg);
            toast.show();
        });
    }
}
