// Stand-in for React Native (no JS engine runs here): the context of the native modules; what is sent to JS is kept in its event emitter.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.ArrayList;
import java.util.List;

public class ReactContext extends ContextWrapper {

    private final DeviceEventManagerModule.RCTDeviceEventEmitter mEventEmitter = new DeviceEventManagerModule.RCTDeviceEventEmitter();
    private final List<NativeModule> mNativeModules = new ArrayList<>();

    public ReactContext(Context base) {
        super(base);
    }

    /**
     * The only JS module here is the device event emitter.
     */
    public <T> T getJSModule(Class<T> jsModule) {
        // Any other JS module throws here; React Native gives a proxy to that JS module.
        if (!jsModule.isInstance(mEventEmitter)) {
            throw new IllegalArgumentException("No JS module " + jsModule.getName());
        }
        return jsModule.cast(mEventEmitter);
    }

    public void setNativeModules(List<NativeModule> nativeModules) {
        mNativeModules.clear();
        mNativeModules.addAll(nativeModules);
    }

    /**
     * The registered module of that class, or null; a run or a test plays JS by calling its
     * @ReactMethod methods.
     */
    public <T extends NativeModule> T getNativeModule(Class<T> moduleClass) {
        for (NativeModule module : mNativeModules) {
            if (moduleClass.isInstance(module)) {
                return moduleClass.cast(module);
            }
        }
        return null;
    }
}
