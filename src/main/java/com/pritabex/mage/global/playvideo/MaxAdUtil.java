package com.pritabex.mage.global.playvideo;

import android.app.Activity;
import android.os.Handler;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

import java.util.concurrent.TimeUnit;

/**
 * This class is its own MAX listener. Load results go to the most recent load listener and play
 * results to the most recent play listener.
 */
public class MaxAdUtil implements MaxRewardedAdListener {

    private MaxRewardedAd rewardedAd;
    private static final String AD_UNIT_ID = "YOUR_MAX_AD_UNIT_ID";

    private int retryAttempt;
    private boolean isRewarded;
    private LoadRewardAdListener mLoadListener;
    private PlayRewardAdListener mPlayListener;

    public MaxAdUtil(Activity activity) {
        rewardedAd = MaxRewardedAd.getInstance( AD_UNIT_ID, activity);
        rewardedAd.setListener(this);
    }

    public interface LoadRewardAdListener {

        void onSuccess();

        void onFail(MaxError error);

    }

    public interface PlayRewardAdListener {

        void onSuccess(boolean isRewarded, MaxAd ad);

        void onFail(MaxError error);

    }

    // Load
    public void loadRewardedAd(LoadRewardAdListener listener) {
        if (listener == null) {
            return;
        }
        this.mLoadListener = listener;
        // The first attempt loads immediately. onAdLoadFailed counts up; onAdLoaded resets the counter to 0.
        if (retryAttempt == 0){
            rewardedAd.loadAd();
        } else {
            // Retry with exponentially growing delay, capped at 2^6 seconds
            // The exponent is capped at 6: attempt 1 waits 2 s, attempt 3 waits 8 s, and attempts
            // 6 and above wait 64 s.
            long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

            // The Handler binds to the calling thread's Looper, so this method must run on a
            // thread that has one.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    rewardedAd.loadAd();
                }
            }, delayMillis);
        }
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        retryAttempt = 0;
        // Assumes loadRewardedAd ran first. It returns before loading when the listener is null,
        // so this listener is set.
        mLoadListener.onSuccess();
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        // Each failure in a row lengthens the wait before the next load.
        retryAttempt++;
        mLoadListener.onFail(error);
    }

    // Play
    public void playRewardedAd(PlayRewardAdListener listener) {
        if (listener == null) {
            return;
        }
        this.mPlayListener = listener;
        // When the ad is not ready, nothing is shown and no listener is called.
        if (rewardedAd.isReady()) {
            rewardedAd.showAd();
        }
    }

    @Override
    public void onRewardedVideoStarted(MaxAd maxAd) {

    }

    @Override
    public void onRewardedVideoCompleted(MaxAd maxAd) {

    }

    @Override
    public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
        // Rewarded ad was displayed and user should receive the reward
        isRewarded = true;
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {

    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
        // The reward flag is reported and then cleared, so each show starts unrewarded.
        mPlayListener.onSuccess(isRewarded, maxAd);
        isRewarded = false;
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {

    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        mPlayListener.onFail(maxError);
    }
}
