package com.gn.sdk.activity;

import android.content.Context;
import android.content.Intent;

import com.driver.driverlibrary.activity.ModoGameWebviewActivity;

/**
 * 类描述:推送打开的网页
 */
public class WebUrlActivity extends ModoGameWebviewActivity {

    /**
     * In a new task, since a notification tap may come with no activity.
     */
    public static void openNewTask(Context context, String url) {
        // The address goes under the base web view activity's URL key. The flag lets a
        // non-activity context start it.
        context.startActivity(new Intent(context, WebUrlActivity.class).putExtra(URL, url)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
