// Stand-in for React Native (no JS engine runs here): a map of values sent to JS.
package com.facebook.react.bridge;

public interface WritableMap {
    void putString(String key, String value);

    void putMap(String key, WritableMap value);

    void putArray(String key, WritableArray value);

    boolean hasKey(String key);

    String getString(String key);
}
