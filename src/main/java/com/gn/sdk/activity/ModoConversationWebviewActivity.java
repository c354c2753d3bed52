/*
 * Opens the customer service web page by starting the inherited web view screen with the given URL
 * under its URL extra key.
 */
package com.gn.sdk.activity;

import android.content.Context;
import android.content.Intent;

import com.driver.driverlibrary.activity.ModoGameWebviewActivity;

/**
 * 类描述:客服网页
 */
public class ModoConversationWebviewActivity extends ModoGameWebviewActivity {

    public static void open(Context context, String url) {
        context.startActivity(new Intent(context, ModoConversationWebviewActivity.class).putExtra(URL, url));
    }
}
