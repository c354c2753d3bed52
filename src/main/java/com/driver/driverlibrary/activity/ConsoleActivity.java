/*
 * Shows a selectable snapshot of ConsoleLogUtil's kept lines in a scrolling text view. open starts
 * it with startActivityForResult from the given activity. onCreate builds the views in code with
 * no layout resource and joins the lines with newlines. Lines logged after the screen opens appear
 * only when it is opened again.
 */
package com.driver.driverlibrary.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ScrollView;
import android.widget.TextView;

import com.driver.driverlibrary.util.ConsoleLogUtil;

/**
 * The debug console: shows ConsoleLogUtil's log.
 */
public class ConsoleActivity extends Activity {

    public static void open(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ConsoleActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView logView = new TextView(this);
        logView.setTextIsSelectable(true);
        logView.setText(TextUtils.join("\n", ConsoleLogUtil.getLines()));
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(logView);
        setContentView(scrollView);
    }
}
