/*
 * Shows a single web page full-screen. open() puts the URL into an Intent extra under URL and
 * starts this activity; onCreate loads the layout and hands off to init(), which reads that extra
 * and loads it into the WebView with JavaScript on and the page scaled to the view width.
 */
package com.driver.driverlibrary.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.driver.driverlibrary.util.ToastUtil;
import com.huang.pyy.mododriverlibrary.R;
import com.safedk.android.utils.Logger;

import java.lang.reflect.Method;

public class ModoGameWebviewActivity extends Activity {
	public static final String URL = "url";

	/**
	 * The start goes through the wrapper below, which logs the call before starting the activity.
	 */
	public static void open(Context context, String url) {
		Intent intent = new Intent();
		intent.setClass(context, ModoGameWebviewActivity.class);
		intent.putExtra(URL, url);
		safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modogame_webview);
		init();
	}

	private String mUrl;
	private WebView my_webview;

	/**
	 * An empty or missing URL shows a toast and returns before any client or setting is applied,
	 * so the WebView stays blank while the activity stays open.
	 */
	private void init() {
		mUrl = getIntent().getStringExtra(URL);
		my_webview = findViewById(R.id.my_webview);

		if(TextUtils.isEmpty(mUrl)){
			ToastUtil.showMsg(this, "地址不能为空");
			return;
		}

		my_webview.setWebChromeClient(new WebChromeClient());

		my_webview.setWebViewClient(new WebViewClient());

		my_webview.getSettings().setJavaScriptEnabled(true);

		// Universal access from file URLs is switched off through reflection. If the lookup or the
		// invoke throws, the stack trace is printed and the page still loads.
		try {
			Method method;
			method = my_webview.getSettings().getClass().
					getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
			if (method != null) {
				method.invoke(my_webview.getSettings(), false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		my_webview.getSettings().setUseWideViewPort(true);
		my_webview.getSettings().setLoadWithOverviewMode(true);
		my_webview.loadUrl(mUrl);
	}

	/**
	 * Logs the call, then starts the activity unless the intent is null, in which case it returns
	 * without doing anything.
	 */
	public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context p0, Intent p1) {
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
		if (p1 == null) {
			return;
		}
		p0.startActivity(p1);
	}
}
