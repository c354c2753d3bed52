/*
 * Shows the user agreement or privacy policy page by starting the inherited web view screen with
 * the given URL under its URL extra key.
 */
package com.gn.sdk.activity;

import android.content.Context;
import android.content.Intent;

import com.driver.driverlibrary.activity.ModoGameWebviewActivity;

/**
 * 类描述:用户协议、隐私政策网页
 */
public class PolicyWebActivity extends ModoGameWebviewActivity {

    public static void open(Context context, String url) {
        context.startActivity(new Intent(context, PolicyWebActivity.class).putExtra(URL, url));
    }
}
