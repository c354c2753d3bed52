package com.pritabex.mage.global;

import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.gn.sdk.activity.AppManager;
import com.gn.sdk.codepush.RnCodePush;
import com.gn.sdk.rn.ModoReactPackage;

import java.util.Collections;
import java.util.List;

/**
 * The app's Application: the React Native host of the SDK's screens, and the record of the current
 * activity (AppManager).
 */
public class MyApplication extends Application implements ReactApplication {

    /**
     * Set to null to have the host made again, e.g. after the layout direction changes.
     */
    public ReactNativeHost mReactNativeHost;

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new AppManager());
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        if (mReactNativeHost == null) {
            mReactNativeHost = new ReactNativeHost(this) {
                @Override
                protected List<ReactPackage> getPackages() {
                    return Collections.singletonList(new ModoReactPackage());
                }

                @Override
                protected String getJSBundleFile() {
                    return RnCodePush.getInstance().getJSBundleFile(MyApplication.this);
                }
            };
        }
        return mReactNativeHost;
    }
}
