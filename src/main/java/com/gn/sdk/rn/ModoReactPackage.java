package com.gn.sdk.rn;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's native modules for JS: RNToNativeTool, whose sendMessage brings JS events to the SDK.
 */
public class ModoReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new RNToNativeModule(reactContext));
        return modules;
    }
}
