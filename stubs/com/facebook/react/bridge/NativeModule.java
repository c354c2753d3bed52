// Stand-in for React Native (no JS engine runs here): a native module that JS calls by its name.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
