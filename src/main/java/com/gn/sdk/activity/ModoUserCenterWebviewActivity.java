/*
 * Shows the user center page in a web view whose scripts reach native code through a UserCenterJs
 * object named androidJs. open keeps the close callback in a static field and passes the URL in
 * the intent. When the screen is destroyed, the bridge object leaves EventBus and the callback is
 * told.
 */
package com.gn.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gn.sdk.R;
import com.gn.sdk.callback.OpenCenterCallback;
import com.gn.sdk.javascript.UserCenterJs;

import org.greenrobot.eventbus.EventBus;

/**
 * 类描述:用户中心网页，页面通过 androidJs 调用 UserCenterJs
 */
public class ModoUserCenterWebviewActivity extends Activity {

    private static OpenCenterCallback mOpenCenterCallback;
    private UserCenterJs mUserCenterJs;

    public static void open(Context context, String url, OpenCenterCallback callback) {
        mOpenCenterCallback = callback;
        context.startActivity(new Intent(context, ModoUserCenterWebviewActivity.class).putExtra("url", url));
    }

    /**
     * The page's scripts call this off the main thread.
     */
    public static void close(Activity activity) {
        // finish must run on the UI thread, and runOnUiThread posts it there.
        activity.runOnUiThread(activity::finish);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modogame_webview);
        WebView webView = findViewById(R.id.my_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this web view instead of handing it
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        // Kept in a field so onDestroy unregisters the same instance that the page uses.
        mUserCenterJs = new UserCenterJs(this, this, webView);
        webView.addJavascriptInterface(mUserCenterJs, "androidJs");
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The bridge object, not this activity, is the EventBus subscriber here.
        EventBus.getDefault().unregister(mUserCenterJs);
        if (mOpenCenterCallback != null) {
            mOpenCenterCallback.close();
        }
    }
}
