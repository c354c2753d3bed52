package com.pritabex.mage.global.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.gn.sdk.util.PhoneUtils;

/**
 * Finds, opens, or sends the user to the store page of, another app.
 */
public class CheckAPK {

    public static boolean isAppInstalled(Context context, String packageName) {
        return PhoneUtils.checkApkExist(context, packageName);
    }

    public static void openLaunchAPk(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // Without a launch intent (app not installed, or no launcher activity) nothing happens.
        if (intent == null) return;
        // Needed because the context may be an application context rather than an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the app's page in Play Store when it is there, else in whatever handles the link. An
     * empty appUrl means the Play Store page of packageName.
     */
    public static void rateStoreApp(Context context, String appUrl, String packageName) {
        String url = TextUtils.isEmpty(appUrl) ? "market://details?id=" + packageName : appUrl;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Pinned to Play Store only when it is installed; otherwise any app that handles the link
        // may open it.
        if (isAppInstalled(context, "com.android.vending")) intent.setPackage("com.android.vending");
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Drops the pin and tries any handler; this second start throws
            // ActivityNotFoundException if nothing can open the link.
            context.startActivity(intent.setPackage(null));
        }
    }
}
