// Stand-in for React Native (no JS engine runs here): is given the result of a PermissionAwareActivity's request.
package com.facebook.react.modules.core;

public interface PermissionListener {
    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
