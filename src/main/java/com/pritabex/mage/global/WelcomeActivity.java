/*
 * Routes an app start to the right place and then finishes. logic() runs on create and on each new
 * intent. It records a VIEW intent's host and "data" query parameter in fields, then either
 * handles a push tap, marked by a non-empty toPageType extra, or decides whether MainActivity
 * should show the opening video. toMain builds the MainActivity intent from those fields and
 * flags, reports a matching app link first on the non-push path, starts MainActivity and closes
 * this screen without an animation.
 */
package com.pritabex.mage.global;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import com.driver.driverlibrary.util.DeviceUtil;
import com.driver.driverlibrary.util.SPUtil;
import com.dueeeke.videoplayer.player.VideoView;
import com.facebook.bolts.AppLinks;
import com.gn.sdk.activity.AppManager;
import com.gn.sdk.activity.ModoReactLoginActivity;
import com.gn.sdk.activity.ScoreActivity;
import com.pritabex.mage.global.utils.BiReport;
import com.safedk.android.utils.Logger;

public class WelcomeActivity extends Activity {
	/**
	 * Bundle key read from the app-link data in getTargetUrlFromInboundIntent.
	 */
	static final String KEY_NAME_TARGET = "target_url";
	private Context mContext = this;
	private ModoVideoView mPlayer;
	private String intentFilterHost;
	private String intentFilterData;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		logic(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		logic(intent);
	}

	private void logic(Intent intent) {
		String action = intent.getAction();
		// Without a VIEW intent carrying data, the fields keep their earlier values (null on first
		// start) and are passed to MainActivity as they are.
		if (Intent.ACTION_VIEW.equals(action)) {
			Uri data = intent.getData();
			if (data != null) {
				intentFilterHost = data.getHost();
				intentFilterData = data.getQueryParameter("data");
			}
		}
		// A push tap that arrives while ModoReactLoginActivity is in front is handled here without
		// starting MainActivity. A page type of "store" calls ScoreActivity.rateNow; any other
		// page type and its url are saved through SPUtil; then the screen finishes.
		if (isFromPush()) {
			if (AppManager.currentActivity()!=null && AppManager.currentActivity().getClass() == ModoReactLoginActivity.class) {
				if (getIntent() != null) {
					String toPageType = getIntent().getStringExtra("toPageType");
					String url = getIntent().getStringExtra("url");
					if(TextUtils.equals(toPageType,"store")){
						ScoreActivity.rateNow(this);
					}else {
						SPUtil.getInstance(this).putString("toPageType",toPageType);
						SPUtil.getInstance(this).putString("url",url);
					}
				}
				finish();
			} else {
				// Otherwise the push extras are carried to MainActivity with the opening video
				// off.
				toMain(true, false);
			}
		} else {
			initVideoBackground();
		}
	}

	/**
	 * Reports to BiReport only when the intent carries data, the app-link bundle has a target URL,
	 * and the intent's own scheme and host are "share" and "ragemagegame". The value reported is
	 * the target URL, not the intent data.
	 */
	private void initDeepLink() {
		if (getIntent().getData() != null) {
			Uri deeplinkUri = getTargetUrlFromInboundIntent(this, getIntent());
			if (deeplinkUri != null){
				String schemeStr = getIntent().getData().getScheme();
				String hostStr = getIntent().getData().getHost();
				if (schemeStr != null && schemeStr.equals("share")
						&& hostStr != null && hostStr.equals("ragemagegame")) {
					BiReport.getInstance().deepLinkReport(mContext, deeplinkUri.toString());
				}
			}
		}
	}

	/**
	 * 获取打开app的intent中的深度链接内容
	 */
	public static Uri getTargetUrlFromInboundIntent(Context context, Intent intent) {
		// Returns null when the intent has no app-link bundle or the bundle lacks target_url;
		// otherwise it returns the parsed target URL.
		Bundle applinkdata = AppLinks.getAppLinkData(intent);
		if (applinkdata != null) {
			String targetUrl = applinkdata.getString(KEY_NAME_TARGET);
			if (targetUrl != null) {
				return Uri.parse(targetUrl);
			}
		}
		return null;
	}


	private void initVideoBackground() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// The opening video flag is set only on Lollipop or later and when getTotalMemory
			// returns more than 1024; if that attempt throws, it is retried without the video.
			if (DeviceUtil.getTotalMemory(this) > 1024) {
				try {
					toMain(false,true);
				} catch (Exception e) {
					toMain(false, false);
				}
			} else {
				toMain(false, false);
			}
		} else {
			toMain(false, false);
		}
	}

	/**
	 * When isPush is true, every extra of getIntent() is copied, so toPageType and url reach
	 * MainActivity; the other path runs initDeepLink before the start. The transition override
	 * after finish removes the closing animation.
	 */
	private void toMain(boolean isPush, boolean opening) {
		Intent intent = new Intent(this, MainActivity.class);
		if (isPush) {
			if (getIntent().getExtras() != null) {
				intent.putExtras(getIntent().getExtras());
			}
		} else {
			initDeepLink();
		}
		intent.putExtra("showSplashVideo", opening);
		intent.putExtra("intent_filter_host", intentFilterHost);
		intent.putExtra("intent_filter_data", intentFilterData);
		safedk_WelcomeActivity_startActivity_452d702545c5df3fea0d86e9dab5ffd5(this, intent);
		finish();
		overridePendingTransition(0, 0);
	}

	private void initVideo(String playerUrl) {

		mPlayer = findViewById(R.id.player);
		mPlayer.setUrl(playerUrl);
		mPlayer.setPlayerBackgroundColor(getResources().getColor(R.color.white));
		mPlayer.setScreenScaleType(VideoView.SCREEN_SCALE_CENTER_CROP);
		mPlayer.setOnStateChangeListener(new VideoView.OnStateChangeListener() {
			@Override
			public void onPlayStateChanged(int playState) {
				if (playState == VideoView.STATE_PLAYBACK_COMPLETED || playState == VideoView.STATE_ERROR) {
					toMain(false, false);
				}
			}

			@Override
			public void onPlayerStateChanged(int playerState) {

			}
		});
		mPlayer.setCallbackVolumeError(() -> toMain(false, false));
		mPlayer.start();
	}

	/**
	 * True only when getIntent() carries a non-empty toPageType; a missing intent or extra counts
	 * as not from a push.
	 */
	private boolean isFromPush() {
		boolean fromPush = false;
		if (getIntent() != null) {
			String toPageType = getIntent().getStringExtra("toPageType");
			fromPush = !TextUtils.isEmpty(toPageType);
		}
		return fromPush;
	}


	@Override
	protected void onResume() {
		super.onResume();
		if (mPlayer != null) {
			mPlayer.resume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mPlayer != null) {
			mPlayer.pause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mPlayer != null) {
			mPlayer.release();
		}
	}

	/**
	 * Logs the call, then starts the activity unless the intent is null.
	 */
	public static void safedk_WelcomeActivity_startActivity_452d702545c5df3fea0d86e9dab5ffd5(WelcomeActivity p0, Intent p1) {
		Logger.d("SafeDK-Special|SafeDK: Call> Lcom/pritabex/mage/global/WelcomeActivity;->startActivity(Landroid/content/Intent;)V");
		if (p1 == null) {
			return;
		}
		p0.startActivity(p1);
	}
}
