// Stand-in for React Native (no JS engine runs here): an activity that asks for permissions on behalf of native modules.
package com.facebook.react.modules.core;

public interface PermissionAwareActivity {
    void requestPermissions(String[] permissions, int requestCode, PermissionListener listener);
}
