/*
 * Sets up the Google Mobile Ads SDK for rewarded video and holds the JConnectN and the state an
 * instance keeps for a rewarded ad. The static initPlayVideo starts the SDK and registers test
 * devices. Instances are built per JConnectN, and destroy drops the held RewardedAd reference.
 */
package com.pritabex.mage.global.playvideo;

import android.app.Activity;

import com.driver.driverlibrary.JConnectN;
import com.driver.driverlibrary.bean.ConnectionBean;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.util.Arrays;
import java.util.List;

public class GoogleVideo {
    private static final String TAG = "Egret_showInitGoogle";
    public static final String GOOGLE_ID = "YOUR_ADMOB_AD_UNIT_ID";
    private RewardedAd mRewardedAd;
    private ConnectionBean mConnectionBean;
    private long loadTime;
    private JConnectN mJConnectN;

    public static void initPlayVideo(Activity activity){
        initPlayVideo(activity, null);
    }

    /**
     * MobileAds.initialize is called on every invocation with the application context. The
     * optional listener receives the initialization status when the SDK reports completion, and is
     * skipped when null.
     */
    public static void initPlayVideo(Activity activity, final OnInitializationCompleteListener onInitializationCompleteListener){
        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(activity.getApplicationContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                if (onInitializationCompleteListener != null){
                    onInitializationCompleteListener.onInitializationComplete(initializationStatus);
                }
            }
        });

        // These IDs go into a RequestConfiguration applied globally through MobileAds, so they
        // affect every later ad request in the app, not only this class's requests.
        List<String> testDeviceIds = Arrays.asList("50A786555136B4DD838D9AEEFEF1F58B", "7C51406ADFF25FA325BCA9A788A94891",
                "44B11879DDAD1FDA5BBB0252AEEC3C07", "40ABA94B94D55F8709AAE9B9BF510212", "F809D2994853F01D9681572BC07C82B7");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);
    }

    public GoogleVideo(Activity activity, JConnectN jConnectN){
        mJConnectN = jConnectN;
    }

    /**
     * Only the reference is cleared; no SDK call is made on the ad.
     */
    public void destroy(){
        if (mRewardedAd != null){
            mRewardedAd = null;
        }
    }

    public void adLoadGoogleVideo(Activity activity, ConnectionBean connectionBean, boolean immediatelyShow){
    }

    public boolean isValidVideo() {
        return false;
    }

    public void showGoogleVideo(Activity activity, ConnectionBean connectionBean) {

    }
}
