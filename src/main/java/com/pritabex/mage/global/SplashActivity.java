package com.pritabex.mage.global;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.safedk.android.utils.Logger;

/**
 * Entry screen that waits 500 ms and then hands over to WelcomeActivity.
 */
public class SplashActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		overridePendingTransition(0, 0);
		super.onCreate(savedInstanceState);
		//如果通过桌面图标启动一个新的task，退到后台再次启动时，不要重新启动，而是返回到之前的task中
		if (!isTaskRoot()) {
			final Intent intent = getIntent();
			final String action = intent.getAction();
			if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
					&& action != null && action.equals(Intent.ACTION_MAIN)) {
				finish();
				return;
			}
		}
		countDownTimer.start();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A new intent restarts the same timer, which moves toMain to 500 ms after this call; the
		// running countdown is cancelled first, so that toMain runs once.
		countDownTimer.cancel();
		countDownTimer.start();
	}

	private CountDownTimer countDownTimer = new CountDownTimer(500, 500) {
		@Override
		public void onTick(long millisUntilFinished) {
		}

		@Override
		public void onFinish() {
			toMain();
		}
	};

	@Override
	protected void onDestroy() {
		// A screen destroyed before its 500 ms (a rotation, say) does not hand over; its new instance does.
		countDownTimer.cancel();
		super.onDestroy();
	}

	private void toMain() {
		// A push tap's extras (toPageType, url) go on to WelcomeActivity's push branch.
		safedk_SplashActivity_startActivity_8c5345b62539764fb06dd5b25c5ff9ba(this, new Intent(SplashActivity.this, WelcomeActivity.class).putExtras(getIntent()));
		finish();

		overridePendingTransition(0, 0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back key-down is swallowed; repeats from a held key still go to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	public static void safedk_SplashActivity_startActivity_8c5345b62539764fb06dd5b25c5ff9ba(SplashActivity p0, Intent p1) {
		Logger.d("SafeDK-Special|SafeDK: Call> Lcom/pritabex/mage/global/SplashActivity;->startActivity(Landroid/content/Intent;)V");
		if (p1 == null) {
			return;
		}
		p0.startActivity(p1);
	}
}
