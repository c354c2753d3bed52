/*
 * Wraps one Audience Network rewarded video placement and reports each load and playback outcome
 * to a JConnectN through playVideoCallback, tagged with the ConnectionBean of the latest request.
 * Call the static initPlayVideo first to start the SDK. Then build an instance and call
 * adLoadFBVideo, which either shows the ad as soon as it loads or leaves it for a later
 * showFBVideo call once isValidVideo is true. The listener callbacks and both public methods share
 * mConnectionBean, so whichever call set it last decides which request an outcome is reported
 * against. destroy releases the ad, after which the instance cannot show.
 */
package com.pritabex.mage.global.playvideo;

import android.app.Activity;
import android.util.Log;

import com.driver.driverlibrary.JConnectN;
import com.driver.driverlibrary.bean.ConnectionBean;
import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import java.util.Arrays;
import java.util.List;

public class FBVideo {
    private static final String TAG = "Egret_showInitFB";
    private static final String PLACEMENT_ID = "YOUR_FB_PLACEMENT_ID";

    private JConnectN mJConnectN;
    private ConnectionBean mConnectionBean;
    private RewardedVideoAd mRewardedVideoAd;

    /**
     * Starts the SDK with no init listener, delegating to the two-argument form.
     */
    public static void initPlayVideo(Activity context){
        initPlayVideo(context, null);
    }

    /**
     * The listener is only called back when this call actually starts initialization; if the SDK
     * is already initialized it is never invoked. The test-device and settings calls below run on
     * every call regardless of that check.
     */
    public static void initPlayVideo(final Activity context, final AudienceNetworkAds.InitListener initListener){
        if (!AudienceNetworkAds.isInitialized(context.getApplicationContext())) {
            AudienceNetworkAds
                    .buildInitSettings(context.getApplicationContext())
                    .withInitListener(new AudienceNetworkAds.InitListener() {
                        @Override
                        public void onInitialized(AudienceNetworkAds.InitResult result) {
                            if (initListener != null) {
                                initListener.onInitialized(result);
                            }
                        }
                    })
                    .initialize();
        }

        // Test device identifiers handed to AdSettings exactly as written.
        List deviceList = Arrays.asList("b551344b-4e8a-4783-8a2d-f652e88ce275",
                "aff4d63a-72cb-435e-b875-3d8f3b11863e",
                "f5bee465-e0bc-443c-bf21-e3963f07e44b",
                "f620ad72-7c86-4ae8-949d-142103805979",
                "48eedd39-eeff-443a-85cf-12fb016cc5f2",
                "cd350368-e0d2-4ef7-970a-824daac87560",
                "76983cd9-0e2b-4f8d-921f-c0648794d692");

        AdSettings.addTestDevices(deviceList);
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CALLBACK_MODE);
        FacebookSdk.setAdvertiserIDCollectionEnabled(true);
    }

    /**
     * The ad object is created once for the fixed placement and reused by every load and show
     * until destroy clears it.
     */
    public FBVideo(Activity activity, JConnectN jConnectN){
        mJConnectN = jConnectN;
        mRewardedVideoAd = new RewardedVideoAd(activity, PLACEMENT_ID);
    }

    /**
     * Records connectionBean as the current request before loading, so every listener callback for
     * this load reports against it unless a later load or show replaces it. With immediatelyShow
     * true, a successful load first reports status "1" and then shows straight away.
     */
    public void adLoadFBVideo(final Activity activity, final ConnectionBean connectionBean, final boolean immediatelyShow){
        Log.d(TAG, "Loading");
        this.mConnectionBean = connectionBean;
        RewardedVideoAdListener listener = new RewardedVideoAdListener() {

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(TAG, "onLoggingImpression");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(TAG, "onAdLoaded");
                if (mJConnectN != null && mConnectionBean != null){
                    mJConnectN.playVideoCallback(mConnectionBean, "1", null, null, null);
                }
                if (immediatelyShow){
                    // Shows with the bean passed to this load, captured by the closure, rather
                    // than whatever the shared field holds by then.
                    showFBVideo(activity, connectionBean);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(TAG, "onAdClicked");
            }

            @Override
            public void onError(Ad ad, AdError error) {
                // SDK error codes are folded into three statuses: code 1000 gives 1001; codes
                // 1001, 1002 and 9001 give 1002; any other code, for example 2001, falls to 1003.
                // The raw code and message are sent along as "code:message".
                if (mJConnectN != null && mConnectionBean != null){
                    int errStatus = 1003;
                    switch (error.getErrorCode()){
                        case 1000:
                            errStatus = 1001;
                            break;
                        case 1001:
                        case 1002:
                            errStatus = 1002;
                            break;
                        case 9001:
                            errStatus = 1002;
                            break;
                        default:
                            errStatus = 1003;
                            break;
                    }
                    mJConnectN.playVideoCallback(mConnectionBean, "0", String.valueOf(errStatus), error.getErrorCode() + ":" + error.getErrorMessage(), null);
                }
                Log.d(TAG, "err=" + error.getErrorCode() + error.getErrorMessage());
            }

            @Override
            public void onRewardedVideoClosed() {
                // A close is reported as "-1" whether or not a completion was reported before it.
                if (mJConnectN != null && mConnectionBean != null){
                    mJConnectN.playVideoCallback(mConnectionBean, "-1", null, null, null);
                }
                Log.d(TAG, "Closed");
            }

            @Override
            public void onRewardedVideoCompleted() {
                // Completion sends the same status "1" that onAdLoaded sends.
                if (mJConnectN != null && mConnectionBean != null){
                    mJConnectN.playVideoCallback(mConnectionBean, "1", null, null, null);
                }
                Log.d(TAG, "Completed");
            }
        };
        // A load that throws is reported as status 1001 with the exception message. This path
        // checks only mJConnectN, so mConnectionBean is passed on as it stands.
        try {
            mRewardedVideoAd.loadAd(
                    mRewardedVideoAd.buildLoadAdConfig()
                            .withAdListener(listener)
                            .build());
        } catch (Exception e){
            if (mJConnectN != null){
                mJConnectN.playVideoCallback(mConnectionBean, "0", String.valueOf(1001), e.getMessage(), null);
            }
            Log.d(TAG, "" + e.getMessage());
        }
    }

    /**
     * True only while the ad object exists, has finished loading and has not been invalidated by
     * the SDK. After destroy it is always false.
     */
    public boolean isValidVideo(){
        return (mRewardedVideoAd != null && mRewardedVideoAd.isAdLoaded() && !mRewardedVideoAd.isAdInvalidated());
    }

    /**
     * Replaces the shared bean before showing, so the later close and completion callbacks report
     * against this request. A show that throws and an ad that is not ready both report status
     * 1003. The message tells them apart and, when the ad object exists, includes its loaded and
     * validity flags.
     */
    public void showFBVideo(Activity activity, final ConnectionBean connectionBean){
        Log.d(TAG, "showing, valid=" + isValidVideo());
        mConnectionBean = connectionBean;
        if (isValidVideo()){
            try {
                mRewardedVideoAd.show();
            } catch (Exception e){
                if (mJConnectN != null){
                    mJConnectN.playVideoCallback(mConnectionBean, "0", String.valueOf(1003), e.getMessage(), null);
                }
                Log.d(TAG, "" + e.getMessage());
            }
        } else {
            if (mJConnectN != null){
                if (mRewardedVideoAd != null){
                    mJConnectN.playVideoCallback(mConnectionBean, "0", String.valueOf(1003), "Video is not valid or loaded, Loaded=" + mRewardedVideoAd.isAdLoaded() + ", valid=" + !mRewardedVideoAd.isAdInvalidated(), null);
                } else {
                    mJConnectN.playVideoCallback(mConnectionBean, "0", String.valueOf(1003), "Video is not valid or loaded", null);
                }
            }
        }
    }

    /**
     * Nulling the field after the SDK destroy makes isValidVideo false from then on, so
     * showFBVideo reports the plain "not valid or loaded" message.
     */
    public void destroy(){
        if (mRewardedVideoAd != null){
            mRewardedVideoAd.destroy();
            mRewardedVideoAd = null;
        }
    }
}
