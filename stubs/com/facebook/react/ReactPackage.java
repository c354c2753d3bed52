// Stand-in for React Native (no JS engine runs here): a package of native modules that a ReactNativeHost lists.
package com.facebook.react;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

public interface ReactPackage {
    /**
     * Lacks React Native's createViewManagers, so a package here gives only native modules.
     */
    List<NativeModule> createNativeModules(ReactApplicationContext reactContext);
}
