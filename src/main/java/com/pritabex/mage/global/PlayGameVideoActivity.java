/*
 * Plays an opening video full-screen and reports how it ended to the activity that started it.
 * open() packs the source flags and paths into extras and starts this screen for a result under
 * REQUEST_CODE_PLAY_GAME_VIDEO. onCreate picks an asset, a saved file or a network URL from those
 * extras, and initVideo feeds that source to the player. The player's state listener ends the
 * screen with PLAY_OK on completion or PLAY_ERROR on error. A skip button appears on any touch
 * and, through dispatchTouchEvent and the shared hideAction, hides itself three seconds after the
 * finger lifts; tapping it ends with PLAY_PASS.
 */
package com.pritabex.mage.global;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.dueeeke.videoplayer.player.VideoView;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.IOException;

public class PlayGameVideoActivity extends CheckPermissionsActivity {

	/**
	 * 播放出错
	 */
	public static final int PLAY_ERROR = 0;
	/**
	 * 播放结束
	 */
	public static final int PLAY_OK = 1;
	/**
	 * 跳过视频
	 */
	public static final int PLAY_PASS = 2;
	/**
	 * Set only in initVideo, so the lifecycle methods check for null when playback never started,
	 * as happens below Lollipop.
	 */
	private ModoVideoView mPlayer;

	private boolean isResExists = true;
	private boolean isNetExists = true;
	private boolean isSdExists = false;
	private String videoPlayUrl = "";

	private ImageButton mBtnPass;

	public static final int REQUEST_CODE_PLAY_GAME_VIDEO = 16641;
	private boolean isAr = false;

	/**
	 * The extra keys must match those read in onCreate; note that saveload travels under the key
	 * IS_SDK_EXISTS.
	 */
	public static void open(final Activity ctx, boolean res, boolean network, boolean saveload, String relativePath, String absolutePath, Boolean isAr) {
		Intent intent = new Intent(ctx, PlayGameVideoActivity.class);
		intent.putExtra("IS_RES_EXISTS", res);
		intent.putExtra("IS_NET_EXISTS", network);
		intent.putExtra("IS_SDK_EXISTS", saveload);
		intent.putExtra("VIDEO_PLAY_URL", relativePath);
		intent.putExtra("SAVE_LOADPAGEPATH", absolutePath);
		intent.putExtra("IS_AR", isAr);
		safedk_Activity_startActivityForResult_206f42f0b65887e835d87ee52d14d221(ctx, intent, REQUEST_CODE_PLAY_GAME_VIDEO);
	}

	Uri playerUri = Uri.parse("");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play_game_video);

		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		Intent intent = getIntent();
		// This is read before the null check below. When the extra is absent it defaults to true,
		// which picks the left-hand skip button.
		isAr = intent.getBooleanExtra("IS_AR", true);
		mBtnPass = findViewById(isAr ? R.id.btn_pass_left : R.id.btn_pass);
		mBtnPass.setImageDrawable(getBaseContext().getResources().getDrawable(R.mipmap.ic_pass_store));
		mBtnPass.setVisibility(View.GONE);
		mBtnPass.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(PLAY_PASS);
				doFinish();
			}
		});

		if (intent != null) {
			isResExists = intent.getBooleanExtra("IS_RES_EXISTS", true);
			isNetExists = intent.getBooleanExtra("IS_NET_EXISTS", true);
			isSdExists = intent.getBooleanExtra("IS_SDK_EXISTS", true);
			String relativePath = intent.getStringExtra("VIDEO_PLAY_URL");
			String saveLoadpagePath = intent.getStringExtra("SAVE_LOADPAGEPATH");

			if (!TextUtils.isEmpty(relativePath)) {
				videoPlayUrl = relativePath;
			}
			// With res true, videoPlayUrl is later opened as an asset. Otherwise a saved file is
			// preferred, then the network, and with neither the screen finishes.
			if(!isResExists) {
				if (isSdExists) {
					Log.i("PlayGameVideo", "saveLoadpagePath === " + saveLoadpagePath);
					// The file name is appended straight onto the path, so saveLoadpagePath must
					// end with a separator; for example "/data/x/" gives
					// "/data/x/opening_video.mp4".
					File desPath = new File(saveLoadpagePath + "opening_video.mp4");
					if (desPath.exists()) {
						videoPlayUrl = desPath.getAbsolutePath();
					} else {
						finish();
					}
				} else if (isNetExists) {
					// The relative path is prefixed with MainActivity.mGameDomain to form the
					// network URL.
					videoPlayUrl = MainActivity.mGameDomain + videoPlayUrl;
				} else {
					finish();
				}
			}
		}
		Log.d("TAG", "onCreate: "+videoPlayUrl);
		// Below Lollipop nothing plays and the caller gets PLAY_ERROR at once.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			initVideo(isResExists ,videoPlayUrl);
		} else {
			onPlayError();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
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
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mPlayer != null) {
			mPlayer.release();
		}
	}

	/**
	 * Back is swallowed, so only completion, an error or the skip button can close the screen.
	 */
	@Override
	public void onBackPressed() {
	}

	private void doFinish() {
		finish();
	}

	private void initVideo(boolean resExists ,String videoPlayUrl) {
		mPlayer = findViewById(R.id.player);
		if (resExists) {
			AssetManager assetManager = getResources().getAssets();
			AssetFileDescriptor afd = null;
			try {
				// The asset path is "game" plus the relative path, so "/video/open.mp4" becomes
				// "game/video/open.mp4"; the relative path supplies its own leading slash.
				afd = assetManager.openFd("game" + videoPlayUrl);
			} catch (IOException e) {
				e.printStackTrace();
			}
			mPlayer.setAssetFileDescriptor(afd);
		} else {
			Log.i("PlayGameVideoActivity", "path == " + videoPlayUrl);
			mPlayer.setUrl(videoPlayUrl);
		}
		mPlayer.setPlayerBackgroundColor(getResources().getColor(R.color.black));
		mPlayer.setScreenScaleType(VideoView.SCREEN_SCALE_DEFAULT);
		mPlayer.setOnStateChangeListener(new VideoView.OnStateChangeListener() {
			@Override
			public void onPlayStateChanged(int playState) {
				// The loading view shows while the player is preparing or buffering, and hides
				// once it is prepared or buffered.
				if (playState == VideoView.STATE_BUFFERING || playState == VideoView.STATE_PREPARING) {
					findViewById(R.id.loadingView).setVisibility(View.VISIBLE);
				}
				if (playState == VideoView.STATE_BUFFERED || playState == VideoView.STATE_PREPARED) {
					findViewById(R.id.loadingView).setVisibility(View.GONE);
				}
				if (playState == VideoView.STATE_PLAYBACK_COMPLETED) {
					PlayGameVideoActivity.this.onPlayCompleted();
				}
				if (playState == VideoView.STATE_ERROR) {
					PlayGameVideoActivity.this.onPlayError();
				}
			}

			@Override
			public void onPlayerStateChanged(int playerState) {

			}
		});
		// A volume error from the player is treated as a normal end and returns PLAY_OK.
		mPlayer.setCallbackVolumeError(this::onPlayCompleted);
		mPlayer.start();
	}

	private void onPlayCompleted() {
		setResult(PLAY_OK);
		doFinish();
	}

	private void onPlayError() {
		setResult(PLAY_ERROR);
		doFinish();
	}



	private int showTimeoutMs = 3000;
	private long hideAtMs = 0;
	protected boolean initializePlayer() {
		return true;
	}

	/**
	 * Hides the skip button and drops any pending timed hide; it does nothing if the button is
	 * already hidden.
	 */
	public void hide() {
		if (isVisible()) {
			mBtnPass.setVisibility(View.GONE);
			mBtnPass.removeCallbacks(hideAction);
		}
	}

	public boolean isVisible() {
		return mBtnPass.getVisibility() == View.VISIBLE;
	}

	private final Runnable hideAction = this::hide;

	/**
	 * Any pending hide is cancelled before a new one is posted, so only the latest lift counts.
	 * For example, a lift at uptime 10000 ms hides the button at 13000 ms. A timeout of zero or
	 * less leaves the button shown.
	 */
	private void hideAfterTimeout() {
		mBtnPass.removeCallbacks(hideAction);
		if (showTimeoutMs > 0) {
			hideAtMs = SystemClock.uptimeMillis() + showTimeoutMs;
			mBtnPass.postDelayed(hideAction, showTimeoutMs);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Touch down shows the skip button and cancels the timer, so the button stays while the
		// finger is down. The event is still passed on, so the button's own click works.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mBtnPass.setVisibility(View.VISIBLE);
			mBtnPass.removeCallbacks(hideAction);
		}else if(ev.getAction() == MotionEvent.ACTION_UP){
			hideAfterTimeout();
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Logs the call, then starts the activity for a result unless the intent is null.
	 */
	public static void safedk_Activity_startActivityForResult_206f42f0b65887e835d87ee52d14d221(Activity p0, Intent p1, int p2) {
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
		if (p1 == null) {
			return;
		}
		p0.startActivityForResult(p1, p2);
	}
}
