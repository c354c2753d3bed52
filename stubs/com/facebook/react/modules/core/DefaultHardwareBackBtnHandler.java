// Stand-in for React Native (no JS engine runs here): the activity's back handling when JS doesn't take the back press.
package com.facebook.react.modules.core;

public interface DefaultHardwareBackBtnHandler {
    void invokeDefaultOnBackPressed();
}
