// Stand-in for AppLovin MAX (an ad service that can't be reached here): a rewarded ad unit. No ad is ready:
// loadAd reports a load failure (204, no fill) to the listener, unless a test has called
// setAdAvailable(true); then the ad loads, and showAd plays it through to the reward and hides it.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd {
    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();
    private static volatile boolean adAvailable;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final MaxAd ad;
    private MaxRewardedAdListener listener;
    private volatile boolean ready;

    private MaxRewardedAd(String adUnitId) {
        ad = new StandInAd(adUnitId);
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd rewardedAd = instances.get(adUnitId);
        if (rewardedAd == null) {
            rewardedAd = new MaxRewardedAd(adUnitId);
            instances.put(adUnitId, rewardedAd);
        }
        return rewardedAd;
    }

    /** Test's call: whether the next loads find an ad to fill. */
    public static void setAdAvailable(boolean available) {
        adAvailable = available;
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public synchronized void loadAd() {
        final boolean filled = adAvailable;
        mainHandler.post(() -> {
            ready = filled;
            if (filled) {
                listener.onAdLoaded(ad);
            } else {
                listener.onAdLoadFailed(ad.getAdUnitId(), new MaxError(204, "No fill"));
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public synchronized void showAd() {
        if (!ready) {
            mainHandler.post(() -> listener.onAdDisplayFailed(ad, new MaxError(-1, "No ad is ready to show")));
            return;
        }
        ready = false;
        // All these callbacks run in one main-thread pass right after showAd; the SDK spreads them
        // over the time the ad is on screen.
        mainHandler.post(() -> {
            listener.onAdDisplayed(ad);
            listener.onRewardedVideoStarted(ad);
            listener.onRewardedVideoCompleted(ad);
            listener.onUserRewarded(ad, new MaxReward());
            listener.onAdHidden(ad);
        });
    }

    private static class StandInAd implements MaxAd {
        private final String adUnitId;

        StandInAd(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        @Override
        public String getAdUnitId() {
            return adUnitId;
        }

        @Override
        public double getRevenue() {
            return 0;
        }

        @Override
        public String getNetworkName() {
            return "AppLovin";
        }

        @Override
        public String getPlacement() {
            return null;
        }

        @Override
        public String getCreativeId() {
            return null;
        }

        @Override
        public MaxAdFormat getFormat() {
            return MaxAdFormat.REWARDED;
        }
    }
}
