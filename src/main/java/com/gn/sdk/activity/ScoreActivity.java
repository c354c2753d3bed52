package com.gn.sdk.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.gn.sdk.bean.EvaluateBean;

/**
 * 类描述:评分
 */
public class ScoreActivity {

    /**
     * The rating screen for the game's rating request.
     */
    public static void open(Context context, EvaluateBean evaluateBean, String game) {
        ModoReactEvaluationActivity.open(context, evaluateBean, game);
    }

    /**
     * Opens this app's page in the store app, or on the store's web site without it.
     */
    public static void rateNow(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        // NEW_TASK lets a context that is not an activity start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The same intent, with its flag kept, is retried with the store's web address.
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
            context.startActivity(intent);
        }
    }
}
