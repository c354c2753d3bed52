// Stand-in for React Native (no JS engine runs here): an array of values sent to JS.
package com.facebook.react.bridge;

public interface WritableArray {
    void pushMap(WritableMap value);
}
