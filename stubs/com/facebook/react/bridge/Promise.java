// Stand-in for React Native (no JS engine runs here): the JS promise that a @ReactMethod is handed; the code settles none.
package com.facebook.react.bridge;

/**
 * Has no resolve or reject, unlike React Native's Promise.
 */
public interface Promise {
}
