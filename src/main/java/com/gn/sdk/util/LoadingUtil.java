package com.gn.sdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * A spinning wheel over an activity while it waits for the server; one per activity.
 */
public class LoadingUtil {
    private static final Map<Activity, Dialog> DIALOGS = new WeakHashMap<>();

    public static void showLoading(Activity activity) {
        if (activity.isFinishing() || DIALOGS.containsKey(activity)) {
            return;
        }
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(new ProgressBar(activity));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        DIALOGS.put(activity, dialog);
    }

    public static void dismiss(Activity activity) {
        Dialog dialog = DIALOGS.remove(activity);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
