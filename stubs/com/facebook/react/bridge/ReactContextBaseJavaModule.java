// Stand-in for React Native (no JS engine runs here): a native module built with the ReactApplicationContext.
package com.facebook.react.bridge;

public abstract class ReactContextBaseJavaModule implements NativeModule {

    /**
     * The context is dropped here; React Native keeps it for getReactApplicationContext.
     */
    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
    }
}
