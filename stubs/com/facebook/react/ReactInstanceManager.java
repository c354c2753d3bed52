// Stand-in for React Native (no JS engine runs here): builds the native modules of the host's packages once, in one ReactContext.
package com.facebook.react;

import android.app.Application;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {

    private final Application mApplication;
    private final List<ReactPackage> mPackages;
    private final String mJSBundleFile;
    private ReactApplicationContext mCurrentReactContext;

    ReactInstanceManager(Application application, List<ReactPackage> packages, String jsBundleFile) {
        mApplication = application;
        mPackages = packages;
        mJSBundleFile = jsBundleFile;
    }

    /**
     * The context is made on the first call, with the modules of every package; later calls give
     * the same one.
     */
    public synchronized ReactContext getCurrentReactContext() {
        // Made on the first call here; React Native gives null until
        // createReactContextInBackground has run.
        if (mCurrentReactContext == null) {
            ReactApplicationContext context = new ReactApplicationContext(mApplication);
            List<NativeModule> modules = new ArrayList<>();
            for (ReactPackage reactPackage : mPackages) {
                modules.addAll(reactPackage.createNativeModules(context));
            }
            context.setNativeModules(modules);
            mCurrentReactContext = context;
        }
        return mCurrentReactContext;
    }

    /**
     * The bundle file that the host gave; no JS is loaded from it here.
     */
    public String getJSBundleFile() {
        return mJSBundleFile;
    }
}
