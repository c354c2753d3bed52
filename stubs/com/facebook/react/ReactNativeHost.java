// Stand-in for React Native (no JS engine runs here): the Application's host; it builds one ReactInstanceManager from its packages.
package com.facebook.react;

import android.app.Application;

import java.util.List;

public abstract class ReactNativeHost {

    private final Application mApplication;
    private ReactInstanceManager mReactInstanceManager;

    protected ReactNativeHost(Application application) {
        mApplication = application;
    }

    public synchronized ReactInstanceManager getReactInstanceManager() {
        if (mReactInstanceManager == null) {
            mReactInstanceManager = new ReactInstanceManager(mApplication, getPackages(), getJSBundleFile());
        }
        return mReactInstanceManager;
    }

    protected abstract List<ReactPackage> getPackages();

    /**
     * The path of the JS bundle on the device; null for the bundle in the APK. Kept, not run.
     */
    protected String getJSBundleFile() {
        return null;
    }
}
